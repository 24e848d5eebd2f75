/*
 * Registers this device with a push backend, then reports its push registration id to the store
 * API. Three values live in SPUtils under fixed keys: a push token that callers save, a device id,
 * and the registration id that addDevice gets from the server. addDevice contacts the server only
 * when a token is stored. On a good reply that carries a RegisterId, it saves that id and chains
 * into equipmentInSubmitInfo, which sends the id together with the shared device parameters. Both
 * network calls are asynchronous and report back through CallBack2.
 */
package com.ralnoto.base.jpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.jpush.bean.AddDeviceResultBean;
import com.ralnoto.base.jpush.bean.BaseBean;
import com.ralnoto.base.jpush.bean.DeviceAddBody;
import com.ralnoto.base.util.androidutils.SPUtils;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushUtils {

    public static final boolean IsProduction = false;
    public static final String URL_LIVE = "https://pushapi.store.example/api/device/add"; //正式环境
    /**
     * The keys are plain instance strings, so every JpushUtils instance reads and writes the same
     * stored entries.
     */
    private String EASESHOP_JPUSH_TOKEN = "easeshop_jpush_token";
    private String EASESHOP_DEVICEID = "easeshop_deviceid";
    private String EASESHOP_REGISTER_ID = "easeshop_register_id";

    public void saveJpushToken(String jpushToken){
        SPUtils.getInstance().put(EASESHOP_JPUSH_TOKEN, jpushToken);
    }

    public String getJpushToken(){
        return SPUtils.getInstance().getString(EASESHOP_JPUSH_TOKEN);
    }

    public void saveDeviceid(String deviceid){
        SPUtils.getInstance().put(EASESHOP_DEVICEID, deviceid);
    }

    public String getDeviceid(){
        return SPUtils.getInstance().getString(EASESHOP_DEVICEID);
    }

    public void saveRegisterId(String registerId){
        SPUtils.getInstance().put(EASESHOP_REGISTER_ID, registerId);
    }

    public String getRegisterId(){
        return SPUtils.getInstance().getString(EASESHOP_REGISTER_ID);
    }

    public void addDevice(Context context, final CallBack2<AddDeviceResultBean> callBack){

        // An empty or null stored token skips the network entirely and takes the else branch,
        // which reports a made-up success.
        if(!TextUtils.isEmpty(getJpushToken())) {
            DeviceAddBody deviceAddBody = new DeviceAddBody(context);
            JSONObject js = null;
            try {
                // The body object goes through Gson into a JSONObject because postJsonRequest
                // takes a JSONObject; if that parse fails, js stays null, nothing is sent and
                // neither callback fires.
                js = new JSONObject(new Gson().toJson(deviceAddBody));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (js != null) {
                Log.v("JIGUANG", "js : " + js.toString());
                RequestManager.getInstance(context).postJsonRequest(URL_LIVE, js, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("JIGUANG", "提交设备 : " + response.toString());
                        AddDeviceResultBean result = null;
                        try {
                            // A malformed body leaves result null, yet the caller's onResponse
                            // still runs and receives null, so callers must check for it.
                            result = new Gson().fromJson(response.toString(), AddDeviceResultBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only ErrorCode 0 together with a non-empty RegisterId saves the id and
                        // starts the second submission; any other code still goes to
                        // callBack.onResponse, not onFailure.
                        if (result != null && result.ErrorCode == 0) {
                            // 设备信息添加成功后再提交设备信息
                            if (result != null && result.Result != null && !TextUtils.isEmpty(result.Result.RegisterId)) {
                                saveRegisterId(result.Result.RegisterId);
                                // The follow-up passes a null callback, so its outcome is never
                                // reported; since it is asynchronous, the caller's onResponse
                                // below runs before it completes.
                                equipmentInSubmitInfo(context, true, null);
                            }
                        }
                        if (callBack != null) {
                            callBack.onResponse(result);
                        }
                    }
                }, new RequestManager.ErrorCallback() {
                    @Override
                    public void onError(VolleyError volleyError, String errorCode) {
                        Log.v("JIGUANG", "提交设备 error: " + volleyError.toString());
                        if (callBack != null) {
                            // Transport errors become onFailure, and the errorCode taken from the
                            // ReturnCode header is dropped here.
                            callBack.onFailure();
                        }
                    }
                });
            }
        }else{
            // With no token the caller still sees success: a new result with ErrorCode 0 and no
            // Result set here.
            AddDeviceResultBean result = new AddDeviceResultBean();
            result.ErrorCode = 0;
            callBack.onResponse(result);
        }
    }

    /**
     * Sends the stored registration id as pushId, plus the device parameters and an empty tagName,
     * as a form POST. A missing id fails at once through onFailure, and a reply Gson cannot parse
     * reaches onResponse as null.
     */
    public void equipmentInSubmitInfo(Context context, boolean isLogin, final CallBack2<BaseBean> callBack) {
        // 没有获取到RegisterId，直接回调失败
        if (TextUtils.isEmpty(getRegisterId())) {
            if (callBack != null) {
                callBack.onFailure();
            }
            return;
        }
        Map<String, String> params = CommonParams.getDeviceParams(context);
        params.put("pushId", getRegisterId());
        params.put("tagName", "");
        RequestManager.getInstance(context).postRequest("https://api.store.example/store/api/PushMessage/Submit", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                Log.v("JIGUANG", "上传设备信息 : " + response);
                BaseBean baseBean = null;
                try {
                    baseBean = new Gson().fromJson(response, BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.onResponse(baseBean);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String failureUrl) {
                if (callBack != null) {
                    callBack.onFailure();
                }
            }
        });
    }


    /**
     * A callback with a single outcome; the methods in this class use CallBack2, which adds
     * onFailure for network errors and for a missing registration id.
     */
    public interface CallBack<T> {
        void onResponse(T response);
    }

    public interface CallBack2<T> {
        void onResponse(T response);

        void onFailure();
    }

}
