/*
 * Checks the three password fields in order and shows the first problem found. When all are filled
 * and the new and confirm values match, a background task asks SurveyEngine to change the
 * password. A missing connection is folded into the same integer status codes, and that status
 * picks the message on the UI thread. Only a success stores the new password in shared preferences
 * and closes the screen; any other status leaves the form open to try again.
 */
package com.galdalix.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galdalix.R;
import com.lib.opgutility.OPGUtility;
import com.lorverix.data.OPGSharedPreference;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.exceptions.NoInternetException;
import com.lorverix.exceptions.OnePointErrorNames.ErrrorType;

/**
 * Changes the signed-in user's password on the server, and keeps the new one for renewing the
 * session.
 */
public class ChangePassword extends Activity implements View.OnClickListener {

	private EditText oldPassword;
	private EditText newPassword;
	private EditText confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		oldPassword = (EditText) findViewById(R.id.change_old_password);
		newPassword = (EditText) findViewById(R.id.change_new_password);
		confirmPassword = (EditText) findViewById(R.id.change_confirm_password);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.change_password_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so any view that is not back is treated as the change
		// button.
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		final String oldValue = oldPassword.getText().toString();
		final String newValue = newPassword.getText().toString();
		String confirmValue = confirmPassword.getText().toString();
		// Passwords are not trimmed, so a field holding only spaces passes these checks.
		if (oldValue.length() == 0) {
			OPGUtility.toastMessage(this, R.string.oldpass_blank);
		} else if (newValue.length() == 0) {
			OPGUtility.toastMessage(this, R.string.newpass_blank);
		} else if (confirmValue.length() == 0) {
			OPGUtility.toastMessage(this, R.string.confirmpass_blank);
		} else if (!newValue.equals(confirmValue)) {
			OPGUtility.toastMessage(this, R.string.passwordmismatch);
		} else {
			// The server call runs off the UI thread. The old and new values are captured as final
			// locals, so the task uses the values as they were at the click.
			new AsyncTask<Void, Void, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					try {
						return SurveyEngine.getInstance(ChangePassword.this).changePassword(oldValue, newValue);
					} catch (NoInternetException e) {
						// Mapping the exception to a status code lets onPostExecute handle every
						// outcome in one switch.
						return ErrrorType.InternetProblem_Type;
					}
				}

				@Override
				protected void onPostExecute(Integer status) {
					switch (status) {
						case ErrrorType.SuccessResponse:
							OPGSharedPreference.storePassword(ChangePassword.this, newValue);
							OPGUtility.toastMessage(ChangePassword.this, R.string.success);
							finish();
							break;
						// This status means the server rejected the old password, so the message
						// points at that field.
						case ErrrorType.Password_Mismatch:
							OPGUtility.toastMessage(ChangePassword.this, R.string.oldpassword);
							break;
						case ErrrorType.InternetProblem_Type:
							OPGUtility.toastMessage(ChangePassword.this, R.string.InterNet_Problem_for_Change_Passsword);
							break;
						default:
							OPGUtility.toastMessage(ChangePassword.this, R.string.error);
					}
				}
			}.execute();
		}
	}
}
