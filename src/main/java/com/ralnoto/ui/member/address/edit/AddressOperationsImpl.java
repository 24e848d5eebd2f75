/*
 * Carries out the address edit screen's work: it maps a mode number onto the new or edit callback,
 * and sends delete and save requests through the shared request manager. Both requests start from
 * the common parameter map and show a progress dialog that their response and failure paths
 * dismiss. On status 100 each posts an AddressMarker event and closes the activity with a slide
 * animation. saveAddress checks its fields locally first, so an invalid form shows a toast and
 * never reaches the network.
 */
package com.ralnoto.ui.member.address.edit;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.event.AddressMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddressOperationsImpl implements AddressOperations {
    @Override
    public void dispatchResult(int mode, AddressCallback addressCallback) {
        // Only modes 0 and 1 act; any other mode, or a null callback, does nothing.
        switch (mode) {
            case 0:
                if (addressCallback != null) {
                    addressCallback.showNewAddress();
                }
                break;
            case 1:
                if (addressCallback != null) {
                    addressCallback.showEditAddress();
                }
                break;
        }
    }


    /**
     * 删除地址
     */
    @Override
    public void deleteAddress(final Activity activity, String addressIds) {
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> map = CommonParams.getCommonParams(activity);
        map.put("addressIds", addressIds);
        // The response callback dismisses the progress dialog first, then treats status 100 as
        // success; any other status shows the server's msg in an info dialog and keeps the screen
        // open.
        RequestManager.getInstance(activity).postRequest("https://api.storefront.example/storefront/api/Address/DeleteList", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    if (status == 100) {
                        EventBus.getDefault().post(new AddressMarker());
                        // The event is posted before finish, so subscribers hear of the deletion
                        // as this screen closes.
                        finish(activity);
                    } else {
                        DiaLogUtils.showInfo(activity, msg);
                    }

                } catch (Exception e) {
                    // A body that is not valid JSON ends here with only a stack trace; the
                    // progress dialog is already gone.
                    e.printStackTrace();

                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String flag) {
                DiaLogUtils.dismissProgress();
                // A failed request dismisses the dialog and toasts the localized NetworkError
                // text; the activity stays open.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }


    /**
     * 新增or修改地址
     * isEnable2 为真时候 isEnable1 为真、isEnable4 为真时候 isEnable3 为真
     */
    @Override
    public void saveAddress(final Activity mActivity, int type, String addressId, String
            receiveName, int salutation, String phoneArea, String receivePhone,
                            String addressDetail, boolean isDefault,
                            boolean isEnable1, boolean isEnable2, boolean isEnable3, boolean isEnable4,
                            String address1, String address2, String address3, String address4) {
        // The server receives the default flag as the text true or false, not as a boolean.
        String isDefualt;
        if (isDefault) {
            isDefualt = "true";
        } else {
            isDefualt = "false";
        }
        // Each level stays enabled only if the one before it is, and each line reads the
        // already-cleared value above it. Example: isEnable1 false, isEnable2 true and isEnable3
        // true give isEnable2 false, which then makes isEnable3 and isEnable4 false, so no address
        // line is required.
        isEnable2 = isEnable1 ? isEnable2 : false;
        isEnable3 = isEnable2 ? isEnable3 : false;
        isEnable4 = isEnable3 ? isEnable4 : false;
        // Checks run in this order and stop at the first failure with a localized toast, before
        // any dialog or request: name, salutation, area code, phone, enabled address lines, then
        // details.
        if (TextUtils.isEmpty(receiveName)) {
            ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "PleaseTypeInYourName"));
            return;
        } else if (salutation < 1 || salutation > 3) {
            ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "pleaseChoose") + LanguageDaoUtils.getStrByFlag(mActivity, "Salutation"));
            return;
        }
        if (TextUtils.isEmpty(phoneArea)) {
            ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "PleaseSelectAreaCode"));
            return;
        }
        if (TextUtils.isEmpty(receivePhone)) {
            ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "PleaseEnterThePhone"));
            return;
        }
        // Only enabled lines must be non-empty, so a disabled line may be left empty.
        if ((isEnable1 && TextUtils.isEmpty(address1))
                || (isEnable2 && TextUtils.isEmpty(address2))
                || (isEnable3 && TextUtils.isEmpty(address3))
                || (isEnable4 && TextUtils.isEmpty(address4))) {
            ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "PleaseSelectTheAddress"));
            return;
        }
        if (TextUtils.isEmpty(addressDetail)) {
            ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "PleaseEnterTheFullAddressDetails"));
            return;
        }
        DiaLogUtils.showProgress(mActivity, true);
        Map<String, String> map = CommonParams.getCommonParams(mActivity);
        // Type 1 edits the address with this id; any other type leaves the id out of the request.
        if (type == 1) {
            map.put("addressid", addressId); //修改
        }

        // All four address lines are sent whatever their enable flags, so a disabled line still
        // goes out with the value it was given.
        map.put("address1", address1);
        map.put("address2", address2);
        map.put("address3", address3);
        map.put("address4", address4);
        map.put("addressdetail", addressDetail);
        map.put("receivename", receiveName);
        map.put("salutation", salutation + "");
        map.put("receivephone", receivePhone);
        map.put("phoneArea", phoneArea);
        map.put("isdefault", isDefualt);
        RequestManager.getInstance(mActivity).postRequest("https://api.storefront.example/storefront/api/Address/AddOrUpdate", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("AddressManageModelImpl", "新增 修改 收货地址:" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.optInt("status");
                    String msg = object.optString("msg");
                    // Only status 100 posts the event and closes the screen; any other status
                    // leaves the form open with the dialog dismissed.
                    if (status == 100) {
                        EventBus.getDefault().post(new AddressMarker());
                        finish(mActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String flag) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "NetworkError"));
            }
        });

    }


    /**
     * 结束当前Activity
     */
    private static void finish(final Activity mActivity) {
        // The transition is set right after finish, so these two animations replace the default
        // exit animation.
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.left_to_right,
                R.anim.right_to_right);
    }
}
