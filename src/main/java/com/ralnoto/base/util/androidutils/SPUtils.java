/*
 * Keeps one lazily created wrapper around the private "spUtils" preferences file.
 */
package com.ralnoto.base.util.androidutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnoto.base.app.ABLEBaseApplication;

/**
 * The app's own SharedPreferences file, reached without a Context.
 */
public class SPUtils {

    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils() {
        // ABLEBaseApplication.instance must already be set when getInstance is first called.
        sp = ABLEBaseApplication.instance.getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads can't each create an instance.
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply writes to disk in the background; reads through sp see the value at once.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * "" when the key was never stored.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }
}
