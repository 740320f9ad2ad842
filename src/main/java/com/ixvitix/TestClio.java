/*
 * Builds two cars and prints the sporty one's start message, description and specs. It then
 * registers both with SimulationFX, each with its own script and icon file, and launches the
 * JavaFX application.
 */
package com.ixvitix;

import com.ellevio.Simulation.Script;
import com.ellevio.Simulation.SimulationFX;

import javafx.application.Application;


public class TestClio {

	public static void main(String[] args) {
		ClioGordini2015 clio = new ClioGordini2015( ColorisRenault.RS_NOIR_PROFOND );
		ClioDiesel clioDiesel = new ClioDiesel( ColorisRenault.BLANC_GLACIER );
		 
		clio.demarrer();
		clio.afficher_description();
		clio.afficher_info();

		SimulationFX.addSim(clio, Script.DEFAULT_LEFT_RIGHT1, "clioRS.gif");
		SimulationFX.addSim(clioDiesel, Script.DEFAULT_RIGHT_LEFT1, "clioBlanche.gif");

		Application.launch( SimulationFX.class );
	}

}
