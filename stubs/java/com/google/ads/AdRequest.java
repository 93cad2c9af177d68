package com.google.ads;

/**
 * Stand-in for the Google AdMob SDK's AdRequest (not served by any registry): a request with no
 * targeting, passed to AdView.loadAd.
 */
public class AdRequest {

	/**
	 * The stand-in never fails a request, so it names no codes.
	 */
	public enum ErrorCode {
	}

	public AdRequest() {
	}
}
