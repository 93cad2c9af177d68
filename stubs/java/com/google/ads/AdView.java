package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Google AdMob SDK's AdView (not served by any registry): a plain banner that
 * asks no server. loadAd shows it and reports onReceiveAd later on the main thread, as a
 * successful request would; it never fails.
 */
public class AdView extends View implements Ad {
	private AdListener listener;

	private final Runnable loaded = new Runnable() {
		public void run() {
			setVisibility(VISIBLE);
			if (listener != null) {
				listener.onReceiveAd(AdView.this);
			}
		}
	};

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setBackgroundColor(0xFF1565C0);
		setVisibility(INVISIBLE);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		post(loaded);
	}

	public void destroy() {
		removeCallbacks(loaded);
		listener = null;
	}
}
