/*
 * Shows channels as a horizontally scrolling row of icons inside a footer bar pinned to its
 * parent's bottom. addChannel appends one image per channel. It uses the icon file named by the
 * channel under the app's data directory when that file exists, and a random built-in icon
 * otherwise. removeChannel finds images by view id, so each image's id is its channel's id cast to
 * int. Tapping an image clears every item's background, sets Global.timeIdle and passes the
 * channel to the delegate.
 */
package com.synerex.radio.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Global;
import com.synerex.radio.delegate.MainListChannelDelegate;
import com.synerex.radio.utils.AnimationManager;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.utils.bitmap.ImageUtils;
import com.synerex.usradio.R;

import java.io.File;
import java.util.Random;

public class MainListChannelView extends RelativeLayout {
	private Context mContext;
	private int width, height;
	private MainListChannelDelegate delegate;
	private ImageUtils imageUtils;
	private HorizontalScrollView horizontalScrollView;
	private LinearLayout llContent;
	/**
	 * @return the llContent
	 */
	public LinearLayout getLlContent() {
		return llContent;
	}

	/**
	 * Contructor
	 * 
	 * @param context
	 * @param w
	 * @param h
	 * @param imageUtils
	 */
	public MainListChannelView(Context context, int w, int h, ImageUtils imageUtils, MainListChannelDelegate mainListChannelDelegate) {
		super(context);
		mContext = context;
		width = w;
		height = h;
		this.delegate = mainListChannelDelegate;
		this.imageUtils = imageUtils;
		initUI();
	}

	/**
	 * Initalize UI.
	 */
	private void initUI() {
		LayoutParams lpMainListChannelView = new LayoutParams(width, height);
		setLayoutParams(lpMainListChannelView);
		// Adding the rule after setLayoutParams still works, because the view keeps this same
		// params object and the rule applies when the parent lays it out.
		lpMainListChannelView.addRule(ALIGN_PARENT_BOTTOM);
		setBackgroundResource(R.drawable.bg_list_channel_footer);

		// Init, set layout params for HorizontalScrollView
		horizontalScrollView = new HorizontalScrollView(mContext);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		LayoutParams lpHsv = new LayoutParams(width, height);
		horizontalScrollView.setLayoutParams(lpHsv);
		addView(horizontalScrollView);

		// Init, set layout params for LinearLayout
		llContent = new LinearLayout(mContext);
		llContent.setOrientation(LinearLayout.HORIZONTAL);
		llContent.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lpLlContent = new LinearLayout.LayoutParams(width, height);
		llContent.setLayoutParams(lpLlContent);
		horizontalScrollView.addView(llContent);
	}

	/**
	 * Remove channel
	 * 
	 * @param channel
	 */
	public void removeChannel(Channel channel) {
		int id = (int) channel.getId();
		// Walks the children from last to first so that a removal does not shift the indices still
		// to visit. Every child with a matching id is removed, so duplicates of a channel all
		// disappear.
		for (int i = llContent.getChildCount() - 1; i >= 0; i--) {
			View v = llContent.getChildAt(i);
			if (v.getId() == id) {
				v.setAnimation(AnimationManager.outToRightAnimation());
				llContent.removeView(v);
			}
		}
	}

	/** 
	 * Add channel
	 * 
	 * @param channel
	 */
	public void addChannel(final Channel channel) {

		final ImageView ivChannel = new ImageView(mContext);
		ivChannel.setId((int) channel.getId());
		// Each icon is a square two thirds of the bar's height, with height/10 on each side: with
		// height 150 that is 100 pixels plus 15 on each side, or 130 per item.
		LinearLayout.LayoutParams lpIvChannel = new LinearLayout.LayoutParams(height * 2 / 3, height * 2 / 3);
		lpIvChannel.setMargins(height / 10, 0, height / 10, 0);
		ivChannel.setLayoutParams(lpIvChannel);
		String iconName = channel.getChannelIconName();
		String pathIconChannel = null;
		// A null or empty icon name leaves the path null. That case, and a named file missing from
		// disk, both fall back to a random entry of Global.arrRandomIcons.
		if (iconName != null && !iconName.equalsIgnoreCase("")) {
			pathIconChannel = "/data/data/" + Global.packageName + "/channel_icons/" + iconName + ".png";
		}
		if (pathIconChannel != null && new File(pathIconChannel).exists()) {

			imageUtils.loadImage(pathIconChannel, ivChannel);
		} else {
			imageUtils.loadImage(Global.arrRandomIcons[Utils.getRandomNumber(0, Global.arrRandomIcons.length - 1, new Random())], ivChannel);
		}
		llContent.addView(ivChannel);
		ivChannel.setAnimation(AnimationManager.pushRightIn(mContext));
		ivChannel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < llContent.getChildCount(); i++) {
					llContent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
				}
				// Sets the shared Global.timeIdle to 10 before the delegate receives the tapped
				// channel.
				Global.timeIdle = 10;
				delegate.onclickItem(channel);
			}
		});
	}
}
