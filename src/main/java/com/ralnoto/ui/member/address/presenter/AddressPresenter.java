/*
 * Actions the address screen calls (load, delete by ids and save), each taking the current
 * Activity.
 */
package com.ralnoto.ui.member.address.presenter;

import android.app.Activity;

import com.ralnoto.base.model.member.AddressListBean;

public interface AddressPresenter {
    void loadAddresses(Activity activity);

    void deleteAddresses(Activity activity, String ids);

    void saveAddress(Activity activity, AddressListBean.AddressListData bean);
}
