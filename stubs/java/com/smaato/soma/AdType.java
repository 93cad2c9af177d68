package com.smaato.soma;

/**
 * Stand-in for the Smaato SOMA SDK's AdType (not served by any registry): the kinds of ad a
 * banner accepts.
 */
public enum AdType {
	ALL
}
