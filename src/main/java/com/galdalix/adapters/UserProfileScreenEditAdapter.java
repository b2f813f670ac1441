/*
 * Shows five fixed label and value rows from the user's profile, with labels hard-coded in fields
 * instead of read from resources. It reuses the profile list-item layout and keeps a holder in
 * each row's tag. The row count is fixed at 5 and must match switch cases 0 to 4.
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

public class UserProfileScreenEditAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private OPGUser user;
	Context con;
	/**
	 * Label for row 0; the other four constants label rows 1 to 4 in the order they are declared.
	 */
	private final String dob = "Date Of Birth";
	private final String marital = "Marital Status";
	private final String addr = "Address";
	private final String pin = "Pin Code";
	private final String email = "Email";
	
	
	public UserProfileScreenEditAdapter(Context con, OPGUser user) {
		this.con = con;
		this.user = user;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// The position serves as both item and id; no list of entries backs this adapter.
		return position;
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
		// Position 2 shows only the first address line, and position 4 reads the email, which the
		// resource-driven profile adapter does not show.
		switch (position) {
		case 0:
			holder.assign(dob, user.getDob());
			break;
		case 1:
			holder.assign(marital, user.getMaritalStatus());
			break;
		case 2:
			holder.assign(addr, user.getAddress1());
			break;
		case 3:
			holder.assign(pin, user.getPostalCode());
			break;
		case 4:
			holder.assign(email, user.getEmail());
			break;
		}
		return convertView;
	}
	class ViewHolder{
		TextView title,value;
		public void assign(String title, String value){
			this.title.setText(title);
			this.value.setText(value);
		}
	}
}
