/*
 * Binds Channel objects to list rows built in code: each row is a RelativeLayout holding an icon,
 * a bold name, a grey description and a star button, all sized from the row width and height given
 * to the constructor. getView builds the four children when there is no row to reuse and reads
 * them back by index when a row is recycled. It then fills them from the adapter's own copy of the
 * channel list. Tapping the star flips the channel's favourite flag and updates
 * Global.arrFavoriteRadioChannel and the channel that Utils.getChannelFromId finds; in the
 * favourites view it also drops the row.
 */
package com.synerex.radio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.utils.bitmap.ImageUtils;
import com.synerex.radio.view.ListChannelPopup;
import com.synerex.usradio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ChannelAdapter extends ArrayAdapter<Channel> {
	private Context mContext;
	/**
	 * Private copy made by setArrChannels; getView reads rows from it, while the base ArrayAdapter
	 * keeps the list passed to super.
	 */
	private ArrayList<Channel> arrChannels;
	/**
	 * Ids let RelativeLayout rules such as RIGHT_OF and BELOW refer to sibling views; they only
	 * need to be distinct within one row.
	 */
	private final int IMAGEVIEW_ICON_ID = 1;
	private final int TEXTVIEW_NAME_ID = 2;
	private final int TEXTVIEW_DESCRIPTION_ID = 3;

	private int rowH;
	private int rowW;

	private ImageUtils imageUtils=null;
	/**
	 * Decides whether a star tap also removes the row; only VIEW.FAVORITE does.
	 */
	private ListChannelPopup.VIEW typeAdapter;

	public ChannelAdapter(Context context, ArrayList<Channel> arrChannels,
			int width, int height, ImageUtils imageUtils, ListChannelPopup.VIEW type) {
		// The resource id is never used for inflation, because the overriding getView builds every
		// row itself and never calls super.getView.
		super(context, 1,
				arrChannels);

		mContext = context;
		setArrChannels(arrChannels);
		rowH = height;
		rowW = width;
		this.imageUtils = imageUtils;
		this.typeAdapter = type;
	}

	public ArrayList<Channel> getArrChannels() {
		return arrChannels;
	}

	/**
	 * Copies the incoming list so later changes to the caller's list do not reach this one; null
	 * gives an empty list rather than a null field.
	 */
	public void setArrChannels(ArrayList<Channel> arrChannels) {
		if (arrChannels != null) {
			this.arrChannels = new ArrayList<Channel>(arrChannels);
		} else {
			this.arrChannels = new ArrayList<Channel>();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView ivIcon;
		TextView tvName;
		RelativeLayout rlRow = (RelativeLayout) convertView;
		TextView tvDescription;
		final Button btnFavorite;

		if (convertView == null) {
			rlRow = new RelativeLayout(mContext);
			AbsListView.LayoutParams lpRow = new AbsListView.LayoutParams(
					rowW, rowH);
			rlRow.setLayoutParams(lpRow);

			convertView = rlRow;

			ivIcon = new ImageView(mContext);
			ivIcon.setId(IMAGEVIEW_ICON_ID);
			ivIcon.setBackgroundColor(Color.TRANSPARENT);
			// Example with rowH = 100: the icon is 80 by 80 with a 20 left margin, vertically
			// centred.
			RelativeLayout.LayoutParams lpIvIcon = new RelativeLayout.LayoutParams(
					rowH * 4 / 5, rowH * 4 / 5);
			lpIvIcon.addRule(RelativeLayout.CENTER_VERTICAL);
			lpIvIcon.leftMargin = rowH / 5;
			ivIcon.setLayoutParams(lpIvIcon);
			rlRow.addView(ivIcon);

			tvName = new TextView(mContext);
			tvName.setId(TEXTVIEW_NAME_ID);
			tvName.setTypeface(Global.tfRobotoBold);
			tvName.setGravity(Gravity.CENTER_VERTICAL);
			tvName.setSingleLine(false);
			tvName.setLines(1);
			tvName.setTextColor(Color.parseColor("#000000"));
			// Text size is 3/10 of the row height in pixels, converted to sp because setTextSize
			// with one argument takes sp.
			tvName.setTextSize(Utils.pixelsToSp(mContext, (rowH * 3 / 10)));
			// Width leaves room for the icon with its margins (rowH * 6 / 5) and the star (rowH /
			// 2); with rowW = 600 and rowH = 100 that is 600 - 120 - 50 = 430, and each text line
			// is 50 high.
			RelativeLayout.LayoutParams lptvName = new RelativeLayout.LayoutParams(
					rowW - rowH * 6 / 5 - rowH / 2, rowH / 2);
			lptvName.leftMargin = rowH / 5;
			lptvName.addRule(RelativeLayout.RIGHT_OF, ivIcon.getId());
			tvName.setLayoutParams(lptvName);
			rlRow.addView(tvName);

			tvDescription = new TextView(mContext);
			tvDescription.setId(TEXTVIEW_DESCRIPTION_ID);
			tvDescription.setSingleLine(false);
			tvDescription.setLines(1);
			tvDescription.setTextColor(Color.parseColor("#555555"));
			tvDescription.setTypeface(Global.tfRoboto);
			tvDescription.setGravity(Gravity.CENTER_VERTICAL);
			tvDescription.setTextSize(Utils.pixelsToSp(mContext, (rowH / 4)));
			RelativeLayout.LayoutParams lptvDescription = new RelativeLayout.LayoutParams(
					rowW - rowH * 6 / 5 - rowH / 2, rowH / 2);
			lptvDescription.leftMargin = rowH / 5;
			lptvDescription.addRule(RelativeLayout.RIGHT_OF, ivIcon.getId());
			// BELOW stacks the two half-height text lines so together they fill the row height.
			lptvDescription.addRule(RelativeLayout.BELOW, tvName.getId());
			tvDescription.setLayoutParams(lptvDescription);
			rlRow.addView(tvDescription);

			btnFavorite = new Button(mContext);
			// The star stays unfocusable so it does not take focus from the row and the list can
			// still deliver item clicks.
			btnFavorite.setFocusableInTouchMode(false);
			btnFavorite.setFocusable(false);
			RelativeLayout.LayoutParams lpbtnFavorite = new RelativeLayout.LayoutParams(
					rowH / 2, rowH / 2);
			lpbtnFavorite.addRule(RelativeLayout.CENTER_VERTICAL);
			lpbtnFavorite.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnFavorite.setLayoutParams(lpbtnFavorite);
			rlRow.addView(btnFavorite);
		} else {
			// Recycled rows are read back by child index, so this order must match the addView
			// order above: icon, name, description, star.
			ivIcon = (ImageView) rlRow.getChildAt(0);
			tvName = (TextView) rlRow.getChildAt(1);
			tvDescription = (TextView) rlRow.getChildAt(2);
			btnFavorite = (Button) rlRow.getChildAt(3);
		}

		String pathIconChannel = null;
		// A null or empty icon name leaves the path null and leads to a random icon.
		if (arrChannels.get(position).getChannelIconName() != null
				&& !arrChannels.get(position).getChannelIconName()
						.equalsIgnoreCase("")) {
			pathIconChannel = "/data/data/" + Global.packageName
					+ "/channel_icons/"
					+ arrChannels.get(position).getChannelIconName() + ".png";
		}

		// A name can be set while the file is missing on disk, so existence is checked before
		// loading.
		if (pathIconChannel != null && new File(pathIconChannel).exists()) {
			imageUtils.loadImage(pathIconChannel, ivIcon);
		} else {
			// A new Random is created on each bind and passed to the picker over indexes 0 to
			// length - 1.
			imageUtils.loadImage(Global.arrRandomIcons[Utils.getRandomNumber(0,
					Global.arrRandomIcons.length - 1, new Random())], ivIcon);
		}

		tvName.setText(arrChannels.get(position).getSymbol());
		tvDescription.setText(arrChannels.get(position).getShortDescription());

		if (arrChannels.get(position).isbFavourite()) {
			btnFavorite.setBackgroundResource(R.drawable.btn_star_on_normal_holo_dark);
		} else {
			btnFavorite.setBackgroundResource(R.drawable.btn_star_off_normal_holo_dark);
		}

		// A new listener replaces the previous position's listener on every bind; position is
		// captured so a tap acts on the channel shown now.
		btnFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Channel channel = arrChannels.get(position);
				channel.setbFavourite(!arrChannels.get(position).isbFavourite());

				// In the favourites view a toggle always means removal, so the row is dropped from
				// this adapter's own copy and from the list it shows before the list is refreshed.
				if (typeAdapter == ListChannelPopup.VIEW.FAVORITE) {
					arrChannels.remove(channel);
					// remove goes through the base adapter's list; Channel.equals compares ids, so
					// an object with the same id also matches.
					remove(channel);
				}
				notifyDataSetChanged();
				if (channel.isbFavourite()) {
					btnFavorite.setBackgroundResource(R.drawable.btn_star_on_normal_holo_dark);
					Global.arrFavoriteRadioChannel.add(channel);

					// The flag is also set on the channel that Utils.getChannelFromId returns for
					// this id, so that object agrees with this one even when it is a different
					// instance.
					if (Utils.getChannelFromId((channel.getId())) != null) {
						Utils.getChannelFromId((channel.getId()))
								.setbFavourite(true);
					}
				} else {
					btnFavorite
							.setBackgroundResource(R.drawable.btn_star_off_normal_holo_dark);
					// Removal from the global list also matches by id through Channel.equals.
					Global.arrFavoriteRadioChannel.remove(channel);

					if (Utils.getChannelFromId((channel.getId())) != null) {
						Utils.getChannelFromId((channel.getId()))
								.setbFavourite(false);
					}
				}
			}
		});

		return convertView;
	}
}
