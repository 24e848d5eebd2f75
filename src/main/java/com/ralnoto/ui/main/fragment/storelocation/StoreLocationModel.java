/*
 * Loads the store list and hands the parsed result to the callback. The device's coordinates are
 * added when fine location permission is granted and a location is found. A progress dialog is
 * shown before the request and dismissed on either outcome. A failure shows a network-error toast
 * and does not call the callback.
 */
package com.ralnoto.ui.main.fragment.storelocation;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.location.TrackAddressUtils;
import com.ralnoto.ui.main.fragment.bean.StoresLocationBean;
import com.google.gson.Gson;

import java.util.Map;

public class StoreLocationModel {
    private StoreLocationCallback callback;
    public StoreLocationModel(StoreLocationCallback callback){
        this.callback = callback;
    }

    public void loadStores(final Activity activity) {
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> params = CommonParams.getDeviceParams(activity);

        // Without permission or a location, both coordinates are sent as empty strings, so the
        // keys are always present.
        if (PermissionUtils.checkAccessFineLocation(activity)) {
            TrackAddressUtils trackAddressUtils = new TrackAddressUtils();
            Location location = trackAddressUtils.getLocation(activity);
            Log.v("TrackAddressUtils", "TrackAddressUtils " + (location == null));
            if (location != null) {
                // 获取经纬度
                params.put("longitude", location.getLongitude() + "");
                params.put("latitude", location.getLatitude() + "");
            } else {
                params.put("longitude",  "");
                params.put("latitude", "");
            }
        } else {
            params.put("longitude",  "");
            params.put("latitude", "");
        }
        // coordinateEnum is sent as "GCJ" on every request, whether or not coordinates are
        // present.
        params.put("coordinateEnum", "GCJ");

        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/AppStore/AllV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String result) {
                DiaLogUtils.dismissProgress();
                StoresLocationBean storesLocationBean = null;
                try {
                    Gson gson = new Gson();
                    storesLocationBean = gson.fromJson(result, StoresLocationBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Receives null when parsing failed; the callback is used without a null check.
                callback.onStoresLoaded(storesLocationBean);
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                // The toast text is looked up by the "NetworkError" flag through LanguageDaoUtils.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

}
