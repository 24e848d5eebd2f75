/*
 * Reads the selected language name from the system-value preferences file, returning an empty
 * string when none was saved.
 */
package com.ralnoto.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GetDataUtils {
    public static String getLanguageValue(Context context) {
        SharedPreferences pref = context.getSharedPreferences("sys_value_shared_preferences",
                Context.MODE_PRIVATE);
        return pref.getString("sys_select_language_name", "");
    }
}
