/*
 * Holds constants only: integer codes for question and display types, string labels for signed and
 * unsigned integer and decimal free-text formats, and an enum of free-text types; nothing here is
 * computed.
 */
package com.lorverix.engine;

/**
 * Contains IDs for various question types and free text input formats.
 * 
 * 
 */
public class OPGQuestionTypes {

    /**
     * The integer codes are all distinct compile-time constants, so each one can serve as its own
     * switch case label.
     */
    public static final int FREE_TEXT = 1;
    public static final int SINGLE_CHOICE_LIST = 2;
    public static final int SLIDER_QUESTION = 3;
    public static final int MULTIPLE_CHOICE_LIST = 4;
    public static final int DISPLAY_MAP = 10;
    public static final int BARCODE = 11;
    public static final int MESSAGE_NOREPLY = 200;
    public static final int EXIT = 102;
    public static final int DATE_TYPE = 202;

    public static final int UPLOAD_MEDIA = 203;
    public static final int AMOUNT_ENTER = 204;
    public static final int TIME_TYPE = 205;
    public static final int DISPLAY_MEDIA = 206;
    public static final int RANK_ORDERING = 207;
    public static final int IMAGE_CAPTURE = 2031;
    public static final int AUDIO_CAPTURE = 2032;
    public static final int VIDEO_CAPTURE = 2033;
    public static final int DISPLAY_FEATURE_TYPE_CURRENCY = 1010;
    public static final int DISPLAY_FEATURE_TYPE_PERCENTAGE = 2020;
    public static final int DISPLAY_FEATURE_TYPE_DATE_TIME = 4040;
    public static final int DISPLAY_FEATURE_TYPE_FREE_TEXT = 3030;
    public static final int AUDIO_PLAY = 2062;
    public static final int VIDEO_PLAY = 2063;
    public static final int DISPLAY_IMAGE = 2061;


	/**
	 * The negative labels differ from the positive ones only by a leading "- ".
	 */
	public static final String NEGATIVE_INTEGER = "- Integer";
	public static final String POSITIVE_INTEGER = "Integer";
	public static final String POSITIVE_DECIMAL = "Decimal";
	public static final String NEGATIVE_DECIMAL = "- Decimal";

    /**
     * The two constants are Decimal and jDecimal; the static modifier is already implied for a
     * nested enum.
     */
    public static enum FREE_TEXT_TYPE {
        Decimal, jDecimal;
    }
}
