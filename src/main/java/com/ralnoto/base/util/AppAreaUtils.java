/*
 * Keeps the app's region, language and currency choice. The server's LanguageCurrencyBean is
 * cached as JSON in private SharedPreferences, while the current area, language, currency and
 * phone area id are read and written through ABLEStaticUtils. The cached list can be checked
 * against the current selection, one entry can be applied as the new selection, and at startup the
 * stored values are sorted into one of three states.
 */
package com.ralnoto.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralnoto.base.model.setting.LanguageCurrencyBean;
import com.google.gson.Gson;

/**
 * 區域/語言/幣種工具繫
 */
public class AppAreaUtils {

    public static final String TAG = "AppAreaUtils";
    private static final String APP_AREA_SHAREDPREFERENCES = "app_area_sharedpreferences";
    private static final String APP_AREA_DATA = "app_area_data";

    /**
     * These three codes are the possible results of getInitAreaCode.
     */
    public static final int HAS_AREA_LANGUAGE_CURRENCY = 1;    //有區域 有語言 
    public static final int HAS_LANGUAGE_CURRENCY = 2;         //有語言 無區域
    public static final int HAS_OTHER = 3;                     //其他

    /**
     * 保存區域信息
     */
    public void setArea(Context context, LanguageCurrencyBean bean) {
        // A successful reply with an empty list clears the stored area and resets the phone area
        // id to "0"; the bean is cached below in every case.
        if (bean != null && bean.code == ABLEStaticUtils.SUCCESS_CODE && bean.data != null
                && bean.data.languageCurrencyList != null
                && bean.data.languageCurrencyList.size() < 1) {
            ABLEStaticUtils.setArea(context, "");
            ABLEStaticUtils.setPhoneAreaId(context, "0");
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_AREA_SHAREDPREFERENCES, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_AREA_DATA, new Gson().toJson(bean)).apply();
    }

    /**
     * 獲取區域信息
     */
    public LanguageCurrencyBean getArea(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_AREA_SHAREDPREFERENCES, Activity.MODE_PRIVATE);
        String language_currencys = sharedPreferences.getString(APP_AREA_DATA, "");
        LanguageCurrencyBean languageCurrencyBean = null;
        try {
            // The result is null when nothing parses, so callers must check for null.
            languageCurrencyBean = new Gson().fromJson(language_currencys, LanguageCurrencyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return languageCurrencyBean;
    }

    /**
     * 当前區域是否被删除
     * 列表中找不到相同的區域、語言和幣種時返回true
     */
    public boolean currentAreaIsDelect(Context context, LanguageCurrencyBean bean) {
        // Any unusable reply counts as deleted, so a null, failed or empty list returns true.
        if (bean == null || bean.code != ABLEStaticUtils.SUCCESS_CODE || bean.data == null ||
                bean.data.languageCurrencyList == null ||bean.data.languageCurrencyList.size() <= 0) {
            return true;
        }

        String area = ABLEStaticUtils.getArea(context);
        String language = ABLEStaticUtils.getLanguage(context);
        String currency = ABLEStaticUtils.getCurrency(context);
        boolean isExist = false;
        for (int i = 0; i < bean.data.languageCurrencyList.size(); i++) {
            // A match needs all three: title equals area, languageFlag equals language and
            // currencyFlag equals currency; TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(area, bean.data.languageCurrencyList.get(i).title)
                    && TextUtils.equals(language, bean.data.languageCurrencyList.get(i).languageFlag)
                    && TextUtils.equals(currency, bean.data.languageCurrencyList.get(i).currencyFlag)) {
                isExist = true;
            }
        }
        return !isExist;
    }

    /**
     * 保存设置的區域/語言/幣種信息
     */
    public void setSettingArea(Context context, LanguageCurrencyBean.LanguageCurrency mAreaLanguageCurrency) {
        // mAreaLanguageCurrency must be non-null; its four fields overwrite the stored selection.
        ABLEStaticUtils.setArea(context, mAreaLanguageCurrency.title);
        ABLEStaticUtils.setLanguage(context, mAreaLanguageCurrency.languageFlag);
        ABLEStaticUtils.setCurrency(context, mAreaLanguageCurrency.currencyFlag);
        ABLEStaticUtils.setPhoneAreaId(context, mAreaLanguageCurrency.phoneAreaId);
    }

    /**
     * app启动初始化時判断语言信息---是否有區域
     */
    public int getInitAreaCode(Context context) {
        String area = ABLEStaticUtils.getArea(context);
        String language = ABLEStaticUtils.getLanguage(context);
        String currency = ABLEStaticUtils.getCurrency(context);
        ABLEStaticUtils.getPhoneAreaId(context);

        // Example: area empty with language and currency set gives HAS_LANGUAGE_CURRENCY; all
        // three set gives HAS_AREA_LANGUAGE_CURRENCY; area set but currency empty gives HAS_OTHER.
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(language) || TextUtils.isEmpty(currency)) {
            if (TextUtils.isEmpty(area) && !TextUtils.isEmpty(language) && !TextUtils.isEmpty(currency)) {
                return HAS_LANGUAGE_CURRENCY;
            }
            return HAS_OTHER;
        } else {
            return HAS_AREA_LANGUAGE_CURRENCY;
        }
    }
}
