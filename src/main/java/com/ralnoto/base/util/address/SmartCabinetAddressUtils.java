/*
 * Fetches the default smart-cabinet pickup list with two chained GET requests: first the cabinet
 * types, then the cabinet list for the first type's name. Each request sends device parameters,
 * parses the JSON with Gson and reports through RequestCallBack. successListener gets a flag that
 * is true only when the expected list is non-empty. failListener is called only when
 * RequestManager reports a URL failure, while parse errors become successListener(false, null).
 * The second request starts only from the first request's success callback, and every null
 * callback is skipped.
 */
package com.ralnoto.base.util.address;

import android.app.Activity;

import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.model.buy.SmartCabinetTypeBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

import java.util.Map;

public class SmartCabinetAddressUtils {


    /**
     * 获取默认自提地址
     *
     * @param activity
     * @param callBack
     */
    public void getDefaultSmartCabinetAddress(final Activity activity, final RequestCallBack<SmartCabinetAreaBean> callBack) {
        // The area request is issued from inside this callback, so it runs only after the type
        // list has arrived and passed the non-empty check.
        onGetSmartCabinetType(activity, new RequestCallBack<SmartCabinetTypeBean>() {
            @Override
            public void successListener(boolean isSuccess, SmartCabinetTypeBean data) {
                if (isSuccess){
                    // Index 0 is safe because isSuccess is true only when allItems is non-empty;
                    // the first item's name becomes the districtName parameter.
                    onGetSmartCabinetArea(activity, data.allItems.get(0).name, callBack);
                } else{
                    if (callBack!=null){
                        // An empty or unparseable type list is reported as an unsuccessful
                        // response rather than a failure, so failListener stays reserved for
                        // network errors.
                        callBack.successListener(false,null);
                    }
                }
            }

            @Override
            public void failListener() {
                if (callBack!=null){
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 获取智能柜地区列表
     *
     * @param activity
     * @param back
     */
    public void onGetSmartCabinetType(Activity activity, final RequestCallBack<SmartCabinetTypeBean> back) {
        String url = "https://api.storefront.example/storefront/api/checkout/GetSmartCabinetTypeV6";
        Map<String, String> map = CommonParams.getDeviceParams(activity);
        RequestManager.getInstance(activity).getRequest(url, map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                SmartCabinetTypeBean data = null;
                try {
                    Gson gson = new GsonUtils().getGson();
                    data = gson.fromJson(json, SmartCabinetTypeBean.class);
                    // data is assigned before setItems runs, so if setItems throws, the flag below
                    // is still computed from the parsed object.
                    data.setItems();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (back!=null){
                    // A parse error leaves data null and reports (false, null); a parsed response
                    // with no items reports false together with the object.
                    back.successListener(data != null && data.allItems != null && data.allItems.size()>0,data);
                }
            }
        },new RequestManager.UrlFailureCallback(){

            @Override
            public void failUrl(String url) {
                if (back!=null){
                    back.failListener();
                }
            }
        });
    }

    /**
     * 获取智能柜列表
     *
     * @param activity
     * @param districtName
     * @param back
     */
    public void onGetSmartCabinetArea(Activity activity, String districtName, final RequestCallBack<SmartCabinetAreaBean> back) {
        String url = "https://api.storefront.example/storefront/api/checkout/GetSmartCabinetAreaV6";
        Map<String, String> map = CommonParams.getDeviceParams(activity);
        // The district name is added to the map returned by getDeviceParams, so that map must be
        // mutable.
        map.put("districtName", districtName);
        RequestManager.getInstance(activity).getRequest(url, map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                SmartCabinetAreaBean data = null;
                try {
                    Gson gson = new GsonUtils().getGson();
                    data = gson.fromJson(json, SmartCabinetAreaBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (back!=null){
                    // Success needs the nested data.list to be non-empty; the parsed object is
                    // still passed when the flag is false.
                    back.successListener(data != null && data.data!=null && data.data.list!=null && data.data.list.size()>0 ,data);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                if (back!=null){
                    back.failListener();
                }
            }
        });
    }
}
