/*
 * Startup splash screen that prepares global state and then opens MainActivity. onCreate sorts the
 * CPU from the Utils.getInfo text, and on an unsupported CPU it shows a dialog and stops.
 * Otherwise it reads the "type_radio" manifest meta-data to pick the language, version index and
 * background, then checks the saved product key and starts the LOAD_CONFIG_REMOTE task.
 * oncompleteData continues the chain: it saves the update channel and, when online, fetches a
 * public key and rechecks the product key. Each path ends by posting `run`, which after 2000 ms
 * finishes this screen and starts MainActivity.
 */
package com.synerex.radio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.synerex.radio.data.Constants;
import com.synerex.radio.data.Global;
import com.synerex.radio.delegate.DataDelegate;
import com.synerex.radio.delegate.DialogDelegate;
import com.synerex.radio.utils.DataAsynctask;
import com.synerex.radio.utils.DataAsynctask.COMMAND;
import com.synerex.radio.utils.DialogManager;
import com.synerex.radio.utils.DialogManager.DIALOG;
import com.synerex.radio.utils.LanguageManager;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

public class BannerActivity extends Activity implements DialogDelegate, DataDelegate{

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private DataAsynctask dataAsynctask;
	
	private DialogManager dialogManager;
	
	/**
	 * Made when the activity is constructed, so posted runnables run on the thread that built the
	 * activity.
	 */
	private Handler handler = new Handler();
	/**
	 * Built near the end of onCreate; only oncompleteData posts it, so it never runs on the
	 * unsupported-device path.
	 */
	private Runnable run;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		dialogManager = new DialogManager(this, this);
		
