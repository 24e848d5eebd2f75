/*
 * Fetches one page of the article list and keeps every page loaded so far in one cached response.
 * The request carries the device parameters, the request's paging, category, search and label
 * fields, and two flags set by the sort type. Page 1 replaces the cache and each later page is
 * appended to it, so the results are only right when pages load in order on one instance. Parsed
 * results and transport failures both reach the callback through the same cache, so failures
 * report what has been loaded so far.
 */
package com.ralnoto.ui.main.fragment.presenter.news;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;
import com.google.gson.Gson;

import java.util.Map;

public class NewsModelImpl implements NewsModel {
    /**
     * Holds the running list across calls on this instance. Page 1 replaces it and later pages
     * grow it in place.
     */
    private NewsResponseBean cachedResponse;

    @Override
    public void loadNews(final Activity context, NewsPresenterContract.NewsSortType sortType, final NewsRequestBean request, final NewsCallback callback) {
        Map<String, String> map = CommonParams.getDeviceParams(context);
        map.put("pageIndex", "" + request.getPageIndex());
        map.put("categoryId", "" + request.getCategoryId());
        map.put("searchKey", request.getSearchKey());
        map.put("lableIdList", request.getLableIdList());
        // NEWEST sends hot and top empty, HOT sends hot=1, and TOP sends top=1; the other flag is
        // always sent empty. A null sortType throws before any request is made.
        switch (sortType) {
            case NEWEST:
                map.put("hot", "");
                map.put("top", "");
                break;
            case HOT:
                map.put("hot", "1");
                map.put("top", "");
                break;
            case TOP:
                map.put("hot", "");
                map.put("top", "1");
                break;
        }
        RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/Article/GetListV5", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.verbose("NewsModelImpl", "获取最新新闻:" + response);
                NewsResponseBean bean;
                try {
                    bean = new Gson().fromJson(response, NewsResponseBean.class);
                } catch (Exception e) {
                    bean = null;
                    e.printStackTrace();
                }

                //根据不同的请求情况
                if (request.getPageIndex() == 1) {
                    //刷新数据
                    if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0 && !TextUtils.isEmpty(bean.data.list.get(0).id)) {
                        //成功
                        cachedResponse = null;
                        // Page 1 is accepted only if its list is non-empty and the first item has
                        // an id, and only then does it become the cache. Otherwise the cache is
                        // reset to an empty bean and the earlier pages are gone.
                        cachedResponse = bean;
                    } else {
                        //失败
                        cachedResponse = new NewsResponseBean();
                    }
                } else {
                    //加载更多
                    if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0 && !TextUtils.isEmpty(bean.data.list.get(0).id)) {
                        //成功
                        if (cachedResponse != null && cachedResponse.data != null && cachedResponse.data.list != null) {
                            // A valid later page is appended only if a cache with a list already
                            // exists. For example, 20 cached items plus 20 new ones leave 40. An
                            // invalid later page leaves a usable cache untouched.
                            cachedResponse.data.list.addAll(bean.data.list);
                        }
                    } else {
                        //失败
                        if (cachedResponse == null || cachedResponse.data == null || cachedResponse.data.list == null)
                            cachedResponse = new NewsResponseBean();
                    }
                }

                if (callback != null) {
                    // isFirstPage comes from the request, so page 1 with a bad body still reports
                    // a refresh, with an empty bean.
                    callback.onNewsResult(request.getPageIndex() == 1, cachedResponse);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String response) {
                LogUtils.verbose("NewsModelImpl", "获取最新新闻: error");
                if (callback != null) {
                    // A transport failure reports isFirstPage as false even for page 1, and hands
                    // on the pages loaded so far, so the view keeps its content.
                    NewsResponseBean bean = cachedResponse != null ? cachedResponse : new NewsResponseBean();
                    callback.onNewsResult(false, bean);
                }
            }
        });

    }
}
