/*
 * Static logging helpers over android.util.Log. warn, error and info go through a level check,
 * while verbose always logs.
 */
package com.ralnoto.base.log;

import android.util.Log;

import java.text.SimpleDateFormat;

public class LogUtils {
    private static Boolean enabled = true;
    private static Boolean fileEnabled = true;
    private static char level = 'v';
    private static String logDir = "/sdcard/sample/log";
    private static int fileCount = 0;
    private static String logFileName = "Log.txt";

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * msg must not be null, because the toString call throws NullPointerException.
     */
    public static void warn(String tag, Object msg) {
        logWithLevel(tag, msg.toString(), 'w');
    }

    public static void error(String tag, Object msg) {
        logWithLevel(tag, msg.toString(), 'e');
    }

    public static void info(String tag, Object msg) {
        logWithLevel(tag, msg.toString(), 'i');
    }

    /**
     * When enabled is false, everything is dropped. Level 'v' lets every message through at its
     * own priority, level 'e' passes only errors, level 'w' passes only warnings, and info passes
     * only at 'd' or 'v'. A message that fails its check is not dropped but falls through to
     * Log.v. For example, warn with level 'e' logs as verbose.
     */
    private static void logWithLevel(String tag, String msg, char msgLevel) {
        if (enabled) {
            if ('e' == msgLevel && ('e' == level || 'v' == level)) { //message level error
                Log.e(tag, msg);
            } else if ('w' == msgLevel && ('w' == level || 'v' == level)) { //message level warn
                Log.w(tag, msg);
            } else if ('d' == msgLevel && ('d' == level || 'v' == level)) {
                Log.d(tag, msg);
            } else if ('i' == msgLevel && ('d' == level || 'v' == level)) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }
        }
    }
}
