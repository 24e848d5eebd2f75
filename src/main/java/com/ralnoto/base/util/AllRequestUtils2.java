/*
 * Two more shop-server calls that build CommonParams device parameters, send them through
 * RequestManager and handle the reply. The pickup query parses a ShopPickupBean and reports it
 * through the generic RequestCallBack. The order-paid call takes no Context, uses the application
 * instance instead, and answers only by logging and posting a TextHolder event with the current
 * member id.
 */
package com.ralnoto.base.util;

import android.app.Activity;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *主要存放一些公共边缘常用請求
 * 慎防請求是出現兩個Dialog
 */
public class AllRequestUtils2 {

    /**
     * 獲取門店信息
     */
    public void getShopPickup(final Activity context, String posChildProduct, String addressId, final RequestCallBack<ShopPickupBean> callBack) {
        Map<String, String> params = CommonParams.getDeviceParams(context);
        // posChildProduct is a String and is sent as is, along with addressId.
        params.put("posChildProduct", posChildProduct);
        params.put("addressId", addressId);
        RequestManager.getInstance(context).getRequest("https://api.shop-service.example/shop/api/checkout/GetShopPickupV6", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                ShopPickupBean bean = null;
                try {
                    bean = new Gson().fromJson(response, ShopPickupBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    // True only when the list exists, is non-empty and its first entry is
                    // non-null; the bean goes along either way.
                    callBack.successListener(bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0 && bean.data.list.get(0) != null, bean);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                if (callBack != null) {
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 速度改变订单状态提示修改
     */
    public void setOrderHavePay(String orderId, String paymentName) {
        // The application instance supplies the context, so this can be called without an
        // Activity.
        Map<String, String> params = CommonParams.getDeviceParams(ABLEBaseApplication.instance);
        params.put("orderId", orderId);
        params.put("flag", paymentName);
        RequestManager.getInstance(ABLEBaseApplication.instance)
                .postRequest("https://api.shop-service.example/shop/api/order/Set_Order_HavePayv5",
                        params, new RequestManager.JsonCallback() {
                            @Override
                            public void onResponse(String response) {
                                LogUtils.verbose("setOrderHavePay", "速度改变订单: " + response);
                                // The event is posted on any response, and the reply is not
                                // parsed.
                                EventBus.getDefault().post(new TextHolder(MemberInfoUtilsV5.getMemberId(ABLEBaseApplication.instance)));
                            }
                        }, new RequestManager.UrlFailureCallback() {
                            @Override
                            public void failUrl(String url) {
                              // Failure is only logged; no event is posted.
                              LogUtils.verbose("setOrderHavePay", "failUrl(String url)  : " + url);
                            }
                        });
    }

    /**
     * Generic variant: T fixes the type of the object given to successListener, and the flag is
     * named hasGoods.
     */
    public interface RequestCallBack<T> {
        void successListener(boolean hasGoods, T object);
        void failListener();
    }
}
