/*
 * Requests the article tag list with device parameters and passes the parsed labels to the
 * callback. A response reaches the callback only when it parses and its first label has a
 * non-empty labelId; otherwise the callback is never called. A failed request instead delivers a
 * newly constructed NewsLabelBean.
 */
package com.ralnoto.ui.main.fragment.newslabel;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.ui.main.fragment.bean.NewsLabelBean;
import com.google.gson.Gson;

import java.util.Map;

public class LabelModelImpl implements LabelModel {

    @Override
    public void loadLabels(final Activity activity, final LabelCallback callback) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);

        RequestManager.getInstance(activity)
                .getRequest("https://api.shop.example/shop/api/Article/GetTagListV5", params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String result) {
                        LogUtils.verbose("NewsSearchModelImpl", "获取标签集合:" + result);
                        NewsLabelBean newsLabelBean = null;
                        try {
                            newsLabelBean = new Gson().fromJson(result, NewsLabelBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only the first entry's labelId is checked: a list whose first label
                        // lacks an id is dropped even if later ones have ids, while one with a
                        // good first id passes unchecked.
                        boolean isNotEmpty = newsLabelBean != null && newsLabelBean.data != null && newsLabelBean.data.size() > 0 && !TextUtils.isEmpty(newsLabelBean.data.get(0).labelId);
                        if (isNotEmpty && callback != null) {
                            callback.onLabelsLoaded(newsLabelBean);
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        LogUtils.verbose("NewsSearchModelImpl", "获取标签集合: error");
                        if (callback != null) {
                            // The failure path sends a non-null bean, unlike an unusable response,
                            // which sends nothing.
                            callback.onLabelsLoaded(new NewsLabelBean());
                        }
                    }
                });
    }
}
