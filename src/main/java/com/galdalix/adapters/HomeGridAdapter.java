/*
 * Builds a seven-cell home menu grid in which each cell pairs an icon from mThumbIds with the
 * label at the same index of a string-array resource. Tapping a cell's icon opens the screen
 * mapped to that position. getCount comes from the icon array, so the label array must hold at
 * least seven entries. Every cell except the barcode one does a plain startActivity on the stored
 * context; the barcode cell starts an external action for a result, using that context as an
 * Activity.
 */
package com.galdalix.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalix.R;
import com.galdalix.activity.ChangePassword;
import com.galdalix.activity.ComingSoon;
import com.galdalix.activity.GeoLocation;
import com.galdalix.activity.Help;
import com.galdalix.activity.SurveyList;
import com.galdalix.activity.UserProfile;

public class HomeGridAdapter extends BaseAdapter {
    private String[]items = null;
	private Context mContext;
	/**
	 * Request code sent with the barcode scan, so the host activity's onActivityResult receives 0
	 * for it.
	 */
	private int REQUEST_CODE = 0;

	// references to our images
    private Integer[] mThumbIds = {
            R.drawable.profile, R.drawable.surveys,
            R.drawable.rewad, R.drawable.barcode_scan,
            R.drawable.geo_location, R.drawable.settings,
            R.drawable.help,
    };

    public HomeGridAdapter(Context c) {
        mContext = c;
        this.items = mContext.getResources().getStringArray(R.array.Icon_Grid_Icon_Names);
    }

    public int getCount() {
        return mThumbIds.length;
    }

    /**
     * The position itself serves as both item and id; no data object backs a cell.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
        View v = convertView;
    	// Only inflating waits for a missing view; a recycled one is filled and wired again for
    	// this position.
    	if(convertView == null)
    		 v = LayoutInflater.from(mContext).inflate(R.layout.home_grid_item, null);

    		 final ImageView imageview = (ImageView)v.findViewById(R.id.home_grid_img);
    		 imageview.setScaleType(ImageView.ScaleType.CENTER);
             // A bad resource id here is caught and printed, which leaves the image empty while
             // the label and click handler are still set.
             try {
    			 imageview.setImageResource(mThumbIds[position]);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
             
             TextView title = (TextView)v.findViewById(R.id.home_grid_title);  
			 title.setText(items[position]);
             title.setGravity(Gravity.CENTER);
             // A new listener replaces the old one on each bind, so a recycled cell opens the
             // screen for its current position and not the one it was first made for.
             imageview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					System.out.println(items[position]);
					switch (position) {
					case 0:
						mContext.startActivity(new Intent(mContext,UserProfile.class));
						break;
					case 1:
						mContext.startActivity(new Intent(mContext,SurveyList.class));
						break;
					case 2:
						mContext.startActivity(new Intent(mContext,ComingSoon.class));
						break;
					case 3:{
						// The intent names only an action; if no installed activity handles it,
						// the exception is logged and the tap does nothing. The cast requires
						// mContext to be an Activity.
						Intent intent =new Intent("com.lib.opg.BarcodeScan");
						intent.putExtra("Check", false);
						try {
							((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
							} catch (ActivityNotFoundException e) {
								Log.d("Adapter", "ActivityNotFoundException="+e.getMessage());
						}
					}
						break;
					case 4:
						mContext.startActivity(new Intent(mContext,GeoLocation.class));
						break;
					case 5:
						mContext.startActivity(new Intent(mContext,ChangePassword.class));
						break;
					case 6:
						mContext.startActivity(new Intent(mContext,Help.class));
						break;
					default:
						break;
					}
				}
			});
        return v; 
    }    
}
