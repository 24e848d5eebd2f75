/*
 * Receives the outcome of an address-list load: a success flag and the loaded list.
 */
package com.ralnoto.ui.buy.address.list;

import com.ralnoto.base.model.member.AddressListBean;

/**
 *
 * 调用loader.load的回调
 *
 */
public interface AddressListCallback {
    void onResult(boolean result, AddressListBean addressListBean);//地址列表
}
