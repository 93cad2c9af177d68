/*
 * Builds a form with a redeem-code field and an email field, each under its own label, stacked
 * with RelativeLayout BELOW rules. Text watchers shape the code as it is typed, inserting dashes
 * and capping the length. The getters hand both fields to the caller, which reads the entered
 * values.
 */
package com.synerex.radio.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedeemCodeView extends RelativeLayout{

    private EditText edtRedeemCode,edtEmail;

	/**
	 * These ids exist so the BELOW rules can chain label, code field, label and email field.
	 */
	private final int TV_REDEEMCODE_ID=1,TV_EMAIL_ID=2,EDT_REDEEMCODE_ID=3;
	private Context mContext;

	public EditText getEdtRedeemCode() {
		return edtRedeemCode;
	}

	public RedeemCodeView(Context context)
	{
		super(context);
		this.mContext=context;
		initUI();
		edtEmail.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				edtEmail.setTextColor(Color.parseColor("#ffffff"));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
								
			}
			
			@Override
			public void afterTextChanged(Editable s) {				
				Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
				Matcher matcher = pattern.matcher(edtEmail.getText().toString());
				if(matcher.matches())
					edtEmail.setTextColor(Color.parseColor("#ffffff"));
				else
					edtEmail.setTextColor(Color.parseColor("#ffffff"));
			}
		});
		edtRedeemCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// while typing, insert a dash after each group of four characters and cap the length at 24
				if(before <= count)
				{	
					String str=s.toString();
					int len=str.length();
					// These are the lengths at which a group of four ends: 4, then 4+1+4 = 9, 14
					// and 19. Five groups with four dashes give the 24-character limit.
					if(len==4 || len==9 || len==14 || len==19)
					{
						str+="-";
						// setText fires this watcher again. The new length (for example 5) is not
						// a trigger length, so the call does not repeat.
						edtRedeemCode.setText(str);
						edtRedeemCode.setSelection(str.length());
					}
					else if(len>=25)
					{
						// Longer input, such as a paste, is cut to 24 characters. The re-entrant
						// call sees before 25 and count 24, so it skips.
						str=str.substring(0, 24);
						edtRedeemCode.setText(str);
						edtRedeemCode.setSelection(str.length());
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							
			}
			
			@Override
			public void afterTextChanged(Editable s) {
						if(edtRedeemCode.getText().toString().length()<24){
							edtRedeemCode.setTextColor(Color.parseColor("#ffffff"));
				    	}
				    	else{
				    		edtRedeemCode.setTextColor(Color.parseColor("#ffffff"));
				    	}
			}
		});

	}

	public EditText getEdtEmail() {
		return edtEmail;
	}

	private void initUI()
	{
		// The form fills its parent. The labels and fields are sized from the global screen size,
		// with a margin and padding of one thirty-sixth of the screen width.
		RelativeLayout.LayoutParams lpAddChannel=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(lpAddChannel);
		
		TextView tvRedeemCode=new TextView(mContext);tvRedeemCode.setId(TV_REDEEMCODE_ID);
		tvRedeemCode.setText(mContext.getString(R.string.textRedeemCode));
		tvRedeemCode.setTypeface(Global.tfRobotoBold);
		tvRedeemCode.setTextColor(Color.parseColor("#ffffff"));
		tvRedeemCode.setGravity(Gravity.CENTER_VERTICAL);
		tvRedeemCode.setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight/28));
		RelativeLayout.LayoutParams lptvRedeemCode=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lptvRedeemCode.leftMargin=Global.screenWidth/36;lptvRedeemCode.topMargin=Global.screenWidth/36;
		tvRedeemCode.setLayoutParams(lptvRedeemCode);
		addView(tvRedeemCode);
		
		edtRedeemCode=new EditText(mContext);edtRedeemCode.setId(EDT_REDEEMCODE_ID);edtRedeemCode.setInputType(InputType.TYPE_CLASS_TEXT);
		edtRedeemCode.setHorizontallyScrolling(true);
		edtRedeemCode.setPadding(Global.screenWidth/36, Global.screenWidth/36, Global.screenWidth/36, Global.screenWidth/36);
		// The field background comes from Utils.getState, built from the activated and default
		// text field drawables.
		edtRedeemCode.setBackgroundDrawable(Utils.getState(mContext, 2, R.drawable.textfield_activated_holo_dark, R.drawable.textfield_default_holo_dark));
		edtRedeemCode.setTextColor(Color.parseColor("#ffffff"));edtRedeemCode.setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight/28));
		RelativeLayout.LayoutParams lpEdtName=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpEdtName.addRule(RelativeLayout.BELOW,tvRedeemCode.getId());
		edtRedeemCode.setTypeface(Global.tfRobotoBold);
		edtRedeemCode.setLayoutParams(lpEdtName);
		addView(edtRedeemCode);
		
		TextView tvEmail=new TextView(mContext);tvEmail.setId(TV_EMAIL_ID);
		tvEmail.setText(mContext.getString(R.string.textEmail));
		tvEmail.setTypeface(Global.tfRobotoBold);
		tvEmail.setTextColor(Color.parseColor("#ffffff"));
		tvEmail.setGravity(Gravity.CENTER_VERTICAL);
		tvEmail.setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight/28));
		RelativeLayout.LayoutParams lptvEmail=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lptvEmail.addRule(RelativeLayout.BELOW,edtRedeemCode.getId());
		lptvEmail.leftMargin=Global.screenWidth/36;lptvEmail.topMargin=Global.screenWidth/36;
		tvEmail.setLayoutParams(lptvEmail);
		addView(tvEmail);
		
		// The email field needs no id because nothing is placed below it.
		edtEmail=new EditText(mContext);
		edtEmail.setHorizontallyScrolling(true);edtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		edtEmail.setPadding(Global.screenWidth/36, Global.screenWidth/36, Global.screenWidth/36, Global.screenWidth/36);
		edtEmail.setBackgroundDrawable(Utils.getState(mContext, 2, R.drawable.textfield_activated_holo_dark, R.drawable.textfield_default_holo_dark));
		edtEmail.setTextColor(Color.parseColor("#ffffff"));edtEmail.setTextSize(Utils.pixelsToSp(mContext, Global.screenHeight/28));
		RelativeLayout.LayoutParams lpEdtDes=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpEdtDes.addRule(RelativeLayout.BELOW,tvEmail.getId());
		edtEmail.setTypeface(Global.tfRobotoBold);
		edtEmail.setLayoutParams(lpEdtDes);
		addView(edtEmail);
		
	}
}
