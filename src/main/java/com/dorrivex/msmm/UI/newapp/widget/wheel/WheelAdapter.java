package com.dorrivex.msmm.UI.newapp.widget.wheel;

/**
 * Wheel adapter.
 * 
 */
public interface WheelAdapter {

    /**
     * Gets maximum item length.
     *
     * @return the maximum length
     */
    int getMaximumLength();
	
    /**
     * Gets items count.
     *
     * @return the items count
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);
}
