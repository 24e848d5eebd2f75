/*
 * Sits between the address view and the operations. The view's calls are forwarded to a fixed
 * AddressOperationsImpl, and the presenter passes itself as the callback, so a mode result comes
 * back out through the listener.
 */
package com.ralnoto.ui.member.address.edit;

import android.app.Activity;

public class AddressPresenter implements AddressPresenterApi, AddressCallback {
    private AddressListener listener;
    private AddressOperations operations;

    /**
     * The operations object is created here, so each presenter owns its own instance.
     */
    public AddressPresenter(AddressListener listener) {
        this.listener = listener;
        operations = new AddressOperationsImpl();
    }

    @Override
    public void handleAction(int mode) {
        // Passing this makes mode 0 arrive at showNewAddress below and mode 1 at showEditAddress.
        operations.dispatchResult(mode, this);
    }

    @Override
    public void deleteAddress(Activity activity, String addressIds) {
        operations.deleteAddress(activity, addressIds);
    }

    @Override
    public void saveAddress(Activity mActivity, int type, String addressId, String receiveName, int salutation, String phoneArea, String receivePhone, String addressDetail, boolean isDefault, boolean isEnable1, boolean isEnable2, boolean isEnable3, boolean isEnable4, String address1, String address2, String address3, String address4) {
        operations.saveAddress(
                mActivity, type, addressId, receiveName, salutation, phoneArea, receivePhone,
                addressDetail, isDefault, isEnable1, isEnable2, isEnable3, isEnable4, address1, address2,
                address3, address4);
    }

    @Override
    public void showNewAddress() {
        // A null listener drops the result silently.
        if (listener != null) {
            listener.showNewAddress();
        }
    }

    @Override
    public void showEditAddress() {
        if (listener != null) {
            listener.showEditAddress();
        }
    }

}
