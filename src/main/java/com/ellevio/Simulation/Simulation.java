/*
 * Swing window, created once as a singleton, that hosts an Espace grid, a close button and a step
 * slider. Scripts and simulables go into the Espace's parallel lists through the static add
 * methods, and scripts can also be parsed from an XML file with StAX. lancer() comes after the add
 * calls: it places fixed cells, calls init() on the Espace and lists each simulable's description.
 * Moving the slider only asks the Espace to repaint.
 */
package com.ellevio.Simulation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Fenêtre de Simulation
 */
public final class Simulation extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 2L;
	JButton bouton_fermer;
	JSlider sliderDep;
	Espace espace;
	ArrayList<ISimulable> sims;
	ArrayList<Script> scripts;

	/* Singleton */
	static Simulation instance = new Simulation();
	/**
	 * Private, so the only instance is the static one created when the class initialises, before
	 * any add call.
	 */
	private Simulation()
	{
		super( "Simulation" );
        setSize( 450, 450 );
		espace = new Espace( this, true ); // espace
		sims = new ArrayList<ISimulable>();
		scripts = new ArrayList<Script>();		
	}
	
	/**
	 * Ajout d'un objet simulable.
	 */
	public static void addSim(ISimulable i)
	{
		// Goes straight into the Espace list; the order must match the script order, since entries
		// are paired by index.
		instance.espace.listeSimulables.add(i);
	}


	/**
	 * Ajout d'un script.
	 */
	public static void addScript(Script s)
	{
		instance.espace.listeScripts.add(s);
	}

	/**
	 * Ajout d'un script chargé depuis un fichier XML.
	 */
	public static void addScript(String nomScript)
	{
		// A failed load adds null at this index, which keeps later scripts in line with their
		// simulables.
		instance.espace.listeScripts.add(instance.chargeCarteXml(nomScript));
	}
	
	/**
	 * Charge un scénario de simulation.
	 */
	Script chargeCarteXml(String nomFichier)
	{
		InputStream fstreamin = null;
		try{
			// The name is tried first as a file path, then as a classpath resource.
			fstreamin = new FileInputStream(nomFichier);
		} catch(Exception e){
			try{
				fstreamin = getClass().getClassLoader().getResourceAsStream(nomFichier);
			} catch(Exception e2){
				e.printStackTrace();
				System.out.println("Fichier Carte "+nomFichier+" Introuvable");
				return null;
			}
		}
		try{
			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			XMLStreamReader XMLrd = factory.createXMLStreamReader(fstreamin, "UTF-8");
			ConditionsInitiales c = null;
			Script script = new Script();
			while (XMLrd.hasNext()) {
				try {
					int event = XMLrd.next();
					switch (event) {
						case XMLStreamConstants.START_ELEMENT:
							// The c == null guard skips a nested conditions_initiales element, and
							// c is reset at its end tag, so a later sibling replaces the
							// conditions.
							if (XMLrd.getLocalName().equalsIgnoreCase("conditions_initiales") && c == null) {
								c = new ConditionsInitiales();
								// A missing or non-integer attribute makes parseInt throw, which
								// ends the load with null through the outer catch.
								c.x = Integer.parseInt(XMLrd.getAttributeValue(null, "x"));
								c.y = Integer.parseInt(XMLrd.getAttributeValue(null, "y"));
								c.impulsion.x = Integer.parseInt(XMLrd.getAttributeValue(null, "impulsion_x"));
								c.impulsion.y = Integer.parseInt(XMLrd.getAttributeValue(null, "impulsion_y"));
								script.setConditionsInitiales(c);
							}
							if (XMLrd.getLocalName().equalsIgnoreCase("icone")) {
								script.setIcone(XMLrd.getAttributeValue(null, "nom_fichier"));
							}
							// Each capteur element makes one sensor with a single ON action; dx=1
							// dy=0 ex=0 ey=0.5 opposable=true sensAleatoire=true gives the same
							// action the built-in scripts use, and a boolean attribute that is
							// missing or not "true" reads as false.
							if (XMLrd.getLocalName().equalsIgnoreCase("capteur")) {
								Capteur cap = new Capteur();
								cap.setDX(Integer.parseInt(XMLrd.getAttributeValue(null, "dx")));
								cap.setDY(Integer.parseInt(XMLrd.getAttributeValue(null, "dy")));
								cap.setEffetContinu(Boolean.parseBoolean(XMLrd.getAttributeValue(null, "continu")));
								Vecteur v = new Vecteur();
								v.setX(Double.parseDouble(XMLrd.getAttributeValue(null, "ex")));
								v.setY(Double.parseDouble(XMLrd.getAttributeValue(null, "ey")));
								Action action = new Action(v, Boolean.parseBoolean(XMLrd.getAttributeValue(null, "opposable")), Boolean.parseBoolean(XMLrd.getAttributeValue(null, "sensAleatoire")));
								ArrayList<Action> actionsON = new ArrayList<Action>();
								actionsON.add(action);
								cap.setActionsON(actionsON);
								script.addCapteur(cap);
							}
							break;
						case XMLStreamConstants.END_ELEMENT:
							if (XMLrd.getLocalName().equalsIgnoreCase("conditions_initiales") && c != null) {
								c = null;
							}
							break;
					}
				} catch (XMLStreamException e) {
					// The reader cannot go past a stream error, so it ends the load below.
					throw e;
				}
			}
			// Both the stream and the reader are closed only on success; the catch below closes
			// only the stream.
			fstreamin.close();
			XMLrd.close();
			return script;
		} catch(Exception e){
			e.printStackTrace();
			System.out.println("Fichier Carte "+nomFichier+" Illisible");
			try { fstreamin.close(); } catch(Exception e2) {}
			return null;
		}
	}
	
	/**
	 * Démarre la simulation.
	 */
	public static void lancer() 
	{
        // The frame is shown before its contents are added; pack() at the end resizes it to the
        // preferred sizes, with the Espace at 576x576.
        instance.setBounds(0,0, 800, 580);
        instance.setVisible(true);
        
        
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Fifteen one-column rows, filled below with one label per simulable.
		JPanel statusbar = new JPanel(new GridLayout(15,1));
		instance.bouton_fermer = new JButton("Fermer");
		instance.bouton_fermer.addActionListener(instance);
		toolbar.add(instance.bouton_fermer);
		// The range is 1..20, starting at 1, and each change triggers a repaint of the Espace.
		instance.sliderDep = new JSlider(JSlider.HORIZONTAL, 1, 20, 1);
		//Graduations du curseur
		instance.sliderDep.setMinorTickSpacing(1);
		instance.sliderDep.setMajorTickSpacing(2);
		instance.sliderDep.setPaintTicks(true);
		toolbar.add(instance.sliderDep);
		// Local listener holding the Espace directly, so a slider change never goes through the
		// frame.
		class Updater implements ChangeListener{
			Espace e;
			Updater(Espace e){this.e=e;}
			@Override
			public void stateChanged(ChangeEvent ev) {
				e.repaint();
			}
		}
		Updater updater = new Updater(instance.espace);
		instance.sliderDep.addChangeListener(updater);
		toolbar.setBounds(0, 0, 576, 576);
		instance.espace.setBounds(0, 0, 576, 576);
		instance.espace.setMinimumSize(new Dimension(576,576));
		instance.espace.setPreferredSize(new Dimension(576,576));
	    instance.getContentPane().add( instance.espace, BorderLayout.CENTER );
	    instance.getContentPane().add( toolbar, BorderLayout.SOUTH );
	    instance.getContentPane().add( statusbar, BorderLayout.EAST );
	    instance.espace.setVisible(true);
	    // Fixed cells get value 252 before init() runs below.
	    instance.espace.setCellule(158, 252);
	    instance.espace.setCellule(178, 252);
	    instance.espace.setCellule(199, 252);
	    instance.espace.setCellule(215, 252);
	    instance.espace.setCellule(207, 252);
	    instance.espace.setCellule(225, 252);
	    instance.espace.setCellule(235, 252);
	    instance.espace.setCellule(248, 252);
	    instance.espace.setCellule(268, 252);
	    instance.espace.setCellule(289, 252);
	    instance.espace.setCellule(308, 252);

		// Entries from sims go after any added earlier through addSim.
		Iterator<ISimulable> iterator = instance.sims.iterator();
		while(iterator.hasNext())
		{
			ISimulable type = iterator.next();
			instance.espace.listeSimulables.add(type);
		}
		// Called once here, after the add calls and the fixed cells are in place.
		instance.espace.init();
		
		// One label per simulable in the Espace list, in pairing order.
		iterator = instance.espace.listeSimulables.iterator();
		while(iterator.hasNext())	
		{
			ISimulable type = iterator.next();
			JLabel label = new JLabel(type.getDescription());
			statusbar.add(label);
		}
		toolbar.repaint();
		statusbar.repaint();
        instance.repaint();
        instance.pack();
        
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		// Closing hides and disposes the frame, while the static instance stays referenced.
		if( e.getSource() == bouton_fermer ) 
		{
		    this.setVisible(false);
		    this.dispose();
        }
    }
}
