/*
 * Collects the app's fixed values as static fields: integer codes counted up from a base member,
 * preference and record key strings, local file names, and server addresses. Global reads several
 * of them while initialising and stores the plain int or String. Comparisons only line up when
 * both sides use the same constant rather than a retyped literal.
 */
package com.synerex.radio.data;

/**
 * The class has only static fields and no methods. The final fields are compile-time constants
 * that Java copies into the code using them, while the non-final Strings below can be reassigned
 * at run time.
 */
public class Constants {
    /*
     * Const.
     */
    public static final int ORIENTATION_PORT = 0;
    /**
     * Each counted group builds later members from its first one with +1, +2 and so on, so
     * inserting or reordering a member shifts every later value; here LAND = 0 + 1 = 1, and Global
     * picks it only when width exceeds height.
     */
    public static final int ORIENTATION_LAND = ORIENTATION_PORT + 1;

    /**
     * Global maps exact scale factors onto these names in order: 0.75 to ldpi, 1.0 to mdpi, 1.5 to
     * hdpi and 2.0 to xhdpi; any other factor gets none of them.
     */
    public static final String DENSITY_SCREEN_LOW = "ldpi";
    public static final String DENSITY_SCREEN_MEDIUM = "mdpi";
    public static final String DENSITY_SCREEN_HIGH = "hdpi";
    public static final String DENSITY_SCREEN_EXTRA_HIGH = "xhdpi";
    public static final String URL_HANDLE_CLICK = "http://notifyhub.example/notifications/handle_click.php";

    /**
     * Global stores TYPE_IMEI (0) in typeId when Utils.hasImei returns true, otherwise TYPE_GUID
     * (1).
     */
    public static final int TYPE_IMEI = 0;
    public static final int TYPE_GUID = TYPE_IMEI + 1;

    public static final int DEVICE_GOOGLE = 0;
    public static final int DEVICE_AMAZON = DEVICE_GOOGLE + 1;

    /**
     * Unlike the counted groups these are single bits, 1 << 2 = 4 and 1 << 3 = 8, so they never
     * overlap and could share one mask; Global stores exactly one of them in deviceType.
     */
    public static final int DEVICE_TARGET_ANDROID_PHONE = 1 << 2;
    public static final int DEVICE_TARGET_ANDROID_TABLET = 1 << 3;

    /**
     * This group starts at 1, not 0, so FREE = 1 and PAID = 2 and a productType of 0 matches
     * neither; Global resets productType to FREE on every initialisation.
     */
    public static final int PRODUCT_TYPE_FREE = 1;
    public static final int PRODUCT_TYPE_PAID = PRODUCT_TYPE_FREE + 1;

    /**
     * NEON = 0, ARMV7 = 1 and ARMV6 = 2; Global.cpu_type's initial 0 equals CPU_ARMV7_NEON.
     */
    public static final int CPU_ARMV7_NEON = 0;
    public static final int CPU_ARMV7 = CPU_ARMV7_NEON + 1;
    public static final int CPU_ARMV6 = CPU_ARMV7_NEON + 2;

    /**
     * Global starts keyState at KEY_INVALID, which is 0 + 2 = 2.
     */
    public static final int KEY_VALID = 0;
    public static final int KEY_WAITTING = KEY_VALID + 1;
    public static final int KEY_INVALID = KEY_VALID + 2;

    /**
     * ERROR_NONE is 0 and the failures take 1 through 8, so within this group any non-zero code is
     * a failure.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_CONNECTIONTIMEOUT = ERROR_NONE + 1;
    public static final int ERROR_EOF = ERROR_NONE + 2;
    public static final int ERROR_STREAM = ERROR_NONE + 3;
    public static final int ERROR_AUDIOCODEC = ERROR_NONE + 4;
    public static final int ERROR_VIDEOCODEC = ERROR_NONE + 5;
    public static final int ERROR_NETWORK = ERROR_NONE + 6;
    public static final int ERROR_WIFIREQUIRED = ERROR_NONE + 7;
    public static final int ERROR_HARDWARE = ERROR_NONE + 8;

    /**
     * The preview engine and the playback engine states are separate groups that both start at 0,
     * so an int alone does not say which group it came from.
     */
    public static final int PREVIEWENGINE_IDLE = 0;
    public static final int PREVIEWENGINE_START_REFRESH = PREVIEWENGINE_IDLE + 1;
    public static final int PREVIEWENGINE_STOPPING_REFRESH = PREVIEWENGINE_IDLE + 2;

