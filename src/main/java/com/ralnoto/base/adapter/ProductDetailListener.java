/*
 * Callback that opens a product's detail screen by its shop product id.
 */
package com.ralnoto.base.adapter;

public interface ProductDetailListener {
    void toProductDetailUI(String eshopProductId);
}
