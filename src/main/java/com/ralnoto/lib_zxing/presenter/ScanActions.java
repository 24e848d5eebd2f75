/*
 * Actions a view can request with a scanned code: submit it, or look up its product id.
 */
package com.ralnoto.lib_zxing.presenter;

import android.app.Activity;

public interface ScanActions {
    void submitScan(Activity activity, String scanResult);
    void fetchProductId(Activity activity,String scanResult);
}
