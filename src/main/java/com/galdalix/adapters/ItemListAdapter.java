/*
 * ArrayAdapter of Item rows using the platform multiple-choice row layout; the protected
 * constructor lets subclasses supply another row layout.
 */
package com.galdalix.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of a multiple-choice list: one checkable caption per item, checked as the list says.
 */
public class ItemListAdapter extends ArrayAdapter<Item> {

	public ItemListAdapter(Context context, List<Item> items) {
		// The check marks come from the ListView's choice mode, not from the items.
		this(context, android.R.layout.simple_list_item_multiple_choice, items);
	}

	protected ItemListAdapter(Context context, int rowLayout, List<Item> items) {
		super(context, rowLayout, items);
	}
}
