/*
 * Supplies an empty OPGListView in multiple-choice mode; the caller must attach an adapter holding
 * the options before any rows appear.
 */
package com.lib.questiontypes;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.lib.customviews.OPGListView;

public class OPGMultipleChoiceQuestionType {
	private Context context;

	public OPGMultipleChoiceQuestionType(Context context) {
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public View populateMultipleChoiceList() {
		OPGListView multipleChoicelist = new OPGListView(context);
		multipleChoicelist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		return multipleChoicelist;

	}

}