    public static final int ENGINE_IDLE = 0;
    public static final int ENGINE_CONNECTING = ENGINE_IDLE + 1;
    public static final int ENGINE_PLAYING = ENGINE_IDLE + 2;
    public static final int ENGINE_STOPPING = ENGINE_IDLE + 3;

    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_AVAILABLE = STATUS_DEFAULT + 1;
    public static final int STATUS_UNAVAILABLE = STATUS_DEFAULT + 2;
    public static final int STATUS_WAITING = STATUS_DEFAULT + 3;
    public static final int STATUS_IDLE = STATUS_DEFAULT + 4;
    public static final int STATUS_RADIO_AVAILABLE = STATUS_DEFAULT + 5;

    /**
     * These values are written as literals rather than counted, so changing one does not move the
     * others.
     */
    public static final int PAYMENT_NGAN_LUONG = 0;
    public static final int PAYMENT_MOBILE_CARD = 1;
    public static final int PAYMENT_PAYPAL = 2;

    /**
     * Results run from 0 to 3, and REDEEM_CODE_NOT_FOUND is -1 so it stays outside that range and
     * cannot equal a real result.
     */
    public static final int REDEEM_CODE_VALID = 0;
    public static final int REDEEM_CODE_NOT_ENOUGH = 1;
    public static final int REDEEM_CODE_BLOCKED = 2;
    public static final int REDEEM_CODE_INVALID = 3;

    public static final int REDEEM_CODE_NOT_FOUND = -1;

    public static final String CARD_VIETTEL = "VIETTEL";
    public static final String CARD_VINA = "VNP";       //Vina Phone
    public static final String CARD_MOBI = "VMS";               //Mobi Phone

    public static final String SHARE_FILE = "0";
    public static final String SHARE_PUBLIC_KEY = "4";

    /**
     * These are not final, so the help addresses can be replaced at run time; both end in the same
     * #Home fragment.
     */
    public static String PATH_HELP_VI = "http://radiohub.example/viettv/faq_vi.html#Home";
    public static String PATH_HELP_EN = "http://radiohub.example/viettv/faq_en.html#Home";

    /**
     * Each market prefix ends in a query parameter followed by "=", so an application id is
     * appended directly to form the full address.
     */
    public static String MARKET_AMAZON = "http://www.amazon.com/gp/mas/dl/android?p=";
    public static String MARKET_GOOGLE = "market://details?id=";
    public static String MARKET_GOOGLE_HTTP = "https://play.google.com/store/apps/details?id=";
    public static final String URL_GOOGLE_PLAY_PATH = "https://play.google.com/store/apps/details?id=";
    public static final String URL_GET_NOTIFICATION = "http://notifyhub.example/notifications/get_notifications.php";
    public static final String URL_GET_UDID = "http://notifyhub.example/notifications/get_udid.php";
    
    public static final String PATH_REGISTER_REDEEMCODE = "http://radiohub.example/radio/register_redeemcode.php";
    public static final String PATH_REGISTER_MOBILECARD = "http://radiohub.example/radio/register_mobilecard.php";

    /**
     * Ends with a slash, so a relative path can be appended without adding one.
     */
    public static final String PATH_MDCGATE = "http://radiohub.example/";

    public static String PATH_REGISTER_PRODUCT = "http://vps.radiohub.example/payment/register_product_new.php";

    public static String PATH_GET_HOT_CHANNEL = "http://vps.radiohub.example/viettv/get_hot_channel.php";

