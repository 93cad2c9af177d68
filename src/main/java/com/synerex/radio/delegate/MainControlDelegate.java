/*
 * Callbacks the control bar sends its listener; only onchangeVolume and onswitchVolumn carry data,
 * a volume level and an on/off flag.
 */
package com.synerex.radio.delegate;

/**
 * Clicks and volume changes from MainControlChannelView.
 */
public interface MainControlDelegate {

	void onchangeVolume(int current);

	void onswitchVolumn(boolean onoff);

	void onclickChannel();

	void onclickTimer();

	void onclickMore();

	void onclickFavorite();

	void onclickPlay();

	void onclickShowHelp();

	void onclickBtnShowClock();
}
