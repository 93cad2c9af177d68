package com.google.ads;

/**
 * Stand-in for the Google AdMob SDK's AdSize (not served by any registry): only the standard
 * 320x50 banner. The stand-in AdView fills the space its parent gives it.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
