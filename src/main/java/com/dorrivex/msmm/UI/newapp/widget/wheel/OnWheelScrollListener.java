package com.dorrivex.msmm.UI.newapp.widget.wheel;

/**
 * The listener interface for receiving onWheelScroll events.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling is started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling is finished.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
