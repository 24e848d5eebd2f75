/*
 * Finds a default self-pickup address by chaining requests: it loads the first-level pickup areas,
 * then asks for the detail list of each area in turn until one returns entries. Every request
 * parses JSON with Gson and reports through RequestCallBack. The success flag is true only when
 * the nested data.list is non-empty, parse errors become successListener(false, null), and only a
 * URL failure from RequestManager triggers failListener. The area search is sequential, because
 * each next request is started from the previous callback, and any network failure ends the whole
 * search.
 */
package com.ralnoto.base.util.address;

import android.app.Activity;

import com.ralnoto.base.model.ZiQuAddressBeanV6;
import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

import java.util.Map;

public class ZiquAdressUtils {

    /**
     * 获取默认自提地址
     * @param activity
     * @param callBack
     */
    public void getDefaultZiquAddress(final Activity activity, final RequestCallBack<ZiQuDetailedAddressBeanV2> callBack){
        onGetZiQuData(activity, new RequestCallBack<ZiQuAddressBeanV6>() {
            @Override
            public void successListener(boolean isSuccess, ZiQuAddressBeanV6 data) {
                if (isSuccess){
                    // The detail search starts at index 0; isSuccess guarantees the area list has
                    // at least one entry.
                    onGetDefaultDetailZiQuData(activity,data,0,callBack);
                } else {
                    if (callBack!=null){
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
     * With no caller map, the request is sent with device parameters only.
     */
    public void onGetZiQuData(Activity activity, final RequestCallBack<ZiQuAddressBeanV6> back) {
        onGetZiQuData(activity, null, back);
    }

    public void onGetZiQuData(Activity activity, Map<String, String> map, final RequestCallBack<ZiQuAddressBeanV6> back) {
        String url = "https://api.storefront.example/storefront/api/checkout/GetSelfPickupFirstLevelV6";
        // A caller-supplied map is sent as it is, so device parameters are added only when no map
        // is given.
        if (map == null) {
            map = CommonParams.getDeviceParams(activity);
        }
        RequestManager.getInstance(activity).getRequest(url, map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                ZiQuAddressBeanV6 data = null;
                try {
                    Gson gson = new GsonUtils().getGson();
                    data = gson.fromJson(json, ZiQuAddressBeanV6.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (back != null) {
                    back.successListener(data != null && data.data!=null && data.data.list!=null && data.data.list.size()>0, data);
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

    /**
     * Tries the area at pos, and moves on to pos + 1 when that area's detail list is empty or
     * unparseable. For example, with three areas where only the second has pickup points, two
     * requests are made and the second area's detail is returned; if none has points, three
     * requests end in (false, null).
     */
    private void onGetDefaultDetailZiQuData(final Activity activity, final ZiQuAddressBeanV6 addBean, final int pos, final RequestCallBack<ZiQuDetailedAddressBeanV2> callBack) {
        // Only the first page (pageIndex 1) of each area is checked.
        getZiQuDetail(activity, addBean.data.list.get(pos).areaId, 1, new RequestCallBack<ZiQuDetailedAddressBeanV2>() {
            @Override
            public void successListener(boolean isSuccess, ZiQuDetailedAddressBeanV2 data) {
                if (isSuccess){
                    if (callBack!=null){
                        callBack.successListener(true,data);
                    }
                } else {
                    // Checking the size before advancing keeps pos inside the area list.
                    if (addBean.data.list.size() > pos+1){
                        onGetDefaultDetailZiQuData(activity,addBean,pos+1,callBack);
                    } else {
                        if (callBack!=null){
                            callBack.successListener(false,null);
                        }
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
     * 获取自提地址具体数据
     *
     * @param activity
     * @param parentId
     * @param pageIndex
     * @param back
     */
    public void getZiQuDetail(Activity activity, String parentId, int pageIndex, final RequestCallBack<ZiQuDetailedAddressBeanV2> back) {
        // Unlike the other requests in this class, this one starts from
        // CommonParams.getCommonParams.
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("parentId", parentId);
        // pageIndex is sent as its decimal string, so 1 becomes "1".
        map.put("pageIndex", pageIndex + "");
        String url = "https://api.storefront.example/storefront/api/checkout/GetSelfPickupV7";
        RequestManager.getInstance(activity).getRequest(url, map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String jsonStr) {
                ZiQuDetailedAddressBeanV2 data = null;
                try {
                    Gson gson = new GsonUtils().getGson();
                    data = gson.fromJson(jsonStr, ZiQuDetailedAddressBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (back != null) {
                    back.successListener(data!=null && data.data!=null && data.data.list!=null && data.data.list.size()>0 ,data);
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
}
