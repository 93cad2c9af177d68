package com.mobclix.android.sdk;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Mobclix SDK's MobclixAdView (not served by any registry): a plain banner that
 * asks no server. getAd shows it and reports onSuccessfulLoad to every listener later on the main
 * thread; it never fails.
 */
public class MobclixAdView extends View {
	private final ArrayList<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();

	private final Runnable loaded = new Runnable() {
		public void run() {
			setVisibility(VISIBLE);
			for (MobclixAdViewListener listener : listeners) {
				listener.onSuccessfulLoad(MobclixAdView.this);
			}
		}
	};

	public MobclixAdView(Context context) {
		super(context);
		setBackgroundColor(0xFF2E7D32);
		setVisibility(INVISIBLE);
	}

	public boolean addMobclixAdViewListener(MobclixAdViewListener listener) {
		return listeners.add(listener);
	}

	public void getAd() {
		post(loaded);
	}
}
