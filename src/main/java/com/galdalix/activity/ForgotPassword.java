/*
 * Takes an e-mail address and checks its form locally before anything else. Only a valid address
 * starts a background request through SurveyEngine. The integer status that comes back becomes a
 * message in the same text view that shows the invalid-address warning. The screen stays open
 * after every outcome, so the user can correct the address and submit again.
 */
package com.galdalix.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdalix.R;
import com.lib.opgutility.OPGUtility;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.exceptions.NoInternetException;
import com.lorverix.exceptions.OnePointErrorNames.ErrrorType;

/**
 * Asks the server to send a forgotten password to the user's e-mail address.
 */
public class ForgotPassword extends Activity {

	private TextView message;
	private EditText email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		message = (TextView) findViewById(R.id.forgotpwd_textMsg);
		email = (EditText) findViewById(R.id.forgotpwd_emailid);
		findViewById(R.id.fpw_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.forgotpwd_submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Surrounding spaces are trimmed before the address is validated and sent.
				submit(email.getText().toString().trim());
			}
		});
	}

	private void submit(final String address) {
		// An address that fails this check never reaches the server.
		if (!OPGUtility.isValidEmail(address)) {
			message.setText(R.string.forgotpwd_invalidEmailid);
			return;
		}
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try {
					return SurveyEngine.getInstance(ForgotPassword.this).forgotPassword(address);
				} catch (NoInternetException e) {
					// A lost connection becomes a status code, so all outcomes go through the same
					// switch.
					return ErrrorType.InternetProblem_Type;
				}
			}

			@Override
			protected void onPostExecute(Integer status) {
				switch (status) {
					case ErrrorType.SuccessResponse:
						message.setText(R.string.forgotpwd_submit_success);
						break;
					// No account matches the address.
					case ErrrorType.No_Such_User:
						message.setText(R.string.forgotpwd_userNotFound);
						break;
					case ErrrorType.InternetProblem_Type:
						message.setText(R.string.InterNet_Problem);
						break;
					default:
						message.setText(R.string.please_try_again);
				}
			}
		}.execute();
	}
}
