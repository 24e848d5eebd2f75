/*
 * Wraps Android SharedPreferences in static getters and setters for app settings, timestamps and
 * counters, each pairing a fixed preference file name with a key and a default. Every call looks
 * the file up by name in MODE_PRIVATE, then reads the key or writes it through an editor finished
 * with apply(). No state is held in the class, so callers need only a Context. A key must always
 * be read with the same value type it was written with, since the typed getters do not convert
 * between types.
 */
package com.ralnoto.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ABLESharedPreferencesUtils {
    /**
     * Preference file holding both the open count under ISFIRST_OPEN_SOFTWARE_COUNT and
     * START_PIC_INDEX, so clearing this file resets both values together.
     */
    public static final String ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES = "isFirst_Open_SoftWare_SharedPreferences";
    public static final String ISFIRST_OPEN_SOFTWARE_COUNT = "isFirst_Open_SoftWare_Count";
    public static final String START_PIC_INDEX = "start_pic_index";

    /**
     * File written by setCurrency and setLanguage; no typed getters exist here, so reading goes
     * through getSharedPreferencesString with this name and a key such as SYS_SELECT_CURRENCY.
     */
    public static final String SYS_VALUE_SHARED_PREFERENCES = "sys_value_shared_preferences";
    /**
     * 选择用户货币
     */
    public static final String SYS_SELECT_CURRENCY = "sys_select_currency";
    /**
     * 选择用户货币符号
     */
    public static final String SYS_SELECT_CURRENCY_SYMBOL = "sys_select_currency_symbol";
    /**
     * 选择用户语言
     */
    public static final String SYS_SELECT_LANGUAGE = "sys_select_language";
    /**
     * Written only by the deprecated setLanguage, in the same commit as SYS_SELECT_LANGUAGE.
     */
    @Deprecated
    public static final String SYS_SELECT_LANGUAGE_NAME = "sys_select_language_name";
    /**
     * 选择用户区域
    **/
    public static final String SYS_SELECT_AREA = "sys_select_area";
    /**
     * 选择用户手机区号ID
     */
    public static final String SYS_SELECT_PHONE_AREA_ID = "sys_select_phone_area_id";
    /**
     * 推送消息
     */
    public static final String MESSAGE_SETTING = "message_setting";
    /**
     * File holding the two booleans MESSAGE_SETTING and BEACON_SETTING, whose unset defaults
     * differ: true for messages, false for beacons.
     */
    public static final String SAVE_MESSAGE_SETTING_FILE = "save_message_setting_file";
    public static final String BEACON_SETTING = "beacon_setting";

    /**
     * 语言最后修改时间
     */
    public static final String LANGUAGE_LAST_TIME = "language_last_time";
    /**
     * File shared by LANGUAGE_LAST_TIME, stored as a String, and three long timestamps; the keys
     * are distinct so the mixed types do not clash, but each key must keep a single type or its
     * getter throws ClassCastException.
     */
    public static final String LANGUAGE_FILE = "language_file";

    /**
     * 交易最新消息时间
     */
    public static final String TRANSACTION_NEWS_LAST_TIME = "transaction_news_last_time";

    /**
     * 资讯最新消息时间
     */
    public static final String NEWS_LIST_LAST_TIME = "news_list_last_time";
    public static final String NEWS_LIST_COUPON_TIME = "news_list_coupon_time";

    /**
     * 讯息提示数量
     */
    public static final String NEWS_LIST_COUNT_FILE = "news_list_count_file";
    /**
     * Three int counters kept in NEWS_LIST_COUNT_FILE, each reading as 0 until first written.
     */
    public static final String TRANSACTION_NEWS_COUNT = "transaction_news_count";
    public static final String NEWS_LIST_COUNT = "news_list_count";
    public static final String COUPON_NEWS_COUNT = "coupon_news_count";

    /**
     * Key and file name used only by setNewsListType and getNewsListType.
     */
    public static final String NEWS_LIST_TYPE = "news_list_type";
    public static final String NEWS_LIST_TYPE_FILE = "news_list_type_file";

    public static final String EQUIPMEN_ID_SHARED_FILE_NAME = "equipmenId_fileName";
    public static final String EQUIPMEN_ID = "equipmenId";
    public static final String EQUIPMEN_ID_HAS_UPLOAD = "equipmenIdHasUpLoad";

    /**
     * Instances carry no state; every accessor is static.
     */
    public ABLESharedPreferencesUtils() {
    }

    /**
     * Returns 0 when the key has never been written, as on a fresh install; after
     * setIsFirstOpen(context, 3) it returns 3. The value is an int, so callers compare it as a
     * number rather than a flag.
     */
    public static int getIsFirstOpen(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(ISFIRST_OPEN_SOFTWARE_COUNT, 0);
    }

    /**
     * apply() updates the in-memory copy at once, so a following getIsFirstOpen sees the new
     * value, while the disk write is queued in the background and its outcome is not reported.
     */
    public static void setIsFirstOpen(Context context, int isFirstOpen) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES,Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(ISFIRST_OPEN_SOFTWARE_COUNT,isFirstOpen).apply();
    }

    /**
     * Reads from the same file as the open count and returns 0 when no index was stored.
     */
    public static int getStartPicIndex(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES,Context.MODE_PRIVATE);
        return sharedPreferences.getInt(START_PIC_INDEX,0);
    }

    public static void setStartPicIndex(Context context, int picIndex) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ISFIRST_OPEN_SOFTWARE_SHAREDPREFERENCES,Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(START_PIC_INDEX,picIndex).apply();
    }

    /**
     * Defaults to true, so the setting reads as enabled until setMessageSetting(context, false) is
     * called.
     */
    public static boolean getMessageSetting(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(SAVE_MESSAGE_SETTING_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(MESSAGE_SETTING, true);
    }

    public static void setMessageSetting(Context context, boolean setting) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(SAVE_MESSAGE_SETTING_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(MESSAGE_SETTING,setting).apply();
    }

    /**
     * Defaults to false, unlike getMessageSetting, which reads from the same file.
     */
    public static boolean getBeaconSetting(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(SAVE_MESSAGE_SETTING_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(BEACON_SETTING, false);
    }

    public static void setBeaconSetting(Context context, boolean setting) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(SAVE_MESSAGE_SETTING_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(BEACON_SETTING,setting).apply();
    }

    /**
     * Both strings go on one editor and are applied together, so currency and symbol change in a
     * single commit; passing null for either removes that key instead of storing null.
     */
    public static void setCurrency(Context context ,String currency, String currencySymbol) {
        final SharedPreferences shareCopy = context.getSharedPreferences(SYS_VALUE_SHARED_PREFERENCES,Context.MODE_PRIVATE);
        shareCopy.edit().putString(SYS_SELECT_CURRENCY,currency).putString(SYS_SELECT_CURRENCY_SYMBOL,currencySymbol).apply();
    }

    /**
     * Writes the language code and display name in one commit to SYS_VALUE_SHARED_PREFERENCES; the
     * display-name key is itself deprecated.
     */
    @Deprecated
    public static void setLanguage(Context context, String language, String languageName) {
        final SharedPreferences shareCopy = context.getSharedPreferences(SYS_VALUE_SHARED_PREFERENCES,Context.MODE_PRIVATE);
        shareCopy.edit().putString(SYS_SELECT_LANGUAGE,language).putString(SYS_SELECT_LANGUAGE_NAME,languageName).apply();
    }

    /**
     * Returns the String "0" when unset; this value is kept as text, unlike the long timestamps
     * stored in the same file.
     */
    public static String getLastTiem(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LANGUAGE_LAST_TIME, "0");
    }

    /**
     * Stores the given string as is; passing null removes the key, so the next read falls back to
     * "0".
     */
    public static void setLastTiem(Context context, String time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(LANGUAGE_LAST_TIME,time).apply();
    }

    /**
     * Long value in LANGUAGE_FILE that reads as 0 until setTransactionNewsLastTiem writes it.
     */
    public static long getTransactionNewsLastTiem(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(TRANSACTION_NEWS_LAST_TIME, 0);
    }

    public static void setTransactionNewsLastTiem(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(TRANSACTION_NEWS_LAST_TIME,time).apply();
    }

    /**
     * Stored under NEWS_LIST_LAST_TIME in LANGUAGE_FILE; getNewsListLastTiem returns 0 when it was
     * never set.
     */
    public static void setNewsListLastTiem(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(NEWS_LIST_LAST_TIME,time).apply();
    }

    public static long getNewsListLastTiem(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(NEWS_LIST_LAST_TIME, 0);
    }

    /**
     * The coupon timestamp lives in LANGUAGE_FILE under NEWS_LIST_COUPON_TIME, while the coupon
     * count is kept separately in NEWS_LIST_COUNT_FILE.
     */
    public static void setNewsCouponLastTiem(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(NEWS_LIST_COUPON_TIME,time).apply();
    }

    public static long getNewsCouponLastTiem(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LANGUAGE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(NEWS_LIST_COUPON_TIME, 0);
    }

    /**
     * Overwrites the stored count rather than adding to it; to increment, read with
     * getNewsListCountTip, add, then write back, e.g. read 2 and write 3.
     */
    public static void setNewsListCountTip(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(NEWS_LIST_COUNT,count).apply();
    }

    public static int getNewsListCountTip(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(NEWS_LIST_COUNT, 0);
    }

    /**
     * Same overwrite behaviour as setNewsListCountTip, under the TRANSACTION_NEWS_COUNT key.
     */
    public static void setTransactionNewsCountTip(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(TRANSACTION_NEWS_COUNT,count).apply();
    }

    public static int getTransactionNewsCountTip(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(TRANSACTION_NEWS_COUNT, 0);
    }

    /**
     * Same overwrite behaviour, under COUPON_NEWS_COUNT; getCouponNewsCountTip returns 0 when
     * unset.
     */
    public static void setCouponNewsCountTip(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(COUPON_NEWS_COUNT,count).apply();
    }

    public static int getCouponNewsCountTip(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NEWS_LIST_COUNT_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(COUPON_NEWS_COUNT, 0);
    }

    /**
     * Generic string setter for any file and key; a null value removes the key, after which
     * getSharedPreferencesString returns "".
     */
    public static void setSharedPreferences(Context context, String name, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key,value).apply();
    }

    /**
     * Returns "" when the file or key is absent, and throws ClassCastException if the key holds a
     * non-String, such as one of the int counters in NEWS_LIST_COUNT_FILE.
     */
    public static String getSharedPreferencesString(Context context, String name, String key) {
        final SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * Int kept in its own file NEWS_LIST_TYPE_FILE, so it is untouched when the counter or
     * timestamp files are cleared; getNewsListType returns 0 when unset.
     */
    public static void setNewsListType(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NEWS_LIST_TYPE_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(NEWS_LIST_TYPE,value).apply();
    }

    public static int getNewsListType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NEWS_LIST_TYPE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(NEWS_LIST_TYPE, 0);
    }
}
