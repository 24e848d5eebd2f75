/*
 * Receives the member info refresh result and the fetched order tips with a flag for their
 * presence.
 */
package com.ralnoto.ui.main.fragment.ordertips;

import com.ralnoto.ui.main.fragment.bean.OrderTipsBean;

/**
 * 訂單提示
 */
public interface OrderTipsCallback {

    void onMemberInfoLoaded(boolean isGetSuccessful);

    void onOrderTipsLoaded(boolean hasTips, OrderTipsBean orderTipsBean);

}
