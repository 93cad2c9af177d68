/*
 * Holds one notification record as ten private String fields. The full constructor or the setters
 * fill them, and the matching getters read them back with no validation or conversion.
 */
package com.synerex.radio.data;

/**
 * Every value, including MaxClick and MaxImpression, is kept as a String, so any numeric use must
 * parse it and handle null or non-numeric text.
 */
public class Notification {
	private String 	kNotification_ID;
	private String	kNotification_Description;
	private String 	kNotification_TryNowText;
	private String 	kNotification_Title;
	private String 	kNotification_CancelText;
	private String 	kNotification_MaxClick;
	private String 	kNotifcation_MaxImpression;
	private String	kNotification_URL;
	private String	kNotification_Target;
	private String	kNotification_AppId;

	/**
	 * Leaves every field null until its setter is called.
	 */
	public Notification() {
	}
	
	/**
	 * Parameter order differs from field order: the title comes third, before the try-now text,
	 * while the fields declare TryNowText first. A caller passing values in field order would swap
	 * the title and the try-now text. Each argument goes through its setter, so nulls are stored
	 * as given.
	 */
	public Notification(String _kNotification_ID, 
						String _kNotification_Description, 
						String _kNotification_Title,
						String _kNotification_TryNowText, 
						String _kNotification_CancelText, 
						String _kNotification_MaxClick,
						String _kNotifcation_MaxImpression,
						String _kNotification_URL,
						String _kNotification_Target,
						String _kNotification_AppId){
		setkNotification_ID(_kNotification_ID);
		setkNotification_Description(_kNotification_Description);
		setkNotification_Title(_kNotification_Title);
		setkNotification_TryNowText(_kNotification_TryNowText);
		setkNotification_CancelText(_kNotification_CancelText);
		setkNotification_MaxClick(_kNotification_MaxClick);
		setkNotifcation_MaxImpression(_kNotifcation_MaxImpression);
		setkNotification_URL(_kNotification_URL);
		setkNotification_Target(_kNotification_Target);
		setkNotification_AppId(_kNotification_AppId);
	}
	
	public String getkNotification_ID() {
		return kNotification_ID;
	}

	public void setkNotification_ID(String kNotification_ID) {
		this.kNotification_ID = kNotification_ID;
	}

	public String getkNotification_Description() {
		return kNotification_Description;
	}

	public void setkNotification_Description(String kNotification_Description) {
		this.kNotification_Description = kNotification_Description;
	}

	public String getkNotification_Title() {
		return kNotification_Title;
	}

	public void setkNotification_Title(String kNotification_Title) {
		this.kNotification_Title = kNotification_Title;
	}

	public String getkNotification_TryNowText() {
		return kNotification_TryNowText;
	}

	public void setkNotification_TryNowText(String kNotification_TryNowText) {
		this.kNotification_TryNowText = kNotification_TryNowText;
	}

	public String getkNotification_CancelText() {
		return kNotification_CancelText;
	}

	public void setkNotification_CancelText(String kNotification_CancelText) {
		this.kNotification_CancelText = kNotification_CancelText;
	}

	public String getkNotification_MaxClick() {
		return kNotification_MaxClick;
	}

	public void setkNotification_MaxClick(String kNotification_MaxClick) {
		this.kNotification_MaxClick = kNotification_MaxClick;
	}

	/**
	 * The getter and setter keep the kNotifcation spelling, matching
	 * Constants.kNotifcation_MaxImpression.
	 */
	public String getkNotifcation_MaxImpression() {
		return kNotifcation_MaxImpression;
	}

	public void setkNotifcation_MaxImpression(String kNotifcation_MaxImpression) {
		this.kNotifcation_MaxImpression = kNotifcation_MaxImpression;
	}

	public String getkNotification_URL() {
		return kNotification_URL;
	}

	public void setkNotification_URL(String kNotification_URL) {
		this.kNotification_URL = kNotification_URL;
	}

	public String getkNotification_Target() {
		return kNotification_Target;
	}

	public void setkNotification_Target(String kNotification_Target) {
		this.kNotification_Target = kNotification_Target;
	}

	public String getkNotification_AppId() {
		return kNotification_AppId;
	}

	public void setkNotification_AppId(String kNotification_AppId) {
		this.kNotification_AppId = kNotification_AppId;
	}
}
