package com.dorratro.bbdirect.constants;

/**
 * This class contains validation constants.
 * 
 *
 */

public class Validation {

	public static final int ASSIGNMENT_TITLE_LENGTH = 300;
	public static final int CLASS_TITLE_LENGTH = 300;
	
}
