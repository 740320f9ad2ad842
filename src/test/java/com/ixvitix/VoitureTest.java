/*
 * Captures System.out while both Clio models start and print their description and figures, then
 * compares the exact output. It then checks a description and CO2 rates on cars built with no
 * arguments.
 */
package com.ixvitix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VoitureTest {

	@Test
	void lesClioDemarrentEtAffichentLeursChiffres() {
		PrintStream sortie = System.out;
		ByteArrayOutputStream lu = new ByteArrayOutputStream();
		// Autoflush sends each println into the buffer.
		System.setOut(new PrintStream(lu, true));
		try {
			ClioGordini2015 clio = new ClioGordini2015(ColorisRenault.RS_NOIR_PROFOND);
			clio.demarrer();
			clio.afficher_description();
			clio.afficher_info();
			ClioDiesel clioDiesel = new ClioDiesel(ColorisRenault.BLANC_GLACIER);
			clioDiesel.afficher_description();
			clioDiesel.afficher_info();
		} finally {
			// Restored in finally, so a failure leaves standard output as it was.
			System.setOut(sortie);
		}
		// println ends lines with the platform separator, so the expected text uses it too.
		String n = System.lineSeparator();
		assertEquals("vroum" + n + "tadaaaaaaaa !" + n + "petite sportive" + n
				+ "vitesse maximum : 180 km/h" + n + "consommation mixte : 4.5 l/100km" + n + "nombre de places  : 4" + n
				+ "citadine" + n
				+ "vitesse maximum : 160 km/h" + n + "consommation mixte : 5.5 l/100km" + n + "nombre de places  : 4" + n,
				lu.toString());
		assertEquals("Clio Alizé Dci", new ClioDiesel().getDescription());
		assertEquals(184, new ClioDiesel().getTauxCO2());
		assertEquals(155, new ClioGordini2015().getTauxCO2());
	}

}