    public static final String PATH_CHECK_REDEEM_CODE = "http://vps.radiohub.example/payment/check_redeem_code_radio.php";

    public static final String PATH_CHECK_CARD = "http://vps.radiohub.example/payment/check_card_new.php";

    public static final String PATH_GET_CERTIFICATION = "http://vps.radiohub.example/payment/get_certification_new.php";

    /**
     * Ends partway through a name rather than at a file, so it serves as a prefix that needs a
     * suffix before it is a complete address.
     */
    public static String PATH_PAYPAL_BUY_BTN = "http://vps.radiohub.example/payment/paypal_buy_";

    public static String PATH_GET_GUID_DEVICE = "http://vps.radiohub.example/payment/create_guid_new.php";

    public static final String PATH_FILE_PUBLIC_KEY = "http://vps.radiohub.example/payment/publicKey.der";

    /**
     * Ends with a slash, so an icon file name can be appended directly.
     */
    public static final String PATH_CHANNEL_ICON_SERVER = "http://vps.radiohub.example/viettv/public/file/";
    
    /**
     * Not final and starts empty, so it can be assigned at run time.
     */
    public static String PATH_GET_RADIO_CONFIG = "";

    public static final String PATH_REPORT_CHANNEL_PLAY = "http://vps.radiohub.example/viettv/watch_counter.php";

    /**
     * Global reads this preference key into numberOpenApp and falls back to 0 when it was never
     * saved.
     */
    public static final String KEY_NUMBER_OPEN_APP = "number_open_app";

    public static final String PREFS_NAME = "viet_radio";
    /**
     * Global uses this only when both the telephony device id and ANDROID_ID are null.
     */
    public static final String DEFAULT_IMEI_DEVICE = "Unknown";
    /**
     * Global uses this when the package's own PackageInfo cannot be read.
     */
    public static final String DEFAULT_VERSION_NAME = "1.0";

    /**
     * Only the string values act as keys, so renaming a constant is harmless, but changing a value
     * loses access to anything saved under the old string.
     */
    public static final String kDeviceId = "device_id";
    public static final String kGUID = "guid";
    public static final String kKeyProduct = "key_product";
    public static final String kKeyProductType = "key_product_type";
    public static final String kIsRate = "is_rate";
    public static final String kStatus = "status";
    public static final String kHourInDay = "hour";
    public static final String kMinute = "minute";
    public static final String kSetTimer = "timer";
    public static final String kIdleTimeout = "idle_timeout";
    public static final String kAnalogClock = "analog_clock";
    public static final String kConnectTimeout = "connection_timeout";
    public static final String kSelectServer = "auto_select_server";    // Manually select server or not
    public static final String kLanguage = "language";

    public static final String kPublicKey = "public_key";
    public static final String kCipherKey = "cipher_key";

    /**
     * FOLDER_* names are directories and the .dat names are data files; CONFIG_FILENAME holds the
     * same string as kConfig.
     */
    public static final String FOLDER_ICONNAME = "channel_icons";
    public static final String FOLDER_CATEGORY_ICONNAME = "category_icons";
    public static final String CHANNEL_FILENAME = "channel.dat";
    public static final String EXTERN_CHANNEL_FILENAME = "extern_channel.dat";
    public static final String FAVORITE_CHANNEL_FILENAME = "favorite_channel.dat";
    public static final String CATEGORY_FILENAME = "category.dat";
    public static final String CONFIG_FILENAME = "config";
    public static final String NOTIFICATION_FILE_NAME = "notifications";

    /*
     * Channel.
     */
    public static final String kChannel_ID = "id";
    /**
     * Several stored names differ from the constant names, e.g. kChannel_Typetv is "type_tv" and
     * kChannel_Watchercounter is "watch_counter", so lookups must go through the constants.
     */
    public static final String kChannel_Source = "source";
    public static final String kChannel_Typetv = "type_tv";
    public static final String kChannel_Iconname = "icon_name";
    public static final String kChannel_Description = "description";
    public static final String kChannel_Symbol = "symbol";
    public static final String kChannel_Url = "url";
    public static final String kChannel_Watchercounter = "watch_counter";
    public static final String kChannel_Typechannel = "type_channel";
    public static final String kChannel_priority = "priority";
    public static final String kChannel_Favorite = "favorite";
    public static final String kChannel_Avaiable = "available";

