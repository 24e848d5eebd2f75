package com.ralnoto.ui.member.address.edit;

/**
 * Told by AddressPresenter whether to show the new-address or the edit-address form.
 */
public interface AddressListener {
    void showNewAddress();

    void showEditAddress();
}
