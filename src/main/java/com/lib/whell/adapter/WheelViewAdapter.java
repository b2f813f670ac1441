/*
 * Defines what a wheel view needs from its data source: the item count, a view for an item index
 * or for an empty slot, and registering or removing observers to be told when the data changes.
 */
package com.lib.whell.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {


	public abstract View getItem(int index, View convertView, ViewGroup parent);


	public abstract int getItemsCount();


	public abstract View getEmptyItem(View convertView, ViewGroup parent);


	public abstract void registerDataSetObserver(DataSetObserver observer);


	public abstract void unregisterDataSetObserver(
			DataSetObserver observer);

}
