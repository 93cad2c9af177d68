package com.tapfortap;

import android.content.Context;

/**
 * Stand-in for the TapForTap SDK's AppWall (not served by any registry): the full-screen app
 * list. The stand-in fetches none, so prepare leaves nothing for show to display.
 */
public class AppWall {

	public static void prepare(Context context) {
	}

	public static void show(Context context) {
	}
}
