/*
 * A 24-by-24 grid panel that precomputes each simulated object's path and draws the grid. init
 * uses calc to build each object's trajectory from its script's start cell, impulsion and sensors.
 * paint draws every cell code as an image or colour, then moves each object to the trajectory step
 * picked by the slider and marks its cell. listeSimulables, listeScripts and listeTrajectoires are
 * matched by index, so entry i of each belongs to the same object.
 */
package com.ellevio.Simulation;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class Espace extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private final Simulation simulation;
	
	/**
	 * Cell codes: 0 is empty, codes below 250 draw script code-2's icon, 252 a rock, 253 and 254
	 * wall corners, 255 a wall; sensors treat any code of 250 or more as a wall.
	 */
	int[] cellules=new int[24 * 24];
	final ArrayList<ISimulable> listeSimulables = new ArrayList<ISimulable>();
	final ArrayList<Script> listeScripts = new ArrayList<Script>();
	final ArrayList<ArrayList<Position>> listeTrajectoires=new ArrayList<ArrayList<Position>>();
	
	Espace(Simulation simulation, boolean isDoubleBuffered) {
		super( isDoubleBuffered );
		this.simulation =simulation;
	}
	
	protected void init() {
		int i,t;
		for( i = 0 ; i < listeSimulables.size() ; i++ ) {
			ArrayList<Position> listePositions = new ArrayList<Position>();
			ISimulable type = listeSimulables.get( i );
			Script script=listeScripts.get(i);
			Position p,n;
			type.setX( script.getConditionsInitiales().x );
			type.setY( script.getConditionsInitiales().y );
			// Because prevPos is (0,0), this first step starts from the script's start cell. Its
			// result is not stored: index 0 holds (0,0), so each trajectory has 21 entries. Sensor
			// ON flags carry over between calc calls, so the steps must be computed in order.
			p=calc(i, new Position( 0,0 ) );
			listePositions.add(new Position( 0,0 ));
			for(t=1; t <= 20 ; t++ ) {
				n=calc(i, p);
				listePositions.add(n);
				p.x=n.x;
				p.y=n.y;
			}
			listeTrajectoires.add(i, listePositions);
		}
	}
	
	protected void clearCellule(int num) {
		if( 0 <= num &&  num < cellules.length )
			cellules[num]=0;
	}
	protected void setCellule(int num, int couleur) {
		if( 0 <= num &&  num < cellules.length )
			cellules[num]=couleur;
	}
	/**
	 * An x outside 0..23 reads another row; an index outside the grid reads as empty (0).
	 */
	protected int getValeurCelluleAt(int x, int y) {
		if( 0 <= y * 24 + x &&  y * 24 + x < cellules.length )
			return( cellules[ y * 24 + x] );
		return 0;
	}
	
	@Override
	public void paint(Graphics g){
		super.paint(g);
		int i;
		String couleur="";
		// Cell i is drawn at pixel (i%24*24, i/24*24); for example, cell 50 is column 2, row 2, at
		// (48, 48).
		for(i=0;i<cellules.length;i++) {
			switch (cellules[i]) {
				case 3 :
					couleur = "green";
					break;
				case 2 :
					couleur = "blue";
					break;
				case 255 :
					couleur = "red";
					break;
				default :
					couleur = "white";
			}
			if( cellules[i] > 0 ) {
				try {
					// The colour is looked up by name as a static field of java.awt.Color. Only
					// fillRect below uses it, for codes 250, 251 and above 255, which all map to
					// white. If the lookup fails, the stack trace is printed and g keeps its
					// current colour.
					g.setColor( (Color) Class.forName("java.awt.Color").getField( couleur ).get( null ) );
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

				ImageIcon iconeMurCoinGauche=new ImageIcon("img/mur1.gif");
				ImageIcon iconeMurCoinDroit=new ImageIcon("img/mur3.gif");
				ImageIcon iconeMur=new ImageIcon("img/mur2.gif");
					if( cellules[i] < 250 ) {
						// Object codes map back to scripts, so code 3 draws script 1's icon. The
						// icon is loaded from /img/ on the classpath, or else from an img/ path
						// relative to the working directory.
						URL imgURL = getClass().getResource("/img/"+listeScripts.get(cellules[i]-2).getIcone());
						if( imgURL == null ) {
							new ImageIcon("img/"+listeScripts.get(cellules[i]-2).getIcone()).paintIcon(null, g, i%24*24, i/24*24);
							}
						else {
						    ImageIcon icon = new ImageIcon(imgURL);
						    icon.paintIcon(null, g, i%24*24, i/24*24);
							}
						}
					else if ( cellules[i] == 252 ) {
						URL imgURL = getClass().getResource("/img/rocher.gif");
						if( imgURL == null ) {
							new ImageIcon("img/rocher.gif").paintIcon(null, g, i%24*24, i/24*24);
							}
						else {
						    ImageIcon icon = new ImageIcon(imgURL);
						    icon.paintIcon(null, g, i%24*24, i/24*24);
							}
						}
					else if ( cellules[i] == 253 ) {
						iconeMurCoinGauche.paintIcon(null, g, i%24*24, i/24*24);
						}
					else if ( cellules[i] == 254 ) {
						iconeMurCoinDroit.paintIcon(null, g, i%24*24, i/24*24);
						}
					else if ( cellules[i] == 255 ) {
						iconeMur.paintIcon(null, g, i%24*24, i/24*24);
						}
					else {
						g.fillRect(i%24*24,i/24*24,24,24);
						}
				}
			else 
				g.clearRect(i%24*24+1,i/24*24+1,23,23);
			
		}
		// The grid is re-marked after drawing, so these changes show only on the next repaint.
		// Object i is marked with code i+2, which the drawing above maps back to script i.
		for(i=0;i<listeSimulables.size() ;i++) {
			ISimulable type = listeSimulables.get( i );
			simulation.espace.clearCellule((int)type.getY()*24+(int)type.getX());
			bouge(i, simulation.sliderDep.getValue());
			simulation.espace.setCellule((int)type.getY()*24+(int)type.getX(), i+2);
			}
	}
	
	/**
	 * Copies trajectory entry t into the object. t must lie in 0..20, the range of entries init
	 * stores, so init must run before the first paint.
	 */
	protected void bouge(int item, int t) {
		listeSimulables.get(item).setX( listeTrajectoires.get(item).get(t).x );
		listeSimulables.get(item).setY( listeTrajectoires.get(item).get(t).y );
	}
	
	/**
	 * Advances one step: start from prevPos, or from the start cell when prevPos is (0,0), and add
	 * the impulsion truncated to int. Each sensor that meets a wall then shifts the result, and
	 * the sensors' ON flags are updated as a side effect.
	 */
	protected Position calc(int item, Position prevPos) {
		double[] pos= new double[] {0 ,0};
		
		// Any prevPos of exactly (0,0) counts as the start, so an object that reaches cell (0,0)
		// restarts from its start cell on the next step.
		if(prevPos.x==0 && prevPos.y==0) {
			pos[ Constantes.X.ordinal() ] = listeScripts.get(item).getConditionsInitiales().x + (int)listeScripts.get(item).getConditionsInitiales().getImpulsion().x ;
			pos[ Constantes.Y.ordinal() ] = listeScripts.get(item).getConditionsInitiales().y + (int)listeScripts.get(item).getConditionsInitiales().getImpulsion().y ; 
		}
		else {
			pos[ Constantes.X.ordinal() ] = prevPos.x + (int)listeScripts.get(item).getConditionsInitiales().getImpulsion().x ;
			pos[ Constantes.Y.ordinal() ] = prevPos.y + (int)listeScripts.get(item).getConditionsInitiales().getImpulsion().y ; 
		}
		
		// Sensors run only when y*24+x lies in 0..576 inclusive; otherwise only the impulsion is
		// applied.
		if(( pos[ Constantes.Y.ordinal() ] ) * 24 + ( pos[ Constantes.X.ordinal() ] ) >= 0 && ( pos[ Constantes.Y.ordinal() ] ) * 24 + ( pos[ Constantes.X.ordinal() ] ) <= cellules.length) {
			Iterator<Capteur> iteratorCapteurs=listeScripts.get(item).getCapteurs().iterator();
			while (iteratorCapteurs.hasNext()) {
				Capteur cap=iteratorCapteurs.next();
				// The probe reads row y+dy from the object's column rightward to x+dx, clamping
				// negative coordinates to 0. With a negative dx the loop never runs, so the sensor
				// cannot fire.
				double senseX=pos[ Constantes.X.ordinal() ]+cap.getDX();
				double senseY=pos[ Constantes.Y.ordinal() ]+cap.getDY();
				boolean toucheMur=false;
				int i=(int)pos[ Constantes.X.ordinal() ];
				while(i<=senseX && toucheMur!=true){
					int lu=getValeurCelluleAt(i>0?i:0,(int)(senseY>0?senseY:0));
					// un capteur sans effet continu ne se déclenche qu'au premier contact
					if (lu>=250 & (cap.isEffetContinu()==true || cap.isON()==false) )
					{
						toucheMur=true;
						Iterator<Action> iteratorActions=cap.getActionsON().iterator();
						while (iteratorActions.hasNext()) {
							Action action=iteratorActions.next();
							Random rand = new Random();
							// With sensAleatoire, the vector is subtracted half the time. An
							// opposable action that lands on a cell above 250 moves back by twice
							// its vector: from x=5 with vector (1,0), a wall at 6 sends it to 4.
							if( action.sensAleatoire==true && rand.nextInt(2)==1 ) {
								pos[ Constantes.X.ordinal() ]-=action.getVecteur().x;
								pos[ Constantes.Y.ordinal() ]-=action.getVecteur().y;
								if( action.opposable==true && getValeurCelluleAt((int)pos[ Constantes.X.ordinal() ],(int)pos[ Constantes.Y.ordinal() ]) > 250 ) {
									pos[ Constantes.X.ordinal() ]+=action.getVecteur().x*2;
									pos[ Constantes.Y.ordinal() ]+=action.getVecteur().y*2;
								}
							}
							else {
								pos[ Constantes.X.ordinal() ]+=action.getVecteur().x;
								pos[ Constantes.Y.ordinal() ]+=action.getVecteur().y;
								if( action.opposable==true && getValeurCelluleAt((int)pos[ Constantes.X.ordinal() ],(int)pos[ Constantes.Y.ordinal() ]) > 250 ) {
									pos[ Constantes.X.ordinal() ]-=action.getVecteur().x*2;
									pos[ Constantes.Y.ordinal() ]-=action.getVecteur().y*2;
								}
							}
						}
						cap.switchON();
					}	
					i++;
				}
				// A sensor without continuous effect that is already ON never sets toucheMur. So
				// on the next step still in contact, it is switched off here and its OFF actions
				// run.
				if( toucheMur==false && cap.isON()) {
					cap.switchOFF();
					Iterator<Action> iteratorActions=cap.getActionsOFF().iterator();
					while (iteratorActions.hasNext()) {
						Action action=iteratorActions.next();
						pos[ Constantes.X.ordinal() ]+=action.getVecteur().x;
						pos[ Constantes.Y.ordinal() ]+=action.getVecteur().y;
					}
				}
			}
		}
			return new Position(pos[ Constantes.X.ordinal() ], pos[ Constantes.Y.ordinal() ]);
	}

}
