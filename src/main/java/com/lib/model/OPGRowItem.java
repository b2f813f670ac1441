/*
 * Holds a label string and a value string as one pair, set by the constructor and replaceable
 * afterwards through their setters.
 */
package com.lib.model;

public class OPGRowItem {

	private String labels;

	private String values;

	public OPGRowItem(String labels, String values) {

		this.labels = labels;

		this.values = values;

	}

	public String getLabels() {

		return labels;

	}

	/**
	 * The caption argument becomes the labels value.
	 */
	public void setLabels(String caption) {

		this.labels = caption;

	}

	public String getValues() {

		return values;

	}

	public void setValues(String values) {

		this.values = values;

	}

}
