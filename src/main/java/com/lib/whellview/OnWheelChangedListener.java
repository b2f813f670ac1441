/*
 * Callback fired when a WheelView's value changes, with old and new values.
 */
package com.lib.whellview;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
