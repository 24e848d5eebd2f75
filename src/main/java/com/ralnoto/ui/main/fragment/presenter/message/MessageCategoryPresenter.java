/*
 * Fetches the push-message categories with a GET that carries the device parameters. It reports to
 * a MessageCategoryView: any response goes to showCategories as a parsed bean, and a failed
 * request goes to showLoadError.
 */
package com.ralnoto.ui.main.fragment.presenter.message;

import android.content.Context;

import com.ralnoto.base.model.MessageCategoryBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.google.gson.Gson;

import java.util.Map;

public class MessageCategoryPresenter {
	
	private MessageCategoryView view;
	
	public MessageCategoryPresenter(MessageCategoryView view) {
		this.view = view;
	}
	
	public void loadCategories(Context context) {
		Map<String, String> map = CommonParams.getDeviceParams(context);
		RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/PushMessage/GetInfo", map, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String response) {
				MessageCategoryBean bean;
				try {
					bean = new Gson().fromJson(response, MessageCategoryBean.class);
				} catch (Exception e) {
					// A response Gson cannot parse still reaches showCategories, as null, so the
					// view must handle a null bean.
					bean = null;
					e.printStackTrace();
				}
				view.showCategories(bean);
				
			}
		}, new RequestManager.UrlFailureCallback() {
			@Override
			public void failUrl(String response) {
				view.showLoadError();
			}
		});
	}
}
