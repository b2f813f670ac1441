/*
 * Renders the answer rows of a survey question as caption and image, inflating multiple_listimage
 * and keeping the looked-up child views in a ViewHolder stored as the row's tag. The image source
 * depends on connectivity at bind time. Offline, the stored media blob is read by id, or the logo
 * is shown when the id is not positive. Online, the URL, image view and progress bar are passed to
 * ImageManagers.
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

public class SurveyAnswerAdapter extends ArrayAdapter<ImageItem> {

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

	public SurveyAnswerAdapter(Activity context, int textViewResourceId,
		 List<ImageItem> row) {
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
		// Only a new view needs inflating and a new holder; a recycled view already carries its
		// holder in its tag.
		if (v == null) {

			LayoutInflater inflater = (LayoutInflater) activity
				 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.multiple_listimage, null);
			holder = new ViewHolder();
			holder.answer = (TextView) v.findViewById(R.id.answer_Id);
			holder.image = (ImageView) v.findViewById(R.id.survey_image_id);
			holder.progress = (ProgressBar) v
            .findViewById(R.id.surveyclient_progress_bar);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		ImageItem rowitem = rows.get(position);

		if (rowitem != null) {
			// Tag and caption are reset on every bind, so a recycled row never keeps the previous
			// row's text.
			holder.image.setTag(rowitem.getImageUrl());
			holder.answer.setText(rowitem.getCaption());
			
			if(!OPGUtility.determineConnectivity(activity))
			{
				holder.progress.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				// The media id is parsed as an int, so it must be numeric: for example "0" shows
				// the logo, and "12" loads the blob stored under "12".
				if(Integer.parseInt(rowitem.getMediaId())>0)
				{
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
