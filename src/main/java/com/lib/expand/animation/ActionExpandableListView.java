/*
 * A ListView subclass with only the two standard constructors, so it can be created in code or
 * inflated from a layout with attributes; it adds no behaviour of its own.
 */
package com.lib.expand.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The survey list's list view. Its rows keep their own take-survey buttons.
 */
public class ActionExpandableListView extends ListView {

	public ActionExpandableListView(Context context) {
		super(context);
	}

	public ActionExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
