/*
 * Screen-side hooks the presenter calls with submit and product lookup outcomes.
 */
package com.ralnoto.lib_zxing.presenter;

public interface ScanView {
    void onScanSuccess(String result);

    void onProductIdResult(boolean status, String message);

    void onScanFailure();
}
