/*
 * An abstract engine type with no members; Voiture holds one in its moteur field.
 */
package com.ixvitix;

public abstract class Moteur {
	
}
