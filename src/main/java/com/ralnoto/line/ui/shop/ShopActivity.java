/*
 * Binds the shop screen from ABLEShopActivity to this app's navigation. Home, cart and news route
 * through NavigationHelper, and a tapped store is handed to ShopDetailActivity as the store extra.
 */
package com.ralnoto.line.ui.shop;

import android.content.Intent;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.main.fragment.bean.StoresLocationBean;
import com.ralnoto.ui.main.fragment.shop.ABLEShopActivity;

public class ShopActivity extends ABLEShopActivity {
    @Override
    protected void startToMain(int currentTab) {
        NavigationHelper.openHomeTab(this, currentTab);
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
    public void onStoreClick(StoresLocationBean.Stores store) {
        Intent intent = new Intent(this, ShopDetailActivity.class);
        // The Stores bean goes in as an extra object, so it must be a type that Intent extras
        // accept.
        intent.putExtra("store", store);
        startActivity(intent);
    }
}
