package com.lib.questiontypes;

import android.content.Context;
import android.view.View;

import com.lib.customviews.OPGListView;

public class OPGMultipleChoiceQuestionType {
	private Context context;

	public OPGMultipleChoiceQuestionType(Context context) {
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public View populateMultipleChoiceList() {
		new OPGListView(context);

		// Always returns null, so callers must handle a missing view.
		return null;

	}

}
