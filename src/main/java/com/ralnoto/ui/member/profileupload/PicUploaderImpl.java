/*
 * Uploads a profile picture and submits profile info through RequestManager, wrapping each request
 * in a progress dialog that every response and failure path dismisses first. uploadFile parses the
 * reply with Gson and tells the callback about success only when a URL came back. submitInfo reads
 * code and message with org.json and, on success, posts PromoMarker and finishes the activity.
 * init does nothing, so the methods need no call order.
 */
package com.ralnoto.ui.member.profileupload;

import android.app.Activity;

import com.ralnoto.base.event.PromoMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.UpLoadPicBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

public class PicUploaderImpl implements PicUploader {

    @Override
    public void init(Activity activity, PicUploadCallback callback) {
    }

    @Override
    public void uploadFile(final Activity activity, File file, final PicUploadCallback callback) {
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "uploading"));
        // These common parameters are the form fields sent with the file, and the file's own name
        // is used as the upload name.
        Map<String, String> params = CommonParams.getCommonParams(activity);
        String url = "https://api.storefront.example/storefront/api/file/upload";
        RequestManager.getInstance(activity).uploadFile(activity, url, params, file.getName(), file, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                Gson gson = new Gson();
                // This stays null if the body is empty or Gson throws, and a null bean then goes
                // to the failure branch.
                UpLoadPicBean upLoadPicBean = null;
                try {
                    upLoadPicBean = gson.fromJson(json, UpLoadPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success needs all three: a parsed bean, a non-null data object and a non-empty
                // Url. For example, a reply whose data.Url is an empty string is reported through
                // onUploadFailed.
                if (upLoadPicBean != null && upLoadPicBean.data != null && !android.text.TextUtils.isEmpty(upLoadPicBean.data.Url)) {
                    if (callback != null) callback.onUploadSuccess(upLoadPicBean);
                } else {
                    if (callback != null) callback.onUploadFailed();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                // A transport failure only closes the dialog and shows a localized toast. The
                // callback is not invoked on this path, so the view hears nothing.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "uploadFailed"));
            }
        });
    }

    @Override
    public void submitInfo(final Activity activity, java.util.Map<String, String> params, final PicUploadCallback callback) {
        DiaLogUtils.showProgress(activity, false);
        String url = "https://api.storefront.example/storefront/api/member/SupplementInfoV5";
        RequestManager.getInstance(activity).postRequest(url, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("ProfileModelImpl", "確定返回:" + json);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(json);
                    // optInt yields 0 when "code" is missing or not numeric, so such a reply takes
                    // the success branch, the same as an explicit code of 0.
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    if (code == 0) {
                        ABLEToastUtils.showToast(activity, message);
                        // Subscribers to PromoMarker are told about the submission before the
                        // activity is finished. The callback passed in is not called on any path
                        // of submitInfo.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PromoMarker());
                        activity.finish();
                    } else {
                        ABLEToastUtils.showToast(activity, "" + message);
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object throws here. The dialog is already
                    // dismissed, so the user sees nothing further.
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                DiaLogUtils.dismissProgress();
                // A network failure here shows an error dialog with the localized "NetworkError"
                // text, whereas uploadFile shows a toast.
                DiaLogUtils.showError(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
}
