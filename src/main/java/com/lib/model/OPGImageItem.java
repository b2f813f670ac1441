/*
 * Holds a label string, a value string and an image URL string, all set once by the constructor
 * and afterwards only read through getters.
 */
package com.lib.model;

public class OPGImageItem {

	private String labels;

	private String values;

	private String imageUrl;

	public OPGImageItem(String labels, String values, String imageUrl) {

		this.labels = labels;

		this.values = values;

		this.imageUrl = imageUrl;

	}

	public String getLabels() {

		return labels;

	}

	public String getValues() {

		return values;

	}

	public String getImageUrl() {

		return imageUrl;

	}

}
