/*
 * Shows a help picture as a full-size popup over a parent view, and hides it at the first touch on
 * the picture. The constructor builds the content layout and its touch handler. show creates the
 * PopupWindow the first time it is called and reuses it after that, always anchoring it to the
 * bottom of the parent. hide does nothing if the popup was never shown or is already closed.
 */
package com.synerex.radio.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.synerex.radio.data.Global;
import com.synerex.usradio.R;

public class HelpPopup {

	private Context mContext;
	private int width;
	private int height;
	private PopupWindow mPopupWindow;
	private RelativeLayout rlContent;
	private View parent;
	
	public HelpPopup(Context context, int _width, int _height, View _parent){
		mContext = context;
		width = _width;
		height = _height;
		parent = _parent;
		
		initUI();
		
		rlContent.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Any touch that starts on the image closes the popup; returning true for every
				// event consumes them, so nothing reaches the views below.
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					hide();
					break;
	
				default:
					break;
				}
				return true;
			}
		});
	}
	
	private void initUI(){
		// rlContent is null on the first and only call from the constructor, so the layout is
		// built exactly once.
		if(rlContent == null){
			rlContent = new RelativeLayout(mContext);
			if(Global.version_radio == 0)
				rlContent.setBackgroundResource(R.drawable.bg_help);
			else
				rlContent.setBackgroundResource(R.drawable.bg_help_en);
			RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(width, height);
			rlContent.setLayoutParams(lpContent);
		}
		
	}
	
	public void show(){
		if(mPopupWindow == null){
			mPopupWindow = new PopupWindow(mContext);
			mPopupWindow.setContentView(rlContent);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			// PopupWindow only handles outside touches and the back key when a background drawable
			// is set, so an empty BitmapDrawable is supplied.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setWidth(width);
			mPopupWindow.setHeight(height);
		}
		
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// Placed at the bottom of the parent's window with no offset; the parent must already be
		// attached to a window for this to work.
		mPopupWindow.showAtLocation(parent,Gravity.BOTTOM, 0, 0);
	}
	
	public void hide(){
		if(mPopupWindow != null && mPopupWindow.isShowing())
			mPopupWindow.dismiss();
	}
}
