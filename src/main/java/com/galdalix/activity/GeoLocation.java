/*
 * Shows the device's latitude and longitude as text and keeps them current only while the screen
 * is in the foreground. onResume picks the best enabled provider, shows its last known fix at once
 * and subscribes to updates, and onPause unsubscribes. With no enabled provider it shows a
 * settings message instead.
 */
package com.galdalix.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.galdalix.R;

/**
 * Shows where the device is, as text, and follows its moves while the screen is open.
 */
public class GeoLocation extends Activity implements LocationListener {

	private TextView location;
	private LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geo_location);
		location = (TextView) findViewById(R.id.tv_location);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The true argument limits the choice to enabled providers, so null means none is on.
		String provider = locationManager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			location.setText(R.string.Icon_Grid_Icon_GPS_Setting_Msg);
			return;
		}
		Location last = locationManager.getLastKnownLocation(provider);
		if (last != null) {
			// The stored fix is shown at once, so the text is not empty while the first update is
			// awaited.
			onLocationChanged(last);
		}
		// Updates arrive at least 20000 ms apart, with no minimum distance.
		locationManager.requestLocationUpdates(provider, 20000, 0, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the request in onResume, so no updates arrive while the screen is hidden.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location loc) {
		location.setText(getString(R.string.GPS_Map_Activity_MyGPSLocation) + " " + loc.getLatitude() + ","
				+ loc.getLongitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
