/*
 * Links an AddressListView to AddressListLoaderImpl. start begins a load with the presenter itself
 * as the callback, and onResult passes the flag and the list to the view if one is set.
 */
package com.ralnoto.ui.buy.address.list;

import android.app.Activity;

import com.ralnoto.base.model.member.AddressListBean;

/**
 *
 * 加载地址列表
 *
 */
public class AddressListPresenter implements AddressListCallback, AddressListStarter {
    private AddressListLoader loader;
    private AddressListView view;

    public AddressListPresenter(AddressListView view) {
        this.view = view;
        this.loader = new AddressListLoaderImpl();
    }

    @Override
    public void start(Activity activity) {
        // The result comes back through onResult, because this presenter is the callback.
        loader.load(activity, this);
    }

    @Override
    public void onResult(boolean result, AddressListBean addressListBean) {
        if (view != null) {
            view.onAddressListLoaded(result, addressListBean);
        }
    }
}
