package com.dorrivex.msmm.UI.newapp.widget.wheel;

/**
 * The listener interface for receiving onWheelClicked events.
 */
public interface OnWheelClickedListener {
	/**
	 * Is called when an item is clicked.
	 *
	 * @param wheel the wheel view
	 * @param itemIndex the item index
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
