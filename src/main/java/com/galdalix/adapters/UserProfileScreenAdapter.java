/*
 * Shows the user's profile as label and value rows. Labels come from a string-array resource, and
 * values come from fixed getters on the OPGUser for positions 0 to 6. The row count follows the
 * array length, so the array and the switch must agree in order and size.
 */
package com.galdalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorverix.user.OPGUser;
import com.galdalix.R;

public class UserProfileScreenAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private OPGUser user;
	Context con;
	private String[] userTag = null;

	public UserProfileScreenAdapter(Context con, OPGUser user) {
		this.con = con;
		this.user = user;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userTag = con.getResources().getStringArray(R.array.personal_info_Items);
	}

	@Override
	public int getCount() {
		// If the array has more than seven entries, rows past position 6 get no assign call and
		// show whatever the view already holds.
		return userTag.length;
	}

	@Override
	public Object getItem(int position) {
		return userTag[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.profile_screen_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.profile_info_list_title);
			holder.value = (TextView)convertView.findViewById(R.id.profile_info_list_value);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag(); 
		}
		// The position picks both the label index and the user field; for example, position 4
		// pairs userTag[4] with the first address line.
		switch (position) {
		case 0:
			holder.assign(userTag[0], user.getFirstName());
			break;
		case 1:
			holder.assign(userTag[1], user.getLastName());
			break;
		case 2:
			holder.assign(userTag[2], user.getDob());
			break;
		case 3:
			holder.assign(userTag[3], user.getMaritalStatus());
			break;
		case 4:
			holder.assign(userTag[4], user.getAddress1());
			break;
		case 5:
			holder.assign(userTag[5], user.getAddress2());
			break;
		case 6:
			holder.assign(userTag[6], user.getPostalCode());
			break;
		}
		return convertView;
	}
	class ViewHolder{
		TextView title,value;
		/**
		 * Both texts are set on each bind, so a recycled row shows none of its old contents.
		 */
		public void assign(String title, String value){
			this.title.setText(title);
			this.value.setText(value);
		}
	}
}
