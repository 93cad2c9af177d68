/*
 * Keeps process-wide app state in public static fields and fills most of it in
 * initGlobalVariables, which must run with an Activity before other code reads the values. That
 * method measures the default display, loads five typefaces from assets, reads the package version
 * and picks a device identifier through a fallback chain. It also resets the playback and timer
 * flags and copies a few counters from shared preferences. The codes it stores come from
 * Constants, and fields it never assigns keep their declared initial values.
 */
package com.synerex.radio.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.synerex.radio.utils.LanguageManager;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

import java.util.ArrayList;

/**
 * Every field is static and public, so the process shares one copy that any class may overwrite.
 * Fields that initGlobalVariables does not touch keep their declared values or the Java defaults
 * of 0, false and null.
 */
public class Global {
    public static int screenWidth;
    public static int screenHeight;
    public static int statusbarHeight;

    /**
     * These hold the pixel size of a 320 by 50 density-independent slot, computed in
     * initGlobalVariables.
     */
    public static int adv_width;
    public static int adv_height;
    public static int orientation;
    /**
     * Holds one of the DENSITY_SCREEN_* names, or null when the display scale matches none of the
     * four factors that are checked.
     */
    public static String screenDensity;

    public static int freeAdsRate;

    public static String filePathSDCard;

    public static String versionName;
    public static String versionRadio;
    public static int numberOpenApp; // number times open app
    public static boolean isRate; // rate status
    public static String packageName;

    public static int connectTimeout;
    public static int idleTimeout;

    public static String deviceName;
    /**
     * Holds DEVICE_TARGET_ANDROID_TABLET (8) or DEVICE_TARGET_ANDROID_PHONE (4).
     */
    public static int deviceType;
    public static int productType;

    public static String imeiDevice;
    public static String deviceid;

    public static String udid;
    public static String guid;
    public static String keyProduct;
    public static String keyProductType;
    public static String publicKey;

    public static int apiLevel;
    public static int cpuType;

    /**
     * Holds one of the KEY_* states, and initialisation always sets KEY_INVALID.
     */
    public static int keyState;
    public static int typeId;

    public static String applicationName;

    public static boolean isTablet;

    public static LanguageManager.Language currentLanguage;

    /*
     * Channel
     */
    public static long currentChannelId;
    /**
     * Channel state starts as null references and false flags until something assigns it.
     */
    public static Channel currentChannel = null;
    public static boolean bNewChannel = false;
    public static boolean bNewChannelIcon = false;
    public static String noteNewChannel = null;
    public static String currentSymbolChannel = null;
    public static String currentUrl = null;
    public static Object[] currentStream = null;
    public static int version_update_channel;

    /*
     * Path channel icon local
     */
    public static String pathChannelIconLocal;

    /*
     * Path config
     */
    public static String pathConfigServer;

    /*
     * Path remote config
     */
    public static String pathRemoteConfigLocal;

    /*
     * Path get category icon server
     */
    public static String pathGetCategoryServer;
    public static String pathGetCategoryServerTemp;

    /*
     * Path channel file config
     */
    public static String pathChannelFileServer;
    public static String pathChannelFileServerTemp;

    /*
     * Path report channel
     */
    public static String pathReportChannel;

    /*
     * Notification
     */
    public static ArrayList<Notification> arrNotifications;

    /*
     * Arrays of channel radio
     */
    public static ArrayList<Channel> arrAllRadioChannel;
    /**
     * Of the channel, category and notification lists, initialisation allocates only
     * arrShowRadioChannel; the others stay null until assigned.
     */
    public static ArrayList<Channel> arrShowRadioChannel;
    public static ArrayList<Channel> arrFavoriteRadioChannel;
    public static ArrayList<Channel> arrExternRadioChannel;

    /*
     * Arrays of category radio
     */
    public static ArrayList<Category> arrCategoryRadio;
    /*
     * Config radio
     */
    public static Config config;
    public static boolean bNextChannel = false;
    public static Object[] sNextChannel = null;
    public static boolean isPlaying;
    public static boolean isRecing;
    public static boolean isSetTimer;
    public static int hourInDay;
    public static int minute;
    public static String errorLog = null;

    public static int timeIdle;
    public static boolean autoSelectServer;
    public static boolean enableAnalogClock;
    public static boolean isIdleScreen;
    public static Typeface tfHeader;
    public static Typeface tfContent;
    public static Typeface tfLobster;
    public static Typeface tfRoboto;
    public static Typeface tfRobotoBold;

    /*
     * Start time
     */
    public static long startTime;

    /**
     * initGlobalVariables sets cpuType, not this field, so this one keeps its initial 0 there.
     */
    public static int cpu_type = 0;
    /**
     * Six scheme prefixes, each ending in "://", that a stream address's start can be compared
     * against.
     */
    public static String[] url_support = {"mmst://", "mmsh://", "wmrtsp://", "rtmp://", "http://", "rtsp://"};
    public static int version_device = 0;
    public static int version_radio = 0;

    /**
     * Holds 20 drawable ids, so valid indexes run from 0 to 19.
     */
    public static int[] arrRandomIcons = {
            R.drawable.icon01,
            R.drawable.icon02,
            R.drawable.icon03,
            R.drawable.icon04,
            R.drawable.icon05,
            R.drawable.icon06,
            R.drawable.icon07,
            R.drawable.icon08,
            R.drawable.icon09,
            R.drawable.icon10,
            R.drawable.icon11,
            R.drawable.icon12,
            R.drawable.icon13,
            R.drawable.icon14,
            R.drawable.icon15,
            R.drawable.icon16,
            R.drawable.icon17,
            R.drawable.icon18,
            R.drawable.icon19,
            R.drawable.icon20
    };

