/*
 * Adapter over a caller-owned list of strings, shown in one text view per row. Remove and drop
 * change that list in place, so the caller's list holds the new order.
 */
package com.galdalix.dragndrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of a rank-ordering list of captions; a drop moves a caption to its new place.
 */
public class DragNDropAdapter extends BaseAdapter implements RemoveListener, DropListener {

	private final LayoutInflater mInflater;
	private final int mLayout;
	private final int mTextId;
	private final ArrayList<String> mContent;

	public DragNDropAdapter(Context context, int itemLayout, int textViewId, ArrayList<String> content) {
		mInflater = LayoutInflater.from(context);
		mLayout = itemLayout;
		mTextId = textViewId;
		mContent = content;
	}

	@Override
	public int getCount() {
		return mContent.size();
	}

	@Override
	public String getItem(int position) {
		return mContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row handed back for reuse is kept; only missing rows are inflated.
			convertView = mInflater.inflate(mLayout, null);
		}
		((TextView) convertView.findViewById(mTextId)).setText(mContent.get(position));
		return convertView;
	}

	@Override
	public void onRemove(int which) {
		// Out-of-range indexes are ignored.
		if (which < 0 || which >= mContent.size()) return;
		mContent.remove(which);
	}

	@Override
	public void onDrop(int from, int to) {
		// For example, with [A, B, C, D], from 0 and to 2: removing A gives [B, C, D], and
		// inserting at 2 gives [B, C, A, D], so A lands at the target position.
		String temp = mContent.remove(from);
		mContent.add(to, temp);
	}
}
