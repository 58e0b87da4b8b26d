/*
 * Holds the app's shared fixed values: integer codes for modes, states, sport kinds, menu kinds,
 * sleep stages, languages and connection results. It also holds string keys, limits and defaults
 * for height, weight and reminders, two base server addresses, and file-system folders built from
 * one root or from the public Documents folder. Lists of device model codes are stored as
 * comma-separated strings. No field can change after initialization. Many integer codes reuse the
 * same small values in different groups, so a value only has meaning together with the group it
 * came from.
 */
package com.valvavia.android.app;

import android.os.Environment;

import java.io.File;

/**
 * In an interface every field is implicitly public, static and final, so entries written with or
 * without those modifiers behave the same. A class that implements this interface can use the
 * names without qualifying them.
 */
public interface Constants {
    public static final int START_CALL = 1;
    public static final int STOP_CALL = 2;
    public static final int MALE = 0;//男
    public static final int FEMALE = 1;//女
    /**
     * "No" is 2, not 0, so a zero-initialized answer field matches neither RESPONSE nor
     * RESPONSE_NOT.
     */
    public static final int RESPONSE_NOT = 2;//否
    public static final int RESPONSE = 1;//是
    public static final int METRIC = 0;//公制 cm/kg
    public static final int BRITISH = 1;//英制 ft/st or lb
    public static final int  BLUETOOTH_REQUEST = 1;
    public static final int STATE_OFF = 0; // off
    public static final int STATE_ON = 1; // on



    /**
     * Each default is in its own unit. The kilogram and pound defaults agree at about 2.2 pounds
     * per kilogram: 60 × 2.2 = 132.
     */
    int DEFAULT_WEIGHT_KG = 60;
    int DEFAULT_WEIGHT_ST = 10;
    int DEFAULT_WEIGHT_LB = 132;

    int HEIGHT_MIN_METRIC = 40;
    int HEIGHT_MAX_METRIC = 230;

    /**
     * Weight bounds come in min/max pairs, one pair per unit. Each default above falls inside its
     * pair, for example 60 is within 20 to 300 kg and 10 is within 4 to 32 st.
     */
    int WEIGHT_MIN_KG = 20;
    int WEIGHT_MAX_KG = 300;
    int WEIGHT_MIN_ST = 4;
    int WEIGHT_MAX_ST = 32;
    int WEIGHT_MIN_LB = 55;
    int WEIGHT_MAX_LB = 452;

    int REMIND_MIN_METRIC = 1;
    int REMIND_MAX_METRIC = 240;
    /**
     * String key. The three day values below give Sunday 0, Monday 1 and Saturday 6, which matches
     * a zero-based week that starts on Sunday.
     */
    String WEEK_START_DAY_INDEX = "WEEK_START_DAY_INDEX";
    int WEEK_START_DAY_SUN = 0;
    int WEEK_START_DAY_MON = 1;
    int WEEK_START_DAY_SAT = 6;


    /**
     * The control and state codes from here to RESULT_OK_CODE overlap heavily. ENTER_CAMERA,
     * PLAY_OR_PAUSE, CALL_STATE, SOS_STATE and IMAGE_TYPE_1 are all 1, so a received value must be
     * read in its context. A new code only needs to be unique within its own group.
     */
    int CALL_NOT_STATE = 2;
    int STOP_MUSIC = 4;
    int SUB_VOL = 6;
    /**
     * Read together, the camera codes run enter 1, CAMERA 2, exit 3.
     */
    int ENTER_CAMERA = 1;
    /**
     * Read together, the media codes run 1 to 6 with no gaps: play/pause 1, previous 2, next 3,
     * stop 4, volume up 5, volume down 6.
     */
    int PLAY_OR_PAUSE = 1;
    int PRE_MUSIC = 2;
    int NEXT_MUSIC = 3;
    int ADD_VOL = 5;
    int EXIT_CAMERA = 3;
    int CALL_STATE = 1;
    int SOS_STATE = 1;
    int IMAGE_TYPE_1 = 1;
    int IMAGE_TYPE_2 = 2;
    int CAMERA = 2;
    int RESULT_OK_CODE = 200;

