/*
 * Loads pages of push messages of one type and deletes single messages, reporting to a
 * MessageDetailView. loadDetail sends the device parameters with the push registration id, type id
 * and page index. It flags each result or failure as page 1 or not, so the view can tell a refresh
 * from a later page. deleteMessage first shows a localized confirmation dialog and posts the
 * removal only if the user confirms.
 */
package com.ralnoto.ui.main.fragment.presenter.message.detail;

import android.app.Activity;
import android.util.Log;

import com.ralnoto.base.jpush.JpushUtils;
import com.ralnoto.base.model.MessageDetailBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.dialog.AlertDialogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.Map;

public class MessageDetailPresenter {
	
	private MessageDetailView view;
	
	public MessageDetailPresenter(MessageDetailView view) {
		this.view = view;
	}
	
	public void loadDetail(Activity context, String typeId, final int pageIndex) {
		Map<String, String> map = CommonParams.getDeviceParams(context);
		map.put("pushId", new JpushUtils().getRegisterId());
		map.put("typeId", typeId);
		map.put("pageIndex", pageIndex + "");
		RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/PushMessage/GetDetail", map, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String response) {
				MessageDetailBean bean;
				try {
					bean = new Gson().fromJson(response, MessageDetailBean.class);
				} catch (Exception e) {
					// An unparsable response goes to showDetail as null; it is not sent to
					// showLoadError.
					bean = null;
					e.printStackTrace();
				}
				view.showDetail(pageIndex == 1, bean);
			}
		}, new RequestManager.UrlFailureCallback() {
			@Override
			public void failUrl(String response) {
				view.showLoadError(pageIndex == 1);
			}
		});
	}
	
	public void deleteMessage(final Activity context, final String messageId) {
		AlertDialogUtils.showConfirmDialog(context, LanguageDaoUtils.getStrByFlag(context, "IsDelete"), new AlertDialogUtils.ConfirmDialogListener() {
			@Override
			public void onClickButton(boolean isLeftButton, boolean isOk) {
				// Any answer with isOk false sends no request.
				if (isOk) {
					Map<String, String> map = CommonParams.getDeviceParams(context);
					map.put("messageId", messageId);
					RequestManager.getInstance(context).postRequest("https://api.shop.example/shop/api/PushMessage/Remove", map, new RequestManager.JsonCallback() {
						@Override
						public void onResponse(String response) {
							// Any response counts as success; the body is only logged, not
							// checked.
							view.onDeleteSuccess();
							Log.v("DetailPresenter", "response : " + response);
						}
					}, new RequestManager.UrlFailureCallback() {
						@Override
						public void failUrl(String response) {
							// A failed delete is shown as a localized toast; the view is not told.
							ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
						}
					});
				}
			}
		});
	}
}
