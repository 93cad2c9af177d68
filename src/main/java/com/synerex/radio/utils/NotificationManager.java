/*
 * Talks to a notification web service over HTTP GET: it fetches a device id, fetches remote config
 * plus a notification list, reports clicks, and builds the dialog for one notification. The fetch
 * methods build their query strings from Global fields and block on the network, so they run from
 * background work such as DataAsynctask. createDialog runs on the main thread and pushes its click
 * report onto handleUserClickTask. getListNotifications also replaces Global.config and caches the
 * fetched list as JSON in the app's data directory.
 */
package com.synerex.radio.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Config;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.Notification;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationManager {

	// return udid from server

	public static String getUDID() {
		// An empty string is returned for any failure (network error, non-JSON body or a missing
		// udid key), since the catch swallows them all.
		String strRet = "";

		// Only spaces are escaped, by the replaceAll below; other characters in the Global values
		// go into the query as they are.
		String url = "http://notify-server.example/notifications/get_udid.php?appid="
				+ Global.packageName + "&version=" + Global.versionName
				+ "&name=" + Global.deviceName;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			// 20 is only the starting capacity; the buffer grows as the body is read byte by byte,
			// and the bytes are decoded with the platform default charset.
			ByteArrayBuffer baf = new ByteArrayBuffer(20);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			JSONObject jsonObj = new JSONObject(text);
			strRet = jsonObj.getString("udid");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strRet;
	}

	public static ArrayList<Notification> getListNotifications() {
		ArrayList<Notification> arrNotifications = new ArrayList<Notification>();
		String url = "http://notify-server.example/notifications/get_notifications.php?udid="
				+ Global.udid
				+ "&appid="
				+ Global.packageName
				+ "&vconfig=1&version=" + Global.versionName
				+ "&target=" + Global.deviceType
				+ "&product=" + Global.productType;
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			JSONObject jsonObj = new JSONObject(text);

			// Global.config is replaced before the notification array is parsed, so a failure
			// later in the loop keeps the new config while the method returns null.
			JSONObject configJsonObj = jsonObj.getJSONObject("config");
			Config config = new Config();
			config.setFreeAdsRate(configJsonObj.getInt("FreeAdsRate"));
			config.setAds(configJsonObj.getInt("Ads"));
			config.setPaidAdsRate(configJsonObj.getInt("PaidAdsRate"));
			config.setMinFreeAdsRate(configJsonObj.getInt("MinFreeAdsRate"));
			config.setMessageEnable(configJsonObj.getInt("message_enable"));
			Global.config = config;

			// Every field is read with getString, so one notification missing any key aborts the
			// whole list.
			JSONArray jsonArray = jsonObj.getJSONArray("notifications");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				Notification notification = new Notification(
						obj.getString("NotificationId"),
						obj.getString("Description"), obj.getString("Title"),
						obj.getString("TryNowText"),
						obj.getString("CancelText"),
						obj.getString("MaxClick"),
						obj.getString("MaxImpression"), obj.getString("URL"),
						"",
						obj.getString("AppId"));
				arrNotifications.add(notification);
			}

			// Only a non-empty list is cached; with zero notifications the earlier file content
			// stays as it was.
			if (arrNotifications != null && arrNotifications.size() > 0) {

				BufferedWriter writer = null;
				try {
					// The cache sits at a fixed path built from the package name; FileWriter opens
					// it without append, so each write replaces the old content.
					File file = new File("/data/data/" + Global.packageName
							+ "/notifications");

					if (!file.exists()) {
						Log.i("NotificationManager",
								"File notifications chua ton tai");

						if (file.createNewFile()) {
							Log.i("NotificationManager",
									"Tao file thanh cong!!!");
						} else {
							Log.i("NotificationManager",
									"Tao file khong thanh cong!!!");
						}
					}
					// Written with the same keys the server uses, so the cached file has the shape
					// of the response's notifications array.
					JSONArray jArr = new JSONArray();
					for (int i = 0; i < arrNotifications.size(); i++) {
						Notification notification = arrNotifications.get(i);
						JSONObject jobj = new JSONObject();
						jobj.put("NotificationId",
								notification.getkNotification_ID());
						jobj.put("Description",
								notification.getkNotification_Description());
						jobj.put("Title", notification.getkNotification_Title());
						jobj.put("TryNowText",
								notification.getkNotification_TryNowText());
						jobj.put("CancelText",
								notification.getkNotification_CancelText());
						jobj.put("URL", notification.getkNotification_URL());
						jobj.put("MaxImpression",
								notification.getkNotifcation_MaxImpression());
						jobj.put("MaxClick",
								notification.getkNotification_MaxClick());
						jobj.put("AppId", notification.getkNotification_AppId());
						jArr.put(i, jobj);
					}
					String s = jArr.toString();
					writer = new BufferedWriter(new FileWriter(file));
					writer.write(s);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {

					if (writer != null) {
						try {
							writer.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any request or parse failure yields null rather than a partial list, so callers must
			// tell null (failure) from an empty list (no notifications).
			arrNotifications = null;
		}
		return arrNotifications;

	}

	// call webserver to update number of clicks

	public static void userJustClickTryNowWithNotificationId(
			String notificationID) {
		String url = "http://notify-server.example/notifications/handle_click.php?udid="
				+ Global.udid + "&appid=" + Global.packageName + "&id="
				+ notificationID;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		// The response is only logged and failures are printed, so the caller never learns whether
		// the click was counted.
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			Log.i("Server response", text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the click report off the main thread, where the dialog's button handler runs;
	 * params[0] is the notification id.
	 */
	private static class handleUserClickTask extends
			AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			String notificationID = params[0];
			NotificationManager.userJustClickTryNowWithNotificationId(notificationID);
			return null;
		}

	}

	// show notifications
	public static AlertDialog createDialog(final Context context,
			final Notification notification) {

		final String url = notification.getkNotification_URL();
		AlertDialog.Builder builder = null;
		// The themed Builder constructor exists from Honeycomb on; older devices get the default
		// dialog style.
		if (Global.apiLevel >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(context,
					android.R.style.Theme_Holo_Panel);
		} else {
			builder = new AlertDialog.Builder(context);
		}
		builder.setTitle(notification.getkNotification_Title());

		builder.setMessage(notification.getkNotification_Description());

		builder.setNegativeButton(notification.getkNotification_CancelText(),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setPositiveButton(notification.getkNotification_TryNowText(),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							SharedPreferences sharedPreferences = Utils
									.getSharedPreferences(context);
							SharedPreferences.Editor editor = Utils
									.getEditor(context);
							// The local click count is keyed by notification id and starts at 0
							// for an unseen id, so e.g. a third tap stores 3.
							int numClick = sharedPreferences.getInt(
									notification.getkNotification_ID(), 0);

							numClick += 1;
							editor.putInt(notification.getkNotification_ID(),
									numClick);
							editor.commit();
							// The context must be a MainActivity; otherwise the cast throws and
							// the catch logs it after the count was already committed, and neither
							// the URL nor the server report goes out.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));

							((MainActivity) context).startActivity(intent);
							// A new task per click, since an AsyncTask can run only once.
							new NotificationManager.handleUserClickTask()
									.execute(notification.getkNotification_ID());

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		return builder.create();
	}

}
