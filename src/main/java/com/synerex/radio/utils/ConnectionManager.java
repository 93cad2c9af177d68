/*
 * Static helpers for the radio app's remote service, using Apache HttpClient and java.net.URL.
 * Most methods build a GET or POST request from static Global fields, read the whole response byte
 * by byte into a ByteArrayBuffer, decode it with the platform default charset and parse it as
 * JSON. Results go into shared static state in Global and RemoteConfig, into files under the app's
 * data directory (config, channel.dat, category.dat, channel_icons), or back to the caller. Every
 * network call blocks. Failures are caught and printed, so callers see null, -1 or unchanged state
 * rather than an exception.
 */
package com.synerex.radio.utils;

import android.content.Context;
import android.util.Log;
import biz.source_code.base64Coder.Base64Coder;

import com.synerex.radio.data.Category;
import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Constants;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.RemoteConfig;
import com.synerex.radio.data.Url;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectionManager {

	/**
	 * Global changes only when the server answers update == 1. Any other value leaves the flag,
	 * note and version as they were. If "message" or "version" is missing, bNewChannel has already
	 * been set to true and the JSONException is caught, so the flag stays raised with the old
	 * note.
	 */
	public static void detectNewChannel() {
		/**
		 * Gửi version channel hiện tại lên Server, nếu Server báo có bản cập
		 * nhật thì đánh dấu có file channel mới.
		 */

		String url = "http://radio-service.example/viettv/check_update_radio.php?"
				+ "type_tv=" + Global.version_radio + "&version="
				+ Global.version_update_channel + "&radio=1";
		HttpClient httpClient = new DefaultHttpClient();
		// Only spaces are escaped here. Every other character taken from the Global values goes
		// into the query string as it is.
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;
			// Each read() returns one byte, or -1 at end of stream. The BufferedInputStream keeps
			// these single-byte reads cheap, and the ByteArrayBuffer grows past its initial
			// 20-byte capacity as needed.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			JSONObject jsonObj = new JSONObject(text);
			int update = jsonObj.getInt("update");
			if (update == 1) {
				Global.bNewChannel = true;
				Global.noteNewChannel = jsonObj.getString("message");
				Global.version_update_channel = jsonObj.getInt("version");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The raw response is saved to the config file before it is parsed, so a malformed body is
	 * still written to disk. The keys are then read in order. A missing key throws, which leaves
	 * the fields set before it updated and those after it unchanged.
	 */
	public static void getConfigRadio() {
		String url = "http://radio-service.example/radio/get_radio_config.php?"
				+ "deviceid=" + Global.deviceid + "&devicename="
				+ Global.deviceName + "&appid=" + Global.packageName
				+ "&appversion=" + Global.versionName;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		// get config file from server
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			Utils.writeToFile(text, "/data/data/" + Global.packageName
					+ "/config");
			JSONObject jsonObj = new JSONObject(text);
			int option = jsonObj.getInt("ads");
			// Server "ads" codes map to local options as follows: 0 turns ads off, 2 becomes
			// option 1 and 3 becomes option 2. Any other code, for example 1 or 7, turns ads on
			// with option 0.
			if (option == 0) {
				RemoteConfig.bAds = false;
				RemoteConfig.optionAds = 0;
			} else if (option == 2) {
				RemoteConfig.bAds = true;
				RemoteConfig.optionAds = 1;
			} else if (option == 3) {
				RemoteConfig.bAds = true;
				RemoteConfig.optionAds = 2;
			} else {
				RemoteConfig.bAds = true;
				RemoteConfig.optionAds = 0;
			}

			RemoteConfig.list_ads_source = jsonObj.getString("ads_order");
			RemoteConfig.list_ads_id = jsonObj.getString("ads_ids");
			RemoteConfig.message = jsonObj.getString("message");
			RemoteConfig.ads_interval = jsonObj.getInt("ads_interval");
			RemoteConfig.ads_duration = jsonObj.getInt("ads_duration");
			RemoteConfig.version_application = jsonObj.getString("version");
			RemoteConfig.ads_delay = jsonObj.getInt("ads_delay");
			RemoteConfig.price = jsonObj.getInt("price");

			Global.noteNewChannel = jsonObj.getString("message_update_channel");
			int serverVersionChannel = jsonObj
					.getInt("lastest_version_channel");
			// The channel version only moves forward. With a local 3 and a server 5, the flag is
			// set and the version becomes 5. With a server 2, nothing changes.
			if (Global.version_update_channel < serverVersionChannel) {
				Global.bNewChannel = true;
				Global.version_update_channel = serverVersionChannel;
			}
			// A status of -1 clears the product key. Any other status requires "cipher_key"; if
			// that key is absent, getString throws and keyProduct keeps its previous value.
			int key_status = jsonObj.getInt("status");
			if (key_status == -1) {
				Global.keyProduct = null;
			} else {
				Global.keyProduct = jsonObj.getString("cipher_key");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This shares the ads parsing with getConfigRadio and also overwrites the same config file. It
	 * differs in that it leaves the Global channel fields and keyProduct alone, and it reads price
	 * as a string.
	 */
	public static void loadRemoteConfig(int versionApp) {
		String url = "http://radio-service.example/viettv/get_config.php?id_application="
				+ Global.packageName;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		// get config file from server
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			Utils.writeToFile(text, "/data/data/" + Global.packageName
					+ "/config");
			JSONObject jsonObj = new JSONObject(text);
			int option = jsonObj.getInt("ads");
			if (option == 0) {
				RemoteConfig.bAds = false;
				RemoteConfig.optionAds = 0;
			} else if (option == 2) {
				RemoteConfig.bAds = true;
				RemoteConfig.optionAds = 1;
			} else if (option == 3) {
				RemoteConfig.bAds = true;
				RemoteConfig.optionAds = 2;
			} else {
				RemoteConfig.bAds = true;
				RemoteConfig.optionAds = 0;
			}

			RemoteConfig.list_ads_source = jsonObj.getString("ads_order");
			RemoteConfig.list_ads_id = jsonObj.getString("ads_ids");
			RemoteConfig.message = jsonObj.getString("message");
			RemoteConfig.ads_interval = jsonObj.getInt("ads_interval");
			RemoteConfig.ads_duration = jsonObj.getInt("ads_duration");
			RemoteConfig.version_application = jsonObj.getString("version");
			RemoteConfig.ads_delay = jsonObj.getInt("ads_delay");
			String price = jsonObj.getString("price");
			// The price string is scaled by 20000 and floored. For example, "1.5" gives 30000.0,
			// which becomes 30000, and "0.25" gives 5000. A non-numeric string throws
			// NumberFormatException, which is caught after the earlier fields are already set.
			RemoteConfig.price = (int) Math.floor(
					Double.parseDouble(price) * 20000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The body is expected to hold one JSON object per line. Each line becomes a Channel, and the
	 * parsed objects are also collected in a JSONArray that is saved to channel.dat. If any line
	 * fails to parse, the whole result becomes null. Because the save only happens after the loop,
	 * the file is not written in that case either.
	 */
	public static ArrayList<Channel> downloadChannel() {
		ArrayList<Channel> arrChannels = null;
		String url = "http://radio-service.example/viettv/get_channels_radio.php?"
				+ "type_tv=" + Global.version_radio + "&version="
				+ Global.versionName + "&radio=1";
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			JSONArray jArr = new JSONArray();
			// split drops trailing empty strings, so a final newline is harmless. An empty body
			// still yields one empty string, whose parse throws and makes the method return null.
			String[] arrString = text.split("\\n");
			arrChannels = new ArrayList<Channel>();
			for (int i = 0; i < arrString.length; i++) {
				JSONObject jsonObj = new JSONObject(arrString[i]);
				// Every downloaded channel starts as not favourite. The stored copy therefore
				// carries favorite=false, and setbFavourite below always receives false.
				jsonObj.put("favorite", false);
				jArr.put(i, jsonObj);
				Channel channel = new Channel();
				channel.setAvailable(jsonObj.getInt("available") == 1);
				channel.setChannelIconName(jsonObj.getString("icon_name"));
				channel.setId(jsonObj.getInt("id"));
				channel.setShortDescription(jsonObj.getString("description"));
				channel.setSymbol(jsonObj.getString("symbol"));
				channel.setType_tv(jsonObj.getInt("type_tv"));
				channel.setTypeChannel(jsonObj.getInt("type_channel"));
				channel.setWatcher_counter(jsonObj.getLong("watch_counter"));
				channel.setbFavourite(jsonObj.getBoolean("favorite"));
				// Up to four address slots, url0 to url3, are read in slot order and are not
				// sorted by priority. A slot that has a url must also have its matching source and
				// priority keys, or the whole download fails.
				ArrayList<Url> arrUrl = new ArrayList<Url>();
				if (jsonObj.has("url0")) {
					Url u = new Url(jsonObj.getString("url0"),
							jsonObj.getString("source0"),
							jsonObj.getInt("priority0"));
					arrUrl.add(u);
				}
				if (jsonObj.has("url1")) {
					Url u = new Url(jsonObj.getString("url1"),
							jsonObj.getString("source1"),
							jsonObj.getInt("priority1"));
					arrUrl.add(u);
				}
				if (jsonObj.has("url2")) {
					Url u = new Url(jsonObj.getString("url2"),
							jsonObj.getString("source2"),
							jsonObj.getInt("priority2"));
					arrUrl.add(u);
				}
				if (jsonObj.has("url3")) {
					Url u = new Url(jsonObj.getString("url3"),
							jsonObj.getString("source3"),
							jsonObj.getInt("priority3"));
					arrUrl.add(u);
				}
				channel.setListUrl(arrUrl);
				arrChannels.add(channel);
			}
			/**
			 * Thực hiện lưu mảng channel xuống file .dat
			 */
			Utils.writeToFile(jArr.toString(), "/data/data/"
					+ Global.packageName + "/channel.dat");
		} catch (Exception e) {
			e.printStackTrace();
			arrChannels = null;
		}
		return arrChannels;
	}

	/**
	 * type_channel=4 is fixed in the request. The whole response object, not just the built list,
	 * is saved to category.dat, and only once every category has parsed.
	 */
	public static ArrayList<Category> downloadCategory() {
		ArrayList<Category> arrCategories = null;
		String url = "http://radio-service.example/viettv/get_category_android.php?"
				+ "type_tv=" + Global.version_radio + "&version="
				+ Global.versionName + "&radio=1&type_channel=4";
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			JSONObject jobj = new JSONObject(text);
			JSONArray jarr = jobj.getJSONArray("categories");
			arrCategories = new ArrayList<Category>();
			for (int i = 0; i < jarr.length(); i++) {
				Category category = new Category();
				category.setName(jarr.getJSONObject(i).getString("category"));
				category.setId(jarr.getJSONObject(i).getInt("id"));
				category.setIcon_name(jarr.getJSONObject(i).getString(
						"icon_name"));
				String strId = jarr.getJSONObject(i).getString("channelids");
				// ids are separated by "-", the first part is skipped
				String[] arrId = strId.split("-");
				ArrayList<Integer> arrChannelID = new ArrayList<Integer>();
				for (int j = 1; j < arrId.length; j++) {
					arrChannelID.add(new Integer(arrId[j]));
				}
				category.setListChannelsId(arrChannelID);
				arrCategories.add(category);
			}
			Utils.writeToFile(jobj.toString(), "/data/data/"
					+ Global.packageName + "/category.dat");
		} catch (Exception e) {
			e.printStackTrace();
			arrCategories = null;
		}
		return arrCategories;
	}

	/**
	 * A null list does nothing and null names are skipped. Each remaining name is fetched as a
	 * .png into channel_icons. Names whose resolved path falls outside that folder are skipped,
	 * and icons that are already on disk are not fetched again.
	 */
	public static void downloadIcon(ArrayList<String> arrIconName) {
		if (arrIconName != null) {
			Iterator<String> i = arrIconName.iterator();
			while (i.hasNext()) {
				String nameIcon = i.next();
				if (nameIcon != null) {
					String pathServer = "http://files.radio-service.example/viettv/public/file/"
							+ nameIcon + ".png";
					String pathLocal = "/data/data/" + Global.packageName
							+ "/channel_icons/" + nameIcon + ".png";
					File iconFolder = new File("/data/data/"
							+ Global.packageName + "/channel_icons");
					if (isInsideFolder(iconFolder, new File(pathLocal))) {
						getFileFromServerToDevice(pathServer, pathLocal, 2000,
								2000);
					}
				}
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. Appending the
	 * separator keeps a sibling such as channel_icons2/a.png from matching channel_icons, and it
	 * also keeps the folder itself from counting as inside. An IOException is treated as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * An existing file is never refreshed, so only missing files trigger a download. The parent
	 * folder must already exist; otherwise FileOutputStream throws, nothing is written, and the
	 * delete has no effect.
	 */
	public static void getFileFromServerToDevice(String pathFileServer,
			String pathFile, int connectTimeout, int socketTimeout) {
		File file = new File(pathFile);
		if (!file.exists()) {
			try {
				URL url = new URL(pathFileServer);
				InputStream input = url.openStream();
				// With append set to false, an existing file at this path would be truncated. The
				// exists() check above means that only happens if the file appears between the
				// check and this call.
				FileOutputStream fos = new FileOutputStream(pathFile, false);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = input.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.close();
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
				// a partial file would count as downloaded next time
				file.delete();
			}
		}
	}

	/**
	 * The device name and the failing stream address are sent as form fields, which
	 * UrlEncodedFormEntity encodes. The server's reply is only logged and is not returned.
	 */
	public static void repportChannel(String urlError) {
		String url = "http://radio-service.example/viettv/report_channel.php";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url.replaceAll(" ", "%20"));
		try {
			// add your data
			ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("module",
					Global.deviceName));
			nameValuePairs.add(new BasicNameValuePair("url", urlError));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse httpResponse = httpClient.execute(httpPost);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			Log.i("Report result", text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The raw body is returned as it is, without trimming or JSON parsing. Null means the request
	 * failed.
	 */
	public static String getGUID() {
		String url = Constants.PATH_GET_GUID_DEVICE + "?device="
				+ Global.deviceName + "&imei_androidid="
				+ Global.imeiAndroidID + "&id_application="
				+ Global.packageName + "&version=" + Global.versionName;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			return new String(baf.toByteArray());
		} catch (Exception e) {

			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * The bytes read from the stream are returned as Base64 text, or null if anything fails.
	 */
	public static String getPublicKey(Context context) {
		String result = null;
		try {
			URL url = new URL("http://files.radio-service.example/payment/publicKey.der");

			InputStream is = url.openStream();
			DataInputStream dis = new DataInputStream(is);
			byte[] keyBytes = new byte[is.available()];
			dis.readFully(keyBytes);
			// Base64Coder.encode returns a char array, which is wrapped in a String here.
			result = new String(Base64Coder.encode(keyBytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * When Global.guid is null or empty, this returns null without touching the network. Otherwise
	 * it posts the device and app identity as form fields. The parsed reply is returned without
	 * checking any keys, so the caller must inspect it, and null means the request or the parse
	 * failed.
	 */
	public static JSONObject getCertification(Context context) {
		JSONObject jobj = null;
		if (Global.guid == null || Global.guid.equalsIgnoreCase("")) {
			return jobj;
		}
		String url = "http://files.radio-service.example/payment/get_certification_new.php";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url.replaceAll(" ", "%20"));
		try {
			// add your data
			ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("imei_androidid",
					Global.imeiAndroidID));
			nameValuePairs.add(new BasicNameValuePair("guid", Global.guid));
			nameValuePairs.add(new BasicNameValuePair("id_application",
					Global.packageName));
			nameValuePairs.add(new BasicNameValuePair("version",
					Global.versionName));
			nameValuePairs.add(new BasicNameValuePair("type_id",
					String.valueOf(Global.typeId)));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse httpResponse = httpClient.execute(httpPost);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;

			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			jobj = new JSONObject(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jobj;
	}

	public static int registerProductWithRedeemCode(String redeemCode,
			String email) {
		// Dashes are stripped before sending, so "ABCD-EFGH" is sent as "ABCDEFGH". A null code
		// throws NullPointerException here, which happens before the try block and is not caught.
		redeemCode = redeemCode.replace("-", "");
		String url = "http://radio-service.example/radio/register_redeemcode.php?redeem_code=" + redeemCode
				+ "&deviceid=" + Global.deviceid + "&appid="
				+ Global.packageName + "&appversion=" + Global.versionName
				+ "&email=" + email;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			JSONObject jobj = new JSONObject(text);
			int keyStatus = jobj.getInt("key_status");
			// A nonzero key_status takes precedence and is returned as it is. Only when it is 0 is
			// register_status read and returned. Failures return -1, so a server status of -1
			// cannot be told apart from a failed request.
			if (keyStatus != 0) {
				return keyStatus;
			} else {
				int status = jobj.getInt("register_status");
				return status;
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * The card type, serial, PIN and email go into the query string with only spaces escaped. The
	 * whole parsed reply is returned for the caller to read, and null means the request or the
	 * parse failed.
	 */
	public static JSONObject registerProductWithMobileCard(String cardType,
			String serialCard, String pinCard, String email) {
		String url = "http://radio-service.example/radio/register_mobilecard.php?pin_card="
				+ serialCard + "&deviceid=" + Global.deviceid + "&appid="
				+ Global.packageName + "&appversion=" + Global.versionName
				+ "&email=" + email + 
				"&type_card=" + cardType +
				"&serial_card=" + pinCard;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream is = httpResponse.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			String text = new String(baf.toByteArray());
			JSONObject jobj = new JSONObject(text);
			return jobj;
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return null;
	}
}
