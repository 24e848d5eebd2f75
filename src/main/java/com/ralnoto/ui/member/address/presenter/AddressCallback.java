package com.ralnoto.ui.member.address.presenter;

import com.ralnoto.base.model.member.AddressListBean;

/**
 * Results from the address model; onLoadFinished comes before onLoaded or onError.
 */
public interface AddressCallback {
    void onLoadFinished();

    void onLoaded(AddressListBean bean);

    void onError();

    void onSaved();
}
