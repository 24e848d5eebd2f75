/*
 * Wires the product-detail screen from ABLEProductDetailActivityV6 to this app's screens: related
 * products, property selection, recommendations, login and buy-now confirmation. onStart checks
 * for a live HomeActivity and, when there is none, relaunches the app with the product id attached
 * and closes itself. Property selection returns through startActivityForResult, so its request
 * code must match the parent's result handling.
 */
package com.ralnoto.line.ui.product;

import android.content.Intent;

import com.ralnoto.base.event.MessageEvent;
import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.ui.product.ABLEProductDetailActivityV6;

import java.util.ArrayList;

public class ProductDetailActivity extends ABLEProductDetailActivityV6 {

    @Override
    public void onProductClick(String posChildProductId) {
        // Opens a fresh detail screen on top of this one, so each related product visited stacks
        // another detail activity.
        Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
        intent.putExtra("ProductId", posChildProductId);
        startActivity(intent);
    }

    @Override
    public void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Replaces the default transition with the app's top-to-bottom animations; it must follow
        // startActivity to apply to that launch.
        overridePendingTransition(R.anim.top_to_bottom_in, R.anim.top_to_bottom_out);
    }

    @Override
    public void onPropertyClick(int productIndex, String eshopProductId, String posChildProductId) {
        Intent intent = new Intent(this, CouponCombinationSelcetPropertyActivity.class);
        intent.putExtra("position", productIndex);
        intent.putExtra("ProductId", eshopProductId);
        intent.putExtra("POSChildProductId", posChildProductId);
        // The parent class's result handler checks for this same request code.
        startActivityForResult(intent, TO_SELCET_PROPERT);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // When the home activity is gone or finishing, the app's launch intent is started with
        // CLEAR_TOP and a MessageEvent tagged "PRODUCT" holding this screen's ProductId, then this
        // screen finishes.
        if (HomeActivity.getInstance() == null || HomeActivity.getInstance().isFinishing()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(VersionUtil.getPackageName(this));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MessageEvent event = new MessageEvent("PRODUCT", getIntent().getStringExtra("ProductId"));
            intent.putExtra("message", event);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void toProductRecommendList(String productId, String isBuy) {
        Intent intent = new Intent(ProductDetailActivity.this, ProductListActivity.class);
        intent.putExtra("isMayLike", true);
        intent.putExtra("ProductId", productId);
        intent.putExtra("datatype", isBuy);
        startActivity(intent);
    }

    @Override
    protected void startConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> confirmOrderProductIdsModels) {
        Intent i = new Intent(this, ConfirmOrderActivity.class);
        i.putExtra("posChildProducts", confirmOrderProductIdsModels);
        // isbuynow is sent as the string "1", not a boolean, alongside the product list.
        i.putExtra("isbuynow", "1");
        startActivity(i);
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
