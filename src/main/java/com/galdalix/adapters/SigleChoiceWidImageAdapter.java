/*
 * Lists single-choice answers as rows of caption plus image. A holder is cached in each row view's
 * tag, so recycled rows skip the view lookups. Without connectivity the image comes from a media
 * blob in the local database, or falls back to the logo. With connectivity the image is handed to
 * ImageManagers together with the row's progress bar.
 */
package com.galdalix.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.opgutility.OPGUtility;
import com.lorverix.data.OPGDataManager;
import com.galdalix.R;
import com.galdalix.customviews.ImageManagers;
import com.galdalix.model.ImageItem;

import java.util.List;

public class SigleChoiceWidImageAdapter extends ArrayAdapter<ImageItem> {

	private Activity activity;
	private List<ImageItem> rows;
	private OPGDataManager databaseManager;
	protected static final int IPC_ID = 1780;
	
	public static class ViewHolder {
		public TextView answer;
		public ImageView image;
		public ProgressBar progress;
	}

	public ImageManagers imageManager;

	public SigleChoiceWidImageAdapter(Activity context, int textViewResourceId,
		 List<ImageItem> row){
		super(context, textViewResourceId, row);
		this.rows = row;
		this.activity = context;                                   
		imageManager = new ImageManagers(activity);
		databaseManager = new OPGDataManager(activity);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) activity
				 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.single_choice_image, null);
			
			holder = new ViewHolder();
			holder.answer = (TextView) v
				 .findViewById(R.id.sigle_list_item);
			holder.image = (ImageView) v.findViewById(R.id.survey_image_singlechoice);
			holder.progress = (ProgressBar) v
            .findViewById(R.id.surveysingle__progress_bar);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		ImageItem rowitem = rows.get(position);
		if (rowitem != null) {
			// The image view is tagged with the current row's URL on every bind, recycled or not.
			holder.image.setTag(rowitem.getImageUrl());
			holder.answer.setText(rowitem.getCaption());
			
			if(!OPGUtility.determineConnectivity(activity))
			{
				// Offline nothing is loading, so the spinner is hidden and the image shown right
				// away.
				holder.progress.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				// getMediaId must be a numeric string or parseInt throws; an id of 0 or less
				// selects the logo.
				if(Integer.parseInt(rowitem.getMediaId())>0)
				{
					// The blob is read and decoded during the bind itself, before the row is
					// returned.
					byte[] img = databaseManager.getReader().getBlobOfMedia(rowitem.getMediaId());
					Bitmap b1 = BitmapFactory.decodeByteArray(img, 0, img.length);
					holder.image.setImageBitmap(b1);
				}
				else
				{
					holder.image.setImageResource(R.drawable.logo);
				}
			}
			else
			{
				imageManager.displayImage(rowitem.getImageUrl(), activity, holder.image,
					 holder.progress);
			}
			
		}

		return v;
	}

}
