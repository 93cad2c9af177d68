package com.mobclix.android.sdk;

import android.content.Context;

/**
 * Stand-in for the Mobclix SDK's MobclixMMABannerXLAdView (not served by any registry): the
 * 300x50 banner; the stand-in fills the space its parent gives it.
 */
public class MobclixMMABannerXLAdView extends MobclixAdView {

	public MobclixMMABannerXLAdView(Context context) {
		super(context);
	}
}
