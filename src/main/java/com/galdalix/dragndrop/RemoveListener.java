/*
 * Callback for deleting the list entry at a given index.
 */
package com.galdalix.dragndrop;

public interface RemoveListener {
    void onRemove(int which);
}
