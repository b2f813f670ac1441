/*
 * Inflates a vertical popup layout once, adds one row per action item, and shows it as a drop-down
 * under an anchor. Each row's click reports its position and action id to the current listener,
 * then dismisses the popup.
 */
package com.galdalix.quickaction;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdalix.R;

/**
 * A popup list of action items shown under an anchor view; picking one reports it and closes the
 * popup. The items are listed vertically.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final LayoutInflater inflater;
	private final PopupWindow window;
	private final LinearLayout tracks;
	private OnActionItemClickListener listener;
	/**
	 * Counts the rows added so far and gives each new row its position.
	 */
	private int count;

	public QuickAction(Context context, int orientation) {
		inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.popup_vertical, null);
		tracks = (LinearLayout) root.findViewById(R.id.tracks);
		// Focusable, so the popup takes touch and key events while shown.
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so touches outside the popup can close it.
		window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem action) {
		View item = inflater.inflate(R.layout.action_item_vertical, tracks, false);
		((TextView) item.findViewById(R.id.tv_title)).setText(action.getTitle());
		// For example, the third item added gets pos 2, whatever its action id.
		final int pos = count++;
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener is read at click time, so it may be set after the items are added.
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				window.dismiss();
			}
		});
		tracks.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}
}