    /**
     * Because 24-hour mode is 0, a zero-initialized time-mode field selects 24-hour display.
     */
    int TIME_MODE_24 = 0;
    int TIME_MODE_12 = 1;
    /**
     * Each sampling-rate constant equals the rate it names, so the code can also be used directly
     * as the number 128 or 256.
     */
    int SAMPLINGRATE_128 = 128;
    int SAMPLINGRATE_256 = 256;

    /**
     * Base addresses for a test server and a production server. Both end with a slash, so a
     * relative endpoint path can be joined without adding one.
     */
    String SERVER_URL_TEST = "http://203.0.113.10:9090/api/";
    String SERVER_URL_ONLINE = "https://server.example/api/";
    String USER_BASE = "USER_BASE";

    String SPORT_SETTING = "SPORT_SETTING";
    String COUNTRY_KEY = "COUNTRY_KEY";
    String POINT_KEY = "POINT_KEY";
    public static final int DEFAULT_RECT = 25;
    public static final int MIN_POINT = 5;

    /**
     * Sport kinds form the contiguous range 0 to 104. From 26 on, each name carries its own value
     * in hex, for example SPORT_TYPE_ON_0x1A is 26 and SPORT_TYPE_ON_0x68 is 104. A next entry
     * would be 105 with the suffix 0x69.
     */
    public static final int SPORT_TYPE_WALK = 0;
    public static final int SPORT_TYPE_RUN = 1;
    public static final int SPORT_TYPE_SWIM = 2;
    public static final int SPORT_TYPE_CYCLING = 3;
    public static final int SPORT_TYPE_RUN_IN_ROOM = 4;
    public static final int SPORT_TYPE_TRAIN = 5;
    public static final int SPORT_TYPE_SOCKER = 6;
    public static final int SPORT_TYPE_BASKETBALL = 7;
    public static final int SPORT_TYPE_BADMINTON = 8;
    public static final int SPORT_TYPE_ROPE = 9;
    public static final int SPORT_TYPE_PUSH_UP = 10;
    public static final int SPORT_TYPE_SIT_UP = 11;
    public static final int SPORT_TYPE_CLIMBING = 12;
    public static final int SPORT_TYPE_TENNIS = 13;
    public static final int SPORT_TYPE_HIGH_INTENSITY = 14;
    public static final int SPORT_TYPE_INDOOR_CYCLING = 15;
    public static final int SPORT_TYPE_FITNESS = 16;
    public static final int SPORT_TYPE_RUGBY = 17;
    public static final int SPORT_TYPE_GOLF = 18;
    public static final int SPORT_TYPE_DYNAMIC_BICYCLE = 19;
    public static final int SPORT_TYPE_WEIGHTLIFTING = 20;
    public static final int SPORT_TYPE_ROLLER = 21;
    public static final int SPORT_TYPE_DANCING = 22;
    public static final int SPORT_TYPE_YOGA = 23;
    public static final int SPORT_TYPE_INDOOR_WALK = 24;
    public static final int SPORT_TYPE_ON_FOOT = 25;
    public static final int SPORT_TYPE_ON_0x1A = 26;
    public static final int SPORT_TYPE_ON_0x1B = 27;
    public static final int SPORT_TYPE_ON_0x1C = 28;
    public static final int SPORT_TYPE_ON_0x1D = 29;
    public static final int SPORT_TYPE_ON_0x1E = 30;
    public static final int SPORT_TYPE_ON_0x1F = 31;
    public static final int SPORT_TYPE_ON_0x20 = 32;
    public static final int SPORT_TYPE_ON_0x21 = 33;
    public static final int SPORT_TYPE_ON_0x22 = 34;
    public static final int SPORT_TYPE_ON_0x23 = 35;
    public static final int SPORT_TYPE_ON_0x24 = 36;
    public static final int SPORT_TYPE_ON_0x25 = 37;
    public static final int SPORT_TYPE_ON_0x26 = 38;
    public static final int SPORT_TYPE_ON_0x27 = 39;
    public static final int SPORT_TYPE_ON_0x28 = 40;
    public static final int SPORT_TYPE_ON_0x29 = 41;
    public static final int SPORT_TYPE_ON_0x2A = 42;
    public static final int SPORT_TYPE_ON_0x2B = 43;
    public static final int SPORT_TYPE_ON_0x2C = 44;
    public static final int SPORT_TYPE_ON_0x2D = 45;
    public static final int SPORT_TYPE_ON_0x2E = 46;
    public static final int SPORT_TYPE_ON_0x2F = 47;
    public static final int SPORT_TYPE_ON_0x30 = 48;
    public static final int SPORT_TYPE_ON_0x31 = 49;
    public static final int SPORT_TYPE_ON_0x32 = 50;
    public static final int SPORT_TYPE_ON_0x33 = 51;
    public static final int SPORT_TYPE_ON_0x34 = 52;
    public static final int SPORT_TYPE_ON_0x35 = 53;
    public static final int SPORT_TYPE_ON_0x36 = 54;
    public static final int SPORT_TYPE_ON_0x37 = 55;
    public static final int SPORT_TYPE_ON_0x38 = 56;
    public static final int SPORT_TYPE_ON_0x39 = 57;
    public static final int SPORT_TYPE_ON_0x3A = 58;
    public static final int SPORT_TYPE_ON_0x3B = 59;
    public static final int SPORT_TYPE_ON_0x3C = 60;
    public static final int SPORT_TYPE_ON_0x3D = 61;
    public static final int SPORT_TYPE_ON_0x3E = 62;
    public static final int SPORT_TYPE_ON_0x3F = 63;
    public static final int SPORT_TYPE_ON_0x40 = 64;
    public static final int SPORT_TYPE_ON_0x41 = 65;
    public static final int SPORT_TYPE_ON_0x42 = 66;
    public static final int SPORT_TYPE_ON_0x43 = 67;
    public static final int SPORT_TYPE_ON_0x44 = 68;
    public static final int SPORT_TYPE_ON_0x45 = 69;
    public static final int SPORT_TYPE_ON_0x46 = 70;
    public static final int SPORT_TYPE_ON_0x47 = 71;
    public static final int SPORT_TYPE_ON_0x48 = 72;
    public static final int SPORT_TYPE_ON_0x49 = 73;
    public static final int SPORT_TYPE_ON_0x4A = 74;
    public static final int SPORT_TYPE_ON_0x4B = 75;
    public static final int SPORT_TYPE_ON_0x4C = 76;
    public static final int SPORT_TYPE_ON_0x4D = 77;
    public static final int SPORT_TYPE_ON_0x4E = 78;
    public static final int SPORT_TYPE_ON_0x4F = 79;
    public static final int SPORT_TYPE_ON_0x50 = 80;
    public static final int SPORT_TYPE_ON_0x51 = 81;
    public static final int SPORT_TYPE_ON_0x52 = 82;
    public static final int SPORT_TYPE_ON_0x53 = 83;
    public static final int SPORT_TYPE_ON_0x54 = 84;
    public static final int SPORT_TYPE_ON_0x55 = 85;
    public static final int SPORT_TYPE_ON_0x56 = 86;
    public static final int SPORT_TYPE_ON_0x57 = 87;
    public static final int SPORT_TYPE_ON_0x58 = 88;
    public static final int SPORT_TYPE_ON_0x59 = 89;
    public static final int SPORT_TYPE_ON_0x5A = 90;
    public static final int SPORT_TYPE_ON_0x5B = 91;
    public static final int SPORT_TYPE_ON_0x5C = 92;
    public static final int SPORT_TYPE_ON_0x5D = 93;
    public static final int SPORT_TYPE_ON_0x5E = 94;
    public static final int SPORT_TYPE_ON_0x5F = 95;
    public static final int SPORT_TYPE_ON_0x60 = 96;
    public static final int SPORT_TYPE_ON_0x61 = 97;
    public static final int SPORT_TYPE_ON_0x62 = 98;
    public static final int SPORT_TYPE_ON_0x63 = 99;
    public static final int SPORT_TYPE_ON_0x64 = 100;
    public static final int SPORT_TYPE_ON_0x65 = 101;
    public static final int SPORT_TYPE_ON_0x66 = 102;
    public static final int SPORT_TYPE_ON_0x67 = 103;
    public static final int SPORT_TYPE_ON_0x68 = 104;

