/*
 * Screen-side methods the presenter calls to show load, error and save results.
 */
package com.ralnoto.ui.member.address.presenter;

import com.ralnoto.base.model.member.AddressListBean;

public interface AddressView {
    void hideLoading();

    void showAddresses(AddressListBean bean);

    void showError();

    void showSaved();
}
