/*
 * The same adapter with the platform single-choice row layout, for lists where one item is picked.
 */
package com.galdalix.adapters;

import android.content.Context;

import java.util.List;

/**
 * Rows of a single-choice list.
 */
public class SingleListAdapter extends ItemListAdapter {

	public SingleListAdapter(Context context, List<Item> items) {
		super(context, android.R.layout.simple_list_item_single_choice, items);
	}
}
