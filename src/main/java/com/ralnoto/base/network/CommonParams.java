/*
 * Builds the parameter maps sent with API calls: a fixed site id, an empty key, the member id,
 * language and currency, plus app version, platform code and OS release for device calls. Each
 * call returns a new mutable HashMap, so callers such as JpushUtils may add entries like pushId
 * without touching other requests.
 */
package com.ralnoto.base.network;

import android.content.Context;
import android.os.Build;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.VersionUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    public static Map<String, String> getCommonParams(Context context) {

        Map<String, String> map = new HashMap<>();
        map.put("siteId", "630");
        map.put("key", "");
        map.put("memberId", MemberInfoUtilsV5.getMemberIdForMap(context));
        map.put("langflag", ABLEStaticUtils.getLanguage(context));
        map.put("currencyflag", ABLEStaticUtils.getCurrency(context));
        return map;
    }

    public static Map<String, String> getDeviceParams(Context context) {
        Map<String, String> map = new HashMap<>();
        // Concatenating an empty string turns a null version into the text "null" instead of a
        // null map value.
        map.put("appVersion", VersionUtil.getVersionName(context) + "");
        map.put("platform", "1");
        map.put("sysVersion", Build.VERSION.RELEASE + "");
        map.put("siteId", "630");
        map.put("key", "");
        map.put("memberId", MemberInfoUtilsV5.getMemberIdForMap(context));
        map.put("langflag", ABLEStaticUtils.getLanguage(context));
        map.put("currencyflag", ABLEStaticUtils.getCurrency(context));
        return map;
    }
}
