/*
 * A diesel Clio: the constructor sets the engine, top speed, consumption and seats, and the colour
 * defaults to BLANC_GLACIER. It returns a fixed description and a CO2 rate of 184.
 */
package com.ixvitix;

public class ClioDiesel extends Voiture {
	
	ColorisRenault colori;
	
	ClioDiesel() {
		colori = ColorisRenault.BLANC_GLACIER;
		
		moteur = new MoteurDiesel();
		vitesse_max = 160;
		conso_type = 5.5;
		nb_places = 4;
	}
	ClioDiesel(ColorisRenault colori) {
		this();
		this.colori = colori;
	}
	
	@Override
	public void afficher_description() {
		System.out.println( "citadine" );
	}
	
	@Override
	public String getDescription() {
		return( "Clio Alizé Dci" );
	}
	
	@Override
	public int getTauxCO2() {
		return( 184 );
	}

}
