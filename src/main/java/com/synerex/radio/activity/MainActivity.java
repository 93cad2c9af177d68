/*
 * Runs the main screen of a streaming radio player. It loads settings and channel lists from
 * preferences and data files, builds the Main view, and drives a shared PlayEngine; the engine
 * calls back into updateInterfaceForEngine, initAudioFromEngine, updateAudioWithData and
 * updateBufferStatus, which feed PCM into an AudioTrack and update the status text. Most shared
 * state lives in static Global fields, and ad rotation lives in RemoteConfig. Changing channel
 * during playback takes two steps: stop the engine with a pending url stored, then start that url
 * once the engine reports idle. Two one-second loops refresh the clock and the seek bar, and
 * background task results arrive in oncompleteData.
 */
package com.synerex.radio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adsdk.sdk.AdManager;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.synerex.radio.adapter.ChannelAdapter;
import com.synerex.radio.data.Category;
import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Constants;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.Notification;
import com.synerex.radio.data.RemoteConfig;
import com.synerex.radio.data.Url;
import com.synerex.radio.delegate.DataDelegate;
import com.synerex.radio.delegate.DialogDelegate;
import com.synerex.radio.delegate.IPhoneReceiver;
import com.synerex.radio.delegate.MainControlDelegate;
import com.synerex.radio.delegate.MainInfoDelegate;
import com.synerex.radio.delegate.MainListChannelDelegate;
import com.synerex.radio.delegate.PaymentDelegate;
import com.synerex.radio.delegate.PopupChannelDelegate;
import com.synerex.radio.delegate.SettingDelegate;
import com.synerex.radio.utils.AnimationManager;
import com.synerex.radio.utils.DataAsynctask;
import com.synerex.radio.utils.DataManager;
import com.synerex.radio.utils.DialogManager;
import com.synerex.radio.utils.DialogManager.DIALOG;
import com.synerex.radio.utils.LanguageManager;
import com.synerex.radio.utils.NotificationManager;
import com.synerex.radio.utils.PhoneReceiver;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.utils.bitmap.ImageCache;
import com.synerex.radio.utils.bitmap.ImageUtils;
import com.synerex.radio.view.HelpPopup;
import com.synerex.radio.view.ListChannelPopup;
import com.synerex.radio.view.MobileCardView;
import com.synerex.radio.view.MorePopup;
import com.synerex.radio.view.SomaView;
import com.synerex.tv.engine.IPlayEngine;
import com.synerex.tv.engine.PlayEngine;
import com.synerex.usradio.R;
import com.synerex.vietradio.layout.Main;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.tapfortap.AppWall;
import com.tapfortap.Interstitial;
import com.tapfortap.TapForTap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.clevernet.android.sdk.ClevernetView;

/**
 * Implements the engine callback interface and every delegate interface, so the views, dialogs,
 * popups, background tasks, phone receiver and payment view all call back into this one activity.
 */
