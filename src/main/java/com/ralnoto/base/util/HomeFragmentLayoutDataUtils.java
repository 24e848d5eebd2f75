/*
 * Caches the home screen layout response in memory and persists its raw JSON in a private
 * preferences file, restoring from that file on the first read while the cache is empty.
 */
package com.ralnoto.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.google.gson.Gson;

public class HomeFragmentLayoutDataUtils {
    private static final String HOME_FRAGMENT_LAYOUT_DATA_SHAREDPREFERENCES = "home_fragment_layout_data_sharedpreferences";
    private static final String LAYOUT_DATA = "home_fragment_layout_data";

    private static HomeLayoutDataBean homeLayoutDataBean;

    public static void setLayoutData(Context context, String resultForGson, HomeLayoutDataBean bean) {//这里为null则替换成空
        // A null bean, a non-success code or missing data or content replaces the cache with an
        // empty bean, yet the raw string is still written to preferences unchanged.
        if(bean == null || bean.code != ABLEStaticUtils.SUCCESS_CODE || bean.data == null || bean.data.content == null){
            bean = new HomeLayoutDataBean();
            homeLayoutDataBean = bean;
        } else
            homeLayoutDataBean = bean;//直接更新

        context.getSharedPreferences(HOME_FRAGMENT_LAYOUT_DATA_SHAREDPREFERENCES, Context.MODE_PRIVATE).edit().putString(LAYOUT_DATA, resultForGson).apply();
    }

    public static HomeLayoutDataBean getLayoutData(Context context) {
        HomeLayoutDataBean result = null;
        if (homeLayoutDataBean == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(HOME_FRAGMENT_LAYOUT_DATA_SHAREDPREFERENCES, Context.MODE_PRIVATE);
            String str = sharedPreferences.getString(LAYOUT_DATA, "");

            // A parse failure caches an empty bean; a parse that yields null leaves the cache
            // null, so null is returned and the next call reads again.
            try {
                result = new Gson().fromJson(str, HomeLayoutDataBean.class);
                homeLayoutDataBean = result;
            } catch (Exception e) {
                e.printStackTrace();
                homeLayoutDataBean = new HomeLayoutDataBean();
            }
        }
        return homeLayoutDataBean;
    }
}
