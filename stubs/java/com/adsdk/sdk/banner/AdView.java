package com.adsdk.sdk.banner;

import android.content.Context;
import android.view.View;

import com.adsdk.sdk.AdListener;

/**
 * Stand-in for the MobFox SDK's banner AdView (not served by any registry): a plain banner that
 * asks no server. Like the real one it loads by itself once placed: it shows itself and reports
 * adLoadSucceeded later on the main thread; it never fails.
 */
public class AdView extends View {
	private AdListener listener;

	private final Runnable loaded = new Runnable() {
		public void run() {
			setVisibility(VISIBLE);
			if (listener != null) {
				listener.adLoadSucceeded(null);
			}
		}
	};

	public AdView(Context context, String requestURL, String publisherId, boolean includeLocation,
			boolean animation) {
		super(context);
		setBackgroundColor(0xFFE65100);
		setVisibility(INVISIBLE);
		post(loaded);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void release() {
		removeCallbacks(loaded);
		listener = null;
	}
}
