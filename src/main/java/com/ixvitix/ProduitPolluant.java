/*
 * A contract for reporting a CO2 rate; each car subclass of Voiture returns a fixed value.
 */
package com.ixvitix;

public interface ProduitPolluant {
	
	public int getTauxCO2();
	
}
