/*
 * Holds the integer and string codes for question types, display-feature types and media
 * sub-types, shared by the input-filter and display-feature helpers. The private constructor keeps
 * the outer class from being instantiated.
 */
package com.galdalix.util;

public class QuestionType {
	
	private QuestionType(){}
	public final static class SupportedType{

		public final static int FreeText=1;
		public final static int SingleChoiceList=2;
		public final static int SliderQuestion=3;
		public final static int MultipleChoiceList=4;
		public final static int DisplayMap=10;
		public final static int Barcode=11;
		
		public final static int AmountEnter=204;
		public final static int DateType=202;
		public final static int MediaType=203	;
		public final static int Exit=102;

		
		//Display Feature Types
		public final static int DISPLAY_FEATURE_TYPE_CURRENCY=1010;
		/**
		 * These four values select the branch taken in InputFilters.setInputFilter.
		 */
		public final static int DISPLAY_FEATURE_TYPE_PERCENTAGE=2020;	
		public final static int DISPLAY_FEATURE_TYPE_FREE_TEXT=3030;
		public final static int DISPLAY_FEATURE_TYPE_DATE_TIME=4040;
		
		//Display Feature Middle Sub Types
		public final static int IMAGE_CAPTURE=2031; //Upload ^N
		public final static int AUDIO_CAPTURE=2032; //Upload ^O
		public final static int VIDEO_CAPTURE=2033; //Upload ^P
		
		public final static int DISPLAY_IMAGE=2061;  //Display ^N
		public final static int AUDIO_PLAY=2062; //Display ^O
		public final static int VIDEO_PLAY=2063; //Display ^P
		
		public final static int MessageNoreply = 200;
		//Display Feature Middle Sub Type Value
		public final static int DISPLAY_MEDIA = 206;
		/**
		 * This equals MediaType, so the two cannot be told apart by value.
		 */
		public final static int UPLOAD_MEDIA = 203;
		
		//Display Feature Constants free text type
		public final static String POSITIVE_INTEGER="Integer";
		/**
		 * The negative forms start with "- ", which is how the free-text setup detects a negative
		 * type.
		 */
		public final static String NEGATIVE_INTEGER="- Integer";
		public final static String POSITIVE_DECIMAL="Decimal";
		public final static String NEGATIVE_DECIMAL="- Decimal";
		public final static int Timetype = 205;
		public final static int RANK_ORDERING = 207;
		
		public enum FREE_TEXT_TYPE{
			Decimal,
			jDecimal,
		}
	}
}
