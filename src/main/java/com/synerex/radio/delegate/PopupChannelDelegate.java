package com.synerex.radio.delegate;

import com.synerex.radio.data.Channel;

/**
 * Events of ListChannelPopup: a channel picked, the add-channel button, and the popup closing.
 */
public interface PopupChannelDelegate {

	/**
	 * A class implementing this and MainListChannelDelegate handles both picks in one method.
	 */
	void onclickItem(Channel channel);

	void onclickAddChannel();

	void onhidePopup();
}
