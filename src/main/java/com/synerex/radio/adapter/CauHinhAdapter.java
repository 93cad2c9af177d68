/*
 * List adapter for a settings-style list whose rows are built in code. Each row has a white title,
 * a grey option text, a right arrow image and a check box. getView builds these views once and, on
 * recycled rows, finds them by child index. It then fills them from the item at that position. The
 * item type decides the row form: AUTO_SELECT_SERVER and ANALOG_CLOCK rows show only the check
 * box, ticked from isbCheck. Every other type shows the option text and the arrow. The adapter
 * reads the same list object it was given, without copying it.
 */
package com.synerex.radio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.synerex.radio.data.CauHinhObject;
import com.synerex.radio.data.CauHinhObject.CAUHINH_ITEM_TYPE;
import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

import java.util.ArrayList;

public class CauHinhAdapter extends ArrayAdapter<CauHinhObject>{

	private Context mContext;

    /**
     * Ids are needed so the option text can be placed with RIGHT_OF relative to the title.
     */
    private final int TV_TITLE_ID = 1;
    private final int TV_OPTION_ID = 2;
    private final int IV_RIGHT_ID = 4;
    
    private int rowW, rowH;
    
    private ArrayList<CauHinhObject> arrObj;

	public CauHinhAdapter(Context context, ArrayList<CauHinhObject> arrObj, int rowW, int rowH)
	{
		super(context, 1, arrObj);
		mContext = context;
		// Kept by reference, so it is the same list the superclass holds and any changes to it
		// show on the next bind.
		this.arrObj = arrObj;
		this.rowH = rowH;
		this.rowW = rowW;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	TextView tvTitle, tvOption;
    	RelativeLayout rlRow;
    	ImageView ivRight;
    	CheckBox cbOnOff;
    	
    	if(convertView == null)
    	{
    		rlRow = new RelativeLayout(mContext);
    		AbsListView.LayoutParams lpRow = new AbsListView.LayoutParams(rowW, rowH);
    		rlRow.setLayoutParams(lpRow);
    		convertView = rlRow;
    		
    		tvTitle = new TextView(mContext);
    		tvTitle.setId(TV_TITLE_ID);
    		// Left padding is 1/8 of the row height, e.g. 12 px for rowH 100.
    		tvTitle.setPadding(rowH / 8, 0, 0, 0);
    		tvTitle.setTextColor(Color.parseColor("#ffffff"));
    		tvTitle.setSingleLine(false);
    		tvTitle.setLines(1);
    		tvTitle.setTypeface(Global.tfRobotoBold);
    		tvTitle.setGravity(Gravity.CENTER_VERTICAL);
    		tvTitle.setTextSize(Utils.pixelsToSp(mContext, rowH / 3));
    		// The title takes 2/3 of the width and the option 2/9, leaving 1/9 for the arrow or
    		// check box. For rowW 900 that gives 600 and 200 px, with 100 px left over.
    		LayoutParams lpTvTitle = new LayoutParams(rowW * 2 / 3, rowH);
    		tvTitle.setLayoutParams(lpTvTitle);
    		rlRow.addView(tvTitle);
    		
    		tvOption = new TextView(mContext);
    		tvOption.setId(TV_OPTION_ID);
    		tvOption.setTextColor(Color.parseColor("#cccccc"));
    		tvOption.setSingleLine(false);
    		tvOption.setLines(1);
    		tvOption.setTypeface(Global.tfRoboto);
    		tvOption.setGravity(Gravity.CENTER_VERTICAL);
    		tvOption.setTextSize(Utils.pixelsToSp(mContext, rowH / 4));
    		LayoutParams lptvOption = new LayoutParams(rowW * 2 / 9, rowH);
    		lptvOption.addRule(RelativeLayout.RIGHT_OF, tvTitle.getId());
    		tvOption.setLayoutParams(lptvOption);
    		rlRow.addView(tvOption);
    		
    		ivRight = new ImageView(mContext);
    		ivRight.setId(IV_RIGHT_ID);
    		// Arrow is a quarter of the row height, centred vertically at the right edge.
    		LayoutParams lpivRight = new LayoutParams(rowH / 4, rowH / 4);
    		lpivRight.addRule(RelativeLayout.CENTER_VERTICAL);
    		lpivRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		ivRight.setLayoutParams(lpivRight);
    		rlRow.addView(ivRight);

    		cbOnOff = new CheckBox(mContext);
    		// Because the check box neither takes focus nor clicks, the row click goes to the list
    		// and the box only shows the item's isbCheck value.
    		cbOnOff.setFocusable(false);
    		cbOnOff.setClickable(false);
    		cbOnOff.setFocusableInTouchMode(false);
    		cbOnOff.setButtonDrawable(Utils.getState(mContext, 
    				0,
    				R.drawable.btn_check_on_holo_dark,
    				R.drawable.btn_check_off_normal_holo_dark));
    		LayoutParams lpCbOnOff = new LayoutParams(rowH / 2, rowH / 2);
    		lpCbOnOff.addRule(RelativeLayout.CENTER_VERTICAL);
    		lpCbOnOff.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		// The right margin keeps the check box 1/3 of the row height in from the edge, e.g.
    		// about 33 px for rowH 100.
    		lpCbOnOff.rightMargin = rowH / 3;
    		cbOnOff.setLayoutParams(lpCbOnOff);
    		rlRow.addView(cbOnOff);
    	}
    	else
    	{
    		// Children are read back by index in the order they were added: 0 title, 1 option, 2
    		// arrow, 3 check box.
    		rlRow = (RelativeLayout) convertView;
    		tvTitle = (TextView) rlRow.getChildAt(0);
    		tvOption = (TextView) rlRow.getChildAt(1);
    		ivRight = (ImageView) rlRow.getChildAt(2);
    		cbOnOff = (CheckBox) rlRow.getChildAt(3);
    	}
		
    	tvTitle.setText(arrObj.get(position).getTitle());
    	tvOption.setText(arrObj.get(position).getOption());
    	
    	// Both branches set the visibility of the check box, option text and arrow, because a
    	// recycled row may last have shown the other type.
    	if(arrObj.get(position).getType() == CAUHINH_ITEM_TYPE.AUTO_SELECT_SERVER
    			|| arrObj.get(position).getType() == CAUHINH_ITEM_TYPE.ANALOG_CLOCK)
    	{
    		cbOnOff.setVisibility(View.VISIBLE);
    		cbOnOff.setChecked(arrObj.get(position).isbCheck());
    		tvOption.setVisibility(View.GONE);
    		ivRight.setVisibility(View.GONE);
    	}
    	else
    	{
    		tvOption.setVisibility(View.VISIBLE);
    		cbOnOff.setVisibility(View.GONE);
    		ivRight.setVisibility(View.VISIBLE);
    		// The arrow image is set on every non-toggle bind, so a row recycled from a toggle row
    		// still shows it.
    		ivRight.setImageResource(R.drawable.ic_ab_next_2_holo_dark);
    	}
    	
        return convertView;
    }

}
