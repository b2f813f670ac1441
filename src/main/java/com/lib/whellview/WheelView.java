/*
 * A vertical LinearLayout that rebuilds its children on every change. setCurrentItem wraps or
 * clamps the index, then showItems asks the adapter for the item before, the current item and the
 * item after, and fades the two neighbours. Touch handling turns vertical drag distance into
 * whole-item steps and tells scroll listeners when a drag starts and ends.
 */
package com.lib.whellview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lib.whell.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: it shows the item before, the current item and the item after; dragging up or
 * down turns it by one item for every item height moved.
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private float touchY;
	private boolean scrolling;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		// Reapplying the current index fits it to the new adapter's range and redraws.
		setCurrentItem(currentItem);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index, wrapped when cyclic and kept inside the items otherwise. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count > 0) {
			// The cyclic wrap keeps negative indexes positive: with 5 items, -1 becomes ((-1 % 5)
			// + 5) % 5 = 4. Without cycling the index is clamped instead, so -1 becomes 0 and 7
			// becomes 4.
			index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
		}
		currentItem = index;
		showItems();
	}

	public void setCyclic(boolean cyclic) {
		// Only stored; the shown items change at the next setCurrentItem.
		this.cyclic = cyclic;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void showItems() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		for (int i = currentItem - 1; i <= currentItem + 1; i++) {
			// Neighbours past either end are left out unless the wheel is cyclic, so the first
			// item shows only itself and the item after it.
			if (cyclic || (i >= 0 && i < count)) {
				// The same wrap as in setCurrentItem maps i to an adapter index. No convertView is
				// passed, so every item view is newly made.
				View item = adapter.getItem(((i % count) + count) % count, null, this);
				item.setAlpha(i == currentItem ? 1f : 0.4f);
				addView(item);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchY = event.getY();
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				// One item is a third of the view's height, and at least 1 pixel so the division
				// below never divides by zero.
				int itemHeight = Math.max(1, getHeight() / 3);
				// Dragging up gives positive steps, and the cast truncates toward zero. With
				// 100-pixel items, a 250-pixel drag gives 2 steps.
				int steps = (int) ((touchY - event.getY()) / itemHeight);
				if (steps != 0) {
					// touchY moves by whole items only, so the leftover 50 pixels carry into the
					// next move.
					touchY -= steps * itemHeight;
					setCurrentItem(currentItem + steps);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The flag makes the finish listeners fire once per started drag, even when both
				// UP and CANCEL arrive.
				if (scrolling) {
					scrolling = false;
					for (OnWheelScrollListener l : scrollingListeners) {
						l.onScrollingFinished(this);
					}
				}
				return true;
		}
		return super.onTouchEvent(event);
	}
}
