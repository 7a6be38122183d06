package com.dorrivex.msmm.UI.order;

/**
 * The listener interface for receiving checkFit events.
 */
public interface CheckFitListener {
	
	/**
	 * Called when a selection is checked.
	 *
	 * @param dress the dress
	 * @param score the score
	 * @param tag the tag
	 * @param labelPosition the label position
	 */
	void isCheck(String dress, double score, String[] tag,int labelPosition);
}
