/*
 * Receives the order tips events that OrderTipsPresenter relays, with arguments passed through
 * unchanged.
 */
package com.ralnoto.ui.main.fragment.ordertips;

import com.ralnoto.ui.main.fragment.bean.OrderTipsBean;

/**
 * MVP 模式訂單Tip: 通信監聽接口
 *
 */
public interface OrderTipsListener {

    void onMemberInfoLoaded(boolean isGetSuccessful);

    void onOrderTipsLoaded(boolean hasTips, OrderTipsBean orderTipsBean);

}
