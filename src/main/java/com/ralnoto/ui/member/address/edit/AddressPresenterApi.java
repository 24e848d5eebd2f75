/*
 * Lists what the address edit view may ask of its presenter: delete, save, and turning a mode into
 * a form choice.
 */
package com.ralnoto.ui.member.address.edit;

import android.app.Activity;

public interface AddressPresenterApi {

    void deleteAddress(Activity activity, String addressIds);

    /**
     * Takes the whole form; type 1 means an edit, and the enable flags mark which address lines
     * are required.
     */
    void saveAddress(Activity mActivity, int type, String addressId, String receiveName,
                     int salutation, String phoneArea, String receivePhone,
                     String addressDetail, boolean isDefault, boolean isEnable1,
                     boolean isEnable2, boolean isEnable3, boolean isEnable4,
                     String address1, String address2, String address3,
                     String address4);

    /**
     * Mode 0 reaches the listener as showNewAddress, 1 as showEditAddress.
     */
    void handleAction(int mode);

}
