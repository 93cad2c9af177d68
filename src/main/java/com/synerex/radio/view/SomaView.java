/*
 * Banner ad view that passes each received ad to an optional extra listener. It does so after the
 * base class handles the ad.
 */
package com.synerex.radio.view;

import android.content.Context;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;

public class SomaView extends BannerView {

	public SomaView(Context context) {
		super(context);
	}

	@Override
	public void onReceiveAd(AdDownloaderInterface sender,
			ReceivedBannerInterface banner) {
		super.onReceiveAd(sender, banner);
		// No listener is needed. Until setAdListener is called, only the base handling runs.
		if (delegate != null) {
			delegate.onReceiveAd(sender, banner);
		}
	}
	
	AdListenerInterface delegate = null;
	public void setAdListener(AdListenerInterface delegate)
	{
		this.delegate = delegate;
	}

}
