/*
 * Performs the address requests and turns each response into AddressCallback calls or on-screen
 * messages. Loading goes through AllRequestUtils. Deleting and saving post form maps built from
 * CommonParams to RequestManager, with a progress dialog shown until a reply or a failure arrives.
 * A successful delete is not reported directly: it reloads the list, so the caller learns of it
 * through onLoadFinished and onLoaded. Network failures on delete and save show a localized toast
 * and never call the callback.
 */
package com.ralnoto.ui.member.address.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.Map;

import org.json.JSONObject;

public class AddressModelImpl implements AddressModel {

    /**
     * onLoadFinished is sent for every reply before onLoaded or onError, so the view can hide its
     * loading state whatever the outcome. A null callback simply drops the results.
     */
    @Override
    public void loadAddressList(final Activity activity, final AddressCallback callback) {
        AllRequestUtils allRequestUtils = new AllRequestUtils();
        allRequestUtils.onGetAddressList(activity, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isOk, Object object) {
                if (callback != null) {
                    callback.onLoadFinished();
                }
                if (isOk) {
                    // The cast assumes AllRequestUtils passes an AddressListBean whenever isOk is
                    // true; any other type throws ClassCastException.
                    AddressListBean bean = (AddressListBean) object;
                    if (callback != null) {
                        callback.onLoaded(bean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void failListener() {

            }
        });
    }

    @Override
    public void deleteAddresses(final Activity activity, String ids, final AddressCallback callback) {
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("addressIds", ids);
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shop/api/Address/DeleteList", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes on every reply, including
                // ones that fail to parse.
                DiaLogUtils.dismissProgress();
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    int status = json.optInt("status");
                    // Status 100 counts as success: the list is reloaded with the same callback
                    // and no message is shown. Any other status shows the server's msg, even when
                    // it is empty.
                    if (status == 100) {
                        loadAddressList(activity, callback);
                        return;
                    }
                    DiaLogUtils.showInfo(activity, msg);
                } catch (Exception e) {
                    // A reply that is not valid JSON is only logged, and the callback hears
                    // nothing.
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void saveAddress(final Activity activity, final AddressListBean.AddressListData bean, final AddressCallback callback) {
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> map = CommonParams.getCommonParams(activity);
        // Each bean property is copied into its own form field alongside the common parameters.
        map.put("addressid", bean.AddressId);
        map.put("address1", bean.Address1);
        map.put("address2", bean.Address2);
        map.put("address3", bean.Address3);
        map.put("address4", bean.Address4);
        map.put("addressdetail", bean.AddressDetail);
        map.put("receivename", bean.ReceiverName);
        map.put("receivephone", bean.ReceiverPhone);
        map.put("phoneArea", bean.PhoneArea);
        //添加地址默认为默认地址
        map.put("isdefault", "true");
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shop/api/Address/AddOrUpdate", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                DiaLogUtils.dismissProgress();
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status");
                    String msg = json.optString("msg");

                    // On status 100 the server's msg is shown as a success message and onSaved
                    // fires. Other statuses show msg only when it is non-empty and never call the
                    // callback.
                    if (status == 100) {
                        DiaLogUtils.showSuccess(activity, msg);
                        if (callback != null) {
                            callback.onSaved();
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            DiaLogUtils.showInfo(activity, msg);
                        }
                    }
                } catch (Exception e) {
                    // Unparseable replies are only logged; neither onSaved nor a message follows.
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
}
