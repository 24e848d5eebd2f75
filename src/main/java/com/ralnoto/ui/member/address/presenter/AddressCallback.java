package com.ralnoto.ui.member.address.presenter;

import com.ralnoto.base.model.member.AddressListBean;

/**
 * Results from the address model; onStart comes before onLoaded or onError.
 */
public interface AddressCallback {
    void onStart();

    void onLoaded(AddressListBean bean);

    void onError();

    void onSaved();
}
