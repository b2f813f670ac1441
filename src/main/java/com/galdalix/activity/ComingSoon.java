/*
 * Placeholder screen that shows a fixed layout and closes when its back button is pressed.
 */
package com.galdalix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galdalix.R;

/**
 * Stands for a feature to come (rewards).
 */
public class ComingSoon extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coming_soon);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
