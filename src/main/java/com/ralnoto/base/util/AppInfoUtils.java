/*
 * Keeps the app's theme settings bean in a static cache backed by a private preferences file,
 * storing it as JSON and restoring it lazily on first read. The two button color strings are
 * cached alongside it and refreshed whenever the bean is set or restored. The color getters check
 * each string with Color.parseColor and fall back to a fixed color when it cannot be parsed, and
 * the text-color helper builds on that result. The image-style and column getters return fixed
 * constants.
 */
package com.ralnoto.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

public class AppInfoUtils {
    public static final String TAG = "AppInfoUtils";

    private static final String APP_THEME_SHAREDPREFERENCES = "app_theme_sharedpreferences";
    private static final String APP_THEME_COLOR_GRAYLEVEL = "app_theme_color_graylevel";
    private static final String APP_THEME_DATA = "app_theme_data";

    /**
     * Shared in-memory cache; null means the preferences have not been read yet or held nothing
     * parseable.
     */
    private static LogoBeanV5 logoBeanV5;
    private static String btnColor;
    private static String btnAccentColor;

    public final static String CUSTOM = "CUSTOM";
    public final static String BOLD = "BOLD";

    public static final int IMAGE_SMALL = 256;
    public static final int IMAGE_BIG = 257;
    public static final int NUM_COLUMNS_ListView = 1;
    public static final int NUM_COLUMNS_GridView = 2;

    public static void setAppInfo(Context context, LogoBeanV5 bean) {
        logoBeanV5 = bean;
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_THEME_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String resultForGson = gson.toJson(bean);
        // apply() writes asynchronously; the memory cache set above already serves reads in the
        // meantime.
        sharedPreferences.edit().putString(APP_THEME_DATA, resultForGson).apply();

        // Precondition: bean and bean.data must be non-null, because both are dereferenced here.
        btnColor = bean.data.btnColorPrimary;
        btnAccentColor = bean.data.btnColorAccent;
    }

    public static LogoBeanV5 getAppInfo(Context context) {
        // Preferences are read only while the cache is empty; once a bean is held, later calls
        // return it without touching storage.
        if (logoBeanV5 == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(APP_THEME_SHAREDPREFERENCES, Context.MODE_PRIVATE);
            String resultForGson = sharedPreferences.getString(APP_THEME_DATA, "");
            try {
                // Any parse exception is swallowed, leaving the cache null so the next call tries
                // the preferences again.
                logoBeanV5 = new GsonUtils().getGson().fromJson(resultForGson, LogoBeanV5.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (logoBeanV5 != null && logoBeanV5.data != null) {
                btnColor = logoBeanV5.data.btnColorPrimary;
                btnAccentColor = logoBeanV5.data.btnColorAccent;
            }
        }
        return logoBeanV5;
    }

    public static int getGridViewImageStype() {
        return AppInfoUtils.IMAGE_SMALL;
    }


    public static int getNumColumns() {
        return AppInfoUtils.NUM_COLUMNS_GridView;
    }

    public static int getListViewViewImageStype() {
        return AppInfoUtils.IMAGE_SMALL;
    }

    /**
     * 是否显示积分
     */
    public static boolean showIntergal(Context context) {
        LogoBeanV5 logoBeanV5 = getAppInfo(context);
        boolean isShow = false;
        if (logoBeanV5 != null && logoBeanV5.data != null) {
            // True only when the settings bean and its data exist and showIntegral is exactly 1;
            // any other value gives false.
            isShow = logoBeanV5.data.showIntegral == 1;
        }
        return isShow;
    }

    public static String getBtnColor() {
        return getButtonColor();
    }
    /**
     * app 主题色之 ：Resources.getColorPrimary
     */
    public static String getButtonColor() {
        // Reloads from the settings bean only while no color is cached; a cached but unparsable
        // color is not reloaded and falls through to the fallback below.
        if (TextUtils.isEmpty(btnColor)) {
            LogoBeanV5 appInfo = getAppInfo(ABLEBaseApplication.instance);
            if (appInfo != null && appInfo.data != null) {
                try {
                    Color.parseColor(appInfo.data.btnColorPrimary);
                    btnColor = appInfo.data.btnColorPrimary;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // parseColor throws on an unparsable string, so reaching the return means the cached
            // value is a usable color.
            Color.parseColor(btnColor);
            return btnColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#b7202e";
    }

    /**
     * app 主题色之 :Resources.getColorAccent()
     */
    public static String getButtonAccentColor() {
        if (TextUtils.isEmpty(btnAccentColor)) {
            LogoBeanV5 appInfo = getAppInfo(ABLEBaseApplication.instance);
            if (appInfo != null && appInfo.data != null) {
                try {
                    Color.parseColor(appInfo.data.btnColorAccent);
                    btnAccentColor = appInfo.data.btnColorAccent;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            Color.parseColor(btnAccentColor);
            return btnAccentColor;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "#b7202e";
    }

    public static boolean buttonColorGrayLevel() {
        return ABLEStaticUtils.getColorGrayLevel(getButtonColor());
    }

    public static int getButtonTextColor() {
        // A true gray-level result gives black text, otherwise white.
        return buttonColorGrayLevel() ? Color.BLACK : Color.WHITE;
    }
}