public class MainActivity extends Activity implements IPlayEngine,
		MainControlDelegate, PopupChannelDelegate, DialogDelegate, DataDelegate,
		MainInfoDelegate, MainListChannelDelegate, SettingDelegate, IPhoneReceiver, PaymentDelegate {

	/**
	 * Static, so a single PlayEngine outlives re-creation of the activity; initData builds it only
	 * when it is null but calls init on every pass.
	 */
	public static PlayEngine engine;
	
	// ads
	private AdManager managerMobfoxAds;
	/**
	 * Holds the banner from whichever ad source RemoteConfig chose last; destroyAds releases it
	 * before nextAds tries another source.
	 */
	private View adView;
	
	/**
	 * Root view that initView rebuilds; nearly every UI update goes through its child views, so
	 * those methods need initView to have run first.
	 */
	private Main main;
	
	// main view
	private MorePopup morePopup;
	/**
	 * Built lazily by onshowUpgradeMobileCard and reused afterwards; onclickNegativeButton hides
	 * it when the money-input dialog is dismissed.
	 */
	private MobileCardView mobileCardVIew;
	/**
	 * Built lazily by onclickShowHelp; showIdleScreen hides it so it never covers the idle screen.
	 */
	private HelpPopup helpPopup;
	
	// instance
	private AudioManager audioManager;
	/**
	 * Read in initData and when notifications are checked; every write goes through editor,
	 * followed by commit.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Shared editor used by onCreate, onDestroy and oncompleteData; each group of puts ends with
	 * commit, which writes synchronously.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Created for each stream by initAudioFromEngine and released on stop, on idle and on
	 * stopping; while it is null, updateAudioWithData drops incoming data.
	 */
	private AudioTrack audioPlayer;
	/**
	 * Holds only the most recent task; each new command replaces the reference, and results come
	 * back through oncompleteData.
	 */
	private DataAsynctask dataAsynctask;
	
	// dialog
	private DialogManager dialogManager;
	
	// handler update seek bar
	private Handler seekHandler;
	
	// values
	private int curVolume;
	/**
	 * Read once in onCreate; it is the upper bound passed with curVolume to the volume seek bar.
	 */
	private int maxVolume;
	/**
	 * Touch-down coordinates saved on ACTION_DOWN and compared on ACTION_UP to classify the
	 * gesture.
	 */
	private float downValueX;
	private float downValueY;
	
	/**
	 * Image loader and cache, created once in initData and passed to Main and the channel
	 * adapters; the lifecycle methods flush and clear it.
	 */
	private ImageUtils imageUtils;
	
	/**
	 * Direction of a swipe on the main view; displayIdle treats every value other than NONE as a
	 * request for the idle screen.
	 */
	public enum MOVE_TYPE {
		LEFT_TO_RIGHT, RIGHT_TO_LEFT, BOTTOM_TO_TOP, TOP_TO_BOTTOM, NONE
	}

	/**
	 * Last gesture classified by the touch listener in initView.
	 */
	private MOVE_TYPE moveType;
	
	/**
	 * Container, taken from Main, that holds the current ad view followed by ivClose.
	 */
	private RelativeLayout rlAds;
	/**
	 * Square image, Global.adv_height on each side, centred on the right edge; showAds appends it
	 * after each new ad.
	 */
	private ImageView ivClose;

	/**
	 * Back first leaves the idle screen. Only from the normal screen does it ask to confirm exit,
	 * and that dialog's negative button calls finish.
	 */
	@Override
	public void onBackPressed() {
		if(Global.isIdleScreen){
			restoreScreen();
		}else{
			dialogManager.createDialog(DIALOG.CONFIRM_EXIT, null).show();
		}
		
	}    

	/**
	 * Startup order matters: the window feature comes before setContentView (done in initView),
	 * the preferences come before the launch counter, and initData runs before initView, because
	 * initView looks up the saved channel in the loaded lists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be requested before any content view is set; initView sets it further down this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Built here so it exists before the first showAds call appends it to rlAds.
		ivClose = new ImageView(this);
		ivClose.setImageResource(R.drawable.remove_ads_btn);
		ivClose.setEnabled(false);
		RelativeLayout.LayoutParams lpIvClose = new RelativeLayout.LayoutParams(Global.adv_height, Global.adv_height);
		lpIvClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpIvClose.addRule(RelativeLayout.CENTER_VERTICAL);
		ivClose.setLayoutParams(lpIvClose);
		
		// Runs before initData reads channel and category files from the app data directory.
		DataManager.copyFileOrDir(this, "default_channel");
		
		sharedPreferences = Utils.getSharedPreferences(this);
		editor = Utils.getEditor(this);
		
		// Launch counter that oncompleteData compares with Global.freeAdsRate to decide when to
		// show a notification dialog; it is reset to 0 after that check passes.
		Global.numberOpenApp++;
		editor.putInt("number_open_app", Global.numberOpenApp);
		editor.commit();
		
		// With a stored udid the notifications are fetched. Otherwise only a udid is requested,
		// and GET_UDID just saves it, so notifications wait for a later launch.
		if(Global.udid != null && !Global.udid.equalsIgnoreCase("")){
			dataAsynctask = new DataAsynctask(MainActivity.this, this, DataAsynctask.COMMAND.GET_LIST_NOTIFICATION);
			dataAsynctask.execute();
		}else{
			dataAsynctask = new DataAsynctask(MainActivity.this, this, DataAsynctask.COMMAND.GET_UDID);
			dataAsynctask.execute();
		}

		// Created after the tasks start but before any use in this method; oncompleteData depends
		// on it for its result dialogs.
		dialogManager = new DialogManager(this, this);
		if(!Utils.checkInternetConnection(MainActivity.this)){
			dialogManager.createDialog(DIALOG.NO_INTERNET_CONNECTION, null).show();
		}
	
		// Sends the hardware volume keys to the music stream that the AudioTrack plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// get audio volume
		if (audioManager == null) {
			// Reads the stream range once; curVolume becomes the level that mute, unmute and
			// phone-call resume restore.
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		
		// The screen is built only after the settings and channel lists are loaded.
		if(initData()){
			initView();
		}else{
			return;
		}
		
		// Removing the callback first keeps a single tick chain; onStart and onResume repeat this
		// same restart, each with a new Handler.
		if (timeHandler != null) {
			timeHandler.removeCallbacks(updateTime);
		}
		timeHandler = new Handler();
		timeHandler.postDelayed(updateTime, 1000);
		
		// Brings the controls in line with state that survives re-creation: the global playing
		// flag, the current volume and the sleep-timer button.
		if (main != null) {
			main.getMainControlChannelView().displayPlayPause(Global.isPlaying);
			main.getMainControlChannelView().updateSeekbar(maxVolume, curVolume);
			main.getMainInfoChannelView().switchBtnTimer();
		}
		
		// Registers this activity with the phone receiver so incoming calls can reach pauseAudio
		// and resumeAudio.
		PhoneReceiver.activity = this;
	}
	
	/**
	 * Loads images, engine, preferences and channel lists into Global. On the network path the
	 * channel lists are filled later by oncompleteData rather than here.
	 */
	public boolean initData() {
		if (imageUtils == null) {
			// The disk and memory cache is attached only on Honeycomb or later, since
			// getFragmentManager exists from that level; 0.25f gives the memory cache a quarter of
			// the budget that the cache parameters compute.
			imageUtils = new ImageUtils(this, 0, 0);
			if (Global.apiLevel >= Build.VERSION_CODES.HONEYCOMB) {
				ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");
				cacheParams.setMemCacheSizePercent(this, 0.25f);
				imageUtils.addImageCache(getFragmentManager(), cacheParams);
			}
			try {
				// Clears the internal cache on every fresh image loader, so cached thumbnails from
				// earlier launches are not reused.
				imageUtils.clearCacheInternal();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// engine
		if (engine == null) {
			engine = new PlayEngine(this);
		}
		// Called even when the static engine already exists, so each creation re-initialises it.
		engine.init(true, true);

		// -1 means no channel was saved; initView skips the lookup in that case.
		Global.currentChannelId = sharedPreferences.getLong("id", -1);
		Global.isSetTimer = sharedPreferences.getBoolean("timer", false);
		Global.hourInDay = sharedPreferences.getInt("hour", 0);
		Global.minute = sharedPreferences.getInt("minute", 0);

		// language
		int idLanguage = sharedPreferences.getInt("language", 0);
		// 0 selects English and 1 Vietnamese; any other stored value leaves Global.currentLanguage
		// as it was.
		switch (idLanguage) {
		case 0:
			Global.currentLanguage = LanguageManager.Language.ENGLISH;
			break;
		case 1:
			Global.currentLanguage = LanguageManager.Language.VIETNAMESE;
			break;
		default:
			break;
		}

		// setting value
		Global.autoSelectServer = sharedPreferences.getBoolean("auto_select_server", true);
		Global.enableAnalogClock = sharedPreferences.getBoolean("analog_clock", false);
		Global.connectTimeout = sharedPreferences.getInt("connection_timeout", 20);
        Global.idleTimeout = sharedPreferences.getInt("idle_timeout", 20);
		// update language
		LanguageManager.updateLanguage(Global.currentLanguage, getResources());

		// read channel from file
		Global.arrFavoriteRadioChannel = Utils.readChannelFromFile("/data/data/" + Global.packageName + "/favorite_channel.dat");
		if (Global.arrFavoriteRadioChannel == null) {
			Global.arrFavoriteRadioChannel = new ArrayList<Channel>();
		}
		
		Global.arrExternRadioChannel = Utils.readChannelFromFile("/data/data/" + Global.packageName + "/extern_channel.dat");
		if (Global.arrExternRadioChannel == null) {
			Global.arrExternRadioChannel = new ArrayList<Channel>();
		}
		// Marks user-added channels so updateInterfaceForEngine does not offer the error-report
		// dialog for them.
		for (Channel channel : Global.arrExternRadioChannel) {
			channel.setbExternChannel(true);
		}

		// When the new-channel flag is set and the device is online, the lists are downloaded and
		// the favorite marking and display list are built in oncompleteData; otherwise the local
		// files are used at once.
		if (Global.bNewChannel && Utils.checkInternetConnection(this)) {
			dataAsynctask = new DataAsynctask(this, MainActivity.this, DataAsynctask.COMMAND.GET_CHANNEL_FILE);
			dataAsynctask.execute();
		} else {
			Global.arrAllRadioChannel = Utils.readChannelFromFile("/data/data/" + Global.packageName + "/channel.dat");
			if (Global.arrAllRadioChannel == null) {
				Global.arrAllRadioChannel = new ArrayList<Channel>();
			}
			
			Global.arrCategoryRadio = Utils.readCategoryFromFile("/data/data/" + Global.packageName + "/category.dat");
			if(Global.arrCategoryRadio == null){
				Global.arrCategoryRadio = new ArrayList<Category>();
			}
			
			// Marks each channel that equals a saved favorite, so list rows show the flag; the
			// cost is channels times favorites comparisons.
			for (Channel channel : Global.arrAllRadioChannel) {
				for (Channel fChannel : Global.arrFavoriteRadioChannel) {
					if (channel.equals(fChannel)) {
						channel.setbFavourite(true);
					}
				}
			}
			
			// Rebuilt only when the list already exists. Channels are added category by category,
			// in arrAllRadioChannel order within each category: categories with ids [3,5] and [5]
			// yield channel 3, channel 5, channel 5, so shared channels repeat.
			if(Global.arrShowRadioChannel != null){
				Global.arrShowRadioChannel.clear();
				if(Global.arrCategoryRadio != null){
					for (int i = 0; i < Global.arrCategoryRadio.size(); i++) {
						ArrayList<Integer> arrIds = Global.arrCategoryRadio.get(i).getListChannelsId();
						for (Channel channel : Global.arrAllRadioChannel) {
							for (Integer id : arrIds) {
								// The id is unboxed and compared with the channel id narrowed to
								// int.
								if(id == (int)channel.getId()){
									Global.arrShowRadioChannel.add(channel);
								}
							}
						}
					}
				}
			}
		}
		return true;
	}
	

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Sets Global.orientation and rebuilds the whole view through initView. The engine keeps
	 * playing, and among its states only stopping shows a message.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Toast.makeText(this, "onConfigurationChanged", 3000).show();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Global.orientation = Constants.ORIENTATION_PORT;
		} else {
			Global.orientation = Constants.ORIENTATION_LAND;
		}

		initView();
		switch (engine.stateEngine) {
		case Constants.ENGINE_IDLE:
			
			break;
		case Constants.ENGINE_CONNECTING:
			
			break;
		case Constants.ENGINE_PLAYING: 
			
			break;
		case Constants.ENGINE_STOPPING:
			Toast.makeText(this, "Engine stopping",Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/****
	 * Destroy, release data of activity
	 */
	@Override
	protected void onDestroy() {
		
		// Stops playback first so the engine and the AudioTrack are released before the data is
		// saved.
		stopPlayCurrentStream();
		
		// save favorite channels
		if (Global.arrFavoriteRadioChannel != null) {
			try {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < Global.arrFavoriteRadioChannel.size(); i++) {
					Channel channel = Global.arrFavoriteRadioChannel.get(i);
					JSONObject jsonObject = new JSONObject();
					
					jsonObject.put("available", channel.isAvailable() ? 1 : 0);
					jsonObject.put("description", channel.getShortDescription());
					jsonObject.put("icon_name", channel.getChannelIconName());
					// Always true here, since every entry of this list is a favorite.
					jsonObject.put("favorite", true);
					jsonObject.put("id", channel.getId());
					jsonObject.put("symbol", channel.getSymbol());
					jsonObject.put("type_channel", channel.getTypeChannel());
					jsonObject.put("type_tv", channel.getType_tv());
					jsonObject.put("watch_counter", channel.getWatcher_counter());
					
					int sizeUrl = channel.getListUrl().size();
					for (int j = 0; j < sizeUrl; j++) {
						jsonObject.put("url"+j, channel.getListUrl().get(j).getName());
						jsonObject.put("source"+j, channel.getListUrl().get(j).getSource());
						jsonObject.put("priority"+j, channel.getListUrl().get(j).getPriority());
					}
					
					jsonArray.put(i, jsonObject);
				}
				// The file is rewritten as a whole; the try covers both the loop and the write, so
				// an exception on any channel skips the save entirely.
				Utils.writeToFile(jsonArray.toString(), "/data/data/" + Global.packageName + "/favorite_channel.dat");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// save extern channels
		if (Global.arrExternRadioChannel != null) {
			try {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < Global.arrExternRadioChannel.size(); i++) {
					Channel channel = Global.arrExternRadioChannel.get(i);
					JSONObject jsonObject = new JSONObject();
					
					jsonObject.put("available", channel.isAvailable() ? 1 : 0);
					jsonObject.put("description", channel.getShortDescription());
					jsonObject.put("icon_name", channel.getChannelIconName());
					// User-added channels keep their real favorite flag, because they may or may
					// not be favorites.
					jsonObject.put("favorite", channel.isbFavourite());
					jsonObject.put("id", channel.getId());
					jsonObject.put("symbol", channel.getSymbol());
					jsonObject.put("type_channel", channel.getTypeChannel());
					jsonObject.put("type_tv", channel.getType_tv());
					jsonObject.put("watch_counter", channel.getWatcher_counter());
					
					int sizeUrl = channel.getListUrl().size();
					for (int j = 0; j < sizeUrl; j++) {
						jsonObject.put("url"+j, channel.getListUrl().get(j).getName());
						jsonObject.put("source"+j, channel.getListUrl().get(j).getSource());
						jsonObject.put("priority"+j, channel.getListUrl().get(j).getPriority());
					}
					
					jsonArray.put(i, jsonObject);
				}
				Utils.writeToFile(jsonArray.toString(), "/data/data/" + Global.packageName + "/extern_channel.dat");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			// Persists the channel id and sleep timer that initData reads back on the next launch.
			editor.putLong("id", Global.currentChannelId);
			editor.putBoolean("timer", Global.isSetTimer);
			editor.putInt("hour", Global.hourInDay);
			editor.putInt("minute", Global.minute);
			editor.putInt("version_update_channel", Global.version_update_channel);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (imageUtils != null) {
			imageUtils.clearCacheInternal();
		}
		
		stopUpdateTime();
		
	    // Ends the process after saving, so static state such as Global and the engine starts
	    // fresh on the next launch.
	    int pid=android.os.Process.myPid();
	    android.os.Process.killProcess(pid);
	     
		super.onDestroy();
	}

	/****
	 * When move to background
	 */
	@Override
	protected void onPause() {
		// Lets pending image work stop early and writes the cache to disk while the activity is in
		// the background.
		super.onPause();
		if (imageUtils != null) {
			imageUtils.setExitTasksEarly(true);
			imageUtils.flushCache();
		}
		
	}

	/****
	 * When stop activity
	 */
	@Override
	protected void onStop() {
		// Stops the one-second loop while the activity is not visible, which also pauses the idle
		// countdown and the sleep-timer check.
		stopUpdateTime();
		super.onStop();
	}

	/****
	 * When move to foreground
	 */
	@Override
	protected void onResume() {
		// Re-enables image loading and restarts the one-second loop with a new Handler.
		super.onResume();
		
		if (imageUtils != null) {
			imageUtils.setExitTasksEarly(false);
		}
		
		if (timeHandler != null) {
			timeHandler.removeCallbacks(updateTime);
		}
		timeHandler = new Handler();
		timeHandler.postDelayed(updateTime, 1000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		if (timeHandler != null) {
			timeHandler.removeCallbacks(updateTime);
		}
		timeHandler = new Handler();
		timeHandler.postDelayed(updateTime, 1000);
	}

	/****
	 * Save instance state of activity
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("STATE", 1);
		super.onSaveInstanceState(outState);
	}

	/****
	 * Update volume seek bar when the volume keys are pressed
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the volume keys, so the system does not adjust the volume a
		// second time; every other key goes to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// The key is handled here, so the seek bar shows the volume after this press.
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
					? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// curVolume follows the new level so that unmuting and resuming after a call return to
			// it.
			main.getMainControlChannelView().getSbVolume().setProgress(curVolume);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/***
	 * Init view 
	 */
	public void initView() {
		// Builds a new Main sized to the screen minus the status bar and replaces the content
		// view. Because it runs again on configuration change, all UI state is restored from
		// Global.
		main = new Main(this, Global.screenWidth, Global.screenHeight- Global.statusbarHeight, this, imageUtils);
		setContentView(main);
		
		rlAds = main.getRlAds();

		// Swipe example: down at (100,200) and up at (40,205) gives offsetX 60 and offsetY -5,
		// which is horizontal, above 10 and positive, so RIGHT_TO_LEFT shows the idle screen. Up
		// at (105,203) gives offsets -5 and -3, so NONE restores the screen.
		main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downValueX = motionEvent.getX();
					downValueY = motionEvent.getY();
					break;
				case MotionEvent.ACTION_UP:
					float currentX = motionEvent.getX();
					float currentY = motionEvent.getY();
					float offsetX = downValueX - currentX;
					float offsetY = downValueY - currentY;
					
					// Moves of 10 pixels or less, and moves whose horizontal and vertical sizes
					// are equal, fall to NONE and count as a tap.
					if(Math.abs(offsetX) > Math.abs(offsetY) && Math.abs(offsetX) > 10.0f){
						if(offsetX > 0){// right to left
							moveType = MOVE_TYPE.RIGHT_TO_LEFT;
						}else if(offsetX < 0){// left to right
							moveType = MOVE_TYPE.LEFT_TO_RIGHT;
						}
					}else if(Math.abs(offsetX) < Math.abs(offsetY) && Math.abs(offsetY) > 10.0f){
						if(offsetY < 0){// top to bottom
							moveType = MOVE_TYPE.TOP_TO_BOTTOM;
						}else if(offsetY > 0){// bottom to top
							moveType = MOVE_TYPE.BOTTOM_TO_TOP;
						}
					}else{
						moveType = MOVE_TYPE.NONE;
					}
					displayIdle(moveType);
					break;
				default:
					break;
				}

				// Returns true to keep the event stream, since ACTION_UP arrives only after
				// ACTION_DOWN has been consumed.
				return true;
			}
		});
		
		// With no saved id, Global.currentChannel keeps whatever value it held before.
		if(Global.currentChannelId != -1){
			Global.currentChannel = Utils.getChannelFromId(Global.currentChannelId);
		}

		if (Global.currentChannel != null) {
			try {
				main.getMainInfoChannelView().getTvChannelTitle().setText(Global.currentChannel.getSymbol());
				main.getMainInfoChannelView().getTvChannelDescription().setText(Global.currentChannel.getShortDescription());
				
				// The favorite flag is recomputed from membership in the favorites list, and the
				// record button appears only for favorites.
				if (Global.arrFavoriteRadioChannel.contains(Global.currentChannel)) {
					Global.currentChannel.setbFavourite(true);
				} else {
					Global.currentChannel.setbFavourite(false);
				}
				if(Global.currentChannel.isbFavourite()){
					main.getMainControlChannelView().setbCheckFavorite(true);
					main.getMainControlChannelView().getBtnFavorite().setBackgroundResource(R.drawable.btn_control_favorite_selected);
					main.getMainInfoChannelView().getBtnRec().setVisibility(View.VISIBLE);
				}else{
					main.getMainControlChannelView().setbCheckFavorite(false);
					main.getMainControlChannelView().getBtnFavorite().setBackgroundResource(R.drawable.btn_control_favorite_unselected);
					main.getMainInfoChannelView().getBtnRec().setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		try{
			// The main list view shows only favorites; onhidePopup and onclickFavorite keep it in
			// step with the list.
			for (Channel channel : Global.arrFavoriteRadioChannel) {
				main.getMainListChannelView().addChannel(channel);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/***
	 * Prepare with url 
	 * @param url: url of channel need to play
	 */
	private void prepareWithUrl(Object[] url){
		// The pending-url fields link this method to updateInterfaceForEngine: a request during
		// play or connect is parked, the engine is stopped, and the idle callback starts the
		// parked url. A request while stopping is dropped, and a request while idle starts at
		// once.
		if (url != null) {
			// already playing this stream
			if (Global.currentStream != null && engine.stateEngine == Constants.ENGINE_PLAYING
					&& Global.currentStream.equals(url)) {
				return;
			}

			// Clears any earlier parked request, so only the latest choice plays after a stop.
			Global.bNextChannel = false;
			Global.sNextChannel = null;

			if (engine.stateEngine != Constants.ENGINE_STOPPING) {
				if (engine.stateEngine == Constants.ENGINE_PLAYING
						|| engine.stateEngine == Constants.ENGINE_CONNECTING) {
					Global.bNextChannel = true;
					Global.sNextChannel = url;

					// The connecting text is shown at once, even though the stop still has to
					// finish before the parked url starts.
					stopPlayCurrentStream();
					showEngineStatusBar(true, getString(R.string.connecting));
				} else {
					playWithStream(url);
				}
			}
		}
	}

	/***
	 * Stop play current stream with url
	 */
	private void stopPlayCurrentStream() {
		// Hides ads even when the engine is already idle or stopping; the rest runs only while
		// connecting or playing.
		hideAds();
		
		if (engine.stateEngine != Constants.ENGINE_STOPPING && engine.stateEngine != Constants.ENGINE_IDLE) {
			if (seekHandler != null) {
				seekHandler.removeCallbacks(updateSeekTime);
			}
			engine.stopConnectionTimer();
			Global.isPlaying = false;
			if (audioPlayer != null) {
				try {
					audioPlayer.flush();
					audioPlayer.stop();
					audioPlayer.release();
					audioPlayer = null;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			if (engine != null) {
				if (engine.stateEngine != Constants.ENGINE_IDLE) {
					// Starts a normal stop and its timer; the engine then reports stopping and
					// idle through updateInterfaceForEngine, which finishes the cleanup.
					engine.normalStopEngine();
					engine.runNormalStopTimer();
				}
			}
			// isPlaying was cleared above, so the button now shows the play state.
			main.getMainControlChannelView().displayPlayPause(Global.isPlaying);
		}
	}

	/***
	 * Stop audio playback
	 */
	public void stopDrawBitmapAndPlayAudio() {
		// Releases only the AudioTrack and leaves the engine state alone.
		if (audioPlayer != null) {
			try {
				audioPlayer.flush();
				audioPlayer.stop();
				audioPlayer.release();
				audioPlayer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/***
	 * Play with url of current stream
	 * @param url: url of stream
	 */
	private void playWithStream(Object[] url) {
		// A null or empty url array starts nothing. The first url becomes Global.currentUrl, while
		// the engine receives the whole array.
		if ((url == null) || (url.length == 0))
			return;
		// Set before the connection succeeds, so the button shows the playing state while
		// connecting, and a second press stops through stopPlayCurrentStream.
		Global.isPlaying = true;
		engine.duration = 0;
		Global.currentUrl = (String) url[0];

		showEngineStatusBar(true, getString(R.string.connecting));
		engine.playStreamURL(url);

		main.getMainControlChannelView().displayPlayPause(Global.isPlaying);
	}

	/***
	 * Init audio when start play
	 * @param frequency: sample rate
	 * @param channel: number of channels
	 * @param bitPerSample
	 */
	public void initAudioFromEngine(int frequency, int channel, int bitPerSample) {
		// Maps the stream format onto AudioTrack constants. For example, 44100, 2 and 16 give
		// stereo 16-bit PCM; a channel count other than 1 or 2 uses the default configuration, and
		// any bit depth other than 16 is treated as 8-bit.
		int channelStream;
		int audioFormat;
		if (channel == 1) {
			channelStream = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		} else if (channel == 2) {
			channelStream = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		} else {
			channelStream = AudioFormat.CHANNEL_CONFIGURATION_DEFAULT;
		}

		if (bitPerSample == 8) {
			audioFormat = AudioFormat.ENCODING_PCM_8BIT;
		} else if (bitPerSample == 16) {
			audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		} else {
			audioFormat = AudioFormat.ENCODING_PCM_8BIT;
		}

		// The minimum size keeps the buffer small; in stream mode, writes from updateAudioWithData
		// wait until there is room.
		int bufferSize = AudioTrack.getMinBufferSize(frequency, channelStream,
				audioFormat);

		try {
			audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,
					channelStream, audioFormat, bufferSize,
					AudioTrack.MODE_STREAM);
			// Playback starts on an empty buffer, and audio is heard once updateAudioWithData
			// writes PCM.
			audioPlayer.play();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			// If the constructor throws, audioPlayer still holds its previous value, so that
			// object is the one stopped and released; audio stays off until the next init.
			if (audioPlayer != null) {
				audioPlayer.stop();
				audioPlayer.release();
				audioPlayer = null;
			}
		}
	}

	/****
	 * Update interface with engine state
	 * @param engine
	 */
	public void updateInterfaceForEngine(PlayEngine engine) {
		// Engine state callback. Idle releases audio and starts any parked url; playing shows ads
		// and starts the timers; stopping releases audio and clears the play start time.
		switch (engine.stateEngine) {
		case Constants.ENGINE_IDLE:
			// Cancels every engine timer first, so none of them fires after the engine has gone
			// idle.
			engine.removeStopTimer();
			engine.removeKillThreadTimer();
			engine.stopConnectionTimer();
			showEngineStatusBar(false, null);

			if (audioPlayer != null) {
				audioPlayer.flush();
				audioPlayer.stop();
				audioPlayer.release();
				audioPlayer = null;
			}

			// A parked url starts only after a clean stop. If the stop ended with an error, the
			// parked url is left in Global.sNextChannel.
			if (engine.lastError == Constants.ERROR_NONE && Global.bNextChannel) {
				Global.bNextChannel = false;
				playWithStream(Global.sNextChannel);
				Global.sNextChannel = null;
			} else {
				showEngineStatusBar(false, null);

			}

			// Timeout and network errors open the report dialog only when the device is online and
			// the channel is not user-added; that dialog's positive button starts REPORT_CHANNEL.
			// Otherwise a toast is shown and the method returns.
			switch (engine.lastError) {
			case Constants.ERROR_CONNECTIONTIMEOUT:
			case Constants.ERROR_NETWORK:
				if (Utils.checkInternetConnection(MainActivity.this)
						&& !Global.currentChannel.isbExternChannel()) {
					dialogManager.createDialog(DIALOG.REPORT_ERROR, getString(R.string.textReportError)).show();
					Global.isPlaying = false;
					main.getMainControlChannelView().displayPlayPause(Global.isPlaying);
				} else {
					Toast.makeText(this, "Popup error from engine",Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			default:
				break;
			}

			break;
		case Constants.ENGINE_CONNECTING:
			
			showEngineStatusBar(true, getString(R.string.connecting));
			break;
		case Constants.ENGINE_PLAYING:
			// Ads appear only once audio is actually playing; stopPlayCurrentStream hides them
			// again.
			showAds(true);
			// updateTime shows the elapsed play time from this value until the stopping state sets
			// it back to -1.
			Global.startTime = new Date().getTime();
			Global.currentUrl = engine.getCurrentUrl();
			
			engine.stopConnectionTimer();
			
			if (seekHandler != null) {
				seekHandler.removeCallbacks(updateSeekTime);
			}
			// Starts the seek-bar loop on a new Handler, after removing any earlier loop.
			seekHandler = new Handler();
			seekHandler.postDelayed(updateSeekTime, 1000);
			
			// Only channels of type 4 get the seek bar, set up from the engine's current time and
			// the duration of the current url.
			if(Global.currentChannel.getTypeChannel() == 4){
				main.getMainInfoChannelView().getRlSeekBar().setAnimation(AnimationManager.fadeInAnimation(this));
				main.getMainInfoChannelView().getRlSeekBar().setVisibility(View.VISIBLE);
				
				int curentTime = engine.getCurrentTime();
				int totalTime = engine.getDuration(Global.currentUrl);
				
				main.getMainInfoChannelView().getSbTime().setMax(totalTime);
				main.getMainInfoChannelView().getSbTime().setProgress(curentTime);
				main.getMainInfoChannelView().getTvCurrent().setText(Utils.parseTime(curentTime));
				main.getMainInfoChannelView().getTvTotal().setText(Utils.parseTime(totalTime));
			}else{
				main.getMainInfoChannelView().getRlSeekBar().setAnimation(AnimationManager.fadeOutAnimation(this));
				main.getMainInfoChannelView().getRlSeekBar().setVisibility(View.GONE);
			}
			
			showEngineStatusBar(false, null);
			break;
		case Constants.ENGINE_STOPPING:
			showEngineStatusBar(false, null);
			
			engine.stopConnectionTimer();
			
			// With a parked channel the stopping text is left hidden, so the connecting text from
			// prepareWithUrl is not replaced.
			if(!Global.bNextChannel){
				showEngineStatusBar(true, getString(R.string.stopping));
			}
			// -1 makes updateTime show an empty play-time text.
			Global.startTime = -1;
			if(audioPlayer != null){
				audioPlayer.flush();
				audioPlayer.stop();
				audioPlayer.release();
				audioPlayer = null;
			}
			
			break;
		default:
			break;
		}
	}

	/****
	 * Update audio frame with data buffer
	 * @param bffAudio data buffer of audio frame
	 */
	public void updateAudioWithData(byte[] bffAudio) {
		// Writes the whole frame; when no AudioTrack exists, for example after a failed init, the
		// data is dropped.
		if (bffAudio != null) {
			if (audioPlayer != null) {
				audioPlayer.write(bffAudio, 0, bffAudio.length);
			}
		}
	}
	
	/***
	 * Update buffer status for channel 
	 * @param percent: percent of buffer when play
	 */
	public void updateBufferStatus(final int percent, final PlayEngine engine) {
		// Posts to the UI thread because it changes views. 100 or more hides the bar; 0 to 99
		// shows, for example, "buffering" plus "42%" while playing and hides it otherwise;
		// negative values change nothing.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(percent >= 100){
					showEngineStatusBar(false, null);
				}else if(percent >= 0 && percent < 100){
					if(engine.stateEngine == Constants.ENGINE_PLAYING){
						showEngineStatusBar(true, getString(R.string.buffering)+percent+"%");
					}else{
						showEngineStatusBar(false, null);
					}
				}
			}
		});
	}

	/***
	 * Show and hide status bar
	 * @param value: on/off notification bar
	 * @param info: notification info
	 */
	private void showEngineStatusBar(boolean value, String info) {
		// The engine status text and the time text share one spot, and exactly one is visible. The
		// fade-in runs only when the status becomes visible, so repeated buffering updates do not
		// restart it.
		if (value) {
			if (main.getMainInfoChannelView().getTvEngineStatus().getVisibility() != View.VISIBLE) {
				main.getMainInfoChannelView().getTvEngineStatus().setAnimation(AnimationManager.fadeInAnimation(this));
				main.getMainInfoChannelView().getTvEngineStatus().setVisibility(View.VISIBLE);
			}
			main.getMainInfoChannelView().getTvTime().setVisibility(View.GONE);
			main.getMainInfoChannelView().getTvEngineStatus().setText(info);
		} else {
			main.getMainInfoChannelView().getTvEngineStatus().clearAnimation();
			main.getMainInfoChannelView().getTvEngineStatus().setVisibility(View.GONE);
			main.getMainInfoChannelView().getTvTime().setVisibility(View.VISIBLE);
			main.getMainInfoChannelView().getTvEngineStatus().setText("");
		}
	}
	
	/**** 
	 * Call when engine send audio video codec info
	 * @param width
	 * @param height
	 */
	public void updateVideoSizeFromEngine(int width, int height) {

	}

	/**
	 * Opens a private file in the app's files directory; returns null when opening fails, so
	 * callers must check.
	 */
	public FileOutputStream openFileInInternalStorage(String pathFile) {
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = openFileOutput(pathFile, MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return fileOutputStream;
	}

	
	public ByteBuffer getVideoBuffer() {
		return (ByteBuffer) engine.getVideoFrameFromEngine();
	}

	public void setScreenSizeForCore(int width, int height) {
		engine.setScreenSize(width, height);
	}

	
	public void unlockBufferVideo() {
		engine.unlockBufferVideo();
	}

	
	public void destroyMutexBufferData() {
		engine.destroyMutexBufferData();

	}

	/***
	 * When has incoming phone stop music
	 */
	@Override
	public void pauseAudio() {
		// Mutes the music stream rather than pausing the engine, so the stream keeps downloading
		// during the call; curVolume is left unchanged for resumeAudio.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
	}

	/***
	 * When end incoming phone resume music
	 */
	@Override
	public void resumeAudio() {
		// Restores the last volume set by the keys or the seek bar.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
	}

	@Override
	public void updateScreenWithData(ByteBuffer buff) {

	}

	@Override
	public void setVideoTimer(int time) {
	}

	/****
	 * Get stream urls of a channel
	 * @param channelId
	 * @return
	 */
	public ArrayList<String> getListUrlOfChannel(long channelId) {
		// Returns null when no channel has the id and an empty list when none of its urls has a
		// name; only the first channel with a matching id is used.
		ArrayList<String> arrResult = null;
		ArrayList<Url> arrUrl = null;

		for (Iterator<Channel> i = Global.arrAllRadioChannel.iterator(); i.hasNext();) {
			Channel channel = i.next();
			if (channel.getId() == channelId) {
				arrUrl = channel.getListUrl();
				break;
			}
		}

		if (arrUrl != null) {
			arrResult = new ArrayList<String>();
			for (Iterator<Url> iU = arrUrl.iterator(); iU.hasNext();) {
				Url url = iU.next();
				if (url.getName() != null) {
					arrResult.add(url.getName());
				}
			}
		}
		return arrResult;
	}

	public void updateInterfaceForPreviewEngine(PlayEngine engine) {
	}

	public void updateStatusChannelForPreviewEngine(int statusCf, long channelId, Object data, int screenWidth, int screenHeight) {

	}

	/***
	 * Play with a channel
	 * @param playChannel: channel play
	 * @param bPreview: not used
	 */
	public void prepareWithChannel(Channel playChannel, boolean bPreview) {
		// Offline it shows the connection dialog and plays nothing; the second argument is not
		// read.
		if (!Utils.checkInternetConnection(MainActivity.this)) {
			dialogManager.createDialog(DIALOG.NO_INTERNET_CONNECTION, null).show();
		} else {
			if (playChannel != null) {
				prepareWithUrl(playChannel.getListUrlStr());
			}
		}
	}
	
	/***
	 * Event when click play button
	 */
	public void onclickPlay(){
		// Toggles on Global.isPlaying, which is already true while connecting, so pressing during
		// a connect stops it.
		if(Utils.checkInternetConnection(MainActivity.this)){
			if(Global.isPlaying){
				stopPlayCurrentStream();
			}else{
				if(Global.currentChannel != null){
					// The id is stored so onDestroy persists the channel being played.
					Global.currentChannelId = Global.currentChannel.getId();
					prepareWithChannel(Global.currentChannel, false);
				} 
			}
		}else{
			dialogManager.createDialog(DIALOG.NO_INTERNET_CONNECTION, null).show();
		}
	}
	
	/***
	 * Switch to next channel
	 */
	public void playNextChannel() {
		// Plays whatever Global.currentChannel is; onclickItem sets it before calling this.
		if (Global.currentChannel != null) {
			Global.currentChannelId = Global.currentChannel.getId();
			prepareWithChannel(Global.currentChannel, false);
		}
	}
	
	/**
	 * Event select timer button
	 */
	public void onclickTimer(){
		dialogManager.createPicerDialog(DIALOG.TIMER_PICKER).show();
	}

	@Override
	public void onchangeVolume(int current) {
		// Kept in curVolume so unmuting and resuming after a call return to this level.
		curVolume = current;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
	}
	
	/****
	 * Show channel list
	 */
	public void onclickChannel() {
		// The popup receives every channel, while the main list shows only favorites.
		main.showListChannel(Global.arrAllRadioChannel, imageUtils);
	}
	
	/***
	 * Show more setting
	 */
	public void onclickMore() {
		if(morePopup == null){
			// Built once, 5/6 of the screen high (1920 gives 1600), and reused.
			morePopup = new MorePopup(MainActivity.this, Global.screenWidth, Global.screenHeight*5/6, main, this);
		}
		morePopup.show();
	}

	/***
	 * Choice channel from list
	 */
	public void onclickItem(Channel chosenChannel) {
		// Refreshes the title, description and favorite controls from the chosen channel before
		// starting it.
		Global.currentChannel = chosenChannel;
		if (main != null) {
			main.getMainInfoChannelView().getTvChannelTitle().setText(chosenChannel.getSymbol());
			main.getMainInfoChannelView().getTvChannelDescription().setText(chosenChannel.getShortDescription());
			if (Global.arrFavoriteRadioChannel.contains(chosenChannel)) {
				chosenChannel.setbFavourite(true);
			} else {
				chosenChannel.setbFavourite(false);
			}
			if(chosenChannel.isbFavourite()){
				main.getMainControlChannelView().setbCheckFavorite(true);
				main.getMainControlChannelView().getBtnFavorite().setBackgroundResource(R.drawable.btn_control_favorite_selected);
				main.getMainInfoChannelView().getBtnRec().setVisibility(View.VISIBLE);
			}else{
				main.getMainControlChannelView().setbCheckFavorite(false);
				main.getMainControlChannelView().getBtnFavorite().setBackgroundResource(R.drawable.btn_control_favorite_unselected);
				main.getMainInfoChannelView().getBtnRec().setVisibility(View.GONE);
			}
		}
		playNextChannel();
	}
	
	/****
	 * Event hide popup : require update list channel
	 */
	public void onhidePopup() {
		// Rebuilt from the favorites list, since the popup may have added or removed favorites.
		main.getMainListChannelView().getLlContent().removeAllViews();
		for (Channel channel : Global.arrFavoriteRadioChannel) {
			main.getMainListChannelView().addChannel(channel);
		}
	}
	
	/***
	 * Event on click positive button on dialog
	 * @param type: type of dialog
	 */
	public void onclickPositiveButton(DIALOG type) {
		// Positive buttons: an error report starts the REPORT_CHANNEL task, and adding a channel
		// reloads the popup with the user-added list.
		switch (type) {
		case REPORT_ERROR:
			dataAsynctask = new DataAsynctask(this, this, DataAsynctask.COMMAND.REPORT_CHANNEL);
			dataAsynctask.execute();
			break;
		case LANGUAGE:
			Toast.makeText(this, "LANGUAGE", Toast.LENGTH_SHORT).show();
			break;
		case ADD_CHANNEL:
			// Rows are a ninth of the screen height; with integer division, 1920 gives 213 pixels.
			ChannelAdapter externAdapter = new ChannelAdapter(this, Global.arrExternRadioChannel,
					Global.screenWidth, Global.screenHeight / 9,
					imageUtils, ListChannelPopup.VIEW.CUSTOM);
			main.getListChannelPopup().getLvChannel().setAdapter(externAdapter);
			break;
		default:
			break;
		}
	}

	/***
	 * Event on click neutral button on dialog
	 * @param type: type of dialog
	 */
	public void onclickNeutralButton(DIALOG type) {
		switch (type) {
		case CONFIRM_EXIT:
			// On the exit dialog the neutral button records is_rate and opens the store page for
			// this package; the dialog itself leaves the app open.
			Global.isRate = true;
			editor.putBoolean("is_rate", Global.isRate);
			editor.commit();
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + Global.packageName));
				startActivity(marketIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case NO_INTERNET_CONNECTION:
			try {
				// Opens the phone settings screen directly; if that screen does not exist, the
				// exception is caught and nothing opens.
				Intent phoneSettingsIntent = new Intent(Intent.ACTION_MAIN);
				phoneSettingsIntent.setClassName("com.android.phone", "com.android.phone.Settings");
				startActivity(phoneSettingsIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/****
	 * Event on click negative button on dialog
	 * @param type: type of dialog
	 */
	public void onclickNegativeButton(DIALOG type) {
		switch (type) {
		case CONFIRM_EXIT:
			// finish leads to onDestroy, which saves the lists and preferences and ends the
			// process.
			finish();
			break;
		case INPUT_MONEY:
			if(mobileCardVIew != null){
				mobileCardVIew.hide();
			}
			break;
		case NO_INTERNET_CONNECTION:
			try {
				Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
				startActivity(wifiSettingsIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/***
	 * Event when onclick set on Picker button
	 * @param type: type of picker dialog
	 * @param hourInDay: time to sleep in day
	 * @param minute: minute to sleep
	 */
	public void onclickSetPickerButton(DIALOG type, int hourInDay, int minute){
		switch (type) {
		case TIMER_PICKER:
			Global.hourInDay = hourInDay;
			Global.minute = minute;
			
			// Zero-pads both parts: 7 and 5 give "07:05:00", the text that updateTime compares
			// with the clock.
			String strHour = (Global.hourInDay < 10) ? "0"+Global.hourInDay : ""+Global.hourInDay;
			String strMinute = (Global.minute < 10) ? "0"+Global.minute : ""+Global.minute;
			
			main.getMainInfoChannelView().getTvTimeSleep().setText(strHour+":"+strMinute+":00");
			Global.isSetTimer = true;
			main.getMainInfoChannelView().switchBtnTimer();
			break;

		default:
			break;
		}
	}
	
	/*****
	 * Event when completed get data from server
	 * @param command: type of data
	 * @param data: object of data
	 */
	@SuppressWarnings("unchecked")
	public void oncompleteData(DataAsynctask.COMMAND command, Object data) {
		
		// Result dispatcher for every DataAsynctask command. Some branches start follow-up tasks:
		// a channel file leads to a category file, and both lead to icon downloads.
		switch (command) {
		case GET_CHANNEL_FILE:
			
			if (data != null) {
				// The downloaded list replaces the in-memory one; favorites are marked again
				// because the new objects carry no flags.
				Global.arrAllRadioChannel = (ArrayList<Channel>) data;
				if(Global.arrAllRadioChannel == null){
					Global.arrFavoriteRadioChannel = new ArrayList<Channel>();
				}
				// Categories are fetched next; the display list is rebuilt when they arrive.
				dataAsynctask = new DataAsynctask(MainActivity.this, this, DataAsynctask.COMMAND.GET_CATEGORY_FILE);
				dataAsynctask.execute();
				
				for (Channel channel : Global.arrAllRadioChannel) {
					for(Channel fChannel : Global.arrFavoriteRadioChannel){
						if(channel.equals(fChannel)){
							channel.setbFavourite(true);
						}
					}
				}
				
				dialogManager.createDialog(DIALOG.UPDATE_CHANNEL_SUCCESS, null).show();
				
				// Collects only icons that have no "<name>.png" file in channel_icons yet, so
				// icons already on disk are not downloaded again.
				if (Utils.checkInternetConnection(this)) {
					ArrayList<String> arrIconName = new ArrayList<String>();
					for(Iterator<Channel> i = Global.arrAllRadioChannel.iterator(); i.hasNext();){
						Channel channel = i.next();
						if(channel != null){
							String iconName = channel.getChannelIconName();
							if(iconName != null && !iconName.equals("")){
								String pathFile = "/data/data/" + Global.packageName + "/channel_icons/"+iconName+".png";
								if(!(new File(pathFile).exists())){
									arrIconName.add(channel.getChannelIconName());
								}
							}
						}
					}
					try {
						String pathFolderIcon = "/data/data/" + Global.packageName + "/channel_icons";
						File f = new File(pathFolderIcon);
						// mkdir creates only the last folder level; it runs before the download
						// task that writes into it.
						if(!f.exists()){
							f.mkdir();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dataAsynctask = new DataAsynctask(MainActivity.this, this, DataAsynctask.COMMAND.DOWNLOAD_ICON);
					dataAsynctask.execute(arrIconName);
				}
				
			} else {
				// fall back to the local channel file
				Global.arrAllRadioChannel = Utils.readChannelFromFile("/data/data/"+ Global.packageName + "/channel.dat");
			}

			break;
		case GET_CATEGORY_FILE:
			
			// A null result keeps the categories that were already loaded.
			if (data != null) {
				Global.arrCategoryRadio = (ArrayList<Category>) data;
				if(Global.arrCategoryRadio == null){
					Global.arrCategoryRadio = new ArrayList<Category>();
				}
			}
			
			if (Utils.checkInternetConnection(this)) {
				ArrayList<String> arrIconName = new ArrayList<String>();
				for(Iterator<Category> i = Global.arrCategoryRadio.iterator(); i.hasNext();){
					Category category = i.next();
					if(category != null){
						String iconName = category.getIcon_name();
						if(iconName != null && !iconName.equals("")){
							String pathFile = "/data/data/" + Global.packageName + "/channel_icons/"+iconName+".png";
							if(!(new File(pathFile).exists())){
								arrIconName.add(category.getIcon_name());
							}
						}
					}
				}
				try {
					String pathFolderIcon = "/data/data/" + Global.packageName + "/channel_icons";
					File f = new File(pathFolderIcon);
					if(!f.exists()){
						f.mkdir();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				dataAsynctask = new DataAsynctask(MainActivity.this, this, DataAsynctask.COMMAND.DOWNLOAD_ICON);
				dataAsynctask.execute(arrIconName);
			}
			
			// Same display-list rebuild as in initData, now based on the downloaded channels and
			// categories.
			if(Global.arrShowRadioChannel != null){
				Global.arrShowRadioChannel.clear();
				if(Global.arrCategoryRadio != null){
					for (int i = 0; i < Global.arrCategoryRadio.size(); i++) {
						ArrayList<Integer> arrIds = Global.arrCategoryRadio.get(i).getListChannelsId();
						for (Channel channel : Global.arrAllRadioChannel) {
							for (Integer id : arrIds) {
								if(id == (int)channel.getId()){
									Global.arrShowRadioChannel.add(channel);
								}
							}
						}
					}
				}
			}
			
			break;
		case GET_UDID:
			
			// Only a non-empty udid is stored and persisted; null or empty keeps the old value.
			String udid = (String)data;
			if (udid != null && !udid.equalsIgnoreCase("")) {
				Global.udid = udid;
				editor.putString("udid", Global.udid);
				editor.commit();
			}
			
			break;
		case GET_LIST_NOTIFICATION:
			
			ArrayList<Notification> arrNotification = (ArrayList<Notification>)data;
			
			// When the server returns nothing, the first line of the cached "notifications" file
			// is parsed as a JSON array. The list is created before the loop, so a parse error
			// midway keeps the notifications read so far.
			if(arrNotification == null || arrNotification.size()<1){
				BufferedReader bReader = null;
				try {
					bReader = new BufferedReader(new FileReader(new File("/data/data/" + getPackageName() + "/notifications")));
					String sData = bReader.readLine();

					JSONArray jArray = new JSONArray(sData);
					arrNotification = new ArrayList<Notification>();
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObj = jArray.getJSONObject(i);
						Notification notification = new Notification(jObj.getString("NotificationId"),
								jObj.getString("Description"), jObj.getString("Title"),
								jObj.getString("TryNowText"), jObj.getString("CancelText"),
								jObj.getString("MaxClick"), jObj.getString("MaxImpression"),
								jObj.getString("URL"), "", jObj.getString("AppId"));
						arrNotification.add(notification);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(bReader != null){
						try {
							bReader.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			if (arrNotification != null && arrNotification.size() > 0) {
				Global.arrNotifications =  arrNotification;
				
				// The threshold is drawn once between the config's minimum and maximum and
				// persisted. For example, min 3 and max 6 might give 4, and the dialog then comes
				// on the fourth launch counted since the last reset.
				if (Global.freeAdsRate == 0 && Global.config != null) {
					int maxFreeAdsRate = Global.config.getFreeAdsRate();
					int minFreeAdsRate = Global.config.getMinFreeAdsRate();
					
					Global.freeAdsRate = Utils.getRandomNumber(minFreeAdsRate, maxFreeAdsRate, new Random());
					
					editor.putInt("FreeAdsRate", Global.freeAdsRate);
					editor.commit();
				}
				
				// With no config, freeAdsRate stays 0 and every launch passes. Both counters are
				// reset even when no dialog is shown.
				if(Global.numberOpenApp >= Global.freeAdsRate){
					// random number
					int rnumber = Utils.getRandomNumber(0, arrNotification.size() - 1, new Random());
					
					if ((Global.config != null && Global.config.getAds() == 1)
							|| (Global.config == null)) {
						Notification notification = arrNotification.get(rnumber);
						
						//check num click
						int currentClick = sharedPreferences.getInt(notification.getkNotification_ID(), 0);
						// The click count is stored in preferences under the notification id;
						// MaxClick must be numeric or parseInt throws. No dialog is shown while
						// Global.keyState is 0.
						if(currentClick < Integer.parseInt(notification.getkNotification_MaxClick()) && Global.keyState != 0){
							NotificationManager.createDialog(MainActivity.this, notification).show();
						}
					}
					
					Global.numberOpenApp = 0;
					Global.freeAdsRate = 0;
					
					editor.putInt("number_open_app", 0);
					editor.putInt("FreeAdsRate", 0);
					editor.commit();
				}	
			}
			
			break;
			
		case REGISTER_WITH_REDEEMCODE:

			if (data != null) {
				// Result codes: 0 means success, 1 a locked key, 2 a used key, and any other value
				// a general error.
				int iError = ((Integer)data).intValue(); 
				
				if (iError == 0) {
					dialogManager.createDialog(DIALOG.UPGRADE_PRO_SUCCESS, null).show();
				} else if (iError == 2) {
					dialogManager.createDialog(DIALOG.KEY_USED, null).show();
				}else if(iError == 1){
					dialogManager.createDialog(DIALOG.KEY_LOCKED, null).show();
				}else{
					dialogManager.createDialog(DIALOG.UPGRADE_PRO_ERROR, null).show();
				}
			}
			
			break;
		case CHECK_CARD:
			
			if (data != null) {
				JSONObject jobj = (JSONObject) data;
				try {
					// check whether the exchange failed
					if (jobj.getInt("success") != 0) {
						// show the error message
						String sError = jobj.getString("error");
						dialogManager.createDialog(DIALOG.UPGRADE_PRO_ERROR, sError).show();
					} else {
						dialogManager.createDialog(DIALOG.UPGRADE_PRO_SUCCESS, null).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the current channel in favorites and updates the master copy from the full list, the
	 * main list, the record button and the popup's favorite adapter.
	 */
	public void onclickFavorite() {
		if (Global.currentChannel != null && Global.arrFavoriteRadioChannel != null) {
			if (Global.arrFavoriteRadioChannel.contains(Global.currentChannel)) {
				
				// Removal goes by equals. When the current object is a different instance from the
				// master copy, its own flag stays set, but initView and onclickItem recompute it
				// from the list.
				Global.arrFavoriteRadioChannel.remove(Global.currentChannel);
				
				if(Utils.getChannelFromId(Global.currentChannel.getId()) != null){
					Utils.getChannelFromId(Global.currentChannel.getId()).setbFavourite(false);
				}
				
				main.getMainListChannelView().removeChannel(Global.currentChannel);
				
				main.getMainInfoChannelView().getBtnRec().setVisibility(View.GONE);
			} else {
				Global.currentChannel.setbFavourite(true);
				
				if(Utils.getChannelFromId(Global.currentChannel.getId()) != null){
					Utils.getChannelFromId(Global.currentChannel.getId()).setbFavourite(true);
				}
				Global.arrFavoriteRadioChannel.add(Global.currentChannel);
				main.getMainListChannelView().addChannel(Global.currentChannel);
				
				main.getMainInfoChannelView().getBtnRec().setVisibility(View.VISIBLE);
			}
			if(main.getListChannelPopup() != null){
				main.getListChannelPopup().getFavoriteAdapter().setArrChannels(Global.arrFavoriteRadioChannel);
				main.getListChannelPopup().getFavoriteAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * Replaced with a new Handler on each start; stopUpdateTime removes the tick from the current
	 * one.
	 */
	private Handler timeHandler;
	/**
	 * Runs once per second. It updates the play time, closes the activity when the clock matches
	 * the sleep time text, and counts down the idle time while the list popup is not showing.
	 * The idle screen appears only when the count hits exactly 0.
	 */
	private Runnable updateTime = new Runnable() {

		public void run() {
			String time = "";
			// Shows no play time until the playing state sets startTime.
			if(Global.startTime > -1){
				long endTime = new Date().getTime();
				time = Utils.getTimePlay((endTime - Global.startTime));
			}
			
			main.getMainInfoChannelView().getTvTime().setText(time);
			String currentTime = Utils.getTime(new Date());
			// The sleep time is a whole minute (hh:mm:00); any tick in that minute closes the app, so
			// a tick that drifts past its first second still does.
			if (Global.isSetTimer && currentTime.regionMatches(true, 0, main.getMainInfoChannelView().getTvTimeSleep().getText().toString(), 0, 5)) {
				MainActivity.this.finish();
			}
			// The countdown pauses while the channel list popup is showing.
			if(main.getListChannelPopup() == null || !main.getListChannelPopup().getmPopupWindow().isShowing()){
				Global.timeIdle--;
			}
			
			// After that tick the count goes negative and keeps falling, so later ticks do not
			// show the idle screen again; a tap resets it through displayIdle.
			if(Global.timeIdle == 0){
				showIdleScreen();
			}
			if (timeHandler != null)
				timeHandler.postDelayed(this, 1000);
		}
	};
	
	public void stopUpdateTime(){
		if(timeHandler != null){
			timeHandler.removeCallbacks(updateTime);
		}
	}
	
	/**
	 * Moves the seek bar to the engine position once a second. stopPlayCurrentStream removes it,
	 * and the playing state restarts it.
	 */
	private Runnable updateSeekTime = new Runnable() {

		public void run() {
			
			int currentTime = engine.getCurrentTime();
			main.getMainInfoChannelView().getSbTime().setProgress(currentTime);
			main.getMainInfoChannelView().getTvCurrent().setText(Utils.parseTime(currentTime));
			if (seekHandler != null)
				seekHandler.postDelayed(this, 1000);
		}
	};
	
	/**
	 * A tap restores the normal screen and restarts the idle countdown; any swipe shows the idle
	 * screen.
	 */
	public void displayIdle(MOVE_TYPE moveType){
		if(moveType == MOVE_TYPE.NONE){
			restoreScreen();
			Global.timeIdle = Global.idleTimeout;
		}else{
			showIdleScreen();
		}
	}
	/**
	 * The control and list views slide out only on the first entry, guarded by isIdleScreen, but
	 * main.showIdleScreen runs on every call.
	 */
	private void showIdleScreen(){
		// show idle screen
		if(!Global.isIdleScreen){
			
			main.getMainControlChannelView().setAnimation(AnimationManager.outToLeftAnimation());
			main.getMainControlChannelView().setVisibility(View.GONE);
			
			main.getMainListChannelView().setAnimation(AnimationManager.outToRightAnimation());
			main.getMainListChannelView().setVisibility(View.GONE);
			
			main.getMainInfoChannelView().showIdleScreen();
			
			Global.isIdleScreen = true;
		}
		main.showIdleScreen();
		
		if(helpPopup != null){
			helpPopup.hide();
		}
	}
	/**
	 * Reverses showIdleScreen, with the views sliding back in; it does nothing when the idle
	 * screen is not showing.
	 */
	private void restoreScreen(){
		if(Global.isIdleScreen){
			// show control view
			main.getMainControlChannelView().setAnimation(AnimationManager.inFromLeftAnimation());
			main.getMainControlChannelView().setVisibility(View.VISIBLE);
			//show list view
			main.getMainListChannelView().setAnimation(AnimationManager.inFromRightAnimation());
			main.getMainListChannelView().setVisibility(View.VISIBLE);
			
			main.getMainInfoChannelView().restoreScreen();
			
			main.restoreScreen();
			
			Global.isIdleScreen = false;
		}
	}

	@Override
	public void onupdateConnectionTimeout() {
		// Restarts the engine's connection timer after the timeout setting changes.
		engine.runConnectTimer();
	}

	@Override
	public void onswitchVolumn(boolean onoff) {
		// Muting sets the system volume to 0 but keeps curVolume, so unmuting returns to the
		// earlier level.
		if(!onoff){
			main.getMainControlChannelView().updateSeekbar(maxVolume, 0);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}else{
			main.getMainControlChannelView().updateSeekbar(maxVolume, curVolume);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
		}
	}
	
	/**
	 * Builds a banner for the source chosen by RemoteConfig and shows rlAds. When a source fails,
	 * nextAds raises ads_count and calls this again, so sources are tried in turn until one loads
	 * or none is left.
	 */
	private void showAds(boolean start){
		if (RemoteConfig.bAds && RemoteConfig.list_ads_source != null) {

			Log.i("list_ads_source", RemoteConfig.list_ads_source);
			Log.i("list_ads_id=", String.valueOf(RemoteConfig.list_ads_id));

			// No ad is shown while Global.keyState is 0.
			if (Global.keyState == 0) {
				return;
			}

			String ads_source = RemoteConfig.getAdsSource();
			String ads_id = RemoteConfig.getAdsId();

			Log.i("ads_source=", ads_source);
			Log.i("ads_id=", String.valueOf(ads_id));

			// check ads_source available
			if (!RemoteConfig.confirmAdsSource(ads_source) || ads_id == null) {
				return;
			}

			if (ads_source.equalsIgnoreCase("admob")) {
				// ADMOB
				// Ad size attribute can be one of the following:
				// AdSize.BANNER, AdSize.SMART_BANNER, AdSize.MEDIUM_RECTANGLE,
				// AdSize.WIDE_SKYSCRAPER, AdSize.LEADERBOARD or AdSize.FULL_BANNER
				adView = new AdView(this, AdSize.BANNER, ads_id);
				((AdView) adView).setAdListener(new AdListener() {

					public void onReceiveAd(Ad arg0) {
						Log.i("ADVIEW", "get ads");
						RemoteConfig.bGetAds = true;
					}

					public void onPresentScreen(Ad arg0) {

					}

					public void onLeaveApplication(Ad arg0) {
						// When a click leaves the app, the ads are hidden if optionAds is 1 or 2.
						if (RemoteConfig.optionAds == 1
								|| RemoteConfig.optionAds == 2) {
							// hide ad
							hideAds();
						}
					}

					public void onFailedToReceiveAd(Ad arg0,
							AdRequest.ErrorCode arg1) {
						nextAds();
					}

					public void onDismissScreen(Ad arg0) {

					}
				});

				rlAds.addView(adView);
				((AdView) adView).loadAd(new AdRequest());
			} else if (ads_source.equalsIgnoreCase("clevernet")) {
				ClevernetView cleverNetView = new ClevernetView(this);
				adView = cleverNetView;
				cleverNetView.setCleverNetViewCallbackListener(new ClevernetView.ClevernetViewCallbackListener() {

					public void onLoaded(boolean arg0, ClevernetView arg1) {
						Log.i("CleverNet", "clevernet on load");
					}

					public void onIllegalHttpStatusCode(int arg0, String arg1) {
						Log.i("CleverNet", "clevernet illegalhttpstatuscode");
					}

					public void onError(Exception arg0) {
						Log.i("CleverNet", "clevernet load error");
						nextAds();
					}
				});
				rlAds.addView(cleverNetView);
			} else if (ads_source.equals("mobfox")) {
				// The manager is created once and shared; its listener shows the full-screen ad as
				// soon as one has loaded.
				if (managerMobfoxAds == null) {
					managerMobfoxAds = new AdManager(this, "http://my.mobfox.com/vrequest.php", ads_id, true);
				}
				
				final com.adsdk.sdk.AdListener listener = new com.adsdk.sdk.AdListener() {
				    
					@Override
					public void noAdFound() {}
				    
					@Override
					public void adShown(com.adsdk.sdk.Ad ad, boolean arg1) {}
				    
					@Override
					public void adLoadSucceeded(com.adsdk.sdk.Ad ad) {
				        if (managerMobfoxAds != null && managerMobfoxAds.isAdLoaded()){
				        	managerMobfoxAds.showAd();
				        }
				    }
				    
					@Override
					public void adClosed(com.adsdk.sdk.Ad ad, boolean arg1) {}
				    
					@Override
					public void adClicked() {}
				};
				
				
				managerMobfoxAds.setListener(listener);
				
				com.adsdk.sdk.banner.AdView mobfoxAdView = new com.adsdk.sdk.banner.AdView(MainActivity.this, "http://my.mobfox.com/request.php", ads_id, true, true);
				// The same listener serves both the banner and the manager, so a banner load also
				// triggers showAd when the manager has an ad ready.
				mobfoxAdView.setAdListener(listener);
				adView = mobfoxAdView;
				
				rlAds.addView(adView);
			} else if (ads_source.equals("taptap")) {
				// Each time this source is chosen, it initialises the SDK and shows both its
				// interstitial and its app wall, then adds a banner.
				TapForTap.initialize(this, ads_id);
				Interstitial.prepare(this);
				Interstitial.show(this);
				AppWall.prepare(this);
				AppWall.show(this);
				adView = new com.tapfortap.AdView(this);
				rlAds.addView(adView);
			} else if (ads_source.equals("mobclix")) {
				adView = new MobclixMMABannerXLAdView(this);

				rlAds.addView(adView);

				((MobclixMMABannerXLAdView) adView).addMobclixAdViewListener(new MobclixAdViewListener() {

					public String keywords() {
						return null;
					}

					public String query() {
						return null;
					}

					public void onSuccessfulLoad(MobclixAdView adView) {
						Log.i("Mobclix", "The ad request was successful!");
					}

					public boolean onOpenAllocationLoad(MobclixAdView adView,
							int openAllocationCode) {
						return false;
					}

					public void onFailedLoad(MobclixAdView adView,
							int errorCode) {
						Log.i("Mobclix", "The ad request failed with error code: "
										+ errorCode);
					}

					public void onCustomAdTouchThrough(MobclixAdView adView,
							String string) {

					}

					public void onAdClick(MobclixAdView adView) {

					}

				});

				((MobclixMMABannerXLAdView) adView).getAd();
			} else if (ads_source.equals("soma")) {
				adView = new SomaView(this);
				((SomaView) adView).setAdListener(new AdListenerInterface() {

					public void onReceiveAd(AdDownloaderInterface downloader,
							ReceivedBannerInterface ad) {
						ErrorCode ec = ad.getErrorCode();
						if (ec == ErrorCode.NO_ERROR) {

							Log.i("Soma", "soma load ads success");
							RemoteConfig.bGetAds = true;

						} else {
							Log.i("Soma", "soma load ads fail");
							// Same rotation as nextAds without destroyAds: the view is dropped,
							// rlAds is cleared, and the next source is tried, but only while no ad
							// has loaded yet.
							if (!RemoteConfig.bGetAds) {
								RemoteConfig.ads_count++;
								RemoteConfig.setAds();
								adView = null;
								if (rlAds != null) {
									rlAds.removeAllViews();
								}
								showAds(true);
							}
						}
					}
				});

				SomaView soma = (SomaView) adView;

				// For this source the ad id must be numeric, or parseInt throws.
				soma.getAdSettings().setAdspaceId(Integer.parseInt(ads_id));
				soma.getAdSettings().setPublisherId(923864915);
				soma.getAdSettings().setAdType(AdType.ALL);
				soma.asyncLoadNewBanner();
				soma.setAutoReloadEnabled(true);

				rlAds.addView(adView);
			} else if(ads_source.equals("mdc")){
				WebView adsWebView = new WebView(this);
				adsWebView.setBackgroundColor(Color.TRANSPARENT);
				
				WebSettings setting = adsWebView.getSettings();
				setting.setJavaScriptEnabled(true);
				setting.setLoadsImagesAutomatically(true);
				setting.setDefaultTextEncodingName("utf-8");
				
				adsWebView.setWebViewClient(new WebClient());
				// For this source the ad id is itself the page address loaded into the WebView.
				adsWebView.loadUrl(ads_id);
				rlAds.addView(adsWebView);
				
				rlAds.setVisibility(View.GONE);
			}
			try{
				// The ads and the close image of earlier calls are removed, so that only the new ad
				// stays and ivClose has one parent at a time.
				if(rlAds.getChildCount() > 1){
					rlAds.removeViews(0, rlAds.getChildCount() - 1);
				}
				rlAds.addView(ivClose);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			rlAds.setAnimation(AnimationManager.fadeInAnimation(this));
			rlAds.setVisibility(View.VISIBLE);
		}
	}
	 /**
	  * Loads every link the ad page opens inside the same WebView instead of passing it to another
	  * app.
	  */
	 private class WebClient extends WebViewClient{  
		    @Override  
		    public boolean shouldOverrideUrlLoading(WebView view, String url){  
		        view.loadUrl(url);  
		        return true;  
		    }  
		}

	/**
	 * Does nothing when no source is set or the source is leadbolt, and returns early when the ads
	 * are already hidden, so the fade-out does not repeat.
	 */
	private void hideAds(){
		String ads_source = RemoteConfig.getAdsSource();
		
		if (ads_source != null && !ads_source.equals("leadbolt")) {
			if (rlAds != null && rlAds.getVisibility() == View.GONE) {
				return;
			}
			
			rlAds.setAnimation(AnimationManager.fadeOutAnimation(this));
			rlAds.setVisibility(View.GONE);
		}
	}
	/**
	 * Releases the two ad view types that offer a release call, then the shared manager, before
	 * another source is tried.
	 */
	private void destroyAds(){
		if (adView != null) {
			if (adView instanceof com.google.ads.AdView) {
				((com.google.ads.AdView) adView).destroy();
			} 
			if(adView instanceof com.adsdk.sdk.banner.AdView){
				((com.adsdk.sdk.banner.AdView) adView).release();
			}
			
			adView = null;
		}
		
		if(managerMobfoxAds != null){
			managerMobfoxAds.release();
		}
	}
	/**
	 * Rotates only while no ad has loaded; once RemoteConfig.bGetAds is true, later failures keep
	 * the current source.
	 */
	private void nextAds(){
		Log.i("ADVIEW", "fail get ads");
		if (!RemoteConfig.bGetAds) {
			RemoteConfig.ads_count++;
			RemoteConfig.setAds();
			destroyAds();
			showAds(true);
		}
	}
	public void onclickBtnShowClock() {
		showIdleScreen();
	}
	public void onclickAddChannel() {
		dialogManager.createDialog(DIALOG.ADD_CHANNEL, null).show();
	}
	public void onclickPositiveButton(DIALOG type, Object obj) {
		
	}
	/**
	 * The result arrives in oncompleteData under REGISTER_WITH_REDEEMCODE and is mapped to a
	 * dialog there.
	 */
	public void onupgradeRedeemCode(String code, String email) {
		dataAsynctask = new DataAsynctask(MainActivity.this, this, DataAsynctask.COMMAND.REGISTER_WITH_REDEEMCODE);
		dataAsynctask.execute(code, email);
	}
	/**
	 * Seek requests are ignored unless the engine is playing; the percent is passed on unchanged.
	 */
	public void onseekTo(float percent) {
		if(engine.stateEngine == Constants.ENGINE_PLAYING){
			engine.seekTo(percent);
		}
	}
	public void onshowUpgradeMobileCard() {
		// morePopup must already exist; onclickMore creates it.
		morePopup.hide();
		if(mobileCardVIew == null){
			mobileCardVIew = new MobileCardView(this, Global.screenWidth, Global.screenHeight*5/6, main, this);
		}
		mobileCardVIew.show();
		
		dialogManager.createDialog(DIALOG.INPUT_MONEY, null).show();
	}
	public void onpaymentWithMobileCard(String card_type, String card_serial,
			String card_code, String email) {
		
		// Offline, it shows the connection dialog and sends nothing; the card check result arrives
		// in oncompleteData under CHECK_CARD.
		if(!Utils.checkInternetConnection(MainActivity.this)){
			dialogManager.createDialog(DIALOG.NO_INTERNET_CONNECTION, null).show();
			return;
		}
		
		try{
			dataAsynctask = new DataAsynctask(MainActivity.this, this, DataAsynctask.COMMAND.CHECK_CARD);
			dataAsynctask.execute(card_type, card_serial, card_code, email);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void onclickShowHelp() {
		// Built once, the height of the screen minus the status bar, and reused; showIdleScreen
		// hides it.
		if(helpPopup == null){
			helpPopup = new HelpPopup(this, Global.screenWidth, Global.screenHeight-Global.statusbarHeight, main);
		}
		helpPopup.show();
	}

}
