/*
 * Creates the input box for a free-text question: an OPGEditText showing the given hint, with id 1
 * and size-15 text, that scrolls vertically and offers a Done action on the soft keyboard.
 */
package com.lib.questiontypes;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Scroller;

import com.lib.customviews.OPGEditText;

public class OPGFreeTextQuestion {

	private Context context;

	public OPGFreeTextQuestion(Context context) {
		this.context=context;
	}

	/**
	 * Populating Edittext for the free text question
	 */
	@SuppressWarnings("deprecation")
	public View populateFreeText(String hintText,int background,int txtcolor){

		EditText editText = new OPGEditText(context);
		editText.setHint(hintText);
		editText.setId(1);
		editText.setTextSize(15);
		// The Scroller, vertical scroll bar and ScrollingMovementMethod together let text longer
		// than the box be scrolled inside it.
		editText.setScroller(new Scroller(context));
		editText.setVerticalScrollBarEnabled(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setMovementMethod(new ScrollingMovementMethod());

		return editText;
	}

}
