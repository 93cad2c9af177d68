/*
 * Each broadcast registers a new MyPhoneStateListener aimed at the static activity, first
 * unregistering the previous one so only the newest stays subscribed.
 */
package com.synerex.radio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.synerex.radio.activity.MainActivity;

public class PhoneReceiver extends BroadcastReceiver {

	/**
	 * Must be set before a broadcast arrives; if null, the listener ignores every call state.
	 */
	public static MainActivity activity;

	/**
	 * Static because a broadcast may reach a new receiver instance, and the old listener must
	 * still be found to unregister it.
	 */
	private static MyPhoneStateListener lastListener;

	@Override
	public void onReceive(Context context, Intent arg1) {
		MyPhoneStateListener phoneListener = new MyPhoneStateListener(activity);
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// one listener at a time: the one of the previous broadcast is removed
		if (lastListener != null) {
			telephonyManager.listen(lastListener, PhoneStateListener.LISTEN_NONE);
		}
		lastListener = phoneListener;
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

}
