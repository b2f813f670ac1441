/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps): only the members the
 * project calls. It renders no map; it keeps its overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context) {
		super(context);
	}

	public Projection getProjection() {
		return new Projection();
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}
}
