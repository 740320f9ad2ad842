package com.ellevio.Simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ixvitix.TestClioSwing;

/**
 * La fenêtre Swing telle que TestClioSwing la lance, sous xvfb-run.
 */
class SimulationTest {

	/** Repeint l'espace puis vérifie que la case de chaque voiture porte le code de son propre script. */
	static void assertVoituresAuPas(int pas) {
		Espace espace = Simulation.instance.espace;
		espace.paint(new BufferedImage(576, 576, BufferedImage.TYPE_INT_RGB).getGraphics());
		for (int i = 0; i < espace.listeSimulables.size(); i++) {
			Position p = espace.listeTrajectoires.get(i).get(pas);
			int code = espace.cellules[(int) p.y * 24 + (int) p.x];
			assertSame(espace.listeScripts.get(i), espace.listeScripts.get(code - 2));
		}
	}

	@Test
	void testClioSwingLanceTroisVoituresQueLeCurseurDeplace() throws Exception {
		TestClioSwing.main(new String[0]);
		Simulation sim = Simulation.instance;
		assertEquals(3, sim.espace.listeSimulables.size());
		assertEquals("clioBlanche.gif", sim.espace.listeScripts.get(2).getIcone());
		SwingUtilities.invokeAndWait(() -> {
			assertVoituresAuPas(1);
			sim.sliderDep.setValue(8);
			assertVoituresAuPas(8);
			sim.bouton_fermer.doClick();
		});
		assertFalse(sim.isVisible());
	}

}
