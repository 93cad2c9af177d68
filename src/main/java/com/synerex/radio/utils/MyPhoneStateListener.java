/*
 * Forwards call-state changes to an IPhoneReceiver, pausing audio while a call rings or is active
 * and resuming when the line goes idle.
 */
package com.synerex.radio.utils;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.synerex.radio.delegate.IPhoneReceiver;

public class MyPhoneStateListener extends PhoneStateListener {
	private IPhoneReceiver delegate;

	public MyPhoneStateListener(IPhoneReceiver receiver) {
		delegate = receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Ringing and off-hook share one branch; a null receiver turns every state into a no-op.
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
		case TelephonyManager.CALL_STATE_OFFHOOK:
			if (delegate != null)
				delegate.pauseAudio();
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			if (delegate != null)
				delegate.resumeAudio();
			break;
		}
	}

}
