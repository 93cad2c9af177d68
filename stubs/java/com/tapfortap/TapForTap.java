package com.tapfortap;

import android.content.Context;

/**
 * Stand-in for the TapForTap SDK's TapForTap (not served by any registry): the stand-in talks to
 * no server, so there is nothing to set up.
 */
public class TapForTap {

	public static void initialize(Context context, String apiKey) {
	}
}
