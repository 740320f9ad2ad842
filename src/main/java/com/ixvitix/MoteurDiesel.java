/*
 * An engine type with no members of its own, fitted by ClioDiesel.
 */
package com.ixvitix;

public class MoteurDiesel extends Moteur {
	
}
