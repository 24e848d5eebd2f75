/*
 * Fetches account-safety content with a GET request that carries device parameters, and shows a
 * progress dialog while the request runs. On a response, the body is parsed with Gson and passed
 * to the listener only when it parses and its data is non-null. On a URL failure, a localized
 * network error is shown instead. Both paths dismiss the progress dialog first.
 */
package com.ralnoto.ui.member.safe;

import android.app.Activity;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.bean.AccountSafeBean;
import com.google.gson.Gson;

public class SafeLoaderImpl implements SafeLoader {
    @Override
    public void loadSafe(final Activity activity, final SafeDataListener listener) {
        // Shown before the request starts. The success callback and the failure callback each
        // dismiss it.
        DiaLogUtils.showProgress(activity, false);
        RequestManager.getInstance(activity)
                .getRequest("https://api.storefront.example/storefront/api/Member/GetSafeContentV5", CommonParams.getDeviceParams(activity),
                        new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String response) {
                        DiaLogUtils.dismissProgress();
                        LogUtils.verbose("SafeModelImpl", "獲取賬戶安全內容:" + response);
                        AccountSafeBean safe = null;
                        // Parse errors are caught and printed, so a malformed body leaves safe
                        // null. In that case the listener is not called at all, rather than the
                        // app crashing.
                        try {
                            safe = new Gson().fromJson(response, AccountSafeBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (safe != null && safe.data != null) {
                            if (listener != null) {
                                listener.onSafeLoaded(safe);
                            }
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showError(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }
}
