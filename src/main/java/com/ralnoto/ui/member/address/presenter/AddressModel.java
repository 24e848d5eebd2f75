/*
 * Network operations for addresses (list, delete by ids, save), each reporting back through an
 * AddressCallback.
 */
package com.ralnoto.ui.member.address.presenter;

import android.app.Activity;

import com.ralnoto.base.model.member.AddressListBean;

public interface AddressModel {
    void loadAddressList(Activity activity, AddressCallback callback);

    void deleteAddresses(Activity activity, String ids, AddressCallback callback);

    void saveAddress(Activity activity, AddressListBean.AddressListData bean, AddressCallback callback);
}
