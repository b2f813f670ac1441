/*
 * A choice-list row value whose caption comes from the base class labels; toString returns it so
 * an ArrayAdapter shows it as the row text.
 */
package com.galdalix.adapters;

import com.lib.model.OPGRowItem;

/**
 * One row of a choice list: its position, caption and answer value.
 */
public class Item extends OPGRowItem {

	private final int id;

	public Item(int id, String caption, String values) {
		super(caption, values);
		this.id = id;
	}

	public String getCaption() {
		return getLabels();
	}

	/** The caption, which the list row shows. */
	@Override
	public String toString() {
		return getCaption();
	}
}
