/*
 * Static helpers for an Android app. They cache the screen size once measured and convert between
 * dp, sp and px. They format amounts with thousands separators through a two-pass DecimalFormat
 * ladder, and they parse and format dates with SimpleDateFormat. Language, currency, currency
 * symbol, area and phone-area id are stored in one private SharedPreferences file named
 * "sys_value_shared_preferences". Language, currency and symbol are also kept in static fields
 * that act as a lazy cache in front of those preferences: the setters write both, and
 * switchLanguage clears the language cache and reloads it. The remaining helpers drive the soft
 * keyboard, wake lock and keyguard, relaunch the app, copy text, and test strings for emptiness or
 * light colours.
 */
package com.ralnoto.base.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ABLEStaticUtils {

    public static final String TAG = "ABLEStaticUtils";

    /**
     * Used by rebootApp as both the key and the value of an extra on the relaunch intent.
     */
    public static final String REBOOT_APP = "reboot_app";
    /**
     * 中国
     */
    public static final String CN = "cn";
    /**
     * 英国
     */
    public static final String EN = "en";
    /**
     * 台湾
     */
    public static final String TW = "tw";

    public static boolean isUseGoogle = false;

    /**
     * 成功返回的状态码
     */
    public static final int SUCCESS_CODE = 0;
    /**
     * Process-wide order values that start empty; setOrderDesc replaces both together, so the last
     * caller wins.
     */
    private static String OrderId = "", OrderNo = "";

    /**
     * Stores both arguments as given, including null.
     */
    public static void setOrderDesc(String Id, String No) {
        OrderId = Id;
        OrderNo = No;
    }

    public static String getOrderId() {
        return OrderId;
    }

    public static String getOrderNo() {
        return OrderNo;
    }

    /**
     * Zero or negative means not yet measured. Once set, nothing in this class resets these
     * fields, so later rotations or window changes do not update them.
     */
    private static int sysWidth;
    private static int sysHeight;


    /**
     * Measures only when either dimension is unset, and then overwrites both; it returns nothing,
     * so callers read the values through the getters.
     */
    public static void getScreen(Activity act) {
        if ((ABLEStaticUtils.sysWidth <= 0) || (ABLEStaticUtils.sysHeight <= 0)) {
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            sysWidth = dm.widthPixels;
            sysHeight = dm.heightPixels;
        }
    }

    /**
     * The activity is only used on the first call; later calls return the cached width even if a
     * different activity is passed.
     */
    public static int getSysWidth(Activity act) {
        if (ABLEStaticUtils.sysWidth <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            ABLEStaticUtils.sysWidth = dm.widthPixels;
        }
        return sysWidth;
    }

    /**
     * Mirrors getSysWidth: it re-measures only while the cached height is not positive.
     */
    public static int getSysHeight(Activity act) {
        if (ABLEStaticUtils.sysHeight <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            ABLEStaticUtils.sysHeight = dm.heightPixels;
        }
        return sysHeight;
    }

    /**
     * Looks up the framework dimen by name; getIdentifier yields 0 when no such resource exists,
     * and the method then returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        //获取status_bar_height的资源标识符
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源标识符获取尺寸大小
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtils.verbose(TAG, "" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * distance into px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, int dpValue) {
        // applyDimension multiplies by the display density, and the cast truncates toward zero,
        // e.g. 3 dp at density 2.625 is 7.875, which becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dpValue) {
        // Same truncating conversion as the int overload, for fractional dp values.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float spValue) {
        // SP units scale by the scaled density, so the result also follows the user's font-size
        // setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 按应用设置的小数位数格式化金额，并加上千位分隔符
     *
     * @param context
     * @param d 需要转换的值
     * @return
     */
    public static String getDoubleToFormatString(Context context, Double d) {
        int i;
        String roundingPattern, decimalSuffix;
        // The decimal count comes from the app info; any value other than 0, 1 or 2 falls back to
        // two decimals.
        switch (AppInfoUtils.getAppInfo(context).data.decimalLength) {
            case 0:
                roundingPattern = "#0";
                decimalSuffix = "";
                break;
            case 1:
                roundingPattern = "#0.0";
                decimalSuffix = ".0";
                break;
            case 2:
                roundingPattern = "#0.00";
                decimalSuffix = ".00";
                break;
            default:
                roundingPattern = "#0.00";
                decimalSuffix = ".00";
                break;
        }

        // US symbols force '.' as the decimal separator, which the indexOf below depends on to
        // split the rounded string.
        DecimalFormat df = new DecimalFormat(roundingPattern, new DecimalFormatSymbols(Locale.US));
        String formatted = df.format(d);
        // The result is -1 for the zero-decimal pattern, whose output has no point.
        int pointIndex = formatted.indexOf(".");
        try {
            // 无小数位时格式化结果不含小数点
            i = Integer.parseInt(pointIndex < 0 ? formatted : formatted.substring(0, pointIndex));
            if (pointIndex >= 0) {
                // The parsed fraction is not kept; this call only sends a non-numeric fraction to
                // the catch below.
                Integer.parseInt(formatted.substring(pointIndex + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // The ranges below include both of their bounds, so every integer part up to 9999999
        // matches a pattern.
        DecimalFormat df1 = new DecimalFormat();
        // i comes from the already rounded string, so the bracket follows the rounded value: with
        // two decimals, 999.996 rounds to "1000.00", i is 1000, and the pattern "0,000.00" prints
        // "1,000.00".
        if ((1000000 <= i) && (i <= 9999999)) {
            df1.applyPattern("0,000,000" + decimalSuffix);
        } else if ((100000 <= i) && (i <= 999999)) {
            df1.applyPattern("000,000" + decimalSuffix);
        } else if ((10000 <= i) && (i <= 99999)) {
            df1.applyPattern("00,000" + decimalSuffix);
        } else if ((1000 <= i) && (i <= 9999)) {
            df1.applyPattern("0,000" + decimalSuffix);
        } else if ((100 <= i) && (i <= 999)) {
            df1.applyPattern("000" + decimalSuffix);
        } else if ((10 <= i) && (i <= 99)) {
            df1.applyPattern("00" + decimalSuffix);
        } else if ((i <= 9)) {
            df1.applyPattern("0" + decimalSuffix);
        }
        // The original value is formatted, not the rounded string, so df1 does its own rounding to
        // the decimals in decimalSuffix.
        return df1.format(d);
    }

    public static String getDoubleToFormatString(String d) {
        Double value;

        try {
            // Unparseable or null input falls back to 0.0 rather than failing.
            value = Double.parseDouble(d);
        } catch (Exception e) {
            e.printStackTrace();
            value = 0.0;
        }
        // The pattern always prints two decimals, so a point is always present for the substring
        // split.
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        String formatted = df.format(value);
        int pointIndex = formatted.indexOf(".");
        int i = Integer.parseInt(formatted.substring(0, pointIndex));
        // The two rounded decimal digits as a number. Zero means the decimals would be ".00", and
        // the second ladder then drops them entirely.
        int fractionDigits = Integer.parseInt(formatted.substring(pointIndex + 1));
        DecimalFormat df1 = new DecimalFormat();
        // Example: "1234.5" rounds to "1234.50", fraction 50, pattern "0,000.00", result
        // "1,234.50". By contrast, "1234.001" rounds to "1234.00", fraction 0, pattern "0,000",
        // result "1,234".
        if (fractionDigits > 0) {
            if ((1000000 <= i) && (i <= 9999999)) {
                df1.applyPattern("0,000,000.00");
            } else if ((100000 <= i) && (i <= 999999)) {
                df1.applyPattern("000,000.00");
            } else if ((10000 <= i) && (i <= 99999)) {
                df1.applyPattern("00,000.00");
            } else if ((1000 <= i) && (i <= 9999)) {
                df1.applyPattern("0,000.00");
            } else if ((100 <= i) && (i <= 999)) {
                df1.applyPattern("000.00");
            } else if ((10 <= i) && (i <= 99)) {
                df1.applyPattern("00.00");
            } else if ((i <= 9)) {
                df1.applyPattern("0.00");
            }
        } else {
            if ((1000000 <= i) && (i <= 9999999)) {
                df1.applyPattern("0,000,000");
            } else if ((100000 <= i) && (i <= 999999)) {
                df1.applyPattern("000,000");
            } else if ((10000 <= i) && (i <= 99999)) {
                df1.applyPattern("00,000");
            } else if ((1000 <= i) && (i <= 9999)) {
                df1.applyPattern("0,000");
            } else if ((100 <= i) && (i <= 999)) {
                df1.applyPattern("000");
            } else if ((10 <= i) && (i <= 99)) {
                df1.applyPattern("00");
            } else if ((i <= 9)) {
                df1.applyPattern("0");
            }
        }
        return df1.format(value);
    }

    /**
     * These ranges include both bounds, so every integer part up to 9999999 matches a pattern.
     */
    public static String formatDouble(Double d) {
        // Same ladder as the string overload, but it always keeps two decimals, e.g. 5000 becomes
        // "5,000.00".
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        String formatted = df.format(d);
        int pointIndex = formatted.indexOf(".");
        int i = Integer.parseInt(formatted.substring(0, pointIndex));

        DecimalFormat df1 = new DecimalFormat();
        if ((1000000 <= i) && (i <= 9999999)) {
            df1.applyPattern("0,000,000.00");
        } else if ((100000 <= i) && (i <= 999999)) {
            df1.applyPattern("000,000.00");
        } else if ((10000 <= i) && (i <= 99999)) {
            df1.applyPattern("00,000.00");
        } else if ((1000 <= i) && (i <= 9999)) {
            df1.applyPattern("0,000.00");
        } else if ((100 <= i) && (i <= 999)) {
            df1.applyPattern("000.00");
        } else if ((10 <= i) && (i <= 99)) {
            df1.applyPattern("00.00");
        } else if ((i <= 9)) {
            df1.applyPattern("0.00");
        }
        return df1.format(d);
    }

    public static String getDistance(String d) {
        Double value;

        try {
            value = Double.parseDouble(d);
        } catch (Exception e) {
            e.printStackTrace();
            value = 0.0;
        }
        // This format uses the default locale's symbols and has no required integer digit, so 0.5
        // first prints as ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        String formatted = df.format(value);
        // Only a leading '.' is patched; "0.5" then ends as "0.50km", and unparseable input ends
        // as "0.00km".
        if (formatted.startsWith(".")) {
            formatted = "0" + formatted;
        }
        return formatted + "km";
    }

    /**
     * The patterns here carry no grouping separators, so the output is plain digits with two
     * decimals, e.g. 1234567.891 becomes "1234567.89".
     */
    public static String formatDoubleForPay(Double d) {
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        String formatted = df.format(d);
        int pointIndex = formatted.indexOf(".");
        int i = Integer.parseInt(formatted.substring(0, pointIndex));

        DecimalFormat df1 = new DecimalFormat();
        // Unlike the other ladders, this top bracket has no upper bound, so every integer part
        // from 1000000 up matches.
        if ((1000000 <= i)) {
            df1.applyPattern("0000000.00");
        } else if ((100000 <= i) && (i <= 999999)) {
            df1.applyPattern("000000.00");
        } else if ((10000 <= i) && (i <= 99999)) {
            df1.applyPattern("00000.00");
        } else if ((1000 <= i) && (i <= 9999)) {
            df1.applyPattern("0000.00");
        } else if ((100 <= i) && (i <= 999)) {
            df1.applyPattern("000.00");
        } else if ((10 <= i) && (i <= 99)) {
            df1.applyPattern("00.00");
        } else if ((i <= 9)) {
            df1.applyPattern("0.00");
        }
        return df1.format(d);
    }

    /**
     * 根根手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest dp, e.g. 101 px at
        // density 2 is 50.5 + 0.5, which gives 51.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void virbate(Context context) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // A fixed 200 ms pulse; vibrate needs the VIBRATE permission.
        vibrator.vibrate(200);
    }

    public static final String holiday = "節假日";
    public static final String workday = "工作日";
    public static final String sunday = "週日";
    public static final String saturday = "週六";

    public static void switchLanguage(Activity activity, Locale locale) {
        Log.e("switchLanguage", locale.getLanguage());
        // Clearing the cache makes the getLanguage call below reload from preferences. That call
        // reloads what setLanguage last stored, not the locale passed here.
        sLanguage = "";
        final Resources resources = activity.getResources();
        final Configuration configuration = resources.getConfiguration();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        // Changes the locale on this activity's Resources object; nothing here persists it.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
        // The return value is discarded; the call only refills the language cache.
        getLanguage(activity);
    }

    public static Date parseDate(String data) {
        // SimpleDateFormat is lenient by default, so a month of 13 rolls into January of the next
        // year instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the current date and time come back, which callers cannot tell apart
        // from a real result.
        return new Date();
    }

    public static String formatData(Date date) {
        // Minute precision in 24-hour time; seconds are dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    public static Date parseDateTime(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unlike parseDate, this returns null when parsing fails.
        return date;
    }

    public static String formatData2(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getSystemTime() {

        // The output uses the device's default time zone, like every formatter in this class.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    public static String getSystemDate() {

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    public static Date getDateAfter(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        // Calendar is lenient, so day offsets past the month end roll into the next month, and a
        // negative day moves backwards.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    public static String getSystemTimeForWelcome() {

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd==HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        str = str.replace("==", "%20");
        return str;
    }

    public static String getSystemTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    public static String getSystemTimeForWeiXin() {

        // Fourteen digits with no separators, e.g. year, month, day, hour, minute, second run
        // together.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    public static String getSystemTimeForVersion() {
        // Eight digits: year, month and day only.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public static String getSystemTimeForWeiXin2() {

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        // Adds exactly 24 hours of milliseconds, so across a daylight-saving change the wall-clock
        // time can differ by an hour from the same time tomorrow.
        Date curDate = new Date(System.currentTimeMillis() + android.text.format.DateUtils.DAY_IN_MILLIS);// 当前时间加一天
        return formatter.format(curDate);
    }

    //语言
    private static String sLanguage = "";

    public static String getLanguage(Context context) {
        // An empty value counts as not loaded, so while the stored language is empty, every call
        // reads preferences again; the default is "".
        if (sLanguage == null || "".equals(sLanguage)) {
            SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
            sLanguage = mySharePre.getString("sys_select_language", "");
        }
        return sLanguage;
    }

    /**
     * 设置APP语言并保存
     *
     * @param context
     * @param language
     */
    public static void setLanguage(Context context, String language) {
        // The cache is updated before the write. apply() updates the in-memory preferences at once
        // and writes to disk in the background, so a following getLanguage sees the new value.
        sLanguage = language;
        SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePre.edit();
        editor.putString("sys_select_language", language).apply();
    }

    //货币
    private static String currency = "";

    public static String getCurrency(Context context) {
        // Same lazy cache as getLanguage: an empty or null cache triggers a read, with "" as the
        // default.
        if (currency == null || "".equals(currency)) {
            SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
            currency = mySharePre.getString("sys_select_currency", "");
        }
        return currency;
    }

    public static void setCurrency(Context context, String newCurrency) {
        // Cache first, then an asynchronous write, as in setLanguage.
        currency = newCurrency;
        SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePre.edit();
        editor.putString("sys_select_currency", newCurrency).apply();
    }

    public static String getArea(Context context) {
        // Not cached: each call reads preferences, and "" is returned when nothing was set.
        SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
        return mySharePre.getString("sys_select_area", "");
    }

    public static void setArea(Context context, String area) {
        SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePre.edit();
        editor.putString("sys_select_area", area).apply();
    }

    public static String getPhoneAreaId(Context context) {
        SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
        // Also uncached; its default is the string "0", not an empty string.
        return mySharePre.getString("sys_select_phone_area_id", "0");
    }

    public static void setPhoneAreaId(Context context, String phoneAreaId) {
        SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePre.edit();
        editor.putString("sys_select_phone_area_id", phoneAreaId).apply();
    }

    //货币符号
    private static String currencySymbol = "";

    public static String getCurrencySymbol(Context context) {
        // Same lazy cache as getCurrency, with "" as the default.
        if (currencySymbol == null || "".equals(currencySymbol)) {
            SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
            currencySymbol = mySharePre.getString("sys_select_currency_symbol", "");
        }
        return currencySymbol;
    }

    public static void setCurrencySymbol(Context context, String newCurrencySymbol) {
        // Updates the cache and the stored value together, so getCurrencySymbol never needs to
        // reload after this.
        currencySymbol = newCurrencySymbol;
        SharedPreferences mySharePre = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePre.edit();
        editor.putString("sys_select_currency_symbol", newCurrencySymbol).apply();
    }

    public static final String WebPage = "WebPage";
    public static final String COLOR_WHITE = "#FFFFFF";
    public static final String COLOR_WHITE_DD = "#DDDDDD";
    public static final String COLOR_WHITE_D3 = "#D3D3D3";
    public static final String COLOR_BLACK = "#000000";

    public static final String News = "News";
    public static final String Shop = "Store";
    public static final String MyProfile = "MyProfile";
    public static final String Coupon = "Coupon";
    public static final String MembershipCard = "MembershipCard";
    public static final String MyCollect = "MyCollect";
    public static final String Message = "Message";
    public static final String ShippingAddress = "ShippingAddress";
    public static final String OrderAll = "OrderAll";
    public static final String BrowseRecords = "BrowseRecords";


    public static final String Alipay = "Alipay";
    public static final String AlipayGlobalCnUser = "AlipayGlobalCnUser";
    public static final String AlipayGlobalHkUser = "AlipayGlobalHkUser";
    public static final String ForeignAliPay = "ForeignAliPay";
    public static final String PayPal = "PayPal";
    public static final String BankTransfer = "BankTransfer";
    public static final String WeChat = "WeChat";
    public static final String CashOnDelivery = "CashOnDelivery";

    public static String translation(String key) {
        String s = "";
        // Only the exact lowercase keys "paypal" and "transfer" map to a label. Any other key,
        // including null, gives "", and the equals-on-constant order avoids a null dereference.
        if ("paypal".equals(key)) {
            s = "PayPal";

        } else if ("transfer".equals(key)) {
            s = "銀行轉賬";
        }
        return s;
    }

    public static boolean matchesEmail(String words) {
        // The local part allows letters, digits, '_', '-', '.' and '/'. The part after '@' needs
        // at least one dot, so a bare host name fails, and '+' in the local part is rejected.
        // Empty or null input returns false before the regex runs.
        return !TextUtils.isEmpty(words) && words.matches(
                "[_a-zA-Z\\d\\-\\./]+@[_a-zA-Z\\d\\-]+(\\.[_a-zA-Z\\d\\-]+)+");
    }

    /**
     * 获取焦点并激活软键盘
     *
     * @param act
     * @param mEtContent
     */
    public static void showSoftInputFromWindow(Activity act, EditText mEtContent) {
        // Making the field focusable in touch mode lets requestFocus succeed on touch devices; the
        // keyboard mode is then set on the whole window and stays until changed.
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        mEtContent.requestFocus();
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 关闭软键盘
     *
     * @param context
     */
    public static void closeSoftInput(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus, getCurrentFocus returns null; the resulting exception is
        // swallowed, so the call does nothing.
        if (inputMethodManager.isActive()) {
            try {
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
                inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 判断是否在主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * The target is typed as Object and invoked by reflection. If it is not an EditText, or the
     * method is absent on the running platform, the exception is printed, and only the window mode
     * change above takes effect.
     */
    public static void softKeyHide(Activity activity, Object editText) {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once and reused, because a KeyguardLock's reenableKeyguard only undoes a disable
     * made through that same lock.
     */
    private static KeyguardManager.KeyguardLock sKeyguardLock;

    /**
     * 点亮屏幕并解除锁屏，或恢复锁屏
     *
     * @param power
     * @param context
     */
    public static void wakeAndUnlock(boolean power, Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A new wake lock is made on each call, so the else branch releases it only if it is
        // held.
        PowerManager.WakeLock wakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");

        //屏幕锁定
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (sKeyguardLock == null) {
            sKeyguardLock = km.newKeyguardLock("unLock");
        }
        KeyguardManager.KeyguardLock kl = sKeyguardLock;

        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. The lock is released right after
        // the keyguard is disabled, so the screen then follows the normal timeout.
        if (power) {
            //点亮屏幕
            wakelock.acquire();
            //解锁
            kl.disableKeyguard();
            //点亮屏幕后在释放
            wakelock.release();
        } else {
            //恢复锁屏
            kl.reenableKeyguard();
            //释放唤醒锁
            if (wakelock.isHeld()) {
                wakelock.release();
            }
        }
    }


    /**
     * 重启app
     *
     * @param activity 当前需要结束的Activity
     */
    public static void rebootApp(Activity activity) {
        LogUtils.verbose("rebootApp", "activity.getLocalClassName():" + activity.getLocalClassName()
                + "  ---  activity.getClass().getSimpleName():" + activity.getClass().getSimpleName());
        // The launch intent comes from the package's launcher entry, looked up by the package name
        // from VersionUtil.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(
                VersionUtil.getPackageName(activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(REBOOT_APP, REBOOT_APP);
        // The new activity is requested before this one finishes and the process is killed, so the
        // relaunch is already queued with the system when the process dies.
        activity.startActivity(intent);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 复制文本
     */
    public static void copyText(Context context, String text) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Writes through the plain-text setText API and then shows a toast whose text is looked up
        // by the "CopySuccessfully" flag.
        cm.setText(text);
        ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "CopySuccessfully"));
    }

    /**
     * null、空、"null"，以及可选的数值 0
     *
     * @param value             值
     * @param isCheckZeroPoint  是否检查0.0
     * @return
     */
    public static boolean valueIsEmpty(boolean isCheckZeroPoint, String value) {
        // Note the argument order: the flag comes first. null, "" and the literal "null" are
        // always empty. With the flag set, "0", "0.00" and "-0" also count as empty. A non-numeric
        // string such as "abc" only prints the parse error and stays non-empty.
        boolean isEmpty = false;
        if (TextUtils.isEmpty(value) || TextUtils.equals("null", value))
            isEmpty = true;
        else {
            if (isCheckZeroPoint) {
                try {
                    if (Double.parseDouble(value) == 0.0)
                        isEmpty = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isEmpty;
    }

    /**
     * 根据灰度判断颜色是否为浅色
     *
     * @param hexColor
     * @return
     */
    public static boolean getColorGrayLevel(String hexColor) {

        int grayLevel = 0;
        boolean gary = false;

        // Only the 7-character #RRGGBB form is read; the first character is not checked, and any
        // other length, such as #RGB or #AARRGGBB, returns false.
        if (7 == hexColor.length()) {
            int r = Integer.parseInt(hexColor.substring(1, 3), 16);
            int g = Integer.parseInt(hexColor.substring(3, 5), 16);
            int b = Integer.parseInt(hexColor.substring(5, 7), 16);
            // Weighted luma of the three channels. #DDDDDD gives a level near 221, which is at or
            // above 192 and so counts as light; #808080 gives about 128 and does not.
            grayLevel = (int) (0.299f * r + 0.587f * g + 0.114f * b);

            gary = grayLevel >= 192;
        }
        return gary;
    }


}
