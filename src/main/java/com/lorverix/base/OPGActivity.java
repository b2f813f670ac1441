/*
 * Base Activity whose onCreate only forwards the saved state to Activity.onCreate.
 */
package com.lorverix.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base class for activities.
 * 
 */
public class OPGActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
