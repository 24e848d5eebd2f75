/*
 * Requests detail data for an area and page through ZiquAdressUtils and reports it to the listener
 * given at construction. A completed request passes its status and data to onDetailLoaded even
 * when the status is false. A network failure dismisses the progress dialog, shows a translated
 * error toast, then calls onLoadFailed.
 */
package com.ralnoto.ui.buy.pickup.detail;

import android.app.Activity;

import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.address.RequestCallBack;
import com.ralnoto.base.util.address.ZiquAdressUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class ZiquDetailPresenter {
    private ZiquDetailListener listener;

    public ZiquDetailPresenter(ZiquDetailListener listener) {
        this.listener = listener;
    }

    public void loadDetail(final Activity activity, String areaId, int pageIndex) {
        // The listener is called without a null check, so the presenter needs a non-null listener.
        new ZiquAdressUtils().getZiQuDetail(activity, areaId, pageIndex, new RequestCallBack() {
            @Override
            public void successListener(boolean statue, Object object) {
                onDetail(statue, (ZiQuDetailedAddressBeanV2) object);
            }

            public void onDetail(boolean statue, ZiQuDetailedAddressBeanV2 ziQuDetailedAddressBeanV2) {
                listener.onDetailLoaded(statue, ziQuDetailedAddressBeanV2);
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                listener.onLoadFailed();
            }
        });
    }


}
