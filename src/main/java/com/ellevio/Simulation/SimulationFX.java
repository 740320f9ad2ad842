/*
 * Runs a JavaFX window around a single static EspaceFX simulation space. The window has a close
 * button, a slider, a status column with one label per registered simulable, and an info bar that
 * shows the two latest event log lines. The static addSim methods register simulables and scripts
 * and create the space on their first call. start then links the space back to this instance,
 * marks cells, initialises it and paints it. chargeCarteXml builds a Script from an XML map file,
 * looking on disk first and then on the class path.
 */
package com.ellevio.Simulation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public final class SimulationFX extends Application {    
	static SimulationFX instance = new SimulationFX();
	/**
	 * Shared by the static registration methods and the instance. start dereferences it without a
	 * null check, so at least one addSim call must come before the application is launched.
	 */
	static EspaceFX espace;
	ArrayList<Script> scripts;
	/**
	 * updateInfos reads the last two entries, so the log must always hold at least two lines;
	 * start adds two before its first call.
	 */
	ArrayList<String>  eventLog = new ArrayList<String>();
	ArrayList<ISimulable> sims;
	Slider sliderDep;
	Button bouton_fermer;
	TextFlow infosField = new TextFlow();
	
	/**
	 * Each addSim overload creates the space lazily on first use, so registration works before any
	 * window exists.
	 */
	public static void addSim(ISimulable i) {
		if(espace == null) espace = new EspaceFX();
		espace.listeSimulables.add(i);
	}
	
	public static void addSim(ISimulable i, Script s) {
		if(espace == null) espace = new EspaceFX();
		espace.listeSimulables.add(i);
		espace.listeScripts.add(s);
	}
	
	/**
	 * The icon is set on the script before it is added, so s must not be null.
	 */
	public static void addSim(ISimulable i, Script s, String icone) {
		if(espace == null) espace = new EspaceFX();
		espace.listeSimulables.add(i);
		s.setIcone(icone);
		espace.listeScripts.add(s);
	}
	
	/**
	 * Unlike addSim, this does not create the space, so an earlier addSim call is required.
	 */
	public void addScript(Script s) {
		espace.listeScripts.add(s);
	}
	/**
	 * chargeCarteXml returns null when the file cannot be opened or parsed, and that result is
	 * added to the list unchanged.
	 */
	public void addScript(String nomScript) {
		espace.listeScripts.add(chargeCarteXml(nomScript));
	}	
		
	@Override
	public void start(Stage stage) throws Exception {
		stage.setTitle("Simulation");
		GridPane root = new GridPane();
        Scene scene = new Scene(root);
        root.setStyle("-fx-font-family: \"Comic Sans MS\";");
        root.setStyle(root.getStyle() + "-fx-text-fill: #00ff00;");
        root.setStyle(root.getStyle() + "-fx-background-color: black;");
        

		// The slider runs from 1.0 to EspaceFX.TIMELINE_SCALE and starts at 1.0.
		sliderDep = new Slider(1.0,EspaceFX.TIMELINE_SCALE,1.0);
		espace.setSimulation(this);
		sims = new ArrayList<ISimulable>();
		scripts = new ArrayList<Script>();
		FlowPane toolbar = new FlowPane();
		VBox statusbar = new VBox();
		HBox infosbar = new HBox();
		
		Button bouton_fermer =
				new Button("Fermer");
		bouton_fermer.setStyle("-fx-text-fill: #00ff00; -fx-border-width: 1.5; -fx-background-color: #444444; -fx-border-color: #00ff00;");
				// Platform.exit ends the JavaFX application thread, which closes the window.
				bouton_fermer.setOnAction((e)->{Platform.exit();});
		
		// toolbar
		
		toolbar.setStyle("-fx-hgap: 5;");		
		toolbar.getChildren().add(bouton_fermer);
		toolbar.getChildren().add(sliderDep);
		
		// Each slider move logs its value truncated to an int, then repaints and refreshes the
		// info bar; for example, moving the slider to 3.7 logs "newValue: 3".
		sliderDep.valueProperty().addListener((observable, oldValue, newValue) -> {
			eventLog.add("Slider Value Changed (newValue: " + newValue.intValue() + ")\n");
			espace.paint();
			updateInfos();
		});
		
		// espace
		
		espace.setVisible(true);
		// Initialisation espace
		espace.setCellule(158,252);
		// All of these cells are set before espace.init runs below.
		espace.setCellule(163,252);
		espace.setCellule(199,252);
		espace.setCellule(202,252);
		espace.setCellule(211,252);
		espace.setCellule(235,252);
		espace.setCellule(244,252);
		espace.setCellule(248,252);
		espace.setCellule(267,252);
		espace.setCellule(273,252);
		espace.setCellule(301,252);
		espace.setCellule(308,252);

		// status bar

		statusbar.setStyle("-fx-background-color: #444444; -fx-border-color: #007700;");

		// Labels appear in registration order, one for each simulable added through addSim.
		for(ISimulable type : espace.listeSimulables) {
			Label label = new Label(type.getDescription());
			label.setStyle("-fx-text-fill: #00ff00;");
			statusbar.getChildren().add(label);
		}
		
		// init runs after the cells are set and before the first paint, and paint is called again
		// once the stage is shown.
		espace.init();
		espace.paint();
		espace.setStyle("-fx-background-color: white;");
		
		// infosBar
		infosField.setPrefHeight(2);
		infosField.setMaxHeight(2);
		eventLog.add("Simulation lancée\n");
		eventLog.add("Il y a " + espace.listeSimulables.size() + " en cours de simulation\n");
		updateInfos();
		infosbar.setStyle("-fx-background-color: #444444; -fx-border-color: #007700;");
		infosbar.getChildren().add(infosField);
		
		// construction de l'interface
		
		root.add(toolbar,0,0);
		root.add(espace,0,1);
		root.add(statusbar,1,1);
		root.add(infosbar,0,2,2,1);
		stage.setScene(scene);
        stage.show();
        espace.paint();
	}
	
	/**
	 * The list is rebuilt on each call, with the newest entry shown first and the one before it
	 * second; with fewer than two entries, get throws IndexOutOfBoundsException.
	 */
	void updateInfos() {
			Text texte = new Text();
			infosField.getChildren().clear();
			texte.setStyle("-fx-fill: #00ff00;");
			texte.setText(eventLog.get(eventLog.size()-1));
			infosField.getChildren().add(texte);
			texte = new Text();
			texte.setStyle("-fx-fill: #00ff00;");
			texte.setText(eventLog.get(eventLog.size()-2));
			infosField.getChildren().add(texte);
	}  
	
	/**
	 * Returns a Script filled from the conditions_initiales, icone and capteur elements, or null
	 * if the file cannot be opened or read.
	 */
	Script chargeCarteXml(String nomFichier)
	{
	    // recherche préférentielle hors du package
		InputStream fstreamin = null;
	    try
	    {
		    fstreamin = new FileInputStream(nomFichier);
	    }
	    catch (Exception e)
	    {
	        // recherche dans package si première recherche n'a pas aboutie

	        try
	        {
	                // When the resource is absent, this returns null rather than throwing, so the
	                // failure only shows when the reader is created and is reported as unreadable.
	                fstreamin = getClass().getClassLoader().getResourceAsStream(nomFichier);
	        }
	        catch (Exception ex)
	        {
	            e.printStackTrace();
	            System.out.println("Fichier Carte " + nomFichier + " Introuvable");
	            return null;
	        }
	    }

	    try 
	    {
	        XMLInputFactory factory =  XMLInputFactory.newInstance();
	        // Turning off DTDs and external entities stops the parser from loading or expanding
	        // entities declared in the file.
	        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
	        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
	        XMLStreamReader XMLrd = factory.createXMLStreamReader(fstreamin, "UTF-8" );
	    	
	        ConditionsInitiales c = null;
	        Script script = new Script();
	        int event;
	        
	        while(XMLrd.hasNext())
	        {
	            try
	            {
	                event = XMLrd.next();
	                switch(event)
	                {
	                case XMLStreamConstants.START_ELEMENT:
	                	// c is only non-null between this element's start and end tags, so a later
	                	// conditions_initiales element parses again and replaces the earlier
	                	// conditions; a missing attribute makes parseInt throw, and the whole
	                	// script is discarded.
	                	if (XMLrd.getLocalName().equalsIgnoreCase("conditions_initiales") && c == null)
	                    {
	                		c = new ConditionsInitiales();
	                		c.x = Integer.parseInt(XMLrd.getAttributeValue(null, "x"));
	                		c.y = Integer.parseInt(XMLrd.getAttributeValue(null, "y"));
	                		c.impulsion.x = Integer.parseInt(XMLrd.getAttributeValue(null, "impulsion_x"));
	                		c.impulsion.y = Integer.parseInt(XMLrd.getAttributeValue(null, "impulsion_y"));
	                		// enregistrement des conditions initiales dans script
	                		script.setConditionsInitiales(c);
	                    }
	                	if (XMLrd.getLocalName().equalsIgnoreCase("icone"))
	                    {	                    	
	                		script.setIcone(XMLrd.getAttributeValue(null, "nom_fichier"));		
	                    }
	                	// Each capteur gets an ON list holding exactly one Action, built from the
	                	// vector (ex, ey); Boolean.parseBoolean gives false for a missing
	                	// attribute or any value other than "true" in any case.
	                	if (XMLrd.getLocalName().equalsIgnoreCase("capteur"))
	                    {	
	                		Capteur cap = new Capteur();
	                		cap.setDX(Integer.parseInt(XMLrd.getAttributeValue(null, "dx")));
	                		cap.setDY(Integer.parseInt(XMLrd.getAttributeValue(null, "dy")));
	                		cap.setEffetContinu(Boolean.parseBoolean(XMLrd.getAttributeValue(null, "continu")));
	                	
	                		Vecteur v = new Vecteur();
	                		v.setX(Double.parseDouble(XMLrd.getAttributeValue(null, "ex")));
	                		v.setY(Double.parseDouble(XMLrd.getAttributeValue(null, "ey")));
	                		
	                		Action action = new Action(v,Boolean.parseBoolean(XMLrd.getAttributeValue(null, "opposable")),Boolean.parseBoolean(XMLrd.getAttributeValue(null, "sensAleatoire")));

	                		ArrayList<Action> actionsON = new ArrayList<Action>();
	                			actionsON.add(action);
	                		cap.setActionsON(actionsON);
	                		// enregistrement de l'action dans script
	                		script.addCapteur(cap);
	                    }
	                	break;
	                case XMLStreamConstants.END_ELEMENT:
	                	if (XMLrd.getLocalName().equalsIgnoreCase("conditions_initiales") && c != null)
	                    {
	                		c = null;
	                    }	                	
	                	break;
	                }
	            }
	            catch (XMLStreamException e)
	            {
	                // The reader cannot go past a stream error, so it is passed on to the outer
	                // catch, like number format errors, and the whole script is discarded.
	                throw e;
	            }
	        }
	        		
	        // fermeture
	        fstreamin.close();
	        // The script is returned even when no element matched, so a file without these
	        // elements yields an empty Script.
	        XMLrd.close();
	        return script;
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	        System.out.println("Fichier Carte " + nomFichier + " Illisible");
	        // The close is attempted inside its own catch, so a null stream or a failed close is
	        // ignored and the method still returns null.
	        try { fstreamin.close(); } catch (Exception e2) {}
	        return null;
	    }
	}	
}
