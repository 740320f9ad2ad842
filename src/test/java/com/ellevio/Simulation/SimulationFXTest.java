/*
 * Starts TestClio.main on a background thread and polls until the JavaFX window exists. It then
 * reads and drives that window on the FX application thread through surFX. It checks the
 * status-bar labels and the info text, and that each car's cell holds its code at step 1 and again
 * after the slider moves to 8.
 */
package com.ellevio.Simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.ixvitix.TestClio;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

/**
 * La fenêtre JavaFX telle que TestClio la lance, sous xvfb-run.
 */
class SimulationFXTest {

	/**
	 * Queues the callable on the FX thread and waits at most 10 seconds; an assertion failing
	 * inside it comes back out of get and fails the test.
	 */
	static <T> T surFX(Callable<T> c) throws Exception {
		FutureTask<T> t = new FutureTask<T>(c);
		Platform.runLater(t);
		return t.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Car i must own code i + 1 in the cell under its position at that step; for example, (3.7, 2)
	 * gives index 2 * TIMELINE_SCALE + 3.
	 */
	static void assertVoituresAuPas(int pas) {
		for (int i = 0; i < SimulationFX.espace.listeSimulables.size(); i++) {
			Position p = SimulationFX.espace.listeTrajectoires.get(i).get(pas);
			assertEquals(i + 1, SimulationFX.espace.cellules[(int) p.y * EspaceFX.TIMELINE_SCALE + (int) p.x]);
		}
	}

	@Test
	void testClioOuvreLaFenetreEtLeCurseurDeplaceLesVoitures() throws Exception {
		Thread lanceur = new Thread(() -> TestClio.main(new String[0]));
		// A daemon thread does not keep the JVM running after the test.
		lanceur.setDaemon(true);
		lanceur.start();
		// The polling loop below gives up after 20 seconds.
		long fin = System.currentTimeMillis() + 20000;
		// start est en cours dès que l'espace connaît sa simulation ; surFX passe après lui.
		while (SimulationFX.espace == null || SimulationFX.espace.getSimulation() == null) {
			assertTrue(System.currentTimeMillis() < fin, "la fenêtre ne s'ouvre pas");
			Thread.sleep(50);
		}
		SimulationFX sim = SimulationFX.espace.getSimulation();
		assertTrue(surFX(() -> SimulationFX.espace.getScene().getWindow().isShowing()), "la fenêtre ne s'ouvre pas");

		List<String> descriptions = surFX(() -> {
			GridPane root = (GridPane) SimulationFX.espace.getScene().getRoot();
			// The status bar is taken to be child 2 of the root GridPane, and each of its children
			// is cast to Label.
			VBox statusbar = (VBox) root.getChildren().get(2);
			return statusbar.getChildren().stream().map(n -> ((Label) n).getText()).collect(Collectors.toList());
		});
		assertEquals(List.of("Clio Gordini 2015", "Clio Alizé Dci"), descriptions);
		assertTrue(surFX(() -> infos(sim)).contains("Il y a 2 en cours de simulation"));
		surFX(() -> { assertVoituresAuPas(1); return null; });

		String infos = surFX(() -> {
			// The slider is set and the cells are checked inside the same FX task, so no other FX
			// event runs between the two.
			sim.sliderDep.setValue(8);
			assertVoituresAuPas(8);
			return infos(sim);
		});
		assertTrue(infos.startsWith("Slider Value Changed (newValue: 8)"), infos);
		// Shuts down the JavaFX runtime that TestClio started.
		Platform.exit();
	}

	static String infos(SimulationFX sim) {
		StringBuilder s = new StringBuilder();
		// The info area is read as the joined text of its Text children.
		for (Node n : sim.infosField.getChildren()) s.append(((Text) n).getText());
		return s.toString();
	}

}
