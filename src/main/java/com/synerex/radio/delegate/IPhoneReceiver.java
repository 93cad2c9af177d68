package com.synerex.radio.delegate;

/**
 * Told by MyPhoneStateListener when a call rings and when the phone is idle again.
 */
public interface IPhoneReceiver {

	void pauseAudio();

	/**
	 * Pairs with pauseAudio; it is called once the phone is idle again.
	 */
	void resumeAudio();
}
