package com.ellevio.Simulation;

/**
 * Déplacement (x, y) : impulsion des conditions initiales ou effet d'une action.
 */
class Vecteur {
	
	double x;
	double y;
	
	protected Vecteur() {
		this.x=0;
		this.y=0;
	}
	protected Vecteur(double x, double y) {
		this.x=x;
		this.y=y;
	}
	
	protected void setX(double x) {
		this.x = x;
	}
	protected void setY(double y) {
		this.y = y;
	}
}
