/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps): only the members the
 * project calls. It keeps the centre and zoom it is given.
 */
package com.google.android.maps;

public class MapController {

	private GeoPoint center;
	private int zoom;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}
}
