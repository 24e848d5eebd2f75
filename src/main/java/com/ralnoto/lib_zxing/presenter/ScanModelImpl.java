/*
 * Sends a scanned barcode to the store API and turns the response into ScanCallback calls.
 * submitScan posts the code with the common parameters and treats any parseable JSON as success,
 * then posts NoticeMarker and GiftMarker events on EventBus. fetchProductId sends a GET with the
 * device parameters and reports either a positive product id or the server's message. Network
 * failures show a localized toast and call onFailure, and each callback call is skipped when the
 * callback is null.
 */
package com.ralnoto.lib_zxing.presenter;

import android.app.Activity;

import com.ralnoto.base.event.GiftMarker;
import com.ralnoto.base.event.NoticeMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ScanModelImpl implements ScanModel {

    @Override
    public void submitScan(final Activity activity, final String scanResult, final ScanCallback callback) {
        Map<String, String> params = CommonParams.getCommonParams(activity);
        params.put("barcode", scanResult);

        RequestManager.getInstance(activity).postRequest("https://api.store.example/store/api/Preferential/AddScan", params,
                new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String result) {
                        LogUtils.verbose("ScModelImpl", "onAddCoupon 二维码扫描返回结果=" + result);
                        try {
                            // Throws if the response is not valid JSON
                            new JSONObject(result);
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                            // The events are posted after the callback returns, and only on this
                            // success path.
                            EventBus.getDefault().post(new NoticeMarker());
                            EventBus.getDefault().post(new GiftMarker());
                        } catch (Exception e) {
                            // Non-JSON responses land here, and so do exceptions thrown by
                            // onSuccess or by the event posts, so onFailure can follow an
                            // onSuccess call.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    @Override
    public void fetchProductId(final Activity activity, String scanResult, final ScanCallback callback) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("barcode", scanResult);

        RequestManager.getInstance(activity).getRequest("https://api.store.example/store/api/EshopProduct/GetEshopProductIdV5", params,
                new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String result) {
                        LogUtils.verbose("ScModelImpl", "onGetProductId 二维码扫描返回结果=" + result);
                        try {
                            // Non-JSON text, or a missing top-level "message" string, throws to
                            // the outer catch and yields onFailure.
                            JSONObject jsonObject = new JSONObject(result);
                            String message = jsonObject.getString("message");
                            try {
                                // {"message":"ok","data":{"eshopProductId":57}} gives (true,
                                // "57"); an id of 0 or less gives (false, message); a missing or
                                // null data object or id throws into the inner catch, which also
                                // gives (false, message).
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                int eshopProductId = dataObject.getInt("eshopProductId");
                                if (eshopProductId > 0) {
                                    if (callback != null) {
                                        // On success the id is passed as a decimal string in the
                                        // message slot.
                                        callback.onProductIdResult(true, eshopProductId + "");
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onProductIdResult(false, message);
                                    }
                                }
                            } catch (Exception e) {
                                if (callback != null) {
                                    callback.onProductIdResult(false, message);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }
}
