/*
 * Asks the server for the newest app version and opens the version update dialog when the reply
 * says an update exists. prepare and release do nothing, and the callback argument is never used,
 * so checkVersion is the only method with an effect.
 */
package com.ralnoto.ui.main.update;

import android.app.Activity;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.VersionBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.dialog.VersionUpdateDialogUtils;
import com.google.gson.Gson;

import java.util.Map;

public class UpdateCheckerImpl implements UpdateChecker {

    @Override
    public void prepare(Activity activity, UpdateCallback callback) {

    }

    @Override
    public void release(Activity activity) {

    }

    @Override
    public void checkVersion(Activity activity, UpdateCallback callback) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        // Each call sends a fresh request, so a check runs every time it is called, for example on
        // every resume.
        RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/AppVersion/GetNewVersionV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.verbose("HomeModelImpl","版本更新:"+response);
                VersionBean versionBean = null;
                try {
                    versionBean = new Gson().fromJson(response,VersionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 990202: 新しいバージョンあり
                if (versionBean!=null && versionBean.code == 990202 && versionBean.data!=null) {
                    VersionUpdateDialogUtils.showConfirmDialog(activity, versionBean.data);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            // A network failure is ignored, and no dialog appears.
            @Override
            public void failUrl(String url) {
            }
        });
    }
}
