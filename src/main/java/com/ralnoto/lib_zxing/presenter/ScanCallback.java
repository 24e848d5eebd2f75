/*
 * Receives scan request outcomes: failure, submit success with the raw response, or a product id
 * lookup result.
 */
package com.ralnoto.lib_zxing.presenter;

public interface ScanCallback {
    void onFailure();
    void onSuccess(String result);
    void onProductIdResult(boolean success,String message);
}
