package com.tapfortap;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the TapForTap SDK's AdView (not served by any registry): a plain banner that asks
 * no server. Like the real one it loads by itself once placed, and shows itself later on the main
 * thread; it never fails.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF00838F);
		setVisibility(INVISIBLE);
		post(new Runnable() {
			public void run() {
				setVisibility(VISIBLE);
			}
		});
	}
}
