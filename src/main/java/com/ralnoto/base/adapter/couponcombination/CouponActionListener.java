package com.ralnoto.base.adapter.couponcombination;

/**
 * Callbacks from the coupon combination list; i is the product index within pList, not the adapter
 * position.
 */
public interface CouponActionListener {
    void onPropertyClick(int i, String EshopProductId, String POSChildProductId);
    void onProductClick(String EshopProductId);
}
