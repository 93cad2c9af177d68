/*
 * Holds application settings values: ad rates, a message with its version and enable flag, the
 * latest app version and the store URL. It is a plain holder where each field has a getter and
 * setter, and nothing checks ranges or ties fields together.
 */
package com.synerex.radio.data;

public class Config {
	/**
	 * Unset fields keep Java defaults, zero for the ints and null for the strings.
	 */
	private int freeAdsRate;
	private String message;
	private String message_version;
	private int ads;
	
	private int paidAdsRate;
	private int minFreeAdsRate;
	
	private int messageEnable;
	private String appLastestVersion;
	private String appStoreUrl;
	
	public int getFreeAdsRate() {
		return freeAdsRate;
	}

	public void setFreeAdsRate(int freeAdsRate) {
		this.freeAdsRate = freeAdsRate;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage_version() {
		return message_version;
	}

	public void setMessage_version(String message_version) {
		this.message_version = message_version;
	}

	public int getAds() {
		return ads;
	}

	public void setAds(int ads) {
		this.ads = ads;
	}

	public int getPaidAdsRate() {
		return paidAdsRate;
	}

	public void setPaidAdsRate(int paidAdsRate) {
		this.paidAdsRate = paidAdsRate;
	}

	public int getMinFreeAdsRate() {
		return minFreeAdsRate;
	}

	public void setMinFreeAdsRate(int minFreeAdsRate) {
		this.minFreeAdsRate = minFreeAdsRate;
	}

	public int getMessageEnable() {
		return messageEnable;
	}

	public void setMessageEnable(int messageEnable) {
		this.messageEnable = messageEnable;
	}

	public String getAppLastestVersion() {
		return appLastestVersion;
	}

	public void setAppLastestVersion(String appLastestVersion) {
		this.appLastestVersion = appLastestVersion;
	}

	public String getAppStoreUrl() {
		return appStoreUrl;
	}

	public void setAppStoreUrl(String appStoreUrl) {
		this.appStoreUrl = appStoreUrl;
	}
	
	
}
