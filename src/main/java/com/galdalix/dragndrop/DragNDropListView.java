/*
 * Takes over a touch that starts on a row. Down records the start position and the row view, moves
 * go to the drag listener, and up reports a drop from the start position to the row under the
 * finger. Cancel ends the drag without a drop. Touches that do not start on a row fall through to
 * normal ListView handling.
 */
package com.galdalix.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a press on a row starts the drag, moving reports
 * it, and the release drops the row at the position under the finger.
 */
public class DragNDropListView extends ListView {

	/**
	 * INVALID_POSITION means no drag is in progress.
	 */
	private int mStartPosition = INVALID_POSITION;
	private View mDragView;
	private DropListener mDropListener;
	private RemoveListener mRemoveListener;
	private DragListener mDragListener;

	public DragNDropListView(Context context) {
		super(context);
	}

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		mRemoveListener = l;
	}

	public void setDragListener(DragListener l) {
		mDragListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mStartPosition = pointToPosition(x, y);
				if (mStartPosition == INVALID_POSITION) {
					break;
				}
				// getChildAt counts only visible children, so the adapter position is offset by
				// the first visible position.
				mDragView = getChildAt(mStartPosition - getFirstVisiblePosition());
				if (mDragListener != null) {
					mDragListener.onStartDrag(mDragView);
				}
				// Returning true keeps the following move and up events coming here.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (mStartPosition != INVALID_POSITION) {
					if (mDragListener != null) {
						mDragListener.onDrag(x, y, this);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mStartPosition != INVALID_POSITION) {
					if (mDragListener != null) {
						mDragListener.onStopDrag(mDragView);
					}
					int end = pointToPosition(x, y);
					if (end == AdapterView.INVALID_POSITION) {
						// A miss above the list drops at position 0, and any other miss, such as
						// below the last row, drops at the last position. For example, with 5 rows
						// and the finger below them, end is 4.
						end = y < 0 ? 0 : getCount() - 1;
					}
					if (mDropListener != null && ev.getAction() == MotionEvent.ACTION_UP) {
						mDropListener.onDrop(mStartPosition, end);
					}
					// Reset so the next gesture starts with no drag in progress.
					mStartPosition = INVALID_POSITION;
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
