/*
 * Holds one slider's state for a matrix slider question. The title, end labels, labels and values
 * are fixed at construction. The selected index and the marker text are the only parts that change
 * as the user moves the slider.
 */
package com.lib.model;

import java.util.List;

/**
 * One slider of a matrix slider question: its title, end labels, option values and the index the
 * user picked. The marker text stays null until the slider is first moved.
 */
public class MutipleSliderModel {

	private final String title;
	private int selectedPosition;
	private final String minValue;
	private final String maxValue;
	private final List<String> labels;
	private final List<String> values;
	private String markerText;

	public MutipleSliderModel(String title, int selectedPosition, String minValue, String maxValue,
			List<String> labels, List<String> values) {
		this.title = title;
		// The starting index is stored as given; nothing here checks it against the size of
		// values.
		this.selectedPosition = selectedPosition;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.labels = labels;
		this.values = values;
	}

	public String getTitle() {
		return title;
	}

	public String getMinValue() {
		return minValue;
	}

	public String getMaxvalue() {
		return maxValue;
	}

	/**
	 * Returns the list passed to the constructor, not a copy, so a change made through it is seen
	 * by every holder of this model.
	 */
	public List<String> getValues() {
		return values;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public String getMarkerText() {
		return markerText;
	}

	public void setMarkerText(String markerText) {
		this.markerText = markerText;
	}
}
