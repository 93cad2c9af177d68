/*
 * Runs one operation per instance off the main thread and hands the result to a DataDelegate. The
 * command given at construction picks both the spinner shown in onPreExecute and the branch taken
 * in doInBackground. onPostExecute then closes any spinner and calls oncompleteData with the same
 * command. The meaning of the execute arguments depends on the command.
 */
package com.synerex.radio.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.synerex.radio.data.Global;
import com.synerex.radio.delegate.DataDelegate;
import com.synerex.usradio.R;

import java.util.ArrayList;

public class DataAsynctask extends AsyncTask<Object, Void, Object> {

	/**
	 * Each value selects one branch of doInBackground; LOAD_FAQ has no branch, so it reaches the
	 * default case and the delegate receives null.
	 */
	public enum COMMAND {
		DETECT_NEW_CHANNEL, LOAD_CONFIG_REMOTE, GET_CHANNEL_FILE, GET_CATEGORY_FILE, DOWNLOAD_ICON, LOAD_FAQ, REPORT_CHANNEL, GET_UDID, GET_LIST_NOTIFICATION, GET_GUID, GET_PUBLIC_KEY, GET_CERTIFICATION, REGISTER_WITH_REDEEMCODE, CHECK_CARD
	};

	/**
	 * Created only for commands that show a spinner, so it stays null for the rest and
	 * onPostExecute must check it.
	 */
	private ProgressDialog progressDialog;
	private Context mContext;
	private COMMAND commandType;
	private DataDelegate delegate;

	public DataAsynctask(Context context, DataDelegate dataDelegate,
			COMMAND type) {
		this.mContext = context;
		this.delegate = dataDelegate;
		setCommandType(type);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Called without a null check, so the delegate must be set; passing the command back lets
		// one delegate serving several tasks tell results apart.
		delegate.oncompleteData(getCommandType(), result);

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// Channel downloads get the update message, redeem-code and card registration get the
		// processing message, and every other command runs without a dialog.
		if (getCommandType() == COMMAND.GET_CHANNEL_FILE) {
			progressDialog = new ProgressDialog(mContext);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog
					.setMessage(mContext.getString(R.string.textUpdateChannel));
			progressDialog.show();
		} else if (getCommandType() == COMMAND.REGISTER_WITH_REDEEMCODE
				|| getCommandType() == COMMAND.CHECK_CARD) {
			progressDialog = new ProgressDialog(mContext);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog
					.setMessage(mContext.getString(R.string.textProccess));
			progressDialog.show();
		}
		super.onPreExecute();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... params) {
		// Stays null for DETECT_NEW_CHANNEL, LOAD_CONFIG_REMOTE, DOWNLOAD_ICON, REPORT_CHANNEL and
		// any command without a case.
		Object obj = null;
		switch (getCommandType()) {
		case DETECT_NEW_CHANNEL:
			ConnectionManager.detectNewChannel();
			break;
		case LOAD_CONFIG_REMOTE:
			ConnectionManager.getConfigRadio();
			break;
		case GET_CHANNEL_FILE:
			obj = ConnectionManager.downloadChannel();
			break;
		case GET_CATEGORY_FILE:
			obj = ConnectionManager.downloadCategory();
			break;
		case DOWNLOAD_ICON:
			// The caller must pass the list of icon names as the first execute argument, or the
			// cast fails.
			ArrayList<String> arrIconName = (ArrayList<String>) params[0];
			ConnectionManager.downloadIcon(arrIconName);
			break;
		case REPORT_CHANNEL:
			// With no current URL nothing is reported.
			if (Global.currentUrl != null)
				ConnectionManager.repportChannel(Global.currentUrl);
			break;
		case GET_UDID:
			obj = NotificationManager.getUDID();
			break;
		case GET_LIST_NOTIFICATION:
			obj = NotificationManager.getListNotifications();
			break;
		case GET_GUID:
			obj = ConnectionManager.getGUID();
			break;
		case GET_PUBLIC_KEY:
			obj = ConnectionManager.getPublicKey(mContext);
			break;
		case GET_CERTIFICATION:
			obj = ConnectionManager.getCertification(mContext);
			break;
		case REGISTER_WITH_REDEEMCODE:
			// Expects execute(code, email) in that order.
			String code = (String) params[0];
			String email = (String) params[1];
			obj = ConnectionManager.registerProductWithRedeemCode(code, email);
			break;
		case CHECK_CARD:
			// Expects four strings, in the order execute(typeCard, serial, pinCard, email).
			String typeCard = (String) params[0];
			String serial = (String) params[1];
			String pinCard = (String) params[2];
			String emailAdd = (String) params[3];
			obj = ConnectionManager.registerProductWithMobileCard(typeCard,
					serial, pinCard, emailAdd);
			break;
		default:
			break;
		}
		return obj;
	}

	public COMMAND getCommandType() {
		return commandType;
	}

	public void setCommandType(COMMAND commandType) {
		this.commandType = commandType;
	}

}
