/*
 * Holds remotely supplied ad and app settings in static fields and picks one ad source and one ad
 * id from pipe-separated lists, using ads_count as the position. getAdsSource and getAdsId compute
 * their pick once and cache it. setAds recomputes both, so it must run after ads_count or either
 * list changes.
 */
package com.synerex.radio.data;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RemoteConfig {

	public static boolean bAds = false;
	public static int optionAds = 0;
	// get ads
	public static boolean bGetAds = false;
	public static int ads_count = 0;

	public static String list_ads_source = null;
	public static String list_ads_id = null;

	private static String ads_source = null;
	private static String ads_id = null;

	public static String message = null;
	public static int ads_interval = -1;
	public static int ads_duration = -1;

	public static String version_application = null;

	public static String key = null;

	public static int ads_delay = -1;

	public static int price = 20000;

	/**
	 * Splits on "|" with StringTokenizer, which drops empty pieces: "a||b" yields two tokens, so
	 * ads_count 1 picks "b". When ads_count is past the end, nothing is cached, null is returned
	 * and the split repeats on the next call.
	 */
	public static String getAdsSource() {
		if (list_ads_source == null)
			return null;
		if (ads_source == null) {
			ArrayList<String> listAds = new ArrayList<String>();
			StringTokenizer st = new StringTokenizer(list_ads_source, "|");
			while (st.hasMoreTokens()) {
				listAds.add(st.nextToken());
			}
			int size = listAds.size();
			if (ads_count < size) {
				ads_source = listAds.get(ads_count);
			}
		}
		return ads_source;
	}

	public static String getAdsId() {
		if (list_ads_id == null)
			return null;
		if (ads_id == null) {
			ArrayList<String> listAds = new ArrayList<String>();
			StringTokenizer st = new StringTokenizer(list_ads_id, "|");
			while (st.hasMoreTokens()) {
				listAds.add(st.nextToken());
			}
			int size = listAds.size();
			if (ads_count < size) {
				ads_id = listAds.get(ads_count);
			}
		}
		return ads_id;
	}

	/**
	 * Does nothing unless both lists are set. An out-of-range ads_count keeps the previously
	 * cached value rather than clearing it.
	 */
	public static void setAds() {
		if (list_ads_id == null || list_ads_source == null)
			return;

		ArrayList<String> listAds = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(list_ads_source, "|");
		while (st.hasMoreTokens()) {
			listAds.add(st.nextToken());
		}
		int size = listAds.size();
		if (ads_count < size) {
			ads_source = listAds.get(ads_count);
		}

		listAds = new ArrayList<String>();
		st = new StringTokenizer(list_ads_id, "|");
		while (st.hasMoreTokens()) {
			listAds.add(st.nextToken());
		}
		size = listAds.size();
		if (ads_count < size) {
			ads_id = listAds.get(ads_count);
		}
	}

	/**
	 * Compares exactly and case-sensitively against seven fixed names; a null argument throws
	 * NullPointerException.
	 */
	public static boolean confirmAdsSource(String ads_source) {
		String[] arr = new String[] { "admob", "mdc", "taptap", "mobclix", "soma", "clevernet", "mobfox" };
		boolean bFound = false;
		for (int i = 0; i < arr.length; i++) {
			if (ads_source.equals(arr[i])) {
				bFound = true;
				break;
			}
		}
		return bFound;
	}
}
