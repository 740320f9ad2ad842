/*
 * An abstract car base that holds specs, an engine and four wheels. Through ISimulable it exposes
 * an (x, y) position and a description, so the simulation can move and draw it. Subclasses set the
 * specs in their constructors, which run after this constructor creates the wheels.
 */
package com.ixvitix;

import com.ellevio.Simulation.ISimulable;

public abstract class Voiture implements ProduitPolluant, ISimulable {

	Moteur moteur;
	Roue[] roue = new Roue[4];
	int vitesse_max;
	double conso_type;
	int nb_places;
	
	double x,y;
	
	/**
	 * Defaults to 1; only ClioGordini2015 changes it.
	 */
	double facteurBraquage=1;
	
	Voiture() {
		for( int i = 0 ; i < roue.length ; i++ ) {
			roue[i] = new Roue();
		}
	}
	
	public void afficher_info() {
		System.out.println ( "vitesse maximum : " + vitesse_max + " km/h" );
		System.out.println ( "consommation mixte : " + conso_type + " l/100km" );
		System.out.println ( "nombre de places  : " + nb_places );
	}
	public void afficher_description() {
		System.out.println( "description non précisée" );
	}

	public void demarrer() {
		System.out.println("vroum");
	}
	public void arreter() {
		
	}

	@Override
	public double getX() {
		return x;
	}
	@Override
	public void setX(double x) {
		this.x = x;
	}
	@Override
	public double getY() {
		return y;
	}
	@Override
	public void setY(double y) {
		this.y = y;
	}
	
	@Override
	public String getDescription() {
		return( "" );
	}
	public double getFacteurBraquage() {
		return facteurBraquage;
	}
	
}
