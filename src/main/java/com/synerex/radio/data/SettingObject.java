package com.synerex.radio.data;

import com.synerex.radio.view.MorePopup;
import com.synerex.radio.view.UpgradeView;

/**
 * One row of the More or Upgrade list: a left icon, a title and a right icon. A More row has a
 * setting type and a null upgrade type; an Upgrade row the other way round.
 */
public class SettingObject {

	/**
	 * Set only by the first constructor, so it is null on an Upgrade row.
	 */
	private MorePopup.SETTING_TYPE type;
	/**
	 * Set only by the second constructor, so it is null on a More row.
	 */
	private UpgradeView.UPGRADE_TYPE upgradeType;
	private int imgLeftId;
	private String title;
	private int imgRightId;

	public SettingObject(MorePopup.SETTING_TYPE type, int imgLeftId, String title, int imgRightId) {
		this.type = type;
		this.imgLeftId = imgLeftId;
		this.title = title;
		this.imgRightId = imgRightId;
	}

	public SettingObject(UpgradeView.UPGRADE_TYPE upgradeType, int imgLeftId, String title, int imgRightId) {
		this.upgradeType = upgradeType;
		this.imgLeftId = imgLeftId;
		this.title = title;
		this.imgRightId = imgRightId;
	}

	/**
	 * Null on an Upgrade row, and a switch on a null enum throws, so check for null first.
	 */
	public MorePopup.SETTING_TYPE getType() {
		return type;
	}

	public UpgradeView.UPGRADE_TYPE getUpgradeType() {
		return upgradeType;
	}

	public int getImgLeftId() {
		return imgLeftId;
	}

	public String getTitle() {
		return title;
	}

	public int getImgRightId() {
		return imgRightId;
	}
}
