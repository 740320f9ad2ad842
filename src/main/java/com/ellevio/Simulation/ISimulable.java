package com.ellevio.Simulation;

/**
 * Modèle typique pour la simulation
 */
public interface ISimulable
{
	/**
	 * Décrit l'objet
	 */
	String getDescription();
	
	/**
	 * Accesseurs X
	 */
	double getX();
	/**
	 * Set from trajectory positions, which may be fractional or negative. Grid cells come from the
	 * truncated values.
	 */
	void setX(double cx);
	
	/**
	 * Accesseurs Y
	 */
	double getY();
	void setY(double cy);
}
