/*
 * An EditText that applies the same customFont asset as OPGTextView when inflated from layout
 * attributes.
 */
package com.lib.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An edit text with the customFont attribute of OPGTextView.
 */
public class OPGEditText extends EditText {

	public OPGEditText(Context context) {
		// Views created in code have no attributes, so they keep the default typeface.
		super(context);
	}

	public OPGEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		OPGTextView.applyCustomFont(this, attrs);
	}
}
