/*
 * Fetches the news category list with the device parameters. Any non-null callback gets a bean:
 * the parsed one when it is valid, otherwise a new empty NewsCategoryBean, and also an empty bean
 * when the request fails.
 */
package com.ralnoto.ui.main.fragment.presenter.news.category;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.ui.main.fragment.bean.NewsCategoryBean;
import com.google.gson.Gson;

import java.util.Map;

public class NewsCategoryModelImpl implements NewsCategoryModel {
	
	@Override
	public void loadCategories(Activity context, final NewsCategoryCallback callback) {
		Map<String, String> map = CommonParams.getDeviceParams(context);
		RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/Article/GetCategoryListV5", map, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String response) {
				LogUtils.verbose("NewsCategoryModelImpl","获取新闻类别:" + response);
				NewsCategoryBean bean;
				try {
					bean = new Gson().fromJson(response, NewsCategoryBean.class);
				} catch (Exception e) {
					bean = null;
					e.printStackTrace();
				}

				// A response is valid only if the list is non-empty and its first entry has a
				// category id. Only the first entry is checked, so later entries may still lack
				// ids.
				boolean status = bean != null && bean.data != null && bean.data.size() > 0 && !TextUtils.isEmpty(bean.data.get(0).categoryId);
				if (!status)
					bean = new NewsCategoryBean();

				if (callback != null) {
					callback.onCategoriesResult(bean);
				}
			}
		}, new RequestManager.UrlFailureCallback() {
			@Override
			public void failUrl(String response) {
				LogUtils.verbose("NewsCategoryModelImpl","获取新闻类别: error");
				if (callback != null) {
					// A failed request yields the same empty bean as a bad response, so the view
					// cannot tell the two apart.
					callback.onCategoriesResult(new NewsCategoryBean());
				}
			}
		});
	}
}
