package com.smaato.soma;

/**
 * Stand-in for the Smaato SOMA SDK's AdSettings (not served by any registry): the publisher,
 * ad space and ad type a BannerView requests with. The stand-in sends no request, so it keeps
 * nothing.
 */
public class AdSettings {

	public void setPublisherId(long publisherId) {
	}

	public void setAdspaceId(long adspaceId) {
	}

	public void setAdType(AdType adType) {
	}
}
