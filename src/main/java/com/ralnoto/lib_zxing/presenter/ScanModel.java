/*
 * Performs the scan network requests and reports each outcome to the given callback.
 */
package com.ralnoto.lib_zxing.presenter;

import android.app.Activity;

public interface ScanModel {
    void submitScan(Activity activity, String scanResult, ScanCallback callback);

    void fetchProductId(Activity activity,String scanResult,ScanCallback callback);
}
