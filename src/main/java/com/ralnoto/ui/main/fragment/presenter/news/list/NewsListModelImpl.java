/*
 * Fetches one page of the article list with no sort flags and gathers the pages in one cached
 * response. Page 1 replaces the cache and later pages append to it, so pages must load in order on
 * one instance. A transport failure hands back the cache, or an empty bean, flagged as not the
 * first page.
 */
package com.ralnoto.ui.main.fragment.presenter.news.list;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;
import com.google.gson.Gson;

import java.util.Map;

public class NewsListModelImpl implements NewsListModel {
	/**
	 * Shared across calls: this is the running list shown to the view, grown in place by later
	 * pages.
	 */
	private NewsResponseBean cachedResponse;
	
	@Override
	public void loadNews(final Activity context, final NewsRequestBean request, final NewsListCallback callback) {
		Map<String, String> map = CommonParams.getDeviceParams(context);
		map.put("pageIndex", "" + request.getPageIndex());
		map.put("categoryId", "" + request.getCategoryId());
		map.put("searchKey", request.getSearchKey());
		map.put("lableIdList", request.getLableIdList());
		// Both sort flags go out empty, the same as the NEWEST case in NewsModelImpl.
		map.put("hot", "");
		map.put("top", "");
		
		RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/Article/GetListV5", map, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String response) {
				LogUtils.verbose("NewsResultModelImpl", "获取新闻:" + response);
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
						// Page 1 is accepted only if its list is non-empty and its first item has
						// an id. Otherwise the cache becomes an empty bean and the earlier pages
						// are lost.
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
							// Appends only when the cache already holds a list. For example, 10
							// cached items plus 10 new ones give 20. Without a cache, a valid
							// later page is not stored.
							cachedResponse.data.list.addAll(bean.data.list);
						}
					} else {
						//失败
						if (cachedResponse == null || cachedResponse.data == null || cachedResponse.data.list == null)
							cachedResponse = new NewsResponseBean();
					}
				}
				
				if (callback != null) {
					callback.onNewsResult(request.getPageIndex() == 1, cachedResponse);
				}
			}
		}, new RequestManager.UrlFailureCallback() {
			@Override
			public void failUrl(String response) {
				LogUtils.verbose("NewsResultModelImpl", "获取新闻: error");
				if (callback != null) {
					NewsResponseBean bean = cachedResponse != null ? cachedResponse : new NewsResponseBean();
					// isFirstPage is false even when page 1 failed, and the pages loaded so far
					// are handed on, so the view keeps what it already shows.
					callback.onNewsResult(false, bean);
				}
			}
		});
	}
}
