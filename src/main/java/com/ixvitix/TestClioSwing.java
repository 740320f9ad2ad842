package com.ixvitix;

import com.ellevio.Simulation.Script;
import com.ellevio.Simulation.Simulation;


public class TestClioSwing {

	public static void main(String[] args) {
		ClioGordini2015 clio = new ClioGordini2015( ColorisRenault.RS_NOIR_PROFOND );
		ClioDiesel clioDiesel = new ClioDiesel( ColorisRenault.BLANC_GLACIER );
		ClioGordini2015 clioBlanche = new ClioGordini2015( ColorisRenault.BLANC_GLACIER );

		// Simulables and scripts pair by insertion order; the third script is read from the map file.
		Simulation.addSim(clio);
		Simulation.addScript(Script.DEFAULT_LEFT_RIGHT1);
		Simulation.addSim(clioDiesel);
		Simulation.addScript(Script.DEFAULT_RIGHT_LEFT2);
		Simulation.addSim(clioBlanche);
		Simulation.addScript("carte.xml");

		Simulation.lancer();
	}

}
