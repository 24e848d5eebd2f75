/*
 * Callbacks through which a module reports taps on "more" or on a product.
 */
package com.ralnoto.ui.product.view.interfac;

public interface SubLayoutViewOnClickListener {
    //模块更多被点击
    public void onMoreClick();

    //模块item被点击
    public void onItemClick(String productId);
}
