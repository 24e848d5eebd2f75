package com.ralnoto.ui.buy.adapter.address;

import android.app.Activity;

import com.ralnoto.base.model.ZiQuAddressBeanV6;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.util.address.RequestCallBack;
import com.ralnoto.base.util.address.ZiquAdressUtils;
import com.fingerth.jdaddressselector.a.a_2;
import com.fingerth.jdaddressselector.b.b_2;
import com.fingerth.jdaddressselector.b.c_2;
import com.fingerth.jdaddressselector.b.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Supplies province, city, county and street lists to the address selector by fetching them
 * through ZiquAdressUtils. Every callback receives a list, empty on failure, so the selector is
 * never left waiting.
 */
public class AddressDataProvider implements a_2 {
    private Activity activity;
    private ZiquAdressUtils addressUtils;

    public AddressDataProvider(Activity activity) {
        this.activity = activity;
        addressUtils = new ZiquAdressUtils();
    }

    @Override
    public void a(final a_2.a_3<c_2> callback) {
        // Provinces are fetched without a parentId; the child levels below add one to the device
        // parameters.
        addressUtils.onGetZiQuData(activity, new RequestCallBack() {
            @Override
            public void failListener() {
                // A failed request still answers with an empty list so the selector can finish
                // this level.
                callback.a(new ArrayList<c_2>());
            }

            @Override
            public void successListener(boolean flag, Object data) {
                handleResult(flag, (ZiQuAddressBeanV6) data);
            }

            public void handleResult(boolean flag, ZiQuAddressBeanV6 data) {
                List list;
                // A false flag means the request came back without usable data, and it is treated
                // like a failure: an empty list.
                if (flag) {
                    list = data.getProvinces();

                } else {
                    list = new ArrayList();
                }
                callback.a(list);
            }
        });
    }

    @Override
    public void a(int parentId, final a_2.a_3<com.fingerth.jdaddressselector.b.a_2> callback) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        // Each call builds a fresh parameter map from getDeviceParams, so the parentId added here
        // only goes with this request.
        params.put("parentId", parentId + "");
        addressUtils.onGetZiQuData(activity, params, new RequestCallBack() {
            @Override
            public void failListener() {
                callback.a(new ArrayList<com.fingerth.jdaddressselector.b.a_2>());
            }

            @Override
            public void successListener(boolean flag, Object data) {
                handleResult(flag, (ZiQuAddressBeanV6) data);
            }

            public void handleResult(boolean flag, ZiQuAddressBeanV6 data) {
                List list;
                if (flag) {
                    // The same response type serves every level; the parentId chooses which child
                    // list is read from it.
                    list = data.getCity(parentId);
                } else {
                    list = new ArrayList();
                }
                callback.a(list);
            }
        });
    }

    @Override
    public void b(int parentId, final a_2.a_3<b_2> callback) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("parentId", parentId + "");
        addressUtils.onGetZiQuData(activity, params, new RequestCallBack() {
            @Override
            public void failListener() {
                callback.a(new ArrayList<b_2>());
            }

            @Override
            public void successListener(boolean flag, Object data) {
                handleResult(flag, (ZiQuAddressBeanV6) data);
            }

            public void handleResult(boolean flag, ZiQuAddressBeanV6 data) {
                List list;
                if (flag) {
                    // Counties are read from the response under the parentId that was requested.
                    list = data.getCounty(parentId);

                } else {
                    list = new ArrayList();
                }
                callback.a(list);
            }
        });
    }

    @Override
    public void c(int parentId, final a_2.a_3<d> callback) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("parentId", parentId + "");
        addressUtils.onGetZiQuData(activity, params, new RequestCallBack() {
            @Override
            public void failListener() {
                callback.a(new ArrayList<d>());

            }

            @Override
            public void successListener(boolean flag, Object data) {
                handleResult(flag, (ZiQuAddressBeanV6) data);
            }

            public void handleResult(boolean flag, ZiQuAddressBeanV6 data) {
                List list;
                if (flag) {
                    // Streets are read the same way as cities and counties, keyed by parentId.
                    list = data.getStreet(parentId);

                } else {
                    list = new ArrayList();
                }
                callback.a(list);
            }
        });
    }
}
