/*
 * One configuration row: which setting it is, its title, the option text shown for it and whether
 * it is checked.
 */
package com.synerex.radio.data;

public class CauHinhObject {
	public enum CAUHINH_ITEM_TYPE {
		CONNEC_TIMEOUT, AUTO_SELECT_SERVER, THEME, IDLE_TIMEOUT, LANGUAGE, ANALOG_CLOCK;

	}

	private String title, option;
	private CAUHINH_ITEM_TYPE type;
	private boolean bCheck;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public boolean isbCheck() {
		return bCheck;
	}

	public void setbCheck(boolean bCheck) {
		this.bCheck = bCheck;
	}

	public CauHinhObject() {
	}

	/**
	 * Fields are set through the setters, so any rule later added to a setter also applies here.
	 */
	public CauHinhObject(CAUHINH_ITEM_TYPE type, String title, String option, boolean bCheck) {
		setType(type);
		setTitle(title);
		setOption(option);
		setbCheck(bCheck);
	}

	public CAUHINH_ITEM_TYPE getType() {
		return type;
	}

	public void setType(CAUHINH_ITEM_TYPE type) {
		this.type = type;
	}

}
