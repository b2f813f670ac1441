/*
 * Builds a ListView for a single-choice question from a caller-supplied adapter and choice mode,
 * with one-pixel dividers and transparent selection and scroll backgrounds.
 */
package com.lib.questiontypes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class OPGSingleChoiceQuestionType {
	private Context context;

	public OPGSingleChoiceQuestionType(Context context) {
		this.context = context;
	}

	/**
	 * choicemode is passed straight to setChoiceMode, so it should be one of the ListView
	 * CHOICE_MODE constants.
	 */
	@SuppressWarnings("deprecation")
	public ListView PopulateSingleChoiceList(int listdivider, int choicemode,
			Adapter adapter) {
		ListView singleChoicelist = new ListView(context);
		singleChoicelist.setItemsCanFocus(true);
		singleChoicelist.setDividerHeight(1);
		// A transparent selector and cache colour hint keep pressed rows and scrolling from
		// painting a coloured background over the items.
		singleChoicelist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		singleChoicelist.setChoiceMode(choicemode);
		singleChoicelist.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		singleChoicelist.setCacheColorHint(Color.TRANSPARENT);
		singleChoicelist.setVerticalFadingEdgeEnabled(false);
		// The cast throws ClassCastException unless adapter also implements ListAdapter.
		singleChoicelist.setAdapter((ListAdapter) adapter);
		return singleChoicelist;
	}

}
