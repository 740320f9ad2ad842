/*
 * Holds one mover's start conditions, sensors and icon file name, plus four ready-made scripts
 * built once when the class loads. EspaceFX pairs script i with simulable i: calc() reads the
 * start point, impulse and sensors, and paint() loads the icon from img/. Sensor ON/OFF state
 * lives in the Capteur objects held here, so a default script used by several movers shares that
 * state.
 */
package com.ellevio.Simulation;

import java.util.ArrayList;

/**
 * Objet d'association XML>Cinématique
 */
public class Script 
{
	/**
	 * Read by EspaceFX for the start point and the per-step impulse.
	 */
	ConditionsInitiales conditionsInitiales;
	/**
	 * Tried in list order by calc() on each step.
	 */
	ArrayList<Capteur> capteurs;
	/**
	 * File name looked up under img/ by EspaceFX.paint().
	 */
	String icone;
	/**
	 * Built in the static block below, each with one sensor that has one ON action with vector (0,
	 * 0.5).
	 */
	public static final Script DEFAULT_LEFT_RIGHT1, DEFAULT_LEFT_RIGHT2, DEFAULT_RIGHT_LEFT1, DEFAULT_RIGHT_LEFT2;
	public static final String
			ICONE_VOITURE_BLEUE		= "clioRS.gif",
			ICONE_VOITURE_VERTE		= "clioDiesel.gif",
			ICONE_VOITURE_BLANCHE 	= "clioBlanche.gif";
	
	
	static {
		/* Script Voiture 1 G>D */
		DEFAULT_LEFT_RIGHT1 = new Script();
		DEFAULT_LEFT_RIGHT1.setIcone(Script.ICONE_VOITURE_BLEUE);
		DEFAULT_LEFT_RIGHT1.setConditionsInitiales(new ConditionsInitiales(-2,10,new Vecteur(1,0)));
		Capteur c = new Capteur(1, 0, true);
		Vecteur v = new Vecteur();v.setX(0); v.setY(0.5);
		// Arguments follow the order chargeCarteXml uses, vector then opposable then
		// sensAleatoire, so this action is both.
		Action action = new Action(v,true,true);
		ArrayList<Action> actionsON = new ArrayList<Action>();
		actionsON.add(action);
		c.setActionsON(actionsON);
		ArrayList<Capteur> capteurs = new ArrayList<Capteur>();
		capteurs.add(c);
		DEFAULT_LEFT_RIGHT1.setCapteurs(capteurs);
		
		/* Script Voiture 2 G>D */
		DEFAULT_LEFT_RIGHT2 = new Script();
		DEFAULT_LEFT_RIGHT2.setIcone(Script.ICONE_VOITURE_VERTE);
		DEFAULT_LEFT_RIGHT2.setConditionsInitiales(new ConditionsInitiales(0,12,new Vecteur(1,0)));
		// New sensor, action and lists for each default, so no two defaults share a sensor.
		c = new Capteur(1, 0, true);
		v = new Vecteur();v.setX(0); v.setY(0.5);
		action = new Action(v,true,true);
		actionsON = new ArrayList<Action>();
		actionsON.add(action);
		c.setActionsON(actionsON);
		capteurs = new ArrayList<Capteur>();
		capteurs.add(c);
		DEFAULT_LEFT_RIGHT2.setCapteurs(capteurs);
		
		/* Script Voiture 1 D>G */
		DEFAULT_RIGHT_LEFT1 = new Script();
		DEFAULT_RIGHT_LEFT1.setIcone(Script.ICONE_VOITURE_BLEUE);
		// The right-to-left scripts differ from the left-to-right ones only in their integer
		// arguments and the sign of the Vecteur's x.
		DEFAULT_RIGHT_LEFT1.setConditionsInitiales(new ConditionsInitiales(24,10,new Vecteur(-1,0)));
		c = new Capteur(1, 0, true);
		v = new Vecteur();v.setX(0); v.setY(0.5);
		action = new Action(v,true,true);
		actionsON = new ArrayList<Action>();
		actionsON.add(action);
		c.setActionsON(actionsON);
		capteurs = new ArrayList<Capteur>();
		capteurs.add(c);
		DEFAULT_RIGHT_LEFT1.setCapteurs(capteurs);
		
		/* Script Voiture 2 D>G */
		DEFAULT_RIGHT_LEFT2 = new Script();
		DEFAULT_RIGHT_LEFT2.setIcone(Script.ICONE_VOITURE_VERTE);
		DEFAULT_RIGHT_LEFT2.setConditionsInitiales(new ConditionsInitiales(24,12,new Vecteur(-1,0)));
		c = new Capteur(1, 0, true);
		v = new Vecteur();v.setX(0); v.setY(0.5);
		action = new Action(v,true,true);
		actionsON = new ArrayList<Action>();
		actionsON.add(action);
		c.setActionsON(actionsON);
		capteurs = new ArrayList<Capteur>();
		capteurs.add(c);
		DEFAULT_RIGHT_LEFT2.setCapteurs(capteurs);

	}
	/**
	 * Starts with fresh conditions and an empty sensor list, so the getters return non-null values
	 * until a setter replaces them.
	 */
	public Script(){
		conditionsInitiales = new ConditionsInitiales();
		capteurs = new ArrayList<Capteur>();
		icone = "";
	}
	protected String getIcone() {
		return icone;
	}
	protected void setIcone(String icone) {
		this.icone = icone;
	}
	protected ConditionsInitiales getConditionsInitiales() {
		return conditionsInitiales;
	}
	protected void setConditionsInitiales(ConditionsInitiales conditionsInitiales) {
		this.conditionsInitiales = conditionsInitiales;
	}
	protected ArrayList<Capteur> getCapteurs() {
		return capteurs;
	}
	/**
	 * Stores the given list itself, so later addCapteur calls also add to the caller's list.
	 */
	protected void setCapteurs(ArrayList<Capteur> capteurs) {
		this.capteurs = capteurs;
	}
	protected void addCapteur(Capteur c) {
		this.capteurs.add(c);
	}
	
}
