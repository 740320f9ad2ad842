/*
 * Mutable pair of double grid coordinates for one trajectory step.
 */
package com.ellevio.Simulation;

class Position {
	
	double x = 0;
	double y = 0;
	protected Position(double x, double y){
		this.x = x;
		this.y = y;
	}
}
