/*
 * Persists the member page module response as its raw JSON string and parses it back into an
 * object on demand.
 */
package com.ralnoto.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnoto.base.model.MeModuleV5;
import com.google.gson.Gson;

public class MeFragmentModuleUtils {
    private static final String ME_FRAGMENT_MODULE_SHARED_PREFERENCES = "me_fragment_module_shared_preferences";
    private static final String ME_FRAGMENT_MODULE = "me_fragment_module";

    public static void setMeModule(Context context, MeModuleV5 module, String result) {
        // Only the raw string is written, so the stored value is exactly what the caller passed as
        // result.
        context.getSharedPreferences(ME_FRAGMENT_MODULE_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putString(ME_FRAGMENT_MODULE, result).apply();
    }

    /**
     * Nothing is cached in memory, so every call reads and parses the stored string again; a parse
     * failure is logged and returns null.
     */
    public static MeModuleV5 getMeModule(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ME_FRAGMENT_MODULE_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String str = sharedPreferences.getString(ME_FRAGMENT_MODULE, "");
        MeModuleV5 result = null;

        try {
            result = new Gson().fromJson(str, MeModuleV5.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
