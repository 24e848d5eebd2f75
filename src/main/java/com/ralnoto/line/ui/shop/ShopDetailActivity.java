/*
 * Connects the shop detail screen from ABLEShopDetailActivity to NavigationHelper for the home
 * tab, the cart tab and the news center.
 */
package com.ralnoto.line.ui.shop;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.main.fragment.shop.ABLEShopDetailActivity;

public class ShopDetailActivity extends ABLEShopDetailActivity {
	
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
}
