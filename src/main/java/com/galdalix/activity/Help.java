/*
 * Renders the msg_about string resource as HTML in a web view and closes on the back button.
 */
package com.galdalix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galdalix.R;

/**
 * Shows the help text.
 */
public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The HTML is loaded with no base URL, so relative links in the text have nothing to
		// resolve against.
		setContentView(R.layout.activity_help);
		((WebView) findViewById(R.id.help_webview)).loadDataWithBaseURL(null, getString(R.string.msg_about),
				"text/html", "utf-8", null);
		findViewById(R.id.help_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
