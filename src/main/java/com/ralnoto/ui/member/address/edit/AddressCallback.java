/*
 * Receives the new-address or edit-address choice made by the address operations.
 */
package com.ralnoto.ui.member.address.edit;

public interface AddressCallback {
    void showNewAddress();

    void showEditAddress();
}
