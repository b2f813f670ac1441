/*
 * Sign-in screen. The sign-in button validates the two fields and passes them, with the shared
 * SurveyEngine, to TotalTasks.SigninTask. The other two buttons open the forgot-password and terms
 * screens on top of this one. serverError shows the incorrect-login message.
 */
package com.galdalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galdalix.R;
import com.galdalix.TotalTasks;
import com.lib.opgutility.OPGUtility;
import com.lorverix.engine.SurveyEngine;

/**
 * The launcher: signs the user in, then the sign-in tasks fetch the user's data and surveys and
 * open Home.
 */
public class Login extends Activity implements View.OnClickListener {

	private EditText userName;
	private EditText password;
	private SurveyEngine surveyEngine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// One engine is obtained here and passed to every sign-in task started from this screen.
		surveyEngine = SurveyEngine.getInstance(this);
		userName = (EditText) findViewById(R.id.userName);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.signin).setOnClickListener(this);
		findViewById(R.id.forgot_password).setOnClickListener(this);
		findViewById(R.id.terms_and_conditions).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.signin:
				// The user name is trimmed, but the password is taken exactly as typed, so spaces
				// in it count.
				String user = userName.getText().toString().trim();
				String pass = password.getText().toString();
				if (user.length() == 0) {
					OPGUtility.toastMessage(this, R.string.signing_username_blank);
				} else if (pass.length() == 0) {
					OPGUtility.toastMessage(this, R.string.signing_password_blank);
				} else {
					// A new task is made on every valid press because an AsyncTask can be executed
					// only once.
					new TotalTasks.SigninTask(this, surveyEngine, user, pass).execute();
				}
				break;
			case R.id.forgot_password:
				startActivity(new Intent(this, ForgotPassword.class));
				break;
			case R.id.terms_and_conditions:
				startActivity(new Intent(this, TermsAndConditions.class));
				break;
		}
	}

	/** The server refused the sign-in. */
	public void serverError() {
		OPGUtility.toastMessage(this, R.string.signinscr_incorrect_login);
	}
}
