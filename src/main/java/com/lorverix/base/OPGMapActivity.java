/*
 * Base MapActivity that reports no route is displayed, as MapActivity requires.
 */
package com.lorverix.base;

import com.google.android.maps.MapActivity;

/**
 * Base class for MapActivities.
 * 
 *
 */
public class OPGMapActivity extends MapActivity {

	@Override
	protected boolean isRouteDisplayed() {

		return false;
	}

}
