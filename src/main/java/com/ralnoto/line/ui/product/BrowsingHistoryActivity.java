/*
 * Binds the browsing-history screen's inherited navigation hooks to concrete screens: home, cart
 * and news go through NavigationHelper, and a tapped product opens ProductDetailActivity.
 */
package com.ralnoto.line.ui.product;

import android.content.Intent;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.product.ABLEBrowsingHistoryActivity;

public class BrowsingHistoryActivity extends ABLEBrowsingHistoryActivity {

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

    @Override
    protected void toProductDetail(String posChildProductId) {
        // The id travels under the "ProductId" key, the same key ProductDetailActivity reads back
        // in onStart.
        Intent intent = new Intent(BrowsingHistoryActivity.this, ProductDetailActivity.class);
        intent.putExtra("ProductId", posChildProductId);
        startActivity(intent);
    }
}
