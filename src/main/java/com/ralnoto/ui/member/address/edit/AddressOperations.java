package com.ralnoto.ui.member.address.edit;

import android.app.Activity;

/**
 * Address operations for the edit screen; deleting, saving, and mapping an action code to the
 * accepted or rejected callback.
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
     * Action 0 means accepted, 1 means rejected; any other value is ignored.
     */
    void dispatchResult(int action, AddressCallback addressCallback);

}
