/*
 * Connects a ScanView to a ScanModelImpl. View requests go to the model with the presenter itself
 * as the callback, and each result is passed on to the matching view method when the view is
 * non-null.
 */
package com.ralnoto.lib_zxing.presenter;

import android.app.Activity;

public class ScanPresenter implements ScanCallback, ScanActions {
    private ScanView view;
    private ScanModel model;

    public ScanPresenter(ScanView view) {
        this.view = view;
        model = new ScanModelImpl();
    }

    @Override
    public void submitScan(Activity activity, String scanResult) {
        model.submitScan(activity, scanResult,this);
    }

    @Override
    public void fetchProductId(Activity activity, String scanResult) {
        model.fetchProductId(activity, scanResult,this);
    }

    @Override
    public void onFailure() {
        if (view != null) {
            view.onScanFailure();
        }
    }

    @Override
    public void onSuccess(String result) {
        if (view != null) {
            view.onScanSuccess(result);
        }
    }

    @Override
    public void onProductIdResult(boolean status, String message) {
        if (view != null) {
            view.onProductIdResult(status, message);
        }
    }
}
