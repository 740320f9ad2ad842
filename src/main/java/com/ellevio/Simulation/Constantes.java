package com.ellevio.Simulation;

/**
 * Ordinals index the position arrays, X to 0 and Y to 1. calc also uses the literals 0 and 1, so
 * this order must stay.
 */
enum Constantes {
	X,Y;	
}