    /**
     * The region names are lower case, and String comparison is case-sensitive, so "US" would not
     * equal RADIO_US.
     */
    public static final String RADIO_VIET = "viet";
    public static final String RADIO_US = "us";
    public static final String RADIO_FRANCE = "france";
    public static final String RADIO_GERMANY = "germany";
    public static final String RADIO_INTERNATIONAL = "international";
    public static final String RADIO_KOREA = "korea";
    public static final String RADIO_INDIA = "india";
    public static final String RADIO_RUSSIA = "russia";
    public static final String RADIO_ITALY = "italy";
    public static final String RADIO_THAI = "thai";
    public static final String RADIO_TEST = "test";

    /*
     * Config
     */
    public final static String kConfig = "config";
    /**
     * Key styles are mixed: "Ads" and the three ads-rate keys are capitalised while the rest are
     * snake case, and lookups must match exactly. kConfig_FreeAdsRate is also the preference key
     * Global reads into freeAdsRate.
     */
    public final static String kConfig_AppstoreURL = "appstoreurl";
    public final static String kConfig_AppLatestVersion = "app_latest_version";
    public final static String kConfig_EnableAds = "Ads";
    public final static String kConfig_MessageEnable = "message_enable";
    public final static String kConfig_Message = "message";
    public final static String kConfig_FreeAdsRate = "FreeAdsRate";
    public final static String kConfig_PaidAdsRate = "PaidAdsRate";
    public final static String kConfig_MinFreeAdsRate = "MinFreeAdsRate";
    public final static String kConfig_MessageVersion = "message_version";
    public final static String kVersionUpdateChannel = "version_update_channel";

    /*
     * Get udid data
     */
    public final static String kGetUDIDData_UDID = "udid";
    public final static String kGetUDIDData_Result = "result";

    /*
     * Notification
     */
    public static final String kNotifications = "notifications";
    /**
     * These field names are capitalised, and kNotifcation_MaxImpression keeps that spelling
     * wherever it is referenced.
     */
    public static final String kNotification_ID = "NotificationId";
    public static final String kNotification_Description = "Description";
    public static final String kNotification_TryNowText = "TryNowText";
    public static final String kNotification_Title = "Title";
    public static final String kNotification_CancelText = "CancelText";
    public static final String kNotification_MaxClick = "MaxClick";
    public static final String kNotifcation_MaxImpression = "MaxImpression";
    public static final String kNotification_URL = "URL";
    public static final String kNotification_Target = "Target";
    public static final String kNotification_AppId = "AppId";

    /*
     * Facebook
     */
    public static final String FACEBOOK_VIETTV = "YOUR_FACEBOOK_APP_ID_VIETTV";
    public static final String FACEBOOK_THAITV = "YOUR_FACEBOOK_APP_ID_THAITV";
    public static final String FACEBOOK_US = "YOUR_FACEBOOK_APP_ID_US";
    public static final String FACEBOOK_FRANCE = "YOUR_FACEBOOK_APP_ID_FRANCE";
    /**
     * GERMANY, RUSSIA, ITALY and KOREA reuse the VIETTV value rather than holding their own, so
     * changing that one constant changes all five.
     */
    public static final String FACEBOOK_GERMANY = FACEBOOK_VIETTV;
    public static final String FACEBOOK_RUSSIA = FACEBOOK_VIETTV;
    public static final String FACEBOOK_ITALY = FACEBOOK_VIETTV;
    public static final String FACEBOOK_INDIA = "YOUR_FACEBOOK_APP_ID_INDIA";
    public static final String FACEBOOK_KOREA = FACEBOOK_VIETTV;
}
