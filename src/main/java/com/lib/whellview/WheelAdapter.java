/*
 * Text data source for a wheel: item by index, item count, maximum length.
 */
package com.lib.whellview;

public interface WheelAdapter {
  
    public String getItem(int index);
    
    public int getItemsCount();
    
    public int getMaximumLength();
}
