/*
 * Base for wheel adapters whose items are plain text. Subclasses supply the count and getItemText.
 * getItem inflates the layout set with setItemResource and writes the text into the child with id
 * itemTextResource, so both ids must be set before the first getItem call. Data-set observers are
 * kept in a DataSetObservable.
 */
package com.lib.whell.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose items are texts, shown in the item layout's text view.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	private final Context context;
	private final DataSetObservable observers = new DataSetObservable();
	private int itemResource;
	private int itemTextResource;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** The text of the item at index. */
	protected abstract CharSequence getItemText(int index);

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is, and only a null one is inflated. It is inflated
		// without attaching to the parent, leaving the caller to add it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		((TextView) convertView.findViewById(itemTextResource)).setText(getItemText(index));
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// No empty-item view is supplied; callers always get null.
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.unregisterObserver(observer);
	}
}
