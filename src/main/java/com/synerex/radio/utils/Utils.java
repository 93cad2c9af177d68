/*
 * Static helpers for a radio app: device and network checks, device identity, licence-date
 * checking, unit and time formatting, and loading remote config, categories and channels from JSON
 * files. The file readers take only the first line of each file as JSON, and fill the static
 * fields of RemoteConfig or return fresh lists of Category and Channel. getChannelFromId and
 * getChannelInShow read Global.arrAllRadioChannel, so they give useful results only after that
 * list has been filled elsewhere. parseCertification works with compareDate and getCurrentDate,
 * and both expect the day-month-year text that getCurrentDate produces.
 */
package com.synerex.radio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.synerex.radio.data.Category;
import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Constants;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.RemoteConfig;
import com.synerex.radio.data.Url;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {

    /****************************************** check internet status *******************************************/

    public static boolean checkInternetConnection(Context context) {

        ConnectivityManager con_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (con_manager.getActiveNetworkInfo() != null
                && con_manager.getActiveNetworkInfo().isAvailable()
                && con_manager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }



    /*********************** return random value ********************/

    public static int getRandomNumber(int start, int end, Random random) {
        // Once the range is fixed, start=3 and end=5 give range 3, a fraction in [0, 3) and a
        // result of 3, 4 or 5, so both ends can be returned.
        if (start > end) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }
        // get the range, casting to long to avoid overflow problems
        long range = (long) end - (long) start + 1;
        // compute a fraction of the range, 0 <= frac < range
        long fraction = (long) (range * random.nextDouble());
        return (int) (fraction + start);
    }

    /**
     * Keeps the hashCode of the last signature in the array and compares it with a fixed value. If
     * the lookup throws, the value stays 1, which never matches, so the result is false.
     */
    public static boolean isGooglePlay(Context context) {

        long current_signature = 1;
        try {
            Signature[] sigs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature sig : sigs) {
                current_signature = sig.hashCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean flag = false;
        // hash of the release signing certificate
        if (current_signature == -1545485543L) {
            flag = true;
        }

        return flag;
    }
    /**
     * Builds text that starts with an "abi: " line from Build.CPU_ABI, followed by every line of
     * /proc/cpuinfo when that file exists. A read error is printed, and whatever was read before
     * it is kept.
     */
    public static String getInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("abi: ").append(Build.CPU_ABI).append("\n");
        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String aLine;
                while ((aLine = br.readLine()) != null) {
                    sb.append(aLine + "\n");
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Works out the physical diagonal in inches from pixel counts and dpi on each axis. For
     * example, 1080x1920 at 420 dpi gives about 2.57 by 4.57 inches and a diagonal near 5.2, so
     * the result is false; only a diagonal over 6 counts as a tablet.
     */
    public static boolean isTablet(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float x = dm.widthPixels / dm.xdpi;
        float y = dm.heightPixels / dm.ydpi;
        float screenInches = (float) Math.sqrt(x * x + y * y);
        if (screenInches > 6) {
            return true;
        }
        return false;
    }

    /**
     * ************************ Get Imei & Android ID ****************************
     */
    public static String getImei_AndroidId(Context context) {
        String imei = null;
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei = mTelephonyMgr.getDeviceId();
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (imei == null) {
            if (android_id != null) {
                imei = android_id;
            } else {
                imei = "";
            }
        }
        return imei;
    }

    /**
     * ************************** Has IMEI **************************
     */
    public static boolean hasImei(Context context) {

        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String key = mTelephonyMgr.getDeviceId();

        if (key == null) {
            return false;
        }
        return true;
    }

    /**
     * The string is passed to RSACryptography.decryptWithPublicKey. The decrypted text is read as
     * lines: line one is a start date and line two is an allowed number of days, and any further
     * lines are ignored. The result is true when compareDate finds today within that many days. A
     * null decryption, a non-numeric duration, or a missing first line (which leaves date null)
     * ends in false, because every exception is caught here.
     */
    public static boolean parseCertification(Context context, String verified) {
        try {
            String private_Key = RSACryptography.decryptWithPublicKey(context, verified);
            if (private_Key != null) {
                StringTokenizer st = new StringTokenizer(private_Key, "\n");
                int count = 0;
                String date = null;
                int time_duration = 0;
                while (st.hasMoreTokens()) {
                    String aToken = st.nextToken();
                    if (count == 0) {
                        date = aToken;
                    } else if (count == 1) {

                        time_duration = Integer.parseInt(aToken);
                    }
                    count++;
                }
                String currentDate = Utils.getCurrentDate();
                boolean flag = compareDate(date, currentDate, time_duration);
                return flag;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * The first argument must hold "year-month-day" followed by a space, and only the part before
     * the space is used. Without a space, indexOf gives -1 and substring throws. The second
     * argument is read as "day-month-year", the format of getCurrentDate. Missing fields stay 0.
     */
    public static boolean compareDate(String date, String date1, int duration) {
        int i = date.indexOf(" ");

        String newDate = date.substring(0, i);

        StringTokenizer st = new StringTokenizer(newDate, "-");

        int fday_start = 0;
        int fmonth_start = 0;
        int fyear_start = 0;

        int fday_end = 0;
        int fmonth_end = 0;
        int fyear_end = 0;

        int count = 0;
        while (st.hasMoreTokens()) {
            String aToken = st.nextToken();

            if (count == 0) {
                fyear_start = Integer.parseInt(aToken);
            }
            if (count == 1) {
                fmonth_start = Integer.parseInt(aToken);
            }
            if (count == 2) {
                fday_start = Integer.parseInt(aToken);
            }
            count++;
        }

        st = new StringTokenizer(date1, "-");

        count = 0;
        while (st.hasMoreTokens()) {
            String aToken = st.nextToken();

            if (count == 0) {
                fday_end = Integer.parseInt(aToken);
            }
            if (count == 1) {
                fmonth_end = Integer.parseInt(aToken);
            }
            if (count == 2) {
                fyear_end = Integer.parseInt(aToken);
            }
            count++;
        }

        // Days are approximated with 360-day years and 30-day months. In the same year, a start of
        // month 1 day 10 and an end of month 2 day 5 give 65 - 40 = 25, which passes when the
        // duration is at least 25.
        int value_start = fyear_start * 360 + fmonth_start * 30 + fday_start;
        int value_end = fyear_end * 360 + fmonth_end * 30 + fday_end;

        int result = value_end - value_start;

        if (result <= duration) {
            return true;
        }
        return false;
    }

    /**
     * Uses the day-month-year order that compareDate expects for its second argument, in the
     * default time zone.
     */
    public static String getCurrentDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();

        String date = dateFormat.format(cal.getTime());
        return date;

    }

    /**
     * Returns 0 when an IMEI exists and 1 when it does not. The check on Global.imeiAndroidID
     * comes last, so an empty value there gives 2 whatever the IMEI result was.
     */
    public static int getTypeDeviceID(Context context) {
        int type = 0;
        if (!Utils.hasImei(context)) {
            type = 1;
        }
        if (Global.imeiAndroidID.equals("")) {
            type = 2;
        }
        return type;
    }

    /**
     * Reads FLAG_DEBUGGABLE from this package's ApplicationInfo, so the result reflects how the
     * installed package was built rather than whether a debugger is attached.
     */
    public static boolean isDebugger(Context context) {
        boolean debuggable = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            debuggable = (0 != (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            debuggable = false;
        }
        return debuggable;
    }

    /**
     * The type picks the state: 0 checked, 1 pressed, 2 focused. Any other value returns a
     * StateListDrawable with no states. The positive state is added first because a
     * StateListDrawable uses the first entry that matches.
     */
    public static StateListDrawable getState(Context context, int type, int onDrawableId, int offDrawableId) {
        StateListDrawable stateHighlight = new StateListDrawable();
        switch (type) {
            case 0:
                stateHighlight.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(onDrawableId));
                stateHighlight.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(offDrawableId));
                break;
            case 1:
                stateHighlight.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(onDrawableId));
                stateHighlight.addState(new int[]{-android.R.attr.state_pressed}, context.getResources().getDrawable(offDrawableId));
                break;
            case 2:
                stateHighlight.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(onDrawableId));
                stateHighlight.addState(new int[]{-android.R.attr.state_focused}, context.getResources().getDrawable(offDrawableId));
                break;
        }

        return stateHighlight;

    }

    /**
     * Divides by scaledDensity and truncates, so 30 px at a scaled density of 2.0 gives 15.
     */
    public static int pixelsToSp(Context context, int px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scaledDensity);
    }



    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5, which is 5.
     */
    public static int dpToPixels(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Defaults to CPU_ARMV7_NEON. "armeabi-v7a" may match either the abi line or the cpuinfo text.
     * Without "neon", v7a gives CPU_ARMV7 and no v7a gives -1. With "neon" present, the default is
     * kept whether or not v7a appears.
     */
    public static int getCpuType() {
        int cpuType = Constants.CPU_ARMV7_NEON;
        StringBuffer sb = new StringBuffer();
        sb.append("abi: ").append(Build.CPU_ABI).append("\n");
        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String aLine;
                while ((aLine = br.readLine()) != null) {
                    sb.append(aLine + "\n");
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String cpu_info = sb.toString();
        if (cpu_info.contains("neon") && cpu_info.contains("armeabi-v7a")) {

        } else if (!cpu_info.contains("neon") && cpu_info.contains("armeabi-v7a")) {
            cpuType = Constants.CPU_ARMV7;
        } else if (!cpu_info.contains("neon")) {
            cpuType = -1;
        }
        return cpuType;
    }

    /**
     * FileWriter is opened without append, so any existing content is replaced. Errors are printed
     * and swallowed, so the caller cannot tell whether the write succeeded.
     */
    public static void writeToFile(String nstr, String filePath) {
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(nstr);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Fields are assigned in order, so a missing or mistyped key throws part way through. The
     * fields set before that point hold new values and the later ones keep their old values.
     */
    public static void readConfigFromFile(String filePath) {
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new FileReader(new File(filePath)));
            String msg = bufferedReader.readLine();
            JSONObject obj = new JSONObject(msg);
            int option = obj.getInt("ads");
            // Maps "ads" as follows: 0 turns ads off; 2 gives optionAds 1; 3 gives optionAds 2;
            // any other value, including 1, turns ads on with optionAds 0.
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
            RemoteConfig.list_ads_source = obj.getString("ads_order");
            RemoteConfig.list_ads_id = obj.getString("ads_ids");
            RemoteConfig.message = obj.getString("message");
            RemoteConfig.ads_interval = obj.getInt("ads_interval");
            RemoteConfig.ads_duration = obj.getInt("ads_duration");
            RemoteConfig.version_application = obj.getString("version");
            RemoteConfig.ads_delay = obj.getInt("ads_delay");
            RemoteConfig.price = obj.getInt("price");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null on any read or parse error, including an unreadable channel id, so callers must
     * check for null rather than an empty list.
     */
    public static ArrayList<Category> readCategoryFromFile(String filePath) {
        ArrayList<Category> arrCategory;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(new File(filePath)));
            String msg = bufferedReader.readLine();
            JSONObject obj = new JSONObject(msg);
            JSONArray aCategory = obj.getJSONArray("categories");
            arrCategory = new ArrayList<>();
            for (int i = 0; i < aCategory.length(); i++) {
                Category aCat = new Category();
                aCat.setName(aCategory.getJSONObject(i).getString("category"));
                aCat.setId(aCategory.getJSONObject(i).getInt("id"));
                aCat.setIcon_name(aCategory.getJSONObject(i).getString("icon_name"));

                ArrayList<Integer> arrChannelId = new ArrayList<>();
                String channels = aCategory.getJSONObject(i).getString("channelids");
                // The loop starts at index 1 because the id string is expected to begin with "-".
                // "-3-7" splits into "", "3" and "7" and yields [3, 7], but "3-7" would drop the
                // 3.
                String[] aString = channels.split("-");
                for (int j = 1; j < aString.length; j++) {
                    int aId = new Integer(aString[j]);
                    arrChannelId.add(aId);
                }
                aCat.setListChannelsId(arrChannelId);
                arrCategory.add(aCat);
            }

            return arrCategory;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The first line must be a JSON array of channel objects. Any missing required key makes the
     * whole method return null.
     */
    public static ArrayList<Channel> readChannelFromFile(String filePath) {
        ArrayList<Channel> arrChannels;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(new File(filePath)));
            String msg = bufferedReader.readLine();
            JSONArray jsonChannels = new JSONArray(msg);
            arrChannels = new ArrayList<>();
            for (int i = 0; i < jsonChannels.length(); i++) {
                JSONObject jsonObj = jsonChannels.getJSONObject(i);
                Channel channel = new Channel();
                channel.setAvailable((jsonObj.getInt("available") == 1));
                channel.setChannelIconName(jsonObj.getString("icon_name"));
                channel.setId(jsonObj.getInt("id"));
                channel.setbFavourite(jsonObj.getBoolean("favorite"));
                channel.setShortDescription(jsonObj.getString("description"));
                channel.setSymbol(jsonObj.getString("symbol"));
                channel.setType_tv(jsonObj.getInt("type_tv"));
                channel.setTypeChannel(jsonObj.getInt("type_channel"));
                channel.setWatcher_counter(jsonObj.getLong("watch_counter"));
                ArrayList<Url> listUrl = new ArrayList<>();
                // url0 to url3 are each optional and are added in that order. If a urlN key is
                // present, its sourceN and priorityN keys must be present too, or parsing fails.
                if (jsonObj.has("url0")) {
                    Url aUrl = new Url(jsonObj.getString("url0"), jsonObj.getString("source0"), jsonObj.getInt("priority0"));
                    listUrl.add(aUrl);
                }
                if (jsonObj.has("url1")) {
                    Url aUrl = new Url(jsonObj.getString("url1"), jsonObj.getString("source1"), jsonObj.getInt("priority1"));
                    listUrl.add(aUrl);
                }
                if (jsonObj.has("url2")) {
                    Url aUrl = new Url(jsonObj.getString("url2"), jsonObj.getString("source2"), jsonObj.getInt("priority2"));
                    listUrl.add(aUrl);
                }
                if (jsonObj.has("url3")) {
                    Url aUrl = new Url(jsonObj.getString("url3"), jsonObj.getString("source3"), jsonObj.getInt("priority3"));
                    listUrl.add(aUrl);
                }
                channel.setListUrl(listUrl);

                arrChannels.add(channel);

            }

            return arrChannels;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Linear scan that returns the first channel with a matching id, or null when the global list
     * is null, empty or has no match.
     */
    public static Channel getChannelFromId(long id) {
        if (Global.arrAllRadioChannel != null && Global.arrAllRadioChannel.size() > 0) {
            for (Channel c : Global.arrAllRadioChannel) {
                if (c.getId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("viet_radio", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor from the shared preferences file, and changes take effect
     * only after the caller commits or applies that editor.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.edit();
    }



    /**
     * Treats the value as milliseconds since the epoch and prints the clock time of day in the
     * default zone, not an elapsed duration.
     */
    public static String getFormatTime(long timeOffSetSeek) {
        Date resultdate = new Date(timeOffSetSeek);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(resultdate);
    }

    /**
     * Formats a duration in milliseconds as HH:mm:ss, dropping leftover milliseconds. For example,
     * 3725000 gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, printed as "01:02:05". Hours
     * are not capped, so 100 or more print with three or more digits.
     */
    public static String getTimePlay(long time) {
        long seconds = time / 1000;
        int hours = (int) (seconds / 3600);
        int remainer = (int) (seconds % 3600);
        int minute = remainer / 60;
        seconds = remainer % 60;
        String hours_str = "";
        if (hours < 10) {
            hours_str = "0" + hours;
        } else {
            hours_str = "" + hours;
        }
        String minute_str = "";
        if (minute < 10) {
            minute_str = "0" + minute;
        } else {
            minute_str = "" + minute;
        }
        String seconds_str = "";
        if (seconds < 10) {
            seconds_str = "0" + seconds;
        } else {
            seconds_str = "" + seconds;
        }
        return hours_str + ":" + minute_str + ":" + seconds_str;
    }

    /**
     * SimpleDateFormat uses the default time zone here.
     */
    public static String getTime(Date date_start) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date_start);
    }

    public static void email(Context context, String emailTo, String emailCC,
                             String subject, String emailText) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        emailIntent.putExtra(Intent.EXTRA_CC, new String[]{emailCC});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    public static void left2rightAnim(ViewFlipper vf) {
        vf.setInAnimation(AnimationManager.inFromLeftAnimation());
        vf.setOutAnimation(AnimationManager.outToRightAnimation());
    }

    public static void right2leftAnim(ViewFlipper vf) {
        vf.setInAnimation(AnimationManager.inFromRightAnimation());
        vf.setOutAnimation(AnimationManager.outToLeftAnimation());
    }

    public static void top2BottomAnim(ViewFlipper vf) {
        vf.setInAnimation(AnimationManager.inFromTopAnimation());
        vf.setOutAnimation(AnimationManager.outToBottomAnimation());
    }

    public static void bottom2TopAnim(ViewFlipper vf) {
        vf.setInAnimation(AnimationManager.inFromBottomAnimation());
        vf.setOutAnimation(AnimationManager.outToTopAnimation());
    }


    /**
     * Matches without regard to case as a substring of the symbol or the short description. A null
     * or empty key returns an empty list rather than every channel.
     */
    public static ArrayList<Channel> doMySearch(String keySearch, ArrayList<Channel> arrChannels) {
        ArrayList<Channel> result = new ArrayList<>();
        if (keySearch == null || keySearch.length() == 0) {
            return result;
        } else {
            keySearch = keySearch.toLowerCase();
            for (Channel ch : arrChannels) {
                String key_name = ch.getSymbol().toLowerCase();
                String key_description = ch.getShortDescription().toLowerCase();
                if (key_name.contains(keySearch) || key_description.contains(keySearch)) {
                    result.add(ch);
                }
            }
        }

        return result;
    }

    public static void hideKeyboard(Context ctx, EditText editText) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Formats seconds as mm:ss without rolling minutes into hours, so 3725 gives "62:05". Zero or
     * negative input gives "00:00".
     */
    public static String parseTime(int second) {
        if (second <= 0) {
            return "00:00";
        }
        int minute = second / 60;
        int seconds = second - (minute * 60);
        String sMinute = "";
        String sSeconds = "";

        if (minute < 10) {
            sMinute = "0" + minute;
        } else {
            sMinute = "" + minute;
        }
        if (seconds < 10) {
            sSeconds = "0" + seconds;
        } else {
            sSeconds = "" + seconds;
        }

        return sMinute + ":" + sSeconds;
    }

    /**
     * The result follows the order of Global.arrAllRadioChannel, not the order of the category's
     * ids. A repeated id in the category adds the same channel more than once. Channel ids are
     * cast to int before they are compared.
     */
    public static ArrayList<Channel> getChannelInShow(Category category) {
        ArrayList<Channel> arrChannels = new ArrayList<>();
        ArrayList<Integer> ids = category.getListChannelsId();
        for (Channel channel : Global.arrAllRadioChannel) {
            for (Integer id : ids) {
                if (id.intValue() == (int) channel.getId()) {
                    arrChannels.add(channel);
                }
            }
        }
        return arrChannels;
    }

    /**
     * Hashes the identifier from getImei_AndroidId with MD5, using the platform default charset,
     * and returns 32 lowercase hex characters. If anything throws, it returns an empty string.
     */
    public static String createDeviceId(Context context) {
        String secretId = getImei_AndroidId(context);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(secretId.getBytes());

            byte byteData[] = md.digest();

            //convert the bytes to hex format
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 and dropping the first character keeps a leading zero: byte 0x0a
                // becomes "10a", then "0a".
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks up the platform's "status_bar_height" dimen by name, and returns 0 when the resource
     * is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
