package com.ralnoto.base.adapter.couponcombination;

/**
 * Callbacks from the coupon combination list; productIndex is the product index within pList, not
 * the adapter position.
 */
public interface CouponActionListener {
    void onPropertyClick(int productIndex, String EshopProductId, String POSChildProductId);
    void onProductClick(String EshopProductId);
}
