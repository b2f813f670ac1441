/*
 * Adapter for a reorderable list of captioned images that also serves as the drop and remove
 * callback, so drag handling reorders or deletes entries in the same list it displays. Each row
 * shows an ImageItem's caption and picture. With no connectivity, the picture is decoded from a
 * media blob read through OPGDataManager. Otherwise ImageManagers loads it from the item's URL,
 * with the row's progress bar passed along.
 */
package com.galdalix.dragndrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.opgutility.OPGUtility;
import com.lorverix.data.OPGDataManager;
import com.galdalix.R;
import com.galdalix.customviews.ImageManagers;
import com.galdalix.model.ImageItem;

import java.util.ArrayList;

public class DragNDropWidImage extends BaseAdapter implements RemoveListener, DropListener {

	private LayoutInflater mInflater;
	private int mTextId;
	private int mLayout;
	/**
	 * The caller's list is stored as given, so drops and removals change that same list.
	 */
	private ArrayList<ImageItem> mContent;
	public ImageManagers imageManager;
	private OPGDataManager databaseManager;
	private Activity activity;

	public DragNDropWidImage(Activity context, int itemLayout, int textViewId, ArrayList<ImageItem> content) {
		init(context, itemLayout, textViewId, content);
	}

	private void init(Activity context, int layout, int textId, ArrayList<ImageItem> content) {
		activity = context;
		mInflater = LayoutInflater.from(context);
		mTextId = textId;
		mLayout = layout;
		mContent = content;
		imageManager = new ImageManagers(context);
		databaseManager = new OPGDataManager(activity);
	}

	@Override
	public int getCount() {
		return mContent.size();
	}

	@Override
	public ArrayList<ImageItem> getItem(int position) {
		return mContent;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag only
		// the first time, and later calls reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(mLayout, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(mTextId);
			holder.image = (ImageView) convertView.findViewById(R.id.survey_image_rankorder);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.rankorder__progress_bar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImageItem rowitem = mContent.get(position);
		if (rowitem != null) {
			holder.image.setTag(rowitem.getImageUrl());
			holder.text.setText(rowitem.getCaption());
			if (!OPGUtility.determineConnectivity(activity)) {
				holder.progress.setVisibility(ProgressBar.GONE);
				holder.image.setVisibility(ImageView.VISIBLE);
				// A media id above zero means a stored blob is decoded; otherwise the logo
				// drawable is shown. The id must be a numeric string, because parseInt throws on
				// anything else.
				if (Integer.parseInt(rowitem.getMediaId()) > 0) {
					byte[] img = databaseManager.getReader().getBlobOfMedia(rowitem.getMediaId());
					Bitmap b1 = BitmapFactory.decodeByteArray(img, 0, img.length);
					holder.image.setImageBitmap(b1);
				} else {
					holder.image.setImageResource(R.drawable.logo);
				}
			} else {
				imageManager.displayImage(rowitem.getImageUrl(), activity, holder.image, holder.progress);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView text;
		public LinearLayout pressedlayout;
		public ImageView image;
		public ProgressBar progress;
	}

	@Override
	public void onRemove(int which) {
		// Out-of-range indexes are ignored instead of throwing.
		if (which < 0 || which >= mContent.size()) return;
		mContent.remove(which);
	}

	@Override
	public void onDrop(int from, int to) {
		// Moves one item: for [A, B, C], onDrop(0, 2) removes A to give [B, C], then inserts it at
		// index 2, giving [B, C, A].
		ImageItem temp = mContent.get(from);
		mContent.remove(from);
		mContent.add(to, temp);
	}
}