    /* 有氧阈提示 阈值的计算*/
    public static final float RATIO_LIMINTT_HRESHOLD = 0.85f;
    /**
     * The three ratios descend, 0.85 > 0.75 > 0.6, giving three nested bands. Multiplied by a base
     * of 200 they give 170, 150 and 120.
     */
    public static final float RATIO_AEROBIC_THRESHOLD = 0.75f;
    public static final float RATIO_BURNFAT_THRESHOLD = 0.6f;

    //首页菜单类型
    public static final long MAIN_MENU_TYPE_SPORT = 1;
    /**
     * Menu kinds are long rather than int. Their values run 1 to 11 and then 13, with 12 left
     * unassigned.
     */
    public static final long MAIN_MENU_TYPE_TEMP = 2;
    public static final long MAIN_MENU_TYPE_HEART = 3;
    public static final long MAIN_MENU_TYPE_SLEEP = 4;
    public static final long MAIN_MENU_TYPE_PRESS = 5;
    public static final long MAIN_MENU_TYPE_OXYGEN = 6;
    public static final long MAIN_MENU_TYPE_WATER = 7;
    public static final long MAIN_MENU_TYPE_WEIGHT = 8;
    public static final long MAIN_MENU_TYPE_WOMENHEALTH = 9;
    public static final long MAIN_MENU_TYPE_FAMILY = 10;
    public static final long MAIN_MENU_TYPE_BLOODCASE = 11;
    public static final long MAIN_MENU_TYPE_STRESS = 13;

