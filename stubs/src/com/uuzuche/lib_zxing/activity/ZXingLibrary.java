// Replacement for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing, unserved). In the library this hands the
// screen metrics to its camera scanning views; those views are not part of this replacement (the app only
// decodes image files and encodes QR codes), so there is nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
