package com.galdalix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.galdalix.R;

public class TermsAndConditions extends Activity {
	private ImageButton back;
	private static final int DIALOG2_KEY = 1;
	private static final String TermConditions = "http://www.panelterms.example/termcondition.aspx";

	private ProgressDialog pd = null;
	private WebView webView;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_terms_and_conditions);
		back = (ImageButton) findViewById(R.id.term_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pd = new ProgressDialog(this);
		// The user cannot dismiss the spinner; it stays up until a page finishes loading.
		pd.setCancelable(false);

		webView = (WebView) findViewById(R.id.terms_and_conditions_webview);
		webView.setWebViewClient(new HelpClient());
		// for zoom buttons
		webView.getSettings().setBuiltInZoomControls(true);
		// Paired with dismissDialog in onPageFinished.
		showDialog(DIALOG2_KEY);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so the page reloads each time the screen returns to the
		// foreground.
		LoadData();
	}

	private void LoadData() {
		webView.loadUrl(TermConditions);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first and closes the screen only when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private final class HelpClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			setTitle(view.getTitle());
			dismissDialog(DIALOG2_KEY);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean b = true;
			if (url.startsWith("file")) {
				b = false;
			} else {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
			return b;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only DIALOG2_KEY yields a dialog; any other id returns null.
		switch (id) {
			case DIALOG2_KEY:
				pd.setMessage(getResources().getString(R.string.Loading));
				pd.setIndeterminate(true);
				dialog = pd;
				break;
		}
		return dialog;
	}
}
