/*
 * Connects the order tips view to OrderTipsLoaderImpl, passing itself as the callback and relaying
 * every result unchanged to the listener.
 */
package com.ralnoto.ui.main.fragment.ordertips;

import android.app.Activity;

import com.ralnoto.ui.main.fragment.bean.OrderTipsBean;

/**
 * MVP 模式訂單Tip: Presenter 邏輯處理層
 *
 */
public class OrderTipsPresenter implements OrderTipsView, OrderTipsCallback {

    /**
     * May be null; events are then dropped while the loads still run.
     */
    private OrderTipsListener listener;
    private OrderTipsLoader loader;

    public OrderTipsPresenter(OrderTipsListener listener) {
        this.listener = listener;
        loader = new OrderTipsLoaderImpl();
    }

    @Override
    public void loadMemberInfo(Activity activity) {
        // The loader can answer twice for member info, so the listener may get onMemberInfoLoaded
        // twice from one call.
        loader.loadMemberInfo(activity, this);

    }

    @Override
    public void fetchOrderTips(Activity activity) {
        loader.fetchOrderTips(activity, this);
    }

    @Override
    public void onMemberInfoLoaded(boolean isGetSuccessful) {
        if (listener != null) {
            listener.onMemberInfoLoaded(isGetSuccessful);
        }
    }

    @Override
    public void onOrderTipsLoaded(boolean hasTips, OrderTipsBean orderTipsBean) {
        if (listener != null) {
            listener.onOrderTipsLoaded(hasTips, orderTipsBean);
        }
    }
}
