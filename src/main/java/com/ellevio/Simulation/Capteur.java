/*
 * A wall sensor offset by (dx, dy) from a moving object, with one list of actions for making
 * contact and one for losing it. Espace.calc reads the cells toward the offset. On a wall it runs
 * actionsON and switches ON; when a later step sees no wall while ON, it switches OFF and runs
 * actionsOFF. With effetContinu set, actionsON run again on every step in contact, not only the
 * first.
 */
package com.ellevio.Simulation;

import java.util.ArrayList;

class Capteur {
	
	int x;
	int y;

	int dx=0;
	int dy=0;
	
	ArrayList<Action> actionsON;
	ArrayList<Action> actionsOFF;

	boolean ON=false;
	boolean effetContinu=false;
	
	Capteur() {
		this.dx=0;
		this.dy=0;
		this.actionsOFF=new ArrayList<Action>();
		this.actionsON=new ArrayList<Action>();
	}
	Capteur(int dx, int dy) {
		this();
		this.dx=dx;
		this.dy=dy;
	}
	Capteur(int dx, int dy, boolean effetContinu) {
		this(dx, dy);
		setEffetContinu(effetContinu);
	}

	protected boolean isEffetContinu() {
		return effetContinu;
	}
	protected void setEffetContinu(boolean effetContinu) {
		this.effetContinu = effetContinu;
	}

	protected ArrayList<Action> getActionsON() {
		return actionsON;
	}
	protected void setActionsON(ArrayList<Action> actionsON) {
		this.actionsON = actionsON;
	}
	protected ArrayList<Action> getActionsOFF() {
		return actionsOFF;
	}
	protected void setActionsOFF(ArrayList<Action> actionsOFF) {
		this.actionsOFF = actionsOFF;
	}

	protected int getX() {
		return x;
	}
	protected void setX(int x) {
		this.x = x;
	}
	protected int getY() {
		return y;
	}
	protected void setY(int y) {
		this.y = y;
	}
	protected int getDX() {
		return dx;
	}
	protected void setDX(int dx) {
		this.dx = dx;
	}
	protected int getDY() {
		return dy;
	}
	protected void setDY(int dy) {
		this.dy = dy;
	}
	protected boolean isON() {
		return ON;
	}
	protected void switchON() {
		this.ON = true;
	}
	protected void switchOFF() {
		this.ON = false;
	}
}
