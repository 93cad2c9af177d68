/*
 * Builds a "More" popup: a header with an icon button and a title, a thin divider, and a
 * ViewFlipper that holds the current page. The home page is a settings list. Picking a row either
 * swaps the flipper to a sub-page (configuration, about, upgrade or help web page) or starts an
 * outside action such as opening the store page or composing an email. Each page switch adds the
 * new view to the flipper, flips to it and removes child 0, so the flipper holds one page at a
 * time. currentView records the page, and the header button uses it to act as a back button.
 */
package com.synerex.radio.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.adapter.MoreAdapter;
import com.synerex.radio.data.Constants;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.SettingObject;
import com.synerex.radio.utils.LanguageManager;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

import java.util.ArrayList;

public class MorePopup implements View.OnClickListener
{
	/**
	 * Which page the flipper shows. HOME is the settings list, and it is the only page on which
	 * the header button does nothing.
	 */
	public static enum MORE_VIEW_TYPE
	{
		HELP,HOME,CAU_HINH,UPGRADE,ABOUT
	}
	
	/**
	 * Identifies each list row. The item click handler switches on it to pick the page or action.
	 */
	public static enum SETTING_TYPE
	{
		CAU_HINH,DANH_GIA,CHIA_SE,PHAN_HOI,TRO_GIUP,GIOI_THIEU,UPGRADE
	}
	
	private int height,width;
	
	private MORE_VIEW_TYPE currentView=MORE_VIEW_TYPE.HOME;
	
	private RelativeLayout rlContent;
	
	private Context mContext;
	
	private View parent;
	
	private UpgradeView upgradeView;
	
	private ArrayList<SettingObject> arrSettings;
	private MoreAdapter moreAdapter;
	
	private CauHinhView cauHinhView;
	private WebView wvHelp;
	private AboutView aboutView;
	
	private ListView lvMore;
	
	private ViewFlipper vfContent;
	
	private PopupWindow mPopupWindow;
	
	/**
	 * Fixed view ids let the RelativeLayout rules place the title and flipper relative to the
	 * header, icon and divider. onClick also uses them to recognise the icon button.
	 */
	private final int RL_HEADER_ID=1,V_DIVIDER_ID=2,IB_ICON_ID=3;
	private ImageButton ibIcon;
	private TextView tvTitle;
	private MainActivity activity;
	/**
	 * initUI runs first so the header and flipper exist before any page is shown. The rows are
	 * added in display order, and the upgrade row is added only when Global.keyState is nonzero,
	 * giving five or six rows.
	 */
	public MorePopup(Context context,int width,int height,View parent,MainActivity activity)
	{
		this.mContext=context;
		this.width=width;this.height=height;
		this.parent=parent;
		this.activity=activity;
		initUI();
		arrSettings=new ArrayList<SettingObject>();
		arrSettings.add(new SettingObject(SETTING_TYPE.CAU_HINH, R.drawable.ic_cauhinh, mContext.getResources().getString(R.string.textCauHinh), R.drawable.ic_ab_next_holo_dark));
		arrSettings.add(new SettingObject(SETTING_TYPE.DANH_GIA, R.drawable.ic_danhgia, mContext.getResources().getString(R.string.textDanhGia), R.drawable.ic_ab_next_holo_dark));
		arrSettings.add(new SettingObject(SETTING_TYPE.CHIA_SE, R.drawable.ic_chiase, mContext.getResources().getString(R.string.textChiaSe), R.drawable.ic_ab_next_holo_dark));
		arrSettings.add(new SettingObject(SETTING_TYPE.PHAN_HOI, R.drawable.ic_phanhoi, mContext.getResources().getString(R.string.textPhanHoi), R.drawable.ic_ab_next_holo_dark));
		arrSettings.add(new SettingObject(SETTING_TYPE.GIOI_THIEU, R.drawable.ic_gioithieu, mContext.getResources().getString(R.string.textGioiThieu), R.drawable.ic_ab_next_holo_dark));
		if(Global.keyState!=0)
		{
			arrSettings.add(new SettingObject(SETTING_TYPE.UPGRADE, R.drawable.ic_upgrade, mContext.getResources().getString(R.string.textUpgrade), R.drawable.ic_ab_next_holo_dark));
		}
	}
	
	public RelativeLayout getRlContent() {
		return rlContent;
	}
	
