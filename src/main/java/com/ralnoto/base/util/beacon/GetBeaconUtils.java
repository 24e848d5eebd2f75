/*
 * Fetches beacon data from a remote endpoint, sending the device parameters, and on a usable reply
 * replaces the locally stored beacon records with the new ones. The request runs through
 * RequestManager's callbacks: the response callback parses the JSON with Gson and writes to
 * storage, and the failure callback does nothing.
 */
package com.ralnoto.base.util.beacon;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.model.BeaconBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.BeaconDataDaoUtils;
import com.google.gson.Gson;

public class GetBeaconUtils {

    public static void getBeaconData(final Activity activity) {
        RequestManager.getInstance(activity).getRequest("https://api.vendor.example/store/api/Beacon/GetBeaconV5", CommonParams.getDeviceParams(activity), new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                // A JSON parse failure is caught and turned into null, so bad input falls through
                // the check below and nothing is stored.
                BeaconBean beaconBean;
                try {
                    beaconBean = new Gson().fromJson(response, BeaconBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    beaconBean = null;
                }

                // Storage is touched only when the code equals the success code and the list is
                // non-empty with a non-empty udid on its first entry, so a partial reply never
                // wipes existing records.
                if (beaconBean != null && beaconBean.code == ABLEStaticUtils.SUCCESS_CODE && beaconBean.data != null && beaconBean.data.beaconList != null && beaconBean.data.beaconList.size() > 0 && !TextUtils.isEmpty(beaconBean.data.beaconList.get(0).udid)) {
                    // Existing records are cleared first, then the whole new response is added.
                    BeaconDataDaoUtils.delectAll(activity);
                    BeaconDataDaoUtils.addBeaconData(activity, beaconBean);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {
            }
        });
    }

}
