package com.adsdk.sdk;

import android.content.Context;

/**
 * Stand-in for the MobFox SDK's AdManager (not served by any registry): the full-screen ad
 * manager. Nothing here requests an ad, so none is ever loaded, shown or reported.
 */
public class AdManager {

	public AdManager(Context context, String requestURL, String publisherId, boolean includeLocation) {
	}

	public void setListener(AdListener listener) {
	}

	public boolean isAdLoaded() {
		return false;
	}

	public void showAd() {
	}

	public void release() {
	}
}
