/*
 * Settings screen drawn as a ListView of CauHinhObject rows. Switch-type rows flip a Global flag,
 * redraw the list and save the flag to SharedPreferences on the spot. Rows that hold a value open
 * a DialogManager dialog instead; this view is passed to DialogManager as its DialogDelegate, so
 * the positive button calls back into onclickPositiveButton. That method reads the chosen value
 * from Global, saves it, and updates the row's text. Rows are found by list position, so the order
 * they are added in the constructor is a rule the click and callback code depend on.
 */
package com.synerex.radio.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.synerex.radio.adapter.CauHinhAdapter;
import com.synerex.radio.data.CauHinhObject;
import com.synerex.radio.data.Global;
import com.synerex.radio.delegate.DialogDelegate;
import com.synerex.radio.delegate.SettingDelegate;
import com.synerex.radio.utils.DialogManager;
import com.synerex.radio.utils.LanguageManager;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

import java.util.ArrayList;

public class CauHinhView extends RelativeLayout implements DialogDelegate{

	private Context mContext;
	private int width;
	private int height;
	private ListView lvCauhinh;
	private ArrayList<CauHinhObject> arrCauhinh;
	private CauHinhAdapter cauHinhAdapter;
	private DialogManager dialogManager;
	private SharedPreferences.Editor editor;
	private SettingDelegate delegate;

