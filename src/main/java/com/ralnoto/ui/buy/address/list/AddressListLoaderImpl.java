/*
 * Fetches the address list through AllRequestUtils while a progress dialog is showing. When a
 * response arrives, it dismisses the dialog and forwards the result to the callback, which may be
 * null.
 */
package com.ralnoto.ui.buy.address.list;

import android.app.Activity;

import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;

public class AddressListLoaderImpl implements AddressListLoader {

    @Override
    public void load(final Activity activity, final AddressListCallback callback) {
        DiaLogUtils.showProgress(activity, true);
        new AllRequestUtils().onGetAddressList(activity, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean statue, Object object) {
                DiaLogUtils.dismissProgress();
                // On a true status the response object is cast to AddressListBean. On a false
                // status the callback receives false and null.
                if (statue) {//信息查询成功
                    AddressListBean addressListBean = (AddressListBean) object;
                    if (null != callback) {
                        callback.onResult(true, addressListBean);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(false, null);
                    }
                }
            }

            @Override
            public void failListener() {
            }
        });
    }

}
