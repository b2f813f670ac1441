/*
 * Shows the home grid; its cells, and what each one opens, come from HomeGridAdapter.
 */
package com.galdalix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.galdalix.R;
import com.galdalix.adapters.HomeGridAdapter;

/**
 * The grid shown after sign-in; each cell opens a part of the app.
 */
public class Home extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		((GridView) findViewById(R.id.home_grid)).setAdapter(new HomeGridAdapter(this));
	}
}
