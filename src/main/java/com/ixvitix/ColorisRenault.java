/*
 * The colour choices for the Clio classes; their constructors default to BLANC_GLACIER.
 */
package com.ixvitix;

public enum ColorisRenault {

	RS_BLEU_MALTE,
	RS_NOIR_PROFOND,
	RS_GIVRE_NACRE,
	
	BLANC_GLACIER,
	GRIS_CASSIOPEE,
	GRIS_PLATINE,
	NOIR_ETOILE,
	ROUGE_VIF;
	
}
