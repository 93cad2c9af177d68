package com.mobclix.android.sdk;

/**
 * Stand-in for the Mobclix SDK's MobclixAdViewListener (not served by any registry): the
 * callbacks a MobclixAdView reports to.
 */
public interface MobclixAdViewListener {
	public String keywords();

	public String query();

	public void onSuccessfulLoad(MobclixAdView adView);

	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode);

	public void onFailedLoad(MobclixAdView adView, int errorCode);

	public void onCustomAdTouchThrough(MobclixAdView adView, String string);

	public void onAdClick(MobclixAdView adView);
}
