/*
 * Shared string constants: boolean and null words as text, profile field keys, a placeholder for
 * empty user fields, single-letter media indicators and a question-type code.
 */
package com.lorverix.util;

public class OPGConstants {

	public static final String LAST_QUESTION_TYPE = "102";
	public static final String TRUE 		= "true";
	public static final String FALSE 		= "false";
	public static final String NULL 		= "null";
	public static final String FIRST_NAME 	= "FirstName";
	public static final String LAST_NAME 	= "LastName";
	public static final String DOB 			= "Dob";
	public static final String MARITAL_STATUS = "MaritalStatus";
	public static final String ADDRESS1 	= "Address1";
	public static final String ADDRESS2 	= "Address2";
	public static final String POSTAL_CODE 	= "PostalCode";
	public static final String EMAIL 		= "Email";	
	public static final String MEDIA_ID 	= "MediaID";
	/**
	 * OPGUser setters store this in place of any value that the null-or-empty check rejects.
	 */
	public static final String NO_USER_FIELD_DATA = "-";
	public static final String MEDIA_IMAGE_INDICATOR = "N";
	public static final String MEDIA_AUDIO_INDICATOR = "O";
	public static final String MEDIA_VIDEO_INDICATOR = "P";
	
}
