/*
 * Checks that the two XML map readers, Simulation's chargeCarteXml and SimulationFX's
 * addScript(String), build the same Script from carte.xml and yield null for bad files.
 * chargeSwing asks the shared Simulation instance for the script directly. chargeFX loads through
 * the shared SimulationFX.espace and then reads back the script it appended. The first test runs
 * both loaders in turn over one set of assertions; the second writes broken maps into a temporary
 * folder.
 */
package com.ellevio.Simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.ixvitix.ClioGordini2015;

/**
 * Les deux lecteurs de carte XML : celui de Simulation et celui de SimulationFX, atteint par addScript(String).
 */
class ChargeCarteXmlTest {

	static Script chargeSwing(String nomFichier) {
		return Simulation.instance.chargeCarteXml(nomFichier);
	}

	static Script chargeFX(String nomFichier) {
		// A car is added before each script so that every loaded script has a simulable to pair
		// with by insertion order.
		SimulationFX.addSim(new ClioGordini2015());
		new SimulationFX().addScript(nomFichier);
		// The script read back is the last entry of the list, so a failed load is expected to
		// leave null as that last entry.
		return SimulationFX.espace.listeScripts.get(SimulationFX.espace.listeScripts.size() - 1);
	}

	@Test
	void laCarteExempleDonneDepartImpulsionIconeEtCapteur() {
		// Both loaders go through the same block, so a field that one reader parses differently
		// fails here for that loader.
		for (Function<String, Script> charge : List.<Function<String, Script>>of(ChargeCarteXmlTest::chargeSwing, ChargeCarteXmlTest::chargeFX)) {
			Script s = charge.apply("carte.xml");
			ConditionsInitiales c = s.getConditionsInitiales();
			// Expected start cell is column 0, row 9, with an impulse of (1, 0).
			assertEquals(0, c.x);
			assertEquals(9, c.y);
			assertEquals(1, c.getImpulsion().x);
			assertEquals(0, c.getImpulsion().y);
			assertEquals("clioBlanche.gif", s.getIcone());
			assertEquals(1, s.getCapteurs().size());
			Capteur cap = s.getCapteurs().get(0);
			assertEquals(1, cap.getDX());
			assertEquals(0, cap.getDY());
			assertTrue(cap.isEffetContinu());
			Action a = cap.getActionsON().get(0);
			assertEquals(0, a.getVecteur().x);
			assertEquals(1, a.getVecteur().y);
			assertTrue(a.opposable);
			assertFalse(a.sensAleatoire);
		}
	}

	/**
	 * Runs on a separate thread, so a loader that hangs fails the test after 10 seconds instead of
	 * blocking it.
	 */
	@Test
	@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void unEntierDecimalUnXmlMalFormeOuUnFichierAbsentDonnentNull(@TempDir Path dossier) throws Exception {
		Path decimale = dossier.resolve("decimale.xml");
		// x holds a decimal where an integer is expected.
		Files.writeString(decimale, "<carte><conditions_initiales x=\"1.5\" y=\"9\" impulsion_x=\"1\" impulsion_y=\"0\"/></carte>");
		Path malFormee = dossier.resolve("malformee.xml");
		// The x attribute value has no quotes, so the XML is not well formed.
		Files.writeString(malFormee, "<carte><conditions_initiales x=0 y=\"9\" impulsion_x=\"1\" impulsion_y=\"0\"/></carte>");
		// The path is resolved but never written, so the file does not exist.
		Path absente = dossier.resolve("absente.xml");
		assertNull(chargeSwing(decimale.toString()));
		assertNull(chargeFX(decimale.toString()));
		assertNull(chargeSwing(malFormee.toString()));
		assertNull(chargeFX(malFormee.toString()));
		assertNull(chargeSwing(absente.toString()));
		assertNull(chargeFX(absente.toString()));
	}

}
