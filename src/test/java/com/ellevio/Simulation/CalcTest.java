package com.ellevio.Simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Les règles de trajectoire d'Espace.calc (Swing, 24 colonnes) et d'EspaceFX.calc (JavaFX, 26
 * colonnes), sans fenêtre ; les scripts n'ont pas de sensAleatoire.
 */
class CalcTest {

	static final int ROCHER = 252;

	/** Un espace d'un seul script, vu de la même façon pour les deux fenêtres. */
	interface Grille {
		void setCellule(int x, int y, int code);
		Position calc(Position p);
	}

	static Grille grille(String fenetre, Script script) {
		if (fenetre.equals("Swing")) {
			Espace e = new Espace(null, true);
			e.listeScripts.add(script);
			return new Grille() {
				public void setCellule(int x, int y, int code) { e.setCellule(y * 24 + x, code); }
				public Position calc(Position p) { return e.calc(0, p); }
			};
		}
		EspaceFX e = new EspaceFX();
		e.listeScripts.add(script);
		return new Grille() {
			public void setCellule(int x, int y, int code) { e.setCellule(y * EspaceFX.TIMELINE_SCALE + x, code); }
			public Position calc(Position p) { return e.calc(0, p); }
		};
	}

	/** Script sans impulsion dont le capteur voit la case de droite et dont l'action ON est (0, ey). */
	static Script script(Capteur cap, double ey, boolean opposable) {
		Script s = new Script();
		s.setConditionsInitiales(new ConditionsInitiales(4, 10));
		cap.getActionsON().add(new Action(new Vecteur(0, ey), opposable, false));
		s.addCapteur(cap);
		return s;
	}

	static void assertPosition(double x, double y, Position p) {
		assertEquals(x, p.x);
		assertEquals(y, p.y);
	}

	@ParameterizedTest
	@ValueSource(strings = { "Swing", "FX" })
	void premierPasDepuisLesConditionsInitialesPuisImpulsionTronquee(String fenetre) {
		Script s = new Script();
		s.setConditionsInitiales(new ConditionsInitiales(5, 3, new Vecteur(1.7, 2.9)));
		Grille g = grille(fenetre, s);
		Position p = g.calc(new Position(0, 0));
		assertPosition(6, 5, p);
		assertPosition(7, 7, g.calc(p));
	}

	@ParameterizedTest
	@ValueSource(strings = { "Swing", "FX" })
	void capteurContinuSurRocherAgitAChaquePasPuisSEteintUneFois(String fenetre) {
		Capteur cap = new Capteur(1, 0, true);
		cap.getActionsOFF().add(new Action(new Vecteur(1, 0)));
		Grille g = grille(fenetre, script(cap, 0.5, false));
		g.setCellule(5, 10, ROCHER);
		assertPosition(4, 10.5, g.calc(new Position(4, 10)));
		assertPosition(4, 10.5, g.calc(new Position(4, 10)));
		assertTrue(cap.isON());
		// Le rocher disparaît : le capteur s'éteint et l'action OFF n'est appliquée qu'une fois.
		g.setCellule(5, 10, 0);
		assertPosition(5, 10, g.calc(new Position(4, 10)));
		assertFalse(cap.isON());
		assertPosition(4, 10, g.calc(new Position(4, 10)));
	}

	@ParameterizedTest
	@ValueSource(strings = { "Swing", "FX" })
	void actionOpposableRenverseeSurUneCaseAuDessusDe250(String fenetre) {
		Grille g = grille(fenetre, script(new Capteur(1, 0, true), 1, true));
		g.setCellule(5, 10, ROCHER);
		assertPosition(4, 11, g.calc(new Position(4, 10)));
		g.setCellule(4, 11, ROCHER);
		assertPosition(4, 9, g.calc(new Position(4, 10)));
		// Une action non opposable atterrit sur le rocher.
		g = grille(fenetre, script(new Capteur(1, 0, true), 1, false));
		g.setCellule(5, 10, ROCHER);
		g.setCellule(4, 11, ROCHER);
		assertPosition(4, 11, g.calc(new Position(4, 10)));
	}

	@ParameterizedTest
	@ValueSource(strings = { "Swing", "FX" })
	void horsDeLaGrilleLesCapteursSontIgnores(String fenetre) {
		Grille g = grille(fenetre, script(new Capteur(1, 0, true), 0.5, false));
		// Au-dessus de la grille le capteur lirait la ligne 0, ramenée à 0.
		g.setCellule(4, 0, ROCHER);
		g.setCellule(5, 0, ROCHER);
		assertPosition(4, -3, g.calc(new Position(4, -3)));
		assertPosition(4, 0.5, g.calc(new Position(4, 0)));
	}

	@ParameterizedTest
	@ValueSource(strings = { "Swing", "FX" })
	void sousLaDerniereLigneLeCapteurLitUneCaseVide(String fenetre) {
		int cote = fenetre.equals("Swing") ? 24 : EspaceFX.TIMELINE_SCALE;
		Grille g = grille(fenetre, script(new Capteur(1, 1, true), 0.5, false));
		assertPosition(4, cote - 1, g.calc(new Position(4, cote - 1)));
		// (0, cote) est l'indice cellules.length, encore accepté comme position.
		g = grille(fenetre, script(new Capteur(1, 0, true), 0.5, false));
		assertPosition(0, cote, g.calc(new Position(0, cote)));
	}

}
