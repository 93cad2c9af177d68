package com.synerex.radio.delegate;

/**
 * Told by CauHinhView when the connection timeout setting has been changed and saved.
 */
public interface SettingDelegate {

	/**
	 * Called after the save, so the stored timeout can be read again from here.
	 */
	void onupdateConnectionTimeout();
}
