package com.galdalix.dragndrop;

import android.view.View;
import android.widget.ListView;

/**
 * Callback listener that's called when the drag starts, stops and moves.
 **/
public interface DragListener {

	/**
	 * Called as the drag moves, with current coordinates and the list.
	 */
	void onDrag(int x, int y, ListView listView);
	void onStartDrag(View itemView);
	void onStopDrag(View itemView);

}