    /**
     * Sleep stage codes start at 1, so 0 matches no stage.
     */
    public static final int SLEEP_START = 1;
    public static final int SLEEP_LIGHT = 2;
    public static final int SLEEP_DEEP = 3;
    public static final int SLEEP_AWAKE = 4;
    public static final int SLEEP_EYE = 5;
    public static final int SLEEP_COUNT = 84;

    /*自定义闹钟传参时的请求码*/
    public static final int CUSTOM_ALARM_REQUEST_CODE = 1;
    /**
     * The alarm request codes 1 and 3 and the result code 2 are all different, so a result handler
     * can tell the two requests apart by their request code.
     */
    public static final int CUSTOM_ALARM_RESULT_CODE = 2;
    public static final int CUSTOM_ALARM_REQUEST_CODE_EDIT = 3;
    public static final int HOTDIALID = 9;
    public static final int SYSTEMDIALID = 7;
    public static final int MAINMENUSHOWCOUNT = 12;
    public static final int MAINMENUWATERCOUNT = 20;
    public static final int CUSTOMDIALID = 10;
    /**
     * Most keys from here on have text equal to their constant name. Anything saved or looked up
     * by one of these strings depends on the exact text. Renaming the constant leaves that text
     * unchanged, but editing the string does not.
     */
    public static final String DEVICE_CONFIG_KEY = "DEVICE_CONFIG_KEY";
    public static final String HOME_SET_UPDATE = "HOME_SET_UPDATE";
    /**
     * This key's text is FIRST_SYNC rather than its constant name, so searching stored data for it
     * needs that text.
     */
    public static final String IS_SYN_CONFIG_KEY = "FIRST_SYNC";
    public static final String DEVICE_UPDATE_KEY = "DEVICE_UPDATE_KEY";
    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String USER_TOKEN_BASE = "USER_TOKEN_BASE";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String IS_FIRST_RUN = "IS_FIRST_RUN";
    public static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    public static final String IS_BACK_SHOW = "IS_BACK_SHOW";
    public static final String BACK_LOCATION_NOTICE="BACK_LOCATION_NOTICE";

    public static final String IS_TOURIST_STATE = "IS_TOURIST_STATE";

