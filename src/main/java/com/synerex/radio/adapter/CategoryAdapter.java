/*
 * List adapter whose rows are built in code: an icon, the category name and a right-aligned arrow
 * button, all sized from the row width and height given at construction. It serves rows from its
 * own copy of the category list, made in setArrCategories. getCount and getItem are overridden to
 * read that copy. getView builds a row's views once and, on recycled rows, finds them again by
 * child index. It then loads either the category's icon file from the app's channel_icons folder
 * or a random icon from Global.arrRandomIcons through the shared ImageUtils.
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.synerex.radio.data.Category;
import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.utils.bitmap.ImageUtils;
import com.synerex.usradio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class CategoryAdapter extends ArrayAdapter<Category>{

	private Context mContext;
	
    /**
     * Views need ids so the name can be placed with RIGHT_OF relative to the icon.
     */
    private final int IMAGEVIEW_ICON_ID = 1;
    private final int TEXTVIEW_NAME_ID = 2;
    
    /**
     * Row size in pixels; every child size and margin in getView is a fraction of these.
     */
    private int rowW, rowH;
    private ImageUtils imageUtils;
    
    /**
     * A separate list from the one handed to the ArrayAdapter superclass. Only this copy is read
     * when building rows.
     */
    private ArrayList<Category> arrCategories;

	public CategoryAdapter(Context context, ArrayList<Category> arrCategories, int rowW, int rowH, ImageUtils imageUtils) {
		// The rows are read from the copy made in setArrCategories; passing null here leaves
		// that copy null and getView would fail.
		super(context, 1, arrCategories);
		mContext = context;
		
		if(arrCategories != null) setArrCategories(arrCategories);
		
		this.rowH = rowH;
		this.rowW = rowW;
		
		this.imageUtils = imageUtils;
	}
	
	public ArrayList<Category> getArrCategories() {
		return arrCategories;
	}

	/**
	 * Copies the list, so later changes to the caller's list do not reach the adapter unless it is
	 * set again.
	 */
	public void setArrCategories(ArrayList<Category> arrCategories) {
		this.arrCategories = new ArrayList<Category>(arrCategories);
	}

	@Override
	public int getCount() {
		return arrCategories.size();
	}

	@Override
	public Category getItem(int position) {
		return arrCategories.get(position);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout rlRow;
		ImageView ivIcon;
		TextView tvName;
		Button btnRight;
		
    	// A new row is built only when there is no recycled view to reuse.
    	if(convertView == null)
    	{
    		rlRow = new RelativeLayout(mContext);
    		AbsListView.LayoutParams lpRow = new AbsListView.LayoutParams(rowW, rowH);
    		rlRow.setLayoutParams(lpRow);
    		convertView = rlRow;
    		
    		ivIcon = new ImageView(mContext);
    		ivIcon.setId(IMAGEVIEW_ICON_ID);
            ivIcon.setBackgroundColor(Color.TRANSPARENT);
            // Icon is 4/5 of the row height with a 1/5 left margin. For rowH 100 that gives an 80
            // px icon and a 20 px margin.
            LayoutParams lpIvIcon = new LayoutParams(rowH * 4 / 5, rowH * 4 / 5);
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
            tvName.setTextSize(Utils.pixelsToSp(mContext, rowH * 3 / 10));
            // The width leaves room for the icon and margins (80+20+20 = 120 for rowH 100, i.e.
            // 6/5 rowH) and the rowH/2 button. For rowW 600 and rowH 100 that gives 600-120-50 =
            // 430 px.
            LayoutParams lptvName = new LayoutParams(rowW - rowH * 6 / 5 - rowH / 2, rowH);
            lptvName.leftMargin = rowH / 5;
            lptvName.addRule(RelativeLayout.RIGHT_OF, ivIcon.getId());
            tvName.setLayoutParams(lptvName);
            rlRow.addView(tvName);
            
            btnRight = new Button(mContext);
            // Keeping the button unfocusable lets a tap on the row reach the list's item click
            // handling.
            btnRight.setFocusableInTouchMode(false);
            btnRight.setFocusable(false);
            LayoutParams lpbtnRight = new LayoutParams(rowH / 2, rowH / 2);
            lpbtnRight.addRule(RelativeLayout.CENTER_VERTICAL);
            lpbtnRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnRight.setLayoutParams(lpbtnRight);
            rlRow.addView(btnRight);
    	}
    	else
    	{
    		// Children are read back by index in the order they were added: 0 icon, 1 name, 2
    		// button.
    		rlRow = (RelativeLayout) convertView;
    		ivIcon = (ImageView) rlRow.getChildAt(0);
    		tvName = (TextView) rlRow.getChildAt(1);
    		btnRight = (Button) rlRow.getChildAt(2);
    	}
    	
    	String pathIconChannel = null;
    	
    	// A null or empty icon name leaves the path null, so the random icon is used.
    	if(arrCategories.get(position).getIcon_name() != null && !arrCategories.get(position).getIcon_name().equalsIgnoreCase(""))
        {
	 		pathIconChannel = "/data/data/" + Global.packageName + "/channel_icons/" + arrCategories.get(position).getIcon_name() + ".png";
        }
    	if(pathIconChannel != null && new File(pathIconChannel).exists())
    	{
    		imageUtils.loadImage(pathIconChannel, ivIcon);
    	}
    	else
    	{
    		// A new random icon is chosen on every bind, so the same category can show a different
    		// icon each time its row is redrawn.
    		imageUtils.loadImage(Global.arrRandomIcons[Utils.getRandomNumber(0, (Global.arrRandomIcons.length - 1), new Random())], ivIcon);
    	}
		
    	tvName.setText(arrCategories.get(position).getName());
    	
    	// Set on every bind, for new and recycled rows alike.
    	btnRight.setBackgroundResource(R.drawable.ic_ab_next_holo_dark);
        return convertView;
    }

}
