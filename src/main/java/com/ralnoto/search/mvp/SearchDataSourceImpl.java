/*
 * Fetches search conditions and keyword suggestions over HTTP through RequestManager and parses
 * the JSON with Gson before handing results to the callback. The two loads handle failure
 * differently. Conditions are delivered only when parsing succeeds and data is present, with a
 * toast on network failure. Keyword suggestions are always delivered once a response arrives, as
 * an empty array if nothing usable came back, and a network failure is only logged.
 */
package com.ralnoto.search.mvp;

import android.app.Activity;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.search.bean.KeywordAutoBean;
import com.ralnoto.search.bean.SearchConditionBean;
import com.google.gson.Gson;

import java.util.Map;

public class SearchDataSourceImpl implements SearchDataSource {


    @Override
    public void loadConditions(final Activity context, final SearchConditionCallback callback) {
        final String URL = "https://api.shop.example/store/api/search/conditionlist";
        // Conditions use a GET with the common parameters; the suggestion call below posts the
        // device parameters plus the keyword.
        Map<String, String> map = CommonParams.getCommonParams(context);

        RequestManager.getInstance(context).getRequest(URL, map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose("SearchModelImpl", "获取搜寻条件:" + json);
                Gson gson = new Gson();
                // Stays null when Gson throws, so a malformed response skips the callback
                // entirely.
                SearchConditionBean condition = null;
                try {
                    condition = gson.fromJson(json, SearchConditionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (condition != null && condition.data != null && callback != null) {
                    callback.onConditionsLoaded(condition);
                }

            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {
                // The callback is not invoked here, so the caller gets no signal beyond the toast.
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }

    @Override
    public void loadKeywordAssociation(final Activity context, String keyword, final SearchConditionCallback callback) {
        final String URL = "https://api.shop.example/store/api/search/KeywordAssociationv5";
        Map<String, String> map = CommonParams.getDeviceParams(context);
        map.put("keyWord", keyword);

        RequestManager.getInstance(context).postRequest(URL, map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose("SearchModelImpl", "获取条件聯想:" + json);
                KeywordAutoBean autoBean = null;
                try {
                    autoBean = new Gson().fromJson(json, KeywordAutoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    if (autoBean != null && autoBean.data != null) {
                        callback.onKeywordsLoaded(autoBean.data);
                    } else {
                        // Substituting an empty array means listeners never receive null from this
                        // path.
                        callback.onKeywordsLoaded(new String[0]);
                    }
                }


            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String message) {
                // Only logs; the callback is not called on failure.
                LogUtils.verbose("SearchModelImpl", "获取条件聯想:錯誤！ " + message);
            }
        });
    }
}