	private void initUI()
	{
		// The layout is built once. Later calls keep the existing views.
		if(rlContent==null)
		{
			rlContent=new RelativeLayout(mContext);
			rlContent.setBackgroundResource(R.drawable.dialog_full_holo_dark);
			RelativeLayout.LayoutParams lpContent=new RelativeLayout.LayoutParams(width,height);
			rlContent.setLayoutParams(lpContent);
			
			RelativeLayout rlHeader=new RelativeLayout(mContext);
			rlHeader.setId(RL_HEADER_ID);
			// The header takes a ninth of the popup height. With a height of 900 it is 100 px
			// tall, and the icon button is a 100 by 100 square.
			RelativeLayout.LayoutParams lpRlHeader=new RelativeLayout.LayoutParams(width,height/9);
			rlHeader.setLayoutParams(lpRlHeader);
			
			rlContent.addView(rlHeader);
			
			ibIcon=new ImageButton(mContext);
			ibIcon.setId(IB_ICON_ID);
			RelativeLayout.LayoutParams lpIbIcon=new RelativeLayout.LayoutParams(height/9,height/9);
			ibIcon.setLayoutParams(lpIbIcon);
			rlHeader.addView(ibIcon);
			
			ibIcon.setOnClickListener(this);
			
			tvTitle=new TextView(mContext);
			tvTitle.setTypeface(Global.tfRobotoBold);
			tvTitle.setTextColor(Color.parseColor("#ffffff"));
			tvTitle.setGravity(Gravity.CENTER_VERTICAL);
			tvTitle.setTextSize(Utils.pixelsToSp(mContext, height/22));
			tvTitle.setText(mContext.getString(R.string.textMore));
			// The title fills the header width left of the square icon. With a width of 600 and a
			// height of 900 that is 600 - 100 = 500 px.
			RelativeLayout.LayoutParams lpTvTitle=new RelativeLayout.LayoutParams(width-height/9,height/9);
			lpTvTitle.addRule(RelativeLayout.RIGHT_OF,ibIcon.getId());
			tvTitle.setLayoutParams(lpTvTitle);
			rlHeader.addView(tvTitle);
			
			View vDivider=new View(mContext);vDivider.setId(V_DIVIDER_ID);
			vDivider.setBackgroundResource(R.drawable.numberpicker_selection_divider);
			RelativeLayout.LayoutParams lpVDivider=new RelativeLayout.LayoutParams(width,3);
			lpVDivider.addRule(RelativeLayout.BELOW,rlHeader.getId());
			vDivider.setLayoutParams(lpVDivider);
			rlContent.addView(vDivider);
			
			vfContent=new ViewFlipper(mContext);
			// The flipper gets the rest below the 3 px divider. With a height of 900 that is 900 -
			// 100 - 3 = 797 px.
			RelativeLayout.LayoutParams lpVfContent=new RelativeLayout.LayoutParams(width,height-height/9-3);
			lpVfContent.addRule(RelativeLayout.BELOW,vDivider.getId());
			vfContent.setLayoutParams(lpVfContent);
			rlContent.addView(vfContent);
		}
	}
	
	/**
	 * Every page switch follows the same order. Set the back icon and title, add the cached or new
	 * page, set the right-to-left animation, flip, then drop the old page at index 0.
	 */
	private void showCauHinh()
	{
		ibIcon.setBackgroundResource(R.drawable.ic_ab_back_holo_dark);
		setCurrentView(MORE_VIEW_TYPE.CAU_HINH);tvTitle.setText(mContext.getString(R.string.textCauHinh));
		if(cauHinhView==null)
		{
			cauHinhView=new CauHinhView(mContext,width-width/16,height-height/9-3,activity);
		}
		vfContent.addView(cauHinhView);
		Utils.right2leftAnim(vfContent);
		vfContent.showNext();
		vfContent.removeViewAt(0);
	}
	
	private void showAboutView()
	{
		ibIcon.setBackgroundResource(R.drawable.ic_ab_back_holo_dark);
		setCurrentView(MORE_VIEW_TYPE.ABOUT);tvTitle.setText(mContext.getString(R.string.textGioiThieu));
		if(aboutView==null)
		{
			aboutView=new AboutView(mContext,width,height-height/9-height/30-3);
		}
		vfContent.addView(aboutView);
		Utils.right2leftAnim(vfContent);
		vfContent.showNext();
		vfContent.removeViewAt(0);
	}
	
	private void showUpgrade()
	{
		ibIcon.setBackgroundResource(R.drawable.ic_ab_back_holo_dark);
		setCurrentView(MORE_VIEW_TYPE.UPGRADE);tvTitle.setText(mContext.getString(R.string.textUpgrade));
		if(upgradeView==null)
		{
			upgradeView=new UpgradeView(mContext,width,height-height/9-height/30-3,activity);
		}
		vfContent.addView(upgradeView);
		Utils.right2leftAnim(vfContent);
		vfContent.showNext();
		vfContent.removeViewAt(0);
	}
	
