/*
 * Reads display-feature strings: letters in them select media types or keyboard setups, and a
 * bracketed number gives a media id. Each method reads only the string it is given; setInputType
 * changes only the EditText passed in.
 */
package com.galdalix.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.widget.EditText;

public class DisplayFeature {

	public static String ADP = "ADP", ADO = "ADO", ADN = "ADN";
	public static final String IMAGE_TEXT_URL = "http://api.survey.example/v3/panel?data=tester1";
	public static final String TEST_VIDEO_PLAY_URL = "http://api.survey.example/v3/panel?data=tester2";
	public static final String AUDIO_PATH ="http://media.store.example/Library/Music/CD_001214/Tracks/Track1.mp3";

	public int getDisplayMediaId(String feature_str) {
		// This takes the text between the first '[' and the first ']', so "ADN[42]" yields 42. A
		// string without both brackets throws StringIndexOutOfBoundsException, and non-digits
		// inside them throw NumberFormatException.
		feature_str = feature_str.substring(feature_str.indexOf('[') + 1, feature_str.indexOf("]"));
		return Integer.parseInt(feature_str);
	}

	public int getDisplayMediaTypeForDisplay(String feature_str) {
		int mtype = 0;
		// The checks run P, then O, then N, so the first letter found in that order wins: ADP
		// gives VIDEO_PLAY. A string with none of these letters returns 0.
		if (feature_str.contains("P"))
			mtype = QuestionType.SupportedType.VIDEO_PLAY;
		else if (feature_str.contains("O"))
			mtype = QuestionType.SupportedType.AUDIO_PLAY;
		else if (feature_str.contains("N"))
			mtype = QuestionType.SupportedType.DISPLAY_IMAGE;
		return mtype;
	}

	public int getDisplayMediaTypeForUpload(String feature_str) {
		int mtype = 0;
		// This uses the same letter order as the display lookup but maps to the capture codes.
		if (feature_str.contains("P"))
			mtype = QuestionType.SupportedType.VIDEO_CAPTURE;
		else if (feature_str.contains("O"))
			mtype = QuestionType.SupportedType.AUDIO_CAPTURE;
		else if (feature_str.contains("N"))
			mtype = QuestionType.SupportedType.IMAGE_CAPTURE;

		return mtype;
	}

	public boolean isMandatry(String mandatry_key) {
		boolean flag = false;
		try {
			// A null key throws inside the try, the exception is swallowed, and the key reads as
			// not mandatory.
			if (mandatry_key.contains("F"))
				flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	public void setInputType(EditText edt, String display_feature) {
		Log.d("Display", display_feature);
		final EditText edittext = edt;

		if (!display_feature.contains("I")) {
			if (display_feature.contains("J")) {
				System.out.println("It contains J");
				edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

			} else if (display_feature.contains("K")) {
				edittext.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			} else if (display_feature.contains("M")) {
				// Keeps a single leading "+" in front of the phone number
				InputFilter phoneNumberFilter = new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						// Typing "5" into an empty field returns "+5". Once a "+" is present, or
						// when the typed text is itself "+", a typed "+" is dropped and other
						// input passes through unchanged.
						if (edittext.getText().toString().contains("+") || source.toString().equalsIgnoreCase("+")) {
							if (source.toString().equalsIgnoreCase("+"))
								source = "";
						} else {
							source = "+" + source;
						}
						return source;
					}
				};
				edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
				edittext.setKeyListener(DigitsKeyListener.getInstance("+0123456789"));
				InputFilter[] FilterArray = new InputFilter[2];
				// Only digits and "+" can be keyed, and the field is capped at 13 characters.
				FilterArray[0] = new InputFilter.LengthFilter(13);
				FilterArray[1] = phoneNumberFilter;
				edittext.setFilters(FilterArray);

			} else if (display_feature.contains("Q")) {
				edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
	}
}
