/*
 * Routes the product-list screen to product detail, either native or as a web page, and to the
 * shared home, cart and news tabs; onStart restarts the app when no live HomeActivity exists.
 */
package com.ralnoto.line.ui.product;

import android.content.Intent;

import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.ui.product.ABLEProductListActivityV3;

public class ProductListActivity extends ABLEProductListActivityV3 {

    @Override
    protected void toProductDetail(String posChildProductId) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductId", posChildProductId);
        startActivity(intent);
        // Both detail paths use the same right-to-left slide animations, called right after
        // startActivity so they apply to that launch.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void toProductDetailWebView(String productDetailUrl) {
        Intent intent = new Intent(this, ABLELinkWebActivity.class);
        intent.putExtra("link", productDetailUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same home check as ProductDetailActivity, but here ABLEStaticUtils.rebootApp does the
        // restart and no product id is carried over.
        if (HomeActivity.getInstance() == null || HomeActivity.getInstance().isFinishing()) {
            ABLEStaticUtils.rebootApp(this);
        }
    }

    @Override
    protected void startToMain(int i) {
        NavigationHelper.openHomeTab(this, i);
    }

    @Override
    protected void startToCart() {
        NavigationHelper.openCartTab(this);
    }

    @Override
    protected void startToNews() {
        NavigationHelper.openNewsCenter(this);
    }
}
