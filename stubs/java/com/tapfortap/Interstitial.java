package com.tapfortap;

import android.content.Context;

/**
 * Stand-in for the TapForTap SDK's Interstitial (not served by any registry): the full-screen ad.
 * The stand-in fetches none, so prepare leaves nothing for show to display.
 */
public class Interstitial {

	public static void prepare(Context context) {
	}

	public static void show(Context context) {
	}
}
