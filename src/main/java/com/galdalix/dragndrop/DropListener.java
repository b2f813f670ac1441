/*
 * Callback for moving one list entry from one index to another.
 */
package com.galdalix.dragndrop;

public interface DropListener {
	void onDrop(int from, int to);
}
