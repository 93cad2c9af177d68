package com.adsdk.sdk;

/**
 * Stand-in for the MobFox SDK's AdListener (not served by any registry): the callbacks the banner
 * AdView and AdManager report to.
 */
public interface AdListener {
	public void adClicked();

	public void adClosed(Ad ad, boolean completed);

	public void adLoadSucceeded(Ad ad);

	public void adShown(Ad ad, boolean succeeded);

	public void noAdFound();
}
