package com.smaato.soma;

/**
 * Stand-in for the Smaato SOMA SDK's ReceivedBannerInterface (not served by any registry): the
 * outcome of one banner request.
 */
public interface ReceivedBannerInterface {
	public ErrorCode getErrorCode();
}
