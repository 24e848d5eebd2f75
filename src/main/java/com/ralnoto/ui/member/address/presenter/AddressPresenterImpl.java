/*
 * Connects an AddressView to AddressModelImpl. Each view action is passed to the model with this
 * object as the callback, and each callback result is forwarded to the matching view method. When
 * the view is null, the forwarding methods do nothing.
 */
package com.ralnoto.ui.member.address.presenter;

import android.app.Activity;

import com.ralnoto.base.model.member.AddressListBean;

public class AddressPresenterImpl implements AddressPresenter, AddressCallback {
    private AddressView view;
    private AddressModel model;

    public AddressPresenterImpl(AddressView view) {
        this.view = view;
        model = new AddressModelImpl();
    }

    @Override
    public void loadAddresses(Activity activity) {
        //加载地址列表
        model.loadAddressList(activity, this);
    }

    @Override
    public void deleteAddresses(Activity activity, String ids) {
        // A successful delete reaches the view as hideLoading followed by showAddresses, because
        // the model reloads the list instead of reporting the delete.
        model.deleteAddresses(activity, ids, this);
    }

    @Override
    public void saveAddress(Activity activity, AddressListBean.AddressListData bean) {
        model.saveAddress(activity, bean, this);
    }

    @Override
    public void onLoadFinished() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onLoaded(AddressListBean bean) {
        if (view != null) {
            view.showAddresses(bean);
        }
    }

    @Override
    public void onError() {
        if (view != null) {
            view.showError();
        }
    }

    @Override
    public void onSaved() {
        if (view != null) {
            view.showSaved();
        }
    }

}
