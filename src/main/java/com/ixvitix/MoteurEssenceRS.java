/*
 * An engine type with no members of its own, fitted by ClioGordini2015.
 */
package com.ixvitix;

public class MoteurEssenceRS extends Moteur {
	
}
