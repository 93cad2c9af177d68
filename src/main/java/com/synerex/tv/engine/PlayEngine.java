/*
 * Connects a native playback library to a Java callback object. The native methods start, pause,
 * seek, preview and stop playback, and the library calls back into the plain methods, which store
 * state in public fields and forward it to delegate. Interface updates are posted to the UI thread
 * only when delegate is a MainActivity, and the preview status callback blocks its caller until
 * that post has run or 2 s pass. Handler timers step stopping up from normal to forced to killed
 * while the engine is not idle.
 */
package com.synerex.tv.engine;

import android.os.Handler;
import android.util.Log;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Constants;
import com.synerex.radio.data.Global;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PlayEngine {

	private static final String tag = PlayEngine.class.getSimpleName();
	static {
		Log.i(tag, "load lib");
		if (Global.cpu_type == Constants.CPU_ARMV7_NEON) {
			Log.i(tag, "load lib armv7-neon");
			System.loadLibrary("play_engine_v7");
		} else if (Global.cpu_type == Constants.CPU_ARMV7) {
			Log.i(tag, "load lib armv7");
			System.loadLibrary("play_engine_v7");
		} else {
			Log.i(tag, "load lib armv6");
			System.loadLibrary("play_engine_v6");
		}
	}

	public IPlayEngine delegate;

	/**
	 * Set by native callbacks; the stop timers act only while it differs from
	 * Constants.ENGINE_IDLE.
	 */
	public int stateEngine = Constants.ENGINE_IDLE;
	public int lastError = Constants.ERROR_NONE;
	public String errString = null;
	
	public boolean bDrawPreviewFinish = true;
	public boolean bUpdateInterfaceFinish = true;
	final Object lockUpdate = new Object();
	final Object lockPreviewForUpdate = new Object();
	
	public int statePreviewEngine = 0;
	public int statusPreviewChannel = 0;
	
	public boolean bVideo = true;
	
	Handler handler = null;
	
	public int duration = 0;
	public int bit_rate = 0;
	
	public String codecVideo = null;
	public String codecAudio = null;
	
	public native void init(boolean enableVideo, boolean interruptTwice);
	public native void setScreenSize(int w, int h);
	public native Object getVideoFrameFromEngine();
	public native Object getVideoFrameFromURL(String path, int w,int h);
	public native String getCurrentUrl();
	public native int getCurrentTime();
	public native int getDuration (String url);
	public native void playStreamURL(Object[] urls);
	public native void normalStopEngine();
	public native void forceStopEngine();
	public native void killStopEngine();
	public native void exitEngine();
	public native void setPauseEngine(boolean bPause);
	public native void unlockBufferVideo();
	public native void connectTimeout();
	public native void seekTo(float time);
	public native void startPreview(long []Url);
	public native void stopPreview();
	public native void destroyMutexBufferData();
	
	public PlayEngine(MainActivity deleg) {
		delegate = deleg;
	}
	
	public PlayEngine() {
		
	}

	/***********Timer Connect***************/
	Runnable connectRun = null;
	Runnable forceStop = null;
	Runnable killStop = null;
	
	public void initAudioFromEngine(int freq, int nb_channels, int bits_per_sample) {
		Log.i(tag, "init Audio From JNI" + freq + " " +nb_channels + " "+ bits_per_sample);
		delegate.initAudioFromEngine(freq, nb_channels, bits_per_sample);
	}
	
	/**
	 * Audio arrives as an untyped object, and null buffers are dropped instead of forwarded.
	 */
	void updateAudioWithData(Object data) {
		byte buff[] = (byte[])data;
		if(buff != null)
			delegate.updateAudioWithData(buff);
	}
	
	void setVideoTimerFromEngine(int millisecond)
	{
		delegate.setVideoTimer(millisecond);
	}

	public void updateScreenWithData(Object bitmap) {
		ByteBuffer buff = (ByteBuffer)bitmap;
		delegate.updateScreenWithData(buff);
	}
	

	public void updateInterfaceForEngine(final int state,final int error, boolean lVideo,String errString) {
		
		// Stored before posting, so the delegate, running later on the UI thread, reads them from
		// this engine.
		stateEngine = state;
		lastError = error;
		this.errString = errString;
		bVideo = lVideo;

			if(delegate instanceof MainActivity) {
				((MainActivity)delegate).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						delegate.updateInterfaceForEngine(PlayEngine.this);
					}
				});
			}
	}
	
	public void updateVideoInfomationFromEngine(int lbit_rate, int width, int height, String cVideo, String cAudio)
	{
		// Integer division, e.g. 131072 becomes 128, and any value under 1024 becomes 0.
		bit_rate = lbit_rate / 1024;
		codecAudio = cAudio;
		codecVideo = cVideo;
		
		delegate.updateVideoSizeFromEngine(width, height);
	}
	
	public void updateBufferStatus(int percent)
	{
		delegate.updateBufferStatus(percent,this);
	}
	
	public void stopDrawBitmapAndPlayAudio() {
		if(delegate instanceof MainActivity) {
			((MainActivity)delegate).stopDrawBitmapAndPlayAudio();
		}
	}
		
	public void updateInterfaceForPreviewEngine(final int state)
	{
		Log.i(tag, "previewEngine in PlayEngine");
		statePreviewEngine = state;
		
		if(delegate instanceof MainActivity) {
			((MainActivity)delegate).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					delegate.updateInterfaceForPreviewEngine(PlayEngine.this);
				}
			});
		}
	}
	
	public void updateStatusChannelForPreviewEngine(final int state,final long idChannel,
			final Object data, final int w, final int h)
	{
		statusPreviewChannel = state;
		// Cleared before posting; the UI runnable sets it back under lockPreviewForUpdate and
		// calls notify, which ends the wait below.
		bDrawPreviewFinish = false;
		
		if(delegate instanceof MainActivity) {
			((MainActivity)delegate).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (PlayEngine.this.lockPreviewForUpdate) {
						delegate.updateStatusChannelForPreviewEngine(state,idChannel,data, w, h);
						PlayEngine.this.bDrawPreviewFinish = true;
						PlayEngine.this.lockPreviewForUpdate.notify();
					}
				}
			});
		}
		
		// wait up to 2 seconds for the UI thread to finish drawing the preview
		if(!bDrawPreviewFinish)
		{
			synchronized (PlayEngine.this.lockPreviewForUpdate) {
				// Rechecked inside the lock so a notify sent before this thread got the lock is
				// not missed. If delegate is not a MainActivity, nothing sets the flag and the
				// full 2000 ms pass.
				if (!bDrawPreviewFinish) {
					try {
						PlayEngine.this.lockPreviewForUpdate.wait(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public Object[] getListUrlOfChannel(long idChannel) {
		
		// Copies the delegate's list into an Object array; a null list is returned as null.
		ArrayList<String> listUrl = delegate.getListUrlOfChannel(idChannel);
		if(listUrl != null)
		{
			int size = listUrl.size();
			Object []temp = new Object[listUrl.size()];
			
			for(int i=0;i< size;i++)
				temp[i] = listUrl.get(i);
			
			Log.i(tag, "size of array id = " + temp.length);
			return temp;
		}
		else
			return null;
	}
	
	public void updateEngineStatusBar()
	{
		if(delegate instanceof MainActivity) {
			((MainActivity)delegate).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
				}
			});
		}
	}
	
	/*** Timer *************/
	public void runConnectTimer()
	{
		Log.i(tag,"connet timeout call");
		// The handler is created on first use and bound to the calling thread's Looper, so that
		// thread must have one, such as the UI thread.
		if(handler == null)
			handler = new Handler();
		
		if(connectRun == null)
			connectRun = new Runnable() {
			
				@Override
				public void run() {
					connectTimeout();
				}
			};
			
		// Global.connectTimeout is in seconds: a value of 10 calls connectTimeout after 10000 ms
		// unless stopConnectionTimer cancels it.
		handler.postDelayed(connectRun, Global.connectTimeout *1000);
	}
	
	public void runNormalStopTimer()
	{
		if(handler == null)
			handler = new Handler();
			
		// Each runnable is built once and reused, so the remove methods can cancel it by the same
		// reference.
		if(forceStop == null)
			forceStop = new Runnable() {
			
				@Override
				public void run() {
					// 500 ms after a normal stop, an engine that is still not idle is
					// force-stopped and the kill timer is armed; 1000 ms later killStopEngine runs
					// if it is still not idle.
					if(stateEngine != Constants.ENGINE_IDLE){
						forceStopEngine();
						runForceStopTimer();
					}
				}
			};
			
		handler.postDelayed(forceStop, 500);
	}
	
	public void runForceStopTimer()
	{
		Log.i(tag, "runKillStopTimer");
		if(handler == null)
			handler = new Handler();
		
		if(killStop == null)
			killStop = new Runnable() {
			
				@Override
				public void run() {
					if(stateEngine != Constants.ENGINE_IDLE)
						killStopEngine();
				}
			};
		handler.postDelayed(killStop, 1000);
	}
	
	public void removeKillThreadTimer()
	{
		if(handler != null && killStop != null)
			handler.removeCallbacks(killStop);
	}
	
	
	public void removeStopTimer()
	{
		if(handler != null && forceStop != null)
			handler.removeCallbacks(forceStop);
	}
	public void stopConnectionTimer()
	{
		if(handler != null && connectRun != null)
			handler.removeCallbacks(connectRun);
	}
	
	public static String convertUrl(String streamUrl) {
		String url = streamUrl;
		if (url.startsWith("rtsp"))
			url = "wm" + url;
		else if(url.startsWith("mms:")){
			url = url.replaceFirst("mms", "mmst");
		}
		else if (url.startsWith("mmst")){
			url = url.replaceFirst("mmst", "mmsh");
		}
		return url;
	}
}
