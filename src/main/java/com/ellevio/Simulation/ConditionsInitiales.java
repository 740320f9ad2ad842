/*
 * An object's start cell (x, y) and the impulsion vector Espace.calc adds on every step; the
 * default (0,0) impulsion leaves the object still unless its sensors move it.
 */
package com.ellevio.Simulation;

class ConditionsInitiales {
	
	int x;
	int y;
	
	Vecteur impulsion=new Vecteur(0,0);

	protected ConditionsInitiales() {
		this.x=0;
		this.y=0;
	}
	protected ConditionsInitiales(int x, int y) {
		this.x=x;
		this.y=y;
	}
	protected ConditionsInitiales(int x, int y, Vecteur v) {
		this.x=x;
		this.y=y;
		this.impulsion=v;
	}
	
	protected Vecteur getImpulsion() {
		return this.impulsion;
	}
	protected void setImpulsion(Vecteur impulsion) {
		this.impulsion = impulsion;
	}

}
