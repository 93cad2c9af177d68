/*
 * Shows SettingObject entries as rows built in code: a square left icon, a white bold title and a
 * square right icon, all sized from the given row width and height. getView builds the three
 * children when there is no row to reuse and finds them again by child index on recycled rows,
 * then sets the icons and title for the position. Unlike ChannelAdapter it keeps the caller's list
 * itself, so changes to that list show after a refresh.
 */
package com.synerex.radio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerex.radio.data.Global;
import com.synerex.radio.data.SettingObject;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.view.MorePopup;
import com.synerex.radio.view.UpgradeView;

import java.util.ArrayList;

public class MoreAdapter extends ArrayAdapter<SettingObject> {
	private final int IMAGEVIEW_LEFT_ID = 1;
	private final int IMAGEVIEW_RIGHT_ID = 2;
	private final int TEXTVIEW_TITLE = 3;

	private Context mContext;
	private ArrayList<SettingObject> arrSettings;

	private int rowH;
	private int rowW;

	public MoreAdapter(Context context, ArrayList<SettingObject> arrSettings,
			int width, int height) {
		super(context, 1,
				arrSettings);

		mContext = context;
		// Same list reference as the one given to super, so the base item count and getView read
		// the same data.
		this.arrSettings = arrSettings;
		rowH = height;
		rowW = width;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RelativeLayout rlRow = (RelativeLayout) convertView;
		ImageView ivLeft;
		ImageView ivRight;
		TextView tvTitle;

		if (convertView == null) {
			rlRow = new RelativeLayout(mContext);
			AbsListView.LayoutParams lpRow = new AbsListView.LayoutParams(
					rowW, rowH);
			rlRow.setLayoutParams(lpRow);

			convertView = rlRow;

			ivLeft = new ImageView(mContext);
			ivLeft.setId(IMAGEVIEW_LEFT_ID);
			RelativeLayout.LayoutParams lpIvLeft = new RelativeLayout.LayoutParams(
					rowH, rowH);
			ivLeft.setLayoutParams(lpIvLeft);
			rlRow.addView(ivLeft);

			tvTitle = new TextView(mContext);
			tvTitle.setId(TEXTVIEW_TITLE);
			tvTitle.setTextColor(Color.parseColor("#ffffff"));
			tvTitle.setSingleLine(false);
			tvTitle.setLines(1);
			tvTitle.setTypeface(Global.tfRobotoBold);
			tvTitle.setGravity(Gravity.CENTER_VERTICAL);
			tvTitle.setTextSize(Utils.pixelsToSp(mContext, rowH * 3 / 10));
			// Title width leaves room for both icons plus a quarter-row gap: rowW = 600 and rowH =
			// 100 give 600 - 200 - 25 = 375.
			RelativeLayout.LayoutParams lpTvTitle = new RelativeLayout.LayoutParams(
					rowW - rowH*2 - rowH/4, rowH);
			
			lpTvTitle.addRule(RelativeLayout.RIGHT_OF, ivLeft.getId());
			tvTitle.setLayoutParams(lpTvTitle);
			rlRow.addView(tvTitle);

			ivRight = new ImageView(mContext);
			ivRight.setId(IMAGEVIEW_RIGHT_ID);
			RelativeLayout.LayoutParams lpivRight = new RelativeLayout.LayoutParams(
					rowH, rowH);
			// The right icon sits directly after the title rather than at the parent's right edge,
			// so its position depends on the title width above.
			lpivRight.addRule(RelativeLayout.RIGHT_OF, tvTitle.getId());
			ivRight.setLayoutParams(lpivRight);
			rlRow.addView(ivRight);
		} else {
			// Indexes follow the addView order above: left icon, title, right icon.
			ivLeft = (ImageView) rlRow.getChildAt(0);
			tvTitle = (TextView) rlRow.getChildAt(1);
			ivRight = (ImageView) rlRow.getChildAt(2);
		}

		// Both icons come from resource ids held by the entry; the left one is set on every row.
		ivLeft.setImageResource(arrSettings.get(position).getImgLeftId());
		tvTitle.setText(arrSettings.get(position).getTitle());
		// These setting and upgrade types have no right icon; a recycled row's one is cleared.
		if (arrSettings.get(position).getType() != MorePopup.SETTING_TYPE.DANH_GIA && arrSettings.get(position).getType() != MorePopup.SETTING_TYPE.CHIA_SE && arrSettings.get(position).getType() != MorePopup.SETTING_TYPE.PHAN_HOI && 
				arrSettings.get(position).getUpgradeType()!=UpgradeView.UPGRADE_TYPE.CARD && arrSettings.get(position).getUpgradeType()!=UpgradeView.UPGRADE_TYPE.REDEEM_CODE) 
		{
			ivRight.setImageResource(arrSettings.get(position).getImgRightId());
		} else {
			ivRight.setImageDrawable(null);
		}

		return convertView;
	}
}