    public static final String IS_LOGIN_STATE = "IS_LOGIN_STATE";
    public static final String LAST_HEART_RATE_BEAN = "LAST_HEART_RATE_BEAN";
    /**
     * These update-time keys are lower-case, unlike most keys here. String comparison in Java is
     * case-sensitive, so the case must be kept exactly.
     */
    public static final String UPDATE_TIME_STEP = "update_time_step";
    public static final String UPDATE_TIME_SLEEP = "update_time_sleep";
    public static final String UPDATE_TIME_HEART = "update_time_heart";
    public static final String UPDATE_TIME_OXYGEN = "update_time_oxygen";
    public static final String UPDATE_TIME_BLOOD = "update_time_blood";
    public static final String UPDATE_TIME_TEMP = "update_time_temp";
    public static final String UPDATE_TIME_SPORT = "update_time_sport";
    public static final String UPDATE_TIME_ECG = "update_time_ecg";
    public static final String USER_INFO_KEY = "USER_INFO_KEY";
    public static final String FUNCTION = "FUNCTION";
    public static final String VERSION_UPDATE = "VERSION_UPDATE";
    public static final String GOOGLE_REQUEST = "GOOGLE_REQUEST";
    public static final String BIND_DEVICE_MODEL = "BIND_DEVICE_MODEL";

    public static final String LAST_SYNCH_TIME = "LAST_SYNCH_TIME";

    public static final String CITY_KEY = "CITY_KEY";
    public static final String IS_BIND = "IS_BIND";

    public static final int MAP_TYPE_BAIDU = 0;
    public static final int MAP_TYPE_GAODE = 1;
    public static final int MAP_TYPE_GOOGLE = 2;

    //GPS 精度
    public static final int GPS_ACCURACY_GOOD = 0;
    /**
     * Unknown accuracy sits numerically between good and bad, so comparing these values with < or
     * > does not rank accuracy.
     */
    public static final int GPS_ACCURACY_UNKNOWN = 1;
    public static final int GPS_ACCURACY_BAD = 2;

    //同步首次的时间
    public static final String SYNCH_TODAY_DATA_KEY = "SYNCH_TODAY_DATA_KEY";
    public static final String COUNTRY_CODE_KEY = "COUNTRY_CODE_KEY";
    public static final String SYNCH_HISTORY_PRE_DATA_KEY = "SYNCH_HISTORY_PRE_DATA_KEY";
    //同步时间点
    public static final String SYNCH_HISTORY_DATA_KEY = "SYNCH_HISTORY_DATA_KEY";
    public static final String SYNCH_HISTORY_DATA_COUNT_KEY = "SYNCH_HISTORY_DATA_COUNT_KEY";
    public static final String LOCATION_INFO = "LOCATION_INFO";
    public static final String LOCATION_DETAIL = "LOCATION_DETAIL";

    public static final String CURRENT_CITY_KEY = "CURRENT_CITY_KEY";

    public static final String SHOW_MAIN_GUI = "show_main_gui";
    public static final String SHOW_DEVICE_GUI = "show_device_gui";
    public static final String GOOGLE_FIT_KEY = "googlefit";
    public static final int GOOGLE_FIT_STATE_ON = 1;
    public static final int GOOGLE_FIT_STATE_OFF = 0;

    public static final String LONG_SIT_KEY = "LONG_SIT_KEY";