		RelativeLayout rlMain = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Global.screenWidth, Global.screenHeight);
		rlMain.setLayoutParams(lp);
		
		// Classification by substring: text with both "neon" and "armeabi-v7a" gives NEON,
		// "armeabi-v7a" alone gives ARMV7, "neon" alone also gives NEON, and neither falls to the
		// dialog.
		String strCpuInfo = Utils.getInfo();
		if(strCpuInfo.contains("neon") && strCpuInfo.contains("armeabi-v7a"))
		{
			Global.cpu_type = Constants.CPU_ARMV7_NEON;
		}
		else if(!strCpuInfo.contains("neon") && strCpuInfo.contains("armeabi-v7a"))
		{
			Global.cpu_type = Constants.CPU_ARMV7;
		}
		else if(strCpuInfo.contains("neon"))
		{
			Global.cpu_type = Constants.CPU_ARMV7_NEON;
		}
		else
		{
			//device not supported
			Dialog d = dialogManager.createDialog(DialogManager.DIALOG.UNSUPPORT_DEVICE, null);
			d.show();
			
			// Returning here skips setContentView and the config task. The screen stays on the
			// dialog until its one-argument positive callback finishes the activity.
			return;
		}
		
		PackageManager pm = this.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(this.getPackageName(),
                         PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Global.versionRadio is set only when the package info lookup succeeded.
        if(ai != null) Global.versionRadio = ai.metaData.getString("type_radio");
        
        // Maps the meta-data value to a language and a version_radio index: viet 0, thai 1, france
        // 2, italy 3, germany 4, india 5, korea 6, russia 7, us 9. No branch uses 8. Only viet,
        // thai, india and us set a background. A value not listed leaves the previous globals
        // untouched.
        if(Global.versionRadio.equals("viet"))
        {
        	Global.version_radio = 0;
        	Global.currentLanguage = LanguageManager.Language.VIETNAMESE;
        	rlMain.setBackgroundResource(R.drawable.bg_banner_viet);
        }
		else if(Global.versionRadio.equals("thai"))
		{
			rlMain.setBackgroundResource(R.drawable.bg_banner_thai);
			Global.version_radio = 1;
			Global.currentLanguage = LanguageManager.Language.THAILAND;
			rlMain.setBackgroundResource(R.drawable.bg_banner_thai);
		}
		else if(Global.versionRadio.equals("france"))
		{
			Global.currentLanguage = LanguageManager.Language.FRANCE;
			Global.version_radio = 2;
		}
		else if(Global.versionRadio.equals("italy"))
		{
			Global.currentLanguage = LanguageManager.Language.ITALY;
			Global.version_radio = 3;
		}
		else if(Global.versionRadio.equals("germany"))
		{
			Global.currentLanguage = LanguageManager.Language.GERMANY;
			Global.version_radio = 4;
		}
		else if(Global.versionRadio.equals("india"))
		{
			rlMain.setBackgroundResource(R.drawable.bg_banner_india);
			Global.currentLanguage = LanguageManager.Language.INDIA;
			Global.version_radio = 5;
		}
		else if(Global.versionRadio.equals("korea"))
		{
			Global.currentLanguage = LanguageManager.Language.KOREA;
			Global.version_radio = 6;
		}
		else if(Global.versionRadio.equals("russia"))
		{
			Global.currentLanguage = LanguageManager.Language.RUSSIA;
			Global.version_radio = 7;
		}
		else if(Global.versionRadio.equals("us"))
		{
			rlMain.setBackgroundResource(R.drawable.bg_banner_us);
			Global.currentLanguage = LanguageManager.Language.US;
			Global.version_radio = 9;
		}
        
        // Runs after the branch above, so the chosen language is what gets applied to the
        // resources.
        LanguageManager.updateLanguage(Global.currentLanguage, getResources());
        
        Global.initGlobalVariables(this);
        
        sharedPreferences = Utils.getSharedPreferences(this);
		editor = Utils.getEditor(this);
		// keyState is 0 only when a stored key exists and passes parseCertification. A missing key
		// or a failing key both give 2.
		Global.keyProduct = sharedPreferences.getString("key_product", null);
		if(Global.keyProduct != null)
		{
			if(Utils.parseCertification(this, Global.keyProduct))
			{
				Global.keyState = 0;
			}
			else
			{
				Global.keyState = 2;
			}
		}
		else
		{
			Global.keyState = 2;
		}
		
		// -1 means no channel has been stored yet.
		Global.version_update_channel = sharedPreferences.getInt("version_update_channel", -1);
        
        // The result is handled by the LOAD_CONFIG_REMOTE case of oncompleteData.
        dataAsynctask = new DataAsynctask(this, this, COMMAND.LOAD_CONFIG_REMOTE);
        dataAsynctask.execute();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Finishes this screen before starting MainActivity, so the splash does not stay in the
		// back stack.
		run = new Runnable() {
			
			@Override
			public void run() {
				finish();
				
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(intent);
			}
		};
        
		setContentView(rlMain);
	}
	
	@Override
	public void onclickPositiveButton(DIALOG type, Object data) {
		
	}
	/**
	 * Finishes the activity whatever the dialog type.
	 */
	@Override
	public void onclickPositiveButton(DIALOG type) {
		
		finish();
		
	}
	@Override
	public void onclickNeutralButton(DIALOG type) {
		
	}
	@Override
	public void onclickNegativeButton(DIALOG type) {
		
	}
	@Override
	public void onclickSetPickerButton(DIALOG type, int hourInDay, int minute) {
		
	}
	
	/**
	 * Ignoring back keeps the splash from being dismissed before the timed switch to MainActivity.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	public void oncompleteData(COMMAND type, Object data) {
		switch (type) {
		case LOAD_CONFIG_REMOTE:
		{
			// Stores whatever Global.version_update_channel holds once the config load completes.
			editor.putInt("version_update_channel", Global.version_update_channel);
	        editor.commit();
			
			// Offline, the public-key step is skipped and the app moves on after the same 2-second
			// delay.
			if(Utils.checkInternetConnection(this))
			{
				dataAsynctask = new DataAsynctask(this, this, COMMAND.GET_PUBLIC_KEY);
		        dataAsynctask.execute();
			}
			else
			{
				handler.postDelayed(run, 2000);
			}
		}
		break;
		case GET_PUBLIC_KEY:
		{
			// A null result keeps any previously stored public key and leaves Global.publicKey
			// unchanged.
			if(data != null)
			{
				editor.putString("public_key", (String) data);
				editor.commit();
				
				Global.publicKey = (String) data;
			}
			
			// The product key is checked again here, after a new public key may have been stored.
			// For example, a stored key that passed in onCreate but now fails parseCertification
			// gets keyState 2 and is removed from preferences.
			if(Global.keyProduct == null)
			{
				Global.keyState = 2;

				editor.remove("key_product");
				editor.commit();
			}
			else
			{
				editor.putString("key_product", Global.keyProduct);

				if(Utils.parseCertification(this, Global.keyProduct))
				{
					Global.keyState = 0;
				}
				else
				{
					Global.keyState = 2;
					
					editor.remove("key_product");
				}
				
				editor.commit();
			}
			
			// Both outcomes of the key check end with the same delayed switch to MainActivity.
			handler.postDelayed(run, 2000);
			
		}
		break;
		
		default:
			break;
		}
		
	}

}
