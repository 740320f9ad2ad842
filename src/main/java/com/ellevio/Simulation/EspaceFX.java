/*
 * Holds a 26 by 26 grid of int cells on a JavaFX canvas, precomputes a path for each moving
 * simulable and draws both. Simulables and scripts sit in parallel lists paired by index. init()
 * must run once both lists are filled: it places each simulable at its script's start and stores
 * 27 positions built by repeated calc() steps. calc() moves a point by the script's impulse and
 * lets each sensor react to cells of value 250 or more. paint() draws every cell from its value,
 * moves each simulable to the step chosen by the parent's slider, and writes index+1 into its new
 * cell, which the next paint() draws as that script's icon.
 */
package com.ellevio.Simulation;

import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.transform.Rotate;

/**
 * Contexte de dessin de la Simulation.
 */
class EspaceFX extends Canvas
{
	/* Référence parent */
	private SimulationFX simulation;
	
	/**
	 * Cells per side, and also the pixel size of one cell, so the default canvas is 26*26 = 676
	 * pixels square.
	 */
	static int TIMELINE_SCALE = 26;
	/* ordonnée x abscisse  -> y	<-	position*/
	int cellules[] = new int[TIMELINE_SCALE*TIMELINE_SCALE];
	/**
	 * Entry i is moved with script i and trajectory i, so this list, listeScripts and
	 * listeTrajectoires must stay in the same order.
	 */
	final ArrayList<ISimulable> listeSimulables = new ArrayList<ISimulable>();
	final ArrayList<Script> listeScripts = new ArrayList<Script>();
	/**
	 * Filled by init(): one list of 27 positions per simulable, where index 0 is (0,0) and indices
	 * 1..26 are successive calc() steps.
	 */
	final ArrayList<ArrayList<Position>> listeTrajectoires = new ArrayList<ArrayList<Position>>();

	
	
	/**
	 * The canvas is 676x676, and the parent is kept because paint() reads its slider.
	 */
	EspaceFX(SimulationFX simulation){
		super(TIMELINE_SCALE*TIMELINE_SCALE, TIMELINE_SCALE*TIMELINE_SCALE);
		this.simulation = simulation;
	}
	
	
	public EspaceFX(double width, double height, SimulationFX simulation) {
		super(width, height);
		this.simulation = simulation;
	}


	/**
	 * The parent stays null here, so setSimulation must be called before paint().
	 */
	public EspaceFX(double width, double height) {
		super(width, height);
	}


	public EspaceFX() {
		super(TIMELINE_SCALE*TIMELINE_SCALE, TIMELINE_SCALE*TIMELINE_SCALE);
	}

	
	/**
	 * Needs at least as many scripts as simulables, since listeScripts.get(i) is read for each
	 * one, and add(i, ...) inserts at index i, so it is meant to run once.
	 */
	protected void init(){
		for(int i = 0; i < listeSimulables.size(); i++){
			ArrayList<Position> listePositions = new ArrayList<Position>();
			ISimulable type = listeSimulables.get(i);
			Script script = listeScripts.get(i);
			type.setX(script.getConditionsInitiales().x);
			type.setY(script.getConditionsInitiales().y);
			// Passing (0,0) makes calc start from the script's initial point; this first step only
			// seeds p and is not stored, so with start x=5 and impulse 1, p.x is 6 and stored
			// index 1 holds 7.
			Position p = calc(i, new Position(0,0));
			listePositions.add(new Position(0,0));
			for(int t=1; t<=TIMELINE_SCALE; t++){
				Position n = calc(i, p);

				listePositions.add(n);
				// p is updated in place so the next calc() builds on the last stored step, while n
				// is a new object, so stored entries never share p.
				p.x = n.x;
				p.y = n.y;
			}
			listeTrajectoires.add(i, listePositions);
		}
	}

	
	/**
	 * Indices outside 0..675 are ignored silently.
	 */
	protected void clearCellule(int num){
		if(num >= 0 && num < cellules.length){
			cellules[num] = 0;
		}
	}
	
