package com.ellevio.Simulation;

/**
 * Ordinals index the position arrays, X to 0 and Y to 1.
 */
enum Constantes {
	X,Y;	
}
