/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps): maps points to screen pixels,
 * here as plain degrees on an unscaled plane.
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

	public Point toPixels(GeoPoint in, Point out) {
		out.set(in.getLongitudeE6() / 1000000, -in.getLatitudeE6() / 1000000);
		return out;
	}
}
