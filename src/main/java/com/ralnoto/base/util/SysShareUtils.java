/*
 * Sends text to another app the user picks.
 */
package com.ralnoto.base.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares plain text through the platform share sheet.
 */
public class SysShareUtils {

    public static void shareText(Activity activity, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser shows the sheet titled chooserTitle each time instead of opening a
        // remembered default app.
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
