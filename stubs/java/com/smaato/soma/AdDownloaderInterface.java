package com.smaato.soma;

/**
 * Stand-in for the Smaato SOMA SDK's AdDownloaderInterface (not served by any registry): the
 * sender named in AdListenerInterface.onReceiveAd.
 */
public interface AdDownloaderInterface {
}
