/*
 * Reads the customFont attribute when inflated from XML and loads that asset as the typeface. The
 * static helper is shared with OPGEditText.
 */
package com.lib.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lib.opg.R;

/**
 * A text view that takes its font from the customFont attribute (a file in assets); without
 * one it keeps the default typeface.
 */
public class OPGTextView extends TextView {

	public OPGTextView(Context context) {
		super(context);
	}

	public OPGTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(this, attrs);
	}

	/**
	 * Package-private and static so OPGEditText can reuse it.
	 */
	static void applyCustomFont(TextView view, AttributeSet attrs) {
		TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
		String font = a.getString(R.styleable.TextViewPlus_customFont);
		// The string is read before recycle because the TypedArray must not be used afterwards.
		a.recycle();
		if (font != null) {
			view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), font));
		}
	}
}
