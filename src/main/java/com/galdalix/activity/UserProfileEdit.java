/*
 * Builds one labelled edit row per value in "EditValueArray", titled from personal_info_Items,
 * with the e-mail label past the end of that array. Saving copies the trimmed fields into the
 * static user by fixed position and sends it through SurveyEngine in the background. The screen
 * closes with RESULT_OK only on success; cancel closes it with RESULT_CANCELED. The static user
 * must be set before this screen starts.
 */
package com.galdalix.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalix.R;
import com.lib.opgutility.OPGUtility;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.exceptions.NoInternetException;
import com.lorverix.exceptions.OnePointErrorNames.ErrrorType;
import com.lorverix.user.OPGUser;

/**
 * Edits the profile that UserProfile hands over (the user in the static field, its values in
 * "EditValueArray"), saves it through the server and returns RESULT_OK.
 */
public class UserProfileEdit extends Activity {

	/**
	 * save writes the edits into this object before the server answers, so it holds them even when
	 * the update fails.
	 */
	static OPGUser user;
	private EditText[] fields;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile_edit);
		String[] values = getIntent().getStringArrayExtra("EditValueArray");
		String[] personal = getResources().getStringArray(R.array.personal_info_Items);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		// There is one field per value, in the same order, so index i of fields matches index i of
		// the extra.
		fields = new EditText[values.length];
		for (int i = 0; i < values.length; i++) {
			View row = getLayoutInflater().inflate(R.layout.profile_screen_edit_list_item, layout, false);
			((TextView) row.findViewById(R.id.profile_info_edit_title))
					.setText(i < personal.length ? personal[i] : getString(R.string.emailid));
			fields[i] = (EditText) row.findViewById(R.id.profile_info_edit_value);
			fields[i].setText(values[i]);
			layout.addView(row);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save_cancel, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_save:
				save();
				return true;
			case R.id.menu_cancel:
				setResult(RESULT_CANCELED);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private String field(int i) {
		return fields[i].getText().toString().trim();
	}

	/**
	 * Positions 0 to 7 are fixed: first name, last name, date of birth, marital status, two
	 * address lines, postal code and e-mail. The extra must therefore hold at least eight values.
	 */
	private void save() {
		user.setFirstName(field(0));
		user.setLastName(field(1));
		user.setDob(field(2));
		user.setMaritalStatus(field(3));
		user.setAddress1(field(4));
		user.setAddress2(field(5));
		user.setPostalCode(field(6));
		// A line break directly before the @ is removed, joining an address that was split there.
		user.setEmail(field(7).replace("\n@", "@"));
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try {
					return SurveyEngine.getInstance(UserProfileEdit.this).updateOPGUser(user);
				} catch (NoInternetException e) {
					return ErrrorType.InternetProblem_Type;
				}
			}

			@Override
			protected void onPostExecute(Integer status) {
				// On any failure the form stays open with the edits still in the fields.
				if (status == ErrrorType.SuccessResponse) {
					setResult(RESULT_OK);
					finish();
				} else if (status == ErrrorType.InternetProblem_Type) {
					OPGUtility.toastMessage(UserProfileEdit.this, R.string.InterNet_Problem);
				} else {
					OPGUtility.toastMessage(UserProfileEdit.this, R.string.please_try_again);
				}
			}
		}.execute();
	}
}
