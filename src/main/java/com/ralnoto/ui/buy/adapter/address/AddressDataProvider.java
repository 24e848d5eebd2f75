/*
 * Feeds the address selector's four levels (provinces, cities, counties, streets) from network
 * data fetched through ZiquAdressUtils with the held Activity. The province call sends no
 * parameter map; the other three start from the device parameters and add parentId, then pass the
 * same parentId to the bean's getter to take that level from the response. Each request ends by
 * sending one list to the receiver: the bean's list when successListener reports flag true, and an
 * empty list when flag is false or failListener fires.
 */
package com.ralnoto.ui.buy.adapter.address;

import android.app.Activity;

import com.ralnoto.base.model.ZiQuAddressBeanV6;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.util.address.RequestCallBack;
import com.ralnoto.base.util.address.ZiquAdressUtils;
import com.fingerth.jdaddressselector.listener.AddressProvider;
import com.fingerth.jdaddressselector.model.County;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressDataProvider implements AddressProvider {
    private Activity activity;
    /**
     * One utility instance is created per provider and reused by all four requests.
     */
    private ZiquAdressUtils addressUtils;

    public AddressDataProvider(Activity activity) {
        this.activity = activity;
        addressUtils = new ZiquAdressUtils();
    }

    @Override
    public void provideProvinces(final AddressProvider.AddressReceiver<Province> callback) {
        // This call uses the overload without a parameter map, so the top level needs no parentId.
        addressUtils.onGetZiQuData(activity, new RequestCallBack() {
            @Override
            public void failListener() {
                callback.send(new ArrayList<Province>());
            }

            @Override
            public void successListener(boolean flag, Object data) {
                // The success payload is cast without a check, so it must be a ZiQuAddressBeanV6
                // or a ClassCastException is thrown inside the callback.
                handleResult(flag, (ZiQuAddressBeanV6) data);
            }

            public void handleResult(boolean flag, ZiQuAddressBeanV6 data) {
                List list;
                // With flag false the receiver gets an empty list, the same result as a failed
                // request.
                if (flag) {
                    list = data.getProvinces();

                } else {
                    list = new ArrayList();
                }
                callback.send(list);
            }
        });
    }

    @Override
    public void provideCitiesWith(int parentId, final AddressProvider.AddressReceiver<com.fingerth.jdaddressselector.model.City> callback) {
        // The device parameters come first and parentId is added as a decimal string, so parentId
        // 12 is sent as "12".
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("parentId", parentId + "");
        addressUtils.onGetZiQuData(activity, params, new RequestCallBack() {
            @Override
            public void failListener() {
                callback.send(new ArrayList<com.fingerth.jdaddressselector.model.City>());
            }

            @Override
            public void successListener(boolean flag, Object data) {
                handleResult(flag, (ZiQuAddressBeanV6) data);
            }

            public void handleResult(boolean flag, ZiQuAddressBeanV6 data) {
                List list;
                if (flag) {
                    // parentId is used twice, once in the request and once here to pick that
                    // parent's cities from the returned bean.
                    list = data.getCity(parentId);
                } else {
                    list = new ArrayList();
                }
                callback.send(list);
            }
        });
    }

    @Override
    public void provideCountiesWith(int parentId, final AddressProvider.AddressReceiver<County> callback) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("parentId", parentId + "");
        addressUtils.onGetZiQuData(activity, params, new RequestCallBack() {
            @Override
            public void failListener() {
                callback.send(new ArrayList<County>());
            }

            @Override
            public void successListener(boolean flag, Object data) {
                handleResult(flag, (ZiQuAddressBeanV6) data);
            }

            public void handleResult(boolean flag, ZiQuAddressBeanV6 data) {
                List list;
                if (flag) {
                    // As with cities, the county list is taken from the bean by the same parentId
                    // that was sent.
                    list = data.getCounty(parentId);

                } else {
                    list = new ArrayList();
                }
                callback.send(list);
            }
        });
    }

    @Override
    public void provideStreetsWith(int parentId, final AddressProvider.AddressReceiver<Town> callback) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("parentId", parentId + "");
        addressUtils.onGetZiQuData(activity, params, new RequestCallBack() {
            @Override
            public void failListener() {
                callback.send(new ArrayList<Town>());

            }

            @Override
            public void successListener(boolean flag, Object data) {
                handleResult(flag, (ZiQuAddressBeanV6) data);
            }

            public void handleResult(boolean flag, ZiQuAddressBeanV6 data) {
                List list;
                if (flag) {
                    // Streets arrive as Town entries, taken from the bean by the parentId sent
                    // with the request.
                    list = data.getStreet(parentId);

                } else {
                    list = new ArrayList();
                }
                callback.send(list);
            }
        });
    }
}
