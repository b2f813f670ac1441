/*
 * Shows the toString() text of each array element as one wheel item. The array is kept as passed,
 * so the count is its current length.
 */
package com.lib.whell.adapter;

import android.content.Context;

/**
 * The items of an array.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index].toString();
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
