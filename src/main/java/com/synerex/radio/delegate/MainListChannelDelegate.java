package com.synerex.radio.delegate;

import com.synerex.radio.data.Channel;

/**
 * A channel picked from the favourites strip of MainListChannelView.
 */
public interface MainListChannelDelegate {

	/**
	 * Same signature as PopupChannelDelegate.onclickItem, so one method serves a class that
	 * implements both.
	 */
	void onclickItem(Channel channel);
}