    /**
     * Every path below is built on either this root or LOG_PATH. Changing the root moves all the
     * root-based folders at once.
     */
    public static final String APP_ROOT_PATH = Constant.BASE_PATH;
    public static final String SEND_BLD_DATA_PATH = APP_ROOT_PATH + "/bledata";
    /**
     * This is not a compile-time constant. It calls Environment when the interface is first
     * initialized, so it holds the public Documents directory as it was at that moment. Crash,
     * weather, device-update, notification, fit and third-platform folders hang under it rather
     * than under the app root.
     */
    public static final String LOG_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/zhihuiju/log";
    public static final String PIC_PATH = APP_ROOT_PATH + "/pic";
    public static final String CACHE_PATH = APP_ROOT_PATH + "/cache";
    /**
     * Paths that end in a slash, like this one, can take a file name directly. Those without one,
     * such as PIC_PATH, CACHE_PATH or PDF_PATH, need a separator first.
     */
    public static final String FILE_PATH = APP_ROOT_PATH + "/file/";
    public static final String CRASH_PATH = LOG_PATH + "/crash/";
    public static final String BLE_PATH = APP_ROOT_PATH + "/ble/";
    public static final String BLE_PATH_ECG = APP_ROOT_PATH + "/ecg/";
    public static final String LOCATION_PATH = APP_ROOT_PATH + "/location/";
    public static final String WEATHER_PATH = LOG_PATH + "/weather/";
    public static final String WEATHERLOCATION_PATH = LOG_PATH + "/weather_location/";
    public static final String SYCN_PATH = APP_ROOT_PATH + "/sync/";
    public static final String DEVICE_UPDATE_PATH = LOG_PATH + "/device_update/";
    public static final String APK_PATH = APP_ROOT_PATH + File.separator + "/apk/";
    public static final String FEED_BACK_PATH = APP_ROOT_PATH + "/pictures";
    public static final String PDF_PATH = APP_ROOT_PATH + "/zhj_pdf";
    public static final String userId = "userId";
    public static final int offsetBS = 1;
    public static final String BUG_PATH = APP_ROOT_PATH + "/bug";
    public static final String NOTIFICATION_PATH = LOG_PATH + "/notification/";
    public static final String BLE_INFO_PATH = APP_ROOT_PATH + "/no/nordicsemi/android/ble/";
    public static final String imageDir = APP_ROOT_PATH + "/DCIM/valvaviaPhoto/";
    public static final String GOOGLEFIT_PATH = LOG_PATH + "/googlefit/";
    public static final String THIRD_PLARTORM_PATH = LOG_PATH + "/thirdplatform/";
    public static final String AGPS_PATH = APP_ROOT_PATH + File.separator + "/agps/";
    public static final String SERVER_PATH = APP_ROOT_PATH + File.separator + "/server/";


    /**
     * One string of comma-separated model codes. The notes after each piece label its span, and
     * the + pieces join into a single constant. The comma at the end of each piece must stay
     * inside the string, or two codes would merge into one.
     */
    public static final String TEMP_DEVICE = "A01WC6T2,A00WC6T2,A02WC6T2,A01B16T2,A03WC6T2,A04WC6T2,A05WC6T2,A01B16T3,A06WC6T2," +
            "A02B16T2,A03B16T3,B00WC6T2,A07WC6T2,A08WC6T2,A09WC6T2,A10WC6T2,A00WC6T7,"+//天气
            "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7," +//运动
            "A00WC6T7,"+//体温
            "T02NS5T7,"+//睡眠
            "A00WC6T7,"+//心率
            "T03NS5T7,T02S20T7,"+//血氧
            "A01W11T7";//血压
    public static final String NEW_LONG_SIT   =  "A01WP6T2、A01WP6N2、A01WP6T7";

    /**
     * Each model list is a single string, so checking a model means splitting on the separator or
     * matching text. A plain substring test would also match any longer text that contains the
     * query.
     */
    public static final String PHOTO_DEVICE = "A07B7CN2,A07WC6T2";
    public static final String WATER_SWITCH = "WATER_GOAL_SWITCH";
    public static final String WATER_GOAL = "WATER_GOAL";

    /**
     * Contains both PHOTO_DEVICE codes plus two others.
     */
    public static final String MUSIC_DEVICE = "A01B16T2,A01B16T3,A07B7CN2,A07WC6T2";
    public static final String WEATHER_DEVICE = "A00WC6T2,A01C25N2,A01WC6N3,A02WC6N4,A01B20N2,A01B20N3,A02WC6T2,A01WC8N3,A01C25N3,B01C25N2,A02WC6N2,A01WC6T2,A07WC6N3," +
            "A01B16T2,A03WC6T2,A04WC6T2,A05WC6T2,A01B16T3,A06WC6T2,B01C25N3,A02B16T2,A03B16T3,B00WC6T2,A07WC6T2,A08WC6T2,A09WC6T2,A10WC6T2,A00WC6T7";
    /**
     * Holds the same four codes as DIAL_CENTER, which are also the span labelled as sport inside
     * TEMP_DEVICE.
     */
    public static final String SPORT_MODEL = "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7";
    public static final String DIAL_CENTER = "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7";
    public static final String   NEW_DIAL_CENTER_PRO="A01WP6T2、A01WP6N2、A01WP6T7";
    public static final String NEW_DIAL_CENTER   =  "T02S20N7";
    /**
     * The four SPORT_MODEL codes, plus the NEW_DIAL_CENTER code and one more.
     */
    public static final String DRINK_WATER   =  "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,T02S20N7,A01W11T7";

