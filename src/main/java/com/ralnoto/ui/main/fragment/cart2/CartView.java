/*
 * Callbacks through which CartPresenter hands results to the cart screen. Each method matches one
 * outcome of a presenter request, such as cart loaded or empty, items deleted, price, or a
 * recommendation page.
 */
package com.ralnoto.ui.main.fragment.cart2;

import com.ralnoto.base.model.cart.ShopCartUpdateBean;
import com.ralnoto.base.model.cart.ShopCartV5Bean;
import com.ralnoto.base.model.search.SearchProductListBean;

/**
 * Data returned to the interface
 */
public interface CartView {
    void hideLoading();

    void onEmptyCart();

    void onCartLoaded(ShopCartV5Bean bean);

    void onUpdated(ShopCartUpdateBean bean);

    void onAllChecked(ShopCartUpdateBean bean, boolean checked);

    void onItemsDeleted(ShopCartUpdateBean bean, String[] deletedIds);

    /**
     * Receives the value that was requested, so the screen can put its checkbox back.
     */
    void onCheckAllRevert(boolean checked);

    void onPriceLoaded(String price);

    void onPriceError();

    void onRecommendLoaded(boolean hasData, int pageIndex, SearchProductListBean bean);

    void onLoadMoreChanged(boolean isLoadAll);

    void onCollectSuccess();
}
