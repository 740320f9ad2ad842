/*
 * A sporty Clio with an RS petrol engine, a Bande, and a steering factor of 1.4 instead of the
 * default 1. The colour defaults to BLANC_GLACIER unless the second constructor sets it.
 */
package com.ixvitix;


public class ClioGordini2015 extends Voiture {
	
	Bande bande;
	
	ColorisRenault colori;
	
	public ClioGordini2015() {
		colori = ColorisRenault.BLANC_GLACIER;
		
		moteur = new MoteurEssenceRS();
		bande = new Bande();
		vitesse_max = 180;
		conso_type = 4.5;
		nb_places = 4;
		facteurBraquage = 1.4;
	}
	public ClioGordini2015(ColorisRenault colori) {
		this();
		this.colori = colori;
	}
	
	@Override
	public void demarrer() {
		// The parent's start message prints first, then the extra line from effetK2000.
		super.demarrer();
		effetK2000();
	}
	
	public void effetK2000() {
		System.out.println( "tadaaaaaaaa !" );
	}
	
	@Override
	public void afficher_description() {
		System.out.println( "petite sportive" );
	}
	
	
	@Override
	public String getDescription() {
		return( "Clio Gordini 2015" );
	}

	@Override
	public int getTauxCO2() {
		return( 155 );
	}
}