    public static final String BLOOD_DEVICE   =  "T02NS5T7,A00WC6T7,T03NS5T7,T02S20T7,T03S20N7,T02S20N7,A01W11T7";

    public static final String ECG_DEVICE   =  "A01W10N5";

    /**
     * A single code with no separator. This model also appears in PHOTO_DEVICE and MUSIC_DEVICE.
     */
    public static final String HEART_WARING_DEVICE   =  "A07B7CN2";


    public static final String PRIVACY_VERSION = "PRIVACY_VERSION";
    public static final String PRIVACY_TIME = "PRIVACY_TIME";
    public static final String IS_PRIVACY = "IS_PRIVACY";

    public static final String  IS_TO_LOGIN= "IS_TO_LOGIN";
    //登录方式
    public static final int LOGIN_TYPE_EMAIL = 1;
    public static final int LOGIN_TYPE_WECHAT = 2;
    public static final int LOGIN_TYPE_FACEBOOK = 3;

    public static final int NOW_VERSION = 2; //老版本
    public static final int NEW_VERSION = 14;//新版本

    //连接的状态
    public static final int ERROR_CODE_1 = 1;//连接失败
    public static final int ERROR_CODE_2 = 2;//连接成功
    public static final int ERROR_CODE_3 = 3;//添加手表
    public static final int ERROR_CODE_4 = 4;//重连失败
    public static final int ERROR_CODE_5 = 5;//数据同步中
    public static final int ERROR_CODE_6 = 6;//数据同步结束，但是没数据同步过来。
    public static final int ERROR_CODE_7 = 7;//绑定首次
    public static final int ERROR_CODE_8 = 8;//内存满了
    public static final int ERROR_CODE_9 = 9;//API 版本错误
    public static final int ERROR_CODE_10 = 10;// 手表在配对中...
    public static final int ERROR_CODE_11 = 11;// 手表已连接
    /**
     * The 4xx and 500 codes sit far from the 1 to 11 connection states, so the two sets cannot
     * collide.
     */
    public static final int ERROR_CODE_500 = 500;// token 已过期
    public static final int ERROR_CODE_400 = 400;//you have bind your account
    public static final int ERROR_CODE_401 = 401;//you have bind your account on other account ,who dont reset it
    public static final int ERROR_CODE_402 = 402;//secret id is invalid -controller

    /**
     * 0 英文
     * 1 中文
     * 2 俄罗斯文
     * 3 荷兰文
     * 4 法文
     * 5 西班牙文
     * 6 葡萄牙语-- 巴西
     * 7 德语
     * 8 日文
     * 9 葡萄牙语-- 欧盟
     * 10 斯洛文尼亚
     * 11 匈牙利语
     * 12 繁体中文
     * 13 韩语
     * 14 泰雅文
     * 15 希伯来语
     * 16 土耳其语
     * 17 阿拉伯文
     */
    public static final int LANG_EN = 0;
    /**
     * The values follow the index list above one-for-one, 0 to 17 with no gaps. An array indexed
     * by language code therefore needs 18 entries.
     */
    public static final int LANG_CH = 1;
    public static final int LANG_RUSSIAN = 2;
    public static final int LANG_DUTCH = 3;
    public static final int LANG_FRENCH = 4;
    public static final int LANG_SPANISH = 5;
    public static final int LANG_BT = 6;
    public static final int LANG_GERMAN = 7;
    public static final int LANG_JAPANESE = 8;
    public static final int LANG_PT = 9;
    public static final int LANG_SLOVENIAN = 10;
    public static final int LANG_HUNGARIAN = 11;
    public static final int LANG_ZH_TW = 12;
    public static final int LANG_KOREAN = 13;
    public static final int LANG_TAIYU = 14;
    public static final int LANG_HELAN = 15;
    public static final int LANG_TR = 16;
    public static final int LANG_AR = 17;

    interface SERVER_CODE {
    }

    interface BLE_RESULT_CODE {
    }

    /**
     * 功能支持
     */
    public static final int DEVICE_FUN_HAS = 1;


    public interface MESSAGE_TYPE {
    }

    public interface WebViewType {
    }


}
