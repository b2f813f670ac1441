/*
 * Callbacks marking the start and the end of a WheelView scroll.
 */
package com.lib.whellview;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);
	

	void onScrollingFinished(WheelView wheel);
}