	@SuppressWarnings("deprecation")
	public CauHinhView(Context context, int _width, int _height, SettingDelegate _delegate) {
		super(context);
		mContext = context;
		width = _width;
		height = _height;
		// The dialog manager receives this view as its delegate, so the dialog button callbacks
		// below are how dialog results come back.
		dialogManager = new DialogManager(mContext, this);
		editor = Utils.getEditor(context); 
		delegate = _delegate;
		initUI();
		
		// Add item menu in a listview
		arrCauhinh = new ArrayList<CauHinhObject>();
		// Row order is fixed: connect timeout at 0, auto select at 1, idle timeout at 2, then
		// language only when version_radio is 0, and analog clock always last.
		arrCauhinh.add(new CauHinhObject(CauHinhObject.CAUHINH_ITEM_TYPE.CONNEC_TIMEOUT, 
				mContext.getString(R.string.textConnectTimeout), 
				Global.connectTimeout+" secs", false));
		
		arrCauhinh.add(new CauHinhObject(CauHinhObject.CAUHINH_ITEM_TYPE.AUTO_SELECT_SERVER, 
				mContext.getString(R.string.textAutoSelectServer), 
				"", Global.autoSelectServer));
		
		arrCauhinh.add(new CauHinhObject(CauHinhObject.CAUHINH_ITEM_TYPE.IDLE_TIMEOUT, 
				mContext.getString(R.string.textIdleTimeout), 
				Global.idleTimeout+" secs", false));
		
		// When the language row is left out, the list has four rows and the analog clock is at
		// index 3.
		if(Global.version_radio == 0)
			arrCauhinh.add(new CauHinhObject(CauHinhObject.CAUHINH_ITEM_TYPE.LANGUAGE, 
					mContext.getString(R.string.textLanguage), 
					Global.currentLanguage.getName(), false));
		arrCauhinh.add(new CauHinhObject(CauHinhObject.CAUHINH_ITEM_TYPE.ANALOG_CLOCK, 
				mContext.getString(R.string.textAnalogClock), 
				"", Global.enableAnalogClock));
		// Each row is given one seventh of the view height, so seven rows fill the view.
		cauHinhAdapter = new CauHinhAdapter(mContext, arrCauhinh, width, height/7);
		lvCauhinh.setAdapter(cauHinhAdapter);
		
		lvCauhinh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
				CauHinhObject obj = (CauHinhObject) adapter.getItemAtPosition(pos);
				
				switch (obj.getType()) {
				case CONNEC_TIMEOUT:
					dialogManager.createDialog(DialogManager.DIALOG.CONNEC_TIMEOUT, null).show();
					break;
				case IDLE_TIMEOUT:
					dialogManager.createDialog(DialogManager.DIALOG.IDLE_TIMEOUT, null).show();
					break;
				case AUTO_SELECT_SERVER:
					// Flips the flag, then mirrors it into row 1 so the check mark matches the
					// saved value.
					Global.autoSelectServer = Global.autoSelectServer?false:true;
					arrCauhinh.get(1).setbCheck(Global.autoSelectServer);
					cauHinhAdapter.notifyDataSetChanged();
					editor.putBoolean("auto_select_server", Global.autoSelectServer);
					// commit writes to disk synchronously, so the new value is saved before the
					// handler returns.
					editor.commit();
					break;
				case ANALOG_CLOCK:
					Global.enableAnalogClock = Global.enableAnalogClock?false:true;
					// The analog clock row is taken as the last item, which holds whether or not
					// the language row exists.
					arrCauhinh.get(arrCauhinh.size()-1).setbCheck(Global.enableAnalogClock);
					cauHinhAdapter.notifyDataSetChanged();
					editor.putBoolean("analog_clock", Global.enableAnalogClock);
					editor.commit();
					break;
				case LANGUAGE:
					dialogManager.createDialog(DialogManager.DIALOG.LANGUAGE, Global.arrLanguage).show();
					break;
				}
			}
		});
	}
	
	/**
	 * Creates the ListView filling the whole view; the constructor must call this before it sets
	 * the adapter on lvCauhinh.
	 */
	private void initUI(){
		RelativeLayout.LayoutParams lpCauHinh = new RelativeLayout.LayoutParams(width, height);
		this.setLayoutParams(lpCauHinh);
		
		lvCauhinh = new ListView(mContext);
		// A transparent cache color hint keeps the list from painting a solid background while it
		// scrolls.
		lvCauhinh.setCacheColorHint(Color.TRANSPARENT);
		lvCauhinh.setItemsCanFocus(false);
		lvCauhinh.setDivider(mContext.getResources().getDrawable(R.drawable.list_divider_holo_dark));
		
		RelativeLayout.LayoutParams lpLvCauhinh = new RelativeLayout.LayoutParams(width, height);
		lvCauhinh.setLayoutParams(lpLvCauhinh);
		this.addView(lvCauhinh);
		
	}
	
	@Override
	public void onclickPositiveButton(DialogManager.DIALOG type) {
		switch (type) {
		case CONNEC_TIMEOUT:
			editor.putInt("connection_timeout", Global.connectTimeout);
			editor.commit();
			arrCauhinh.get(0).setOption(Global.connectTimeout+" secs");
			cauHinhAdapter.notifyDataSetChanged();
			// Only the connect timeout change is passed on to the SettingDelegate; a new idle
			// timeout is saved and shown but nobody is told about it.
			delegate.onupdateConnectionTimeout();
			break;
			
		case IDLE_TIMEOUT:
			editor.putInt("idle_timeout", Global.idleTimeout);
			editor.commit();
			arrCauhinh.get(2).setOption(Global.idleTimeout+" secs");
			cauHinhAdapter.notifyDataSetChanged();
			break;
		case LANGUAGE:
			LanguageManager.updateLanguage(Global.currentLanguage, mContext.getResources());
			// The language row sits just before the analog clock row, hence size minus 2; this
			// case is reached only from the language row, which exists only when version_radio is
			// 0.
			arrCauhinh.get(arrCauhinh.size()-2).setOption(Global.currentLanguage.getName());
			cauHinhAdapter.notifyDataSetChanged();
			// The new locale is applied to the resources, but screens that are already open keep
			// their text, so the user is asked to restart.
			Toast.makeText(mContext, mContext.getString(R.string.textRestartLanguage), Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onclickNegativeButton(DialogManager.DIALOG type) {
		switch (type) {
		case LANGUAGE:
			break;

		default:
			break;
		}
	}

	@Override
	public void onclickNeutralButton(DialogManager.DIALOG type) {
		
	}
	
	@Override
	public void onclickSetPickerButton(DialogManager.DIALOG type, int hourInDay, int minute) {
	}

	@Override
	public void onclickPositiveButton(DialogManager.DIALOG type, Object data) {
		
	}
}
