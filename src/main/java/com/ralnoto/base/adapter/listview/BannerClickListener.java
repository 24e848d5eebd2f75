/*
 * Callbacks for a banner tap: open a product by id, or open a link.
 */
package com.ralnoto.base.adapter.listview;

public interface BannerClickListener {

    void onClickBannerProductDetail(String EshopProductId);

    void onClickBannerProductDetailWebView(String link);

}
