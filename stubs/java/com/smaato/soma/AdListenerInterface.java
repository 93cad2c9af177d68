package com.smaato.soma;

/**
 * Stand-in for the Smaato SOMA SDK's AdListenerInterface (not served by any registry): told of
 * each banner received.
 */
public interface AdListenerInterface {
	public void onReceiveAd(AdDownloaderInterface sender, ReceivedBannerInterface banner);
}
