package com.google.ads;

/**
 * Stand-in for the Google AdMob SDK's AdListener (not served by any registry): the callbacks an
 * AdView reports to.
 */
public interface AdListener {
	public void onReceiveAd(Ad ad);

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	public void onPresentScreen(Ad ad);

	public void onDismissScreen(Ad ad);

	public void onLeaveApplication(Ad ad);
}
