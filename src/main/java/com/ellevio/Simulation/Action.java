/*
 * A displacement vector that a sensor adds to an object's position, which can be reversed at
 * random or bounced back off a wall.
 */
package com.ellevio.Simulation;

class Action {
	
	Vecteur v;
	boolean sensAleatoire=false;
	boolean opposable=false;
	
	protected Action(Vecteur v) {
		this.v=v;
	}
	protected Action(Vecteur v, boolean sensRnd) {
		this.v=v;
		sensAleatoire=sensRnd;
	}
	protected Action(Vecteur v, boolean opposable, boolean sensRnd) {
		this.v=v;
		sensAleatoire=sensRnd;
		this.opposable=opposable;
	}

	protected Vecteur getVecteur() {
		return v;
	}
}
