package com.smaato.soma;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Smaato SOMA SDK's BannerView (not served by any registry): a plain banner that
 * asks no server. asyncLoadNewBanner delivers a successful banner to onReceiveAd later on the main
 * thread (with no downloader as sender), which shows the view; it never fails and is not
 * reloaded.
 */
public class BannerView extends View implements AdListenerInterface {
	private final AdSettings adSettings = new AdSettings();

	private final ReceivedBannerInterface banner = new ReceivedBannerInterface() {
		public ErrorCode getErrorCode() {
			return ErrorCode.NO_ERROR;
		}
	};

	private final Runnable loaded = new Runnable() {
		public void run() {
			onReceiveAd(null, banner);
		}
	};

	public BannerView(Context context) {
		super(context);
		setBackgroundColor(0xFF6A1B9A);
		setVisibility(INVISIBLE);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void asyncLoadNewBanner() {
		post(loaded);
	}

	public void setAutoReloadEnabled(boolean enabled) {
	}

	public void onReceiveAd(AdDownloaderInterface sender, ReceivedBannerInterface banner) {
		if (banner.getErrorCode() == ErrorCode.NO_ERROR) {
			setVisibility(VISIBLE);
		}
	}
}