	private void showHelp()
	{
		ibIcon.setBackgroundResource(R.drawable.ic_ab_back_holo_dark);
		tvTitle.setText(mContext.getString(R.string.textTroGiup));
		if(wvHelp==null)
		{
			wvHelp=new WebView(mContext);
			wvHelp.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams lpWvHelp=new RelativeLayout.LayoutParams(width,height-height/9-3);
			wvHelp.setLayoutParams(lpWvHelp);
		}
		vfContent.addView(wvHelp);
		Utils.right2leftAnim(vfContent);
		vfContent.showNext();
		vfContent.removeViewAt(0);
		// The state turns to HELP only after the flip. The page URL is then chosen by the current
		// app language, and any other language gets the English page.
		setCurrentView(MORE_VIEW_TYPE.HELP);
		if(Global.currentLanguage==LanguageManager.Language.VIETNAMESE)
		{
			wvHelp.loadUrl(Constants.PATH_HELP_VI);
		}
		else
		{
			wvHelp.loadUrl(Constants.PATH_HELP_EN);
		}
	}
	
	/**
	 * Shows the home list and clears the back icon, so clicks on it do nothing until another page
	 * is opened. The list and its adapter are created only on the first call.
	 */
	private void showLvMore()
	{
		ibIcon.setBackgroundColor(Color.TRANSPARENT);
		setCurrentView(MORE_VIEW_TYPE.HOME);tvTitle.setText(mContext.getString(R.string.textMore));
		if(lvMore==null)
		{
			lvMore=new ListView(mContext);lvMore.setBackgroundColor(Color.TRANSPARENT);lvMore.setCacheColorHint(Color.TRANSPARENT);
			lvMore.setDivider(mContext.getResources().getDrawable(R.drawable.list_divider_holo_dark));
			RelativeLayout.LayoutParams lpLvMore=new RelativeLayout.LayoutParams(width,height-height/9-height/30-3);
			lvMore.setLayoutParams(lpLvMore);
			// Each row is an eighth of the popup height tall.
			moreAdapter=new MoreAdapter(mContext, arrSettings, width, height/8);
			lvMore.setAdapter(moreAdapter);
			lvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					SettingObject settingObject=(SettingObject) parent.getItemAtPosition(position);
					SETTING_TYPE type=settingObject.getType();
					switch (type) {
					case CAU_HINH:
						showCauHinh();
						break;
					case DANH_GIA:
						try{
							// Opens the app's store page through ACTION_VIEW. If no activity can
							// handle it, startActivity throws, and the exception is printed so the
							// popup stays open.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+Global.packageName));
							mContext.startActivity(intent);										
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						break;
					case CHIA_SE:
						// Share mail has an empty recipient and CC from resources. Its subject is
						// the app name in brackets before the share text, and the body holds the
						// store link built from the package name.
						Utils.email(mContext,"",mContext.getString(R.string.emailCC),"["+Global.applicationName + "] "+mContext.getString(R.string.textShareEmail),"Dear friends,\nCheck out this application at:\n*Google Play:\nhttps://play.google.com/store/apps/details?id="+Global.packageName);
						break;
					case PHAN_HOI:
						Utils.email(mContext,mContext.getString(R.string.emailSupport),mContext.getString(R.string.emailCC),"["+Global.applicationName + "] "+mContext.getString(R.string.titleFeedback),"Hello Example Studio"); 
						break;
					case TRO_GIUP:
						showHelp();
						break;
					case GIOI_THIEU:
						showAboutView();
						break;
					case UPGRADE:
						showUpgrade();
						break;
					default:
						break;
					}
				}
			});
		}
		vfContent.addView(lvMore);
		// On the first showing the flipper is empty, so the list becomes its only child with no
		// flip. Later it is added after the current page, flipped to, and the old page is removed.
		if(vfContent.getChildCount()>1)
		{
			vfContent.showNext();
			vfContent.removeViewAt(0);
		}
	}
	
	/**
	 * The PopupWindow is created once and reused, and each call reopens it on the home list,
	 * centred on parent.
	 */
	public void show()
	{
		if(mPopupWindow==null)
		{
			mPopupWindow=new PopupWindow(mContext);
			mPopupWindow.setContentView(rlContent);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			// A background drawable is set so that, together with setOutsideTouchable, touches
			// outside the popup dismiss it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setWidth(width);
			mPopupWindow.setHeight(height);
		}
		// If the list still has the flipper as parent from an earlier showing, adding it again
		// throws. The exception is printed and the popup is still shown.
		try{
			showLvMore();
			setCurrentView(MORE_VIEW_TYPE.HOME);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Does nothing when the popup was never created or is already dismissed.
	 */
	public void hide()
	{
		if(mPopupWindow!=null && mPopupWindow.isShowing())
		{
			mPopupWindow.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case IB_ICON_ID:
			// Back is handled only off the home list. The left-to-right animation is set before
			// showLvMore flips, so the return slides the opposite way from forward moves.
			if(getCurrentView()!=MORE_VIEW_TYPE.HOME)
			{
				Utils.left2rightAnim(vfContent);
				showLvMore();
			}
			break;

		default:
			break;
		}
	}

	public MORE_VIEW_TYPE getCurrentView() {
		return currentView;
	}

	public void setCurrentView(MORE_VIEW_TYPE currentView) {
		this.currentView = currentView;
	}
}
