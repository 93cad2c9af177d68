package com.synerex.radio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.synerex.radio.activity.MainActivity;

public class PhoneReceiver extends BroadcastReceiver {

	public static MainActivity activity;

	@Override
	public void onReceive(Context context, Intent arg1) {
		MyPhoneStateListener phoneListener = new MyPhoneStateListener(activity);
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

}
