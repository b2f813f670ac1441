/*
 * Lists campaign surveys with name, description, rewards and a thumbnail, plus a button that
 * launches the survey. Thumbnails come only from the local media store; this adapter has no
 * network path for them. The button hands the row's survey to the offline or online client by
 * setting that activity's static currentSurvey field just before starting it. The survey object
 * therefore travels through that field rather than through the intent.
 */
package com.galdalix.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorverix.data.OPGDataManager;
import com.lorverix.model.CampaignSurvey;
import com.galdalix.R;
import com.galdalix.activity.surveyClient;
import com.galdalix.activity.surveyClientOffline;

import java.util.List;

public class SurveyListAdapter extends ArrayAdapter<CampaignSurvey>{
    private Activity context;
    private List<CampaignSurvey> objects;
    /**
     * Created once per adapter and used only to read the media blobs for thumbnails.
     */
    private OPGDataManager databaseManager;
    
    public SurveyListAdapter(Activity context, int textViewResourceId,
    		 List<CampaignSurvey> objects) {
    super(context, textViewResourceId, objects);
    this.context = context;
    this.objects = objects;
    databaseManager = new OPGDataManager(context);
}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View v = convertView;
        ViewHolder holder ;
        // Child views are looked up once per inflated row; recycled rows get them from the holder
        // in the tag.
        if(v == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
            	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.listitem, null);
            holder = new ViewHolder();
            
            holder.survey_list_heading = (TextView) v.findViewById(R.id.survey_list_title);
            holder.survey_list_image = (ImageView) v.findViewById(R.id.survey_thumbnail);
            holder.progress = (ProgressBar) v.findViewById(R.id.progress_bar);
            holder.surveyDesc = (TextView) v.findViewById(R.id.survey_desc);
            holder.rewards = (TextView) v.findViewById(R.id.survey_list_rewardpoints);
            holder.takeSurvey = (Button) v.findViewById(R.id.take_survey_button);
            
            v.setTag(holder);
        }
        else
            holder = (ViewHolder)v.getTag();
        
        final CampaignSurvey rowitem = objects.get(position);
        if(rowitem != null)
        {
            holder.survey_list_heading.setText(rowitem.getName());
            // The progress bar is always hidden because the thumbnail is ready at bind time.
            holder.progress.setVisibility(View.GONE);
            holder.survey_list_image.setVisibility(View.VISIBLE);
            // The media id must parse as an integer. An id of 0 or less, or media never stored, shows the logo.
            byte[] img = Integer.parseInt(rowitem.getMediaID()) > 0
                    ? databaseManager.getReader().getBlobOfMedia(rowitem.getMediaID()) : null;
            if(img != null)
			{
				Bitmap b1 = BitmapFactory.decodeByteArray(img, 0, img.length);
				 holder.survey_list_image.setImageBitmap(b1);
			}
			else
			{
				holder.survey_list_image.setImageResource(R.drawable.logo);
			}
			   
			holder.surveyDesc.setText(rowitem.getDescription());
			holder.rewards.setText(rowitem.getRewards());
        }
		// Set on every bind and outside the null check, so a recycled button always launches the
		// survey at the current position; rowitem is final so the listener can capture it.
		holder.takeSurvey.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The offline flag is a string, and "true" in any letter case opens the offline client.
				// The survey is passed through a static field set before the start. Only the
				// online client also receives the sid extra.
				if(rowitem.getOffline().equalsIgnoreCase("true"))
				{
					surveyClientOffline.currentSurvey = rowitem;
					Intent myIntent = new Intent(v.getContext(), surveyClientOffline.class);
					v.getContext().startActivity(myIntent);
				}
				else
				{
					surveyClient.currentSurvey = rowitem;
					Intent myIntent = new Intent(v.getContext(), surveyClient.class);
					myIntent.putExtra("sid",rowitem.getSid());
					v.getContext().startActivity(myIntent);
				}
			}
		});
        return v;
    }
    
    /**
     * Caches a row's child views so that binding a recycled row needs no findViewById calls.
     */
    class ViewHolder
    {
		TextView survey_list_heading;
		ImageView survey_list_image;
		ProgressBar progress;
		TextView surveyDesc;
		TextView rewards;
		Button takeSurvey;
    }
    
}
