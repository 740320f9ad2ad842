/*
 * A wheel type; Voiture builds four of them, and this main method does nothing.
 */
package com.ixvitix;


public class Roue {

	
	public static void main(String[] args) {
		
	}

}