    public static boolean bHasKeyInPreferences = false;

    /**
     * Language
     */
    public static CharSequence[] arrLanguage = {
            "English",
            "Vietnamese",
    };

    /**
     * Runs its steps in a fixed order: preferences are fetched first but read near the end, and
     * display size decides orientation. Nothing is cached between calls, so a second call
     * recomputes every field it sets and resets the runtime flags again.
     */
    public static void initGlobalVariables(Context context) {
        SharedPreferences preferences = Utils.getSharedPreferences(context);

        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();

        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        int dpi = metrics.densityDpi;
        // Scales the dp size to pixels as dp * dpi / 160 (DENSITY_DEFAULT), multiplying first to
        // keep integer precision. At 240 dpi this gives 480 by 75. At 213 dpi, 68160 / 160 = 426,
        // and 10650 / 160 truncates 66.56 to 66.
        adv_width = (320 * dpi) / DisplayMetrics.DENSITY_DEFAULT;
        adv_height = (50 * dpi) / DisplayMetrics.DENSITY_DEFAULT;

        tfHeader = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
        tfContent = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
        tfLobster = Typeface.createFromAsset(context.getAssets(), "fonts/lobster_1.4.otf");
        tfRoboto = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
        tfRobotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");

        // Equal width and height fall to the else branch, so a square display counts as portrait.
        if (screenWidth > screenHeight) {
            Global.orientation = Constants.ORIENTATION_LAND;
        } else {
            Global.orientation = Constants.ORIENTATION_PORT;
        }

        float density = context.getResources().getDisplayMetrics().density;
        // The float comparison is exact, so only 0.75, 1.0, 1.5 and 2.0 get a bucket. A factor
        // such as 3.0 or 1.33 leaves screenDensity null, and readers must allow for that.
        if (density == 0.75f) {
            screenDensity = Constants.DENSITY_SCREEN_LOW;
        } else if (density == 1.0f) {
            screenDensity = Constants.DENSITY_SCREEN_MEDIUM;
        } else if (density == 1.5f) {
            screenDensity = Constants.DENSITY_SCREEN_HIGH;
        } else if (density == 2.0f) {
            screenDensity = Constants.DENSITY_SCREEN_EXTRA_HIGH;
        } else {
            screenDensity = null;
        }

        packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 request no extra package details. If the lookup throws, packageInfo stays
            // null and versionName becomes DEFAULT_VERSION_NAME, "1.0".
            packageInfo = context.getPackageManager().
                    getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        } else {
            versionName = Constants.DEFAULT_VERSION_NAME;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The telephony device id wins when it is non-null, then ANDROID_ID; only when both are
        // null does the literal "Unknown" apply.
        if (deviceId != null) {
            imeiDevice = deviceId;
        } else if (android_id != null) {
            imeiDevice = android_id;
        } else {
            imeiDevice = Constants.DEFAULT_IMEI_DEVICE;
        }

        deviceName = Build.MODEL;
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here, after the fields above have already been set.
        isTablet = Utils.isTablet((Activity) context);

        if (Utils.isTablet((Activity) context)) {
            deviceType = Constants.DEVICE_TARGET_ANDROID_TABLET;
        } else {
            deviceType = Constants.DEVICE_TARGET_ANDROID_PHONE;
        }

        productType = Constants.PRODUCT_TYPE_FREE;

        // Build.VERSION.SDK holds the API level as a string, which is parsed here into an int.
        apiLevel = Integer.valueOf(android.os.Build.VERSION.SDK);

        cpuType = Utils.getCpuType();

        filePathSDCard = Environment.getExternalStorageDirectory().getPath();

        imeiAndroidID = Utils.getImei_AndroidId(context);

        applicationName = context.getString(R.string.app_name);

        isPlaying = false;
        isRecing = false;
        isSetTimer = false;
        hourInDay = 0;
        minute = 0;
        bNewChannel = false;
        timeIdle = 10;

        currentLanguage = LanguageManager.Language.ENGLISH;

        autoSelectServer = true;
        enableAnalogClock = true;

        // The list is allocated empty on each call, so any channels held in the previous list are
        // dropped.
        arrShowRadioChannel = new ArrayList<Channel>();

        // Each read falls back to its default when the key was never saved: 0 for freeAdsRate and
        // numberOpenApp, and false for isRate.
        udid = preferences.getString(Constants.kGetUDIDData_UDID, "");
        freeAdsRate = preferences.getInt(Constants.kConfig_FreeAdsRate, 0);
        numberOpenApp = preferences.getInt(Constants.KEY_NUMBER_OPEN_APP, 0);
        isRate = preferences.getBoolean(Constants.kIsRate, false);


        // keyState starts at KEY_INVALID (2) on every call, and no stored product key is read
        // here.
        keyState = Constants.KEY_INVALID;

        if (Utils.hasImei(context)) {
            typeId = Constants.TYPE_IMEI;
        } else {
            typeId = Constants.TYPE_GUID;
        }

        isIdleScreen = false;

        deviceid = Utils.createDeviceId(context);

        statusbarHeight = Utils.getStatusBarHeight(context);

        startTime = -1;
    }

    /**
     * Check imei or GUID
     */
    public static String imeiAndroidID;

}
