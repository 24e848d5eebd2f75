/*
 * Fetches smart-cabinet types, and the areas under a parent id, through SmartCabinetAddressUtils,
 * and reports them to an optional listener. The type load shows a progress dialog and closes it
 * when a response or failure arrives. It notifies the listener only on a true status, and on
 * failure it shows a translated network-error toast without calling the listener. The area load
 * shows no dialog, passes on its status and data whatever the status is, and calls onLoadFailed on
 * failure.
 */
package com.ralnoto.ui.buy.smartcabinet;

import android.app.Activity;

import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.model.buy.SmartCabinetTypeBean;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.address.RequestCallBack;
import com.ralnoto.base.util.address.SmartCabinetAddressUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class SmartCabinetPresenter {
    private SmartCabinetListener listener;

    public SmartCabinetPresenter(SmartCabinetListener listener) {
        this.listener = listener;
    }


    /**
     * 获取柜子类型
     */
    public void loadCabinetTypes(final Activity activity) {
        DiaLogUtils.showProgress(activity, true);
        new SmartCabinetAddressUtils().onGetSmartCabinetType(activity, new RequestCallBack() {
            @Override
            public void successListener(boolean statue, Object object) {
                onTypes(statue, (SmartCabinetTypeBean) object);
            }

            public void onTypes(boolean statue, SmartCabinetTypeBean smartCabinetTypeBean) {
                DiaLogUtils.dismissProgress();
                // A false status closes the dialog but leaves the listener uncalled, so
                // onTypesLoaded only receives data from a true status.
                if (statue) {
                    if (listener != null) {
                        listener.onTypesLoaded(smartCabinetTypeBean);
                    }
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity,
                        LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * 获取柜子区域
     */
    public void loadCabinetAreas(Activity activity, String parentId) {
        new SmartCabinetAddressUtils().onGetSmartCabinetArea(activity, parentId, new RequestCallBack() {
            @Override
            public void successListener(boolean statue, Object object) {
                onAreas(statue, (SmartCabinetAreaBean) object);
            }

            public void onAreas(boolean statue, SmartCabinetAreaBean smartCabinetAreaBean) {
                if (listener != null) {
                    // Unlike onTypesLoaded, the status is passed along, so the listener must check
                    // it before using the area data.
                    listener.onAreasLoaded(statue, smartCabinetAreaBean);
                }
            }

            @Override
            public void failListener() {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }
}
