/*
 * An empty class; ClioGordini2015 creates one but uses no member of it.
 */
package com.ixvitix;


public class Bande {
	
}
