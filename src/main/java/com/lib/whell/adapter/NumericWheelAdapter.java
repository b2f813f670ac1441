/*
 * Shows the integers from min to max inclusive; item i is min + i, formatted with format. With min
 * 1 and max 12 there are 12 items, and index 0 shows 1.
 */
package com.lib.whell.adapter;

import android.content.Context;

/**
 * The numbers min to max, each shown with the format.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int min;
	private final int max;
	private final String format;

	public NumericWheelAdapter(Context context, int min, int max, String format) {
		super(context);
		this.min = min;
		this.max = max;
		this.format = format;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.format(format, min + index);
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}
}
