/*
 * Shows message in a short-duration platform toast using the given Context.
 */
package com.ralnoto.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages.
 */
public class ABLEToastUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
