package com.dorrivex.msmm.UI.newapp.widget.wheel;

/**
 * The Interface OnWheelChangedListener.
 */
public interface OnWheelChangedListener {

	/**
	 * Called when current item has been changed
	 * 
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
