/*
 * A plain ListView subclass used by the library's layouts, adding no behaviour of its own.
 */
package com.lib.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list view of the question-type library.
 */
public class OPGListView extends ListView {

	public OPGListView(Context context) {
		super(context);
	}

	public OPGListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