	/**
	 * Values 1..249 are read by paint() as script number plus one; values of 250 and above are
	 * treated as obstacles by calc().
	 */
	protected void setCellule(int num, int couleur){
		if(num >= 0 && num < cellules.length){
			cellules[num] = couleur;
		}
	}
	
	/**
	 * x must lie in 0..25, because a larger x spills into the next row. An index outside the grid
	 * reads as empty (0).
	 */
	protected int getValeurCelluleAt(int x, int y){
		if((y * TIMELINE_SCALE)+x >= 0 && (y * TIMELINE_SCALE)+x < cellules.length){
			return cellules[(y * TIMELINE_SCALE)+x];
		}
		return 0;
	}
	

	public void paint(){
		final GraphicsContext g = this.getGraphicsContext2D();
		// Cell i is column i%26, row i/26, and its square starts at pixel (column*26, row*26); for
		// example cell 158 is column 2, row 6, at (52,156).
		for(int i = 0;i<cellules.length; i++){
			String couleur = "";
			switch(cellules[i]){
			case 2:				couleur="blue"; break;
			case 3:				couleur="green"; break;
			case 255:			couleur="red"; break;
			default: 			couleur="white"; break;
			}
			// Any positive value sets the fill used by the plain-rectangle branch below.
			if(cellules[i] > 0 ){
				try {
					g.setFill(Color.ALICEBLUE);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				Image image_courante;
				// Values 1..249 show the icon of listeScripts entry value-1, so value 1 is script
				// 0.
				if(cellules[i] < 250){
					URL imgURL = this.getClass().getResource("img/" + listeScripts.get(cellules[i]-1).getIcone());
					// A relative resource name is resolved against this class's package.
					if(imgURL == null){
						// Falls back to the img/ folder of the working directory.
						image_courante = new Image("file:img/" + listeScripts.get(cellules[i]-1).getIcone());
						g.drawImage(image_courante, ((i%TIMELINE_SCALE)*TIMELINE_SCALE) +1,(i/TIMELINE_SCALE)*TIMELINE_SCALE +1);
					}
					else {
						// The icon is scaled to 24x24, keeping its ratio with smoothing, and drawn
						// 2 pixels inside the cell.
						image_courante = new Image( this.getClass().getResourceAsStream("img/" + listeScripts.get(cellules[i]-1).getIcone()), TIMELINE_SCALE-2, TIMELINE_SCALE-2, true, true );
						g.drawImage(image_courante, 2+(i%TIMELINE_SCALE)*TIMELINE_SCALE,2+(i/TIMELINE_SCALE)*TIMELINE_SCALE);
					}
				} else if(cellules[i] == 252){
					// Value 252 draws img/rocher.gif scaled to 25x25, one pixel inside the cell.
					image_courante = new Image( this.getClass().getResourceAsStream("img/rocher.gif"), TIMELINE_SCALE-1, TIMELINE_SCALE-1, true, true );
					g.drawImage(image_courante, 1+(i%TIMELINE_SCALE)*TIMELINE_SCALE,1+(i/TIMELINE_SCALE)*TIMELINE_SCALE);
				} else if(cellules[i] == 253){
					// save() and restore() keep the 45-degree rotation, pivoting on the cell's
					// top-left corner, from carrying over to later cells.
					g.save();
					Rotate r = new Rotate(45, (i%TIMELINE_SCALE)*TIMELINE_SCALE, (i/TIMELINE_SCALE)*TIMELINE_SCALE);
				     // setTransform replaces the whole current transform, with the Rotate values
				     // passed in the (mxx, myx, mxy, myy, tx, ty) order GraphicsContext expects.
				     g.setTransform(r.getMxx(), r.getMyx(), r.getMxy(), r.getMyy(), r.getTx(), r.getTy());
					image_courante = new Image( this.getClass().getResourceAsStream("img/mur1.gif") );
					g.drawImage(image_courante, (i%TIMELINE_SCALE)*TIMELINE_SCALE,(i/TIMELINE_SCALE)*TIMELINE_SCALE);
					g.restore();
				} else if(cellules[i] == 254){
					g.save();
					Rotate r = new Rotate(45, (i%TIMELINE_SCALE)*TIMELINE_SCALE, (i/TIMELINE_SCALE)*TIMELINE_SCALE);
				     g.setTransform(r.getMxx(), r.getMyx(), r.getMxy(), r.getMyy(), r.getTx(), r.getTy());
					image_courante = new Image( this.getClass().getResourceAsStream("img/mur3.gif") );
					g.drawImage(image_courante, (i%TIMELINE_SCALE)*TIMELINE_SCALE,(i/TIMELINE_SCALE)*TIMELINE_SCALE);
					g.restore();
				} else if(cellules[i] == 255){
					g.save();
					Rotate r = new Rotate(45, (i%TIMELINE_SCALE)*TIMELINE_SCALE, (i/TIMELINE_SCALE)*TIMELINE_SCALE);
				     g.setTransform(r.getMxx(), r.getMyx(), r.getMxy(), r.getMyy(), r.getTx(), r.getTy());
					image_courante = new Image( this.getClass().getResourceAsStream( "img/mur2.gif") );
					g.drawImage(image_courante, (i%TIMELINE_SCALE)*TIMELINE_SCALE,(i/TIMELINE_SCALE)*TIMELINE_SCALE);
					g.restore();
				} else {
					// Values 250, 251 and anything above 255 fill the whole cell.
					g.fillRect((i%TIMELINE_SCALE)*TIMELINE_SCALE,(i/TIMELINE_SCALE)*TIMELINE_SCALE, TIMELINE_SCALE,TIMELINE_SCALE);
				}
			} else {
				// Empty cells are filled one pixel inset, leaving a one-pixel gap on the top and
				// left of each cell.
				g.fillRect((i%TIMELINE_SCALE)*TIMELINE_SCALE +1,(i/TIMELINE_SCALE)*TIMELINE_SCALE +1, TIMELINE_SCALE-1,TIMELINE_SCALE-1);
			}
		}
		// Movers are moved after the grid is drawn, so the cells written here only show on the
		// next paint().
		for(int i = 0; i < listeSimulables.size(); i++){
			ISimulable type = listeSimulables.get(i);
			// Coordinates are truncated before the index is built; for example x = -1, y = 10
			// gives 10*26-1 = 259, which is column 25 of row 9.
			SimulationFX.espace.clearCellule((int)type.getY() * TIMELINE_SCALE + (int)type.getX());
			bouge(i, (int) simulation.sliderDep.getValue());
			// Writing i+1 ties the cell to script i for the icon lookup above.
			SimulationFX.espace.setCellule((int)type.getY() * TIMELINE_SCALE + (int)type.getX(), i + 1);
		}
	}
	
	/**
	 * t picks a stored step, so it must lie in 0..26.
	 */
	protected void bouge(int item, int t){
		listeSimulables.get(item).setX(listeTrajectoires.get(item).get(t).x);
		listeSimulables.get(item).setY(listeTrajectoires.get(item).get(t).y);
	}
	
	/**
	 * Returns a new Position one step on from prevPos, running the script's sensors in list order;
	 * each sensor keeps its ON/OFF state in its Capteur object, so results depend on earlier
	 * calls.
	 */
	protected Position calc(int item, Position prevPos){
		double pos[] = new double[2];
		pos[0] = 0; pos[1] = 0;
		// Exactly (0,0) counts as no previous step, so the start point plus impulse is used
		// instead; impulse parts are cut to int, so 1.7 adds 1.
		if(prevPos.x == 0 && prevPos.y ==0){
			pos[Constantes.X.ordinal()] = listeScripts.get(item).getConditionsInitiales().x + (int)listeScripts.get(item).getConditionsInitiales().getImpulsion().x;
			pos[Constantes.Y.ordinal()] = listeScripts.get(item).getConditionsInitiales().y + (int)listeScripts.get(item).getConditionsInitiales().getImpulsion().y;
		} else {
				pos[Constantes.X.ordinal()] = prevPos.x + (int)listeScripts.get(item).getConditionsInitiales().getImpulsion().x;
				pos[Constantes.Y.ordinal()] = prevPos.y + (int)listeScripts.get(item).getConditionsInitiales().getImpulsion().y;
			}
		// Linear cell index of the moved point; when it is negative or above 676, sensors are
		// skipped and the moved point is returned as it is.
		double num = ((pos[Constantes.Y.ordinal()]) * TIMELINE_SCALE + pos[Constantes.X.ordinal()]);

		if(num >= 0 && num <= cellules.length){
			CAPTEUR_LOOP :
				for(Capteur cap : listeScripts.get(item).getCapteurs()){
					// The sensor reads row y+dY from column x to x+dX inclusive, with negative
					// columns and rows read as 0; a negative dX gives an empty range and reads
					// nothing.
					double senseX = pos[Constantes.X.ordinal()] + cap.getDX();
					double senseY = pos[Constantes.Y.ordinal()] + cap.getDY();
					for (int i = (int)pos[Constantes.X.ordinal()];i <= senseX; i++) {
						int lu = getValeurCelluleAt(i > 0 ? i : 0, (int)(senseY > 0? senseY : 0));
						
						/* si il éxiste un obstacle */
						if((lu >= 250)
							&
							//& si le capteur ne fonctionne pas en continue et s'il est déjà déclenché
							!( !cap.isEffetContinu()
									&&
								   cap.isON())
						)
								{
							// A hit fires unless the sensor is not continuous and is already ON;
							// each ON action then shifts the point by its vector.
							for(Action action : cap.getActionsON()){
								Random rand = new Random();
										/* ajoute le decalage DUO au curseur */
										if(action.sensAleatoire && rand.nextInt(2) == 1){
											// With sensAleatoire, a coin flip of 1 applies the
											// vector in reverse instead.
											pos[Constantes.X.ordinal()] -= action.getVecteur().x;
											pos[Constantes.Y.ordinal()] -= action.getVecteur().y;
											/* Vérifie si l'action est opposable */
											if(action.opposable){
												// When the point is opposable and lands on a cell
												// above 250, it moves twice the vector back the
												// other way; for example y=10 with 0.5 reversed goes
												// to 9.5, then to 10.5.
												if(getValeurCelluleAt((int)pos[Constantes.X.ordinal()], (int)pos[Constantes.Y.ordinal()]) > 250){
													pos[Constantes.X.ordinal()] += action.getVecteur().x * 2;
													pos[Constantes.Y.ordinal()] += action.getVecteur().y * 2;
												}
											}
										} else {
											pos[Constantes.X.ordinal()] += action.getVecteur().x;
											pos[Constantes.Y.ordinal()] += action.getVecteur().y;
												/* Vérifie si l'action est opposable */
												if(action.opposable){
													if(getValeurCelluleAt((int)pos[Constantes.X.ordinal()], (int)pos[Constantes.Y.ordinal()]) > 250){
														pos[Constantes.X.ordinal()] -= action.getVecteur().x * 2;
														pos[Constantes.Y.ordinal()] -= action.getVecteur().y * 2;
													}
												}
										}
								}
							// Turning ON and moving straight to the next sensor skips the OFF
							// branch below, so the sensor stays ON while it fires.
							cap.switchON();
							continue CAPTEUR_LOOP;
						}
					}

					// Reached when no hit fired, which includes a non-continuous sensor that was
					// already ON; such a sensor turns OFF here, applies its OFF actions once, and
					// can fire again on the next call.
					if(cap.isON()){
						cap.switchOFF();
						for(Action action : cap.getActionsOFF()){
							pos[Constantes.X.ordinal()] += action.getVecteur().x;
							pos[Constantes.Y.ordinal()] += action.getVecteur().y;
						}
					}
				}
		}
		return new Position(pos[Constantes.X.ordinal()], pos[Constantes.Y.ordinal()]);
	}
    public SimulationFX getSimulation() {
		return simulation;
	}


	public void setSimulation(SimulationFX simulation) {
		this.simulation = simulation;
	}

}
