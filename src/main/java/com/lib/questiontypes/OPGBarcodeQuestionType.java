/*
 * Builds the view for a barcode question: a text view with id 1 and size-15 text whose click is
 * handled by an OPGOnClickListener given the activity, a class-name string and 0.
 */
package com.lib.questiontypes;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.customviews.OPGTextView;
import com.lib.listener.OPGOnClickListener;

public class OPGBarcodeQuestionType {
	private Context context;

	public OPGBarcodeQuestionType(Context context) {
		this.context = context;
	}

	/**
	 * Populating barcode for the numeric question.
	 * @param txt
	 * @param background
	 * @param txtcolor
	 */
	@SuppressWarnings("deprecation")
	public View populateBarcode(String txt, int background, int txtcolor) {

		TextView txtview = new OPGTextView(context);
		txtview.setId(1);
		txtview.setTextSize(15);
		txtview.setText(txt);
		// Casting context to Activity means the constructor must have received an Activity, not
		// some other Context, or this throws ClassCastException.
		txtview.setOnClickListener(new OPGOnClickListener((Activity) context,
				"com.lib.opg.BarcodeScan", 0));
		return txtview;
	}

}
