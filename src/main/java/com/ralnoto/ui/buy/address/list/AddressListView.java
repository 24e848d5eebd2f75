/*
 * Receives the address list and a success flag once loading finishes.
 */
package com.ralnoto.ui.buy.address.list;

import com.ralnoto.base.model.member.AddressListBean;

/**
 *
 * 地址列表加载完成
 *
 */
public interface AddressListView {
    void onAddressListLoaded(boolean result, AddressListBean addressListBean);//地址列表
}
