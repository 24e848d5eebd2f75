package com.ralnoto.ui.member.address.edit;

import android.app.Activity;

/**
 * Address operations for the edit screen; deleting, saving, and mapping a mode to the
 * new-address or edit-address callback.
 */
public interface AddressOperations {

    /**
     * 删除地址
     */
    void deleteAddress(Activity activity, String addressIds);

    /**
     * 新增或修改地址
     */
    void saveAddress(Activity mActivity, int type, String addressId, String receiveName,
                     int salutation, String phoneArea, String receivePhone,
                     String addressDetail, boolean isDefault,
                     boolean isEnable1, boolean isEnable2, boolean isEnable3, boolean isEnable4,
                     String address1, String address2, String address3, String address4);

    /**
     * Mode 0 means a new address, 1 an edit; any other value is ignored.
     */
    void dispatchResult(int mode, AddressCallback addressCallback);

}
