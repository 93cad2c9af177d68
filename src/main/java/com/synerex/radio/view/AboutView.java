/*
 * Builds a fixed-size "about" panel in code as a RelativeLayout with three views stacked top to
 * bottom: the app name, an edition icon and a multi-line version and contact text. The constructor
 * calls initUI to create and place the views, then fills in their text from Global and string
 * resources. Each view's position hangs off the previous one's numeric id, and every size and
 * margin is a fraction of the width and height passed in.
 */
package com.synerex.radio.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

public class AboutView extends RelativeLayout {

	/**
	 * Width and height are the panel's pixel size; every margin, icon size and text size below is
	 * derived from them.
	 */
	private Context mContext;
	private int width;
	private int height;
	private TextView tvAppName;
	private ImageView ivIcon;
	private TextView tvGioiThieu;
	
	/**
	 * Local view ids that the RELATIVE BELOW rules refer to; each must differ from the others in
	 * this layout or the stacking breaks.
	 */
	private final int IV_ICON_ID = 1;
	private final int TV_GIOITHIEU_ID = 2;
	private final int TV_APPNAME_ID = 3;
	
	public AboutView(Context context, int _width, int _height){
		super(context);
		mContext = context;
		width = _width;
		height = _height;
		// initUI has to run first because it creates tvAppName and tvGioiThieu; setting their text
		// before it would dereference null fields.
		initUI();
		
		tvGioiThieu.setText("Version "+Global.versionName+"\n" +
				"Copyright © 2013 by Example Radio Labs\n" +
				"Website: "+mContext.getString(R.string.website)+"\n" +
				"Email: "+mContext.getString(R.string.emailSupport));
		
		
		// A keyState of 2 adds the " Free" suffix; any other value, including 0 or 1, gets " Pro".
		if(Global.keyState == 2)
			tvAppName.setText(mContext.getString(R.string.app_name)+" Free");
		else
			tvAppName.setText(mContext.getString(R.string.app_name)+" Pro");
	}
	
	private void initUI(){
		RelativeLayout.LayoutParams lpAboutView = new RelativeLayout.LayoutParams(width, height);
		this.setLayoutParams(lpAboutView);
		
		tvAppName = new TextView(mContext);
		tvAppName.setId(TV_APPNAME_ID);
		tvAppName.setTextColor(Color.parseColor("#ffffff"));
		tvAppName.setTypeface(Global.tfRobotoBold);
		// Text size is one sixteenth of the panel height in pixels, handed to Utils.pixelsToSp;
		// for a height of 800 that passes 50.
		tvAppName.setTextSize(Utils.pixelsToSp(mContext, height/16));
		tvAppName.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lptvAppName = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lptvAppName.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Top gap is one twelfth of the width, e.g. 40 px for a width of 480; the icon and the
		// text below use the same gap.
		lptvAppName.topMargin = width/12;
		tvAppName.setLayoutParams(lptvAppName);
		this.addView(tvAppName);
		
		ivIcon = new ImageView(mContext);
		ivIcon.setId(IV_ICON_ID);
		// Icon depends on the country edition of the radio
		switch (Global.version_radio) {
		case 9:
			ivIcon.setImageResource(R.drawable.ic_us);
			break;
		case 0:
			ivIcon.setImageResource(R.drawable.ic_viet);
			break;
		case 1:
			ivIcon.setImageResource(R.drawable.ic_launcher_thai);
			break;
		case 5:
			ivIcon.setImageResource(R.drawable.ic_launcher_india);
			break;
		case 6:
			ivIcon.setImageResource(R.drawable.ic_launcher_korea);
			break;
		case 7:
			ivIcon.setImageResource(R.drawable.ic_launcher_russia);
			break;
		case 3:
			ivIcon.setImageResource(R.drawable.ic_launcher_italy);
			break;
		case 2:
			ivIcon.setImageResource(R.drawable.ic_launcher_france);
			break;
		case 4:
			ivIcon.setImageResource(R.drawable.ic_launcher_germany);
			break;
		}
		// Square icon a quarter of the panel width, e.g. 120 by 120 for a width of 480.
		RelativeLayout.LayoutParams lpIvIcon = new RelativeLayout.LayoutParams(width/4, width/4);
		lpIvIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpIvIcon.topMargin = width/12;
		// Puts the icon under the app name through TV_APPNAME_ID, so that id must already be set
		// on tvAppName.
		lpIvIcon.addRule(RelativeLayout.BELOW, TV_APPNAME_ID);
		ivIcon.setLayoutParams(lpIvIcon);
		this.addView(ivIcon);
		
		tvGioiThieu = new TextView(mContext);
		tvGioiThieu.setId(TV_GIOITHIEU_ID);
		tvGioiThieu.setTextColor(Color.parseColor("#ffffff"));
		tvGioiThieu.setTypeface(Global.tfRoboto);
		tvGioiThieu.setTextSize(Utils.pixelsToSp(mContext, height/22));
		tvGioiThieu.setGravity(Gravity.CENTER);
		tvGioiThieu.setLineSpacing(6.0f, 1.0f);
		RelativeLayout.LayoutParams lpTvVersion = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Anchored under the icon through ivIcon.getId(), which is IV_ICON_ID.
		lpTvVersion.addRule(RelativeLayout.BELOW, ivIcon.getId());
		lpTvVersion.topMargin = width/12; 
		lpTvVersion.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvGioiThieu.setLayoutParams(lpTvVersion);
		this.addView(tvGioiThieu);
	}
}
