package com.synerex.radio.delegate;

/**
 * Seek requests from the time bar of MainInfoChannelView; percent is a fraction from 0 to 1.
 */
public interface MainInfoDelegate {

	/**
	 * Multiply by the duration to get a position, e.g. 0.5 of 60 s is 30 s.
	 */
	void onseekTo(float percent);
}
