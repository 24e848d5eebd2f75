/*
 * Supplies the app's own navigation for the beacon list screen inherited from
 * ABLEBeaconListActicity. Home, cart and news go through NavigationHelper, while product details,
 * product lists and external links are started here with explicit or implicit intents.
 */
package com.ralnoto.line.ui.setting.beacon;

import android.content.Intent;
import android.net.Uri;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.product.ProductListActivity;
import com.ralnoto.ui.member.setting.beacon.ABLEBeaconListActicity;

public class BeaconListActicity extends ABLEBeaconListActicity {
    @Override
    protected void startToMain(int selectTab) {
        NavigationHelper.openHomeTab(this, selectTab);
    }

    @Override
    protected void startToCart() {
        NavigationHelper.openCartTab(this);
    }

    @Override
    protected void startToNews() {
        NavigationHelper.openNewsCenter(this);
    }

    @Override protected void openDetail(String product_id) {
        // ProductDetailActivity gets the id under the key ProductId, the same key CaptureActivity
        // uses.
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductId", product_id);
        startActivity(intent);
    }

    @Override protected void openUrl(String url) {
        // An implicit ACTION_VIEW intent lets whichever installed app handles the URL's scheme
        // open it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override protected void openPlist(String class_id) {
        Intent intent = new Intent(this, ProductListActivity.class);
        // Opens the list in product-list mode for the given class id, with an empty type name.
        intent.putExtra("isProductListUI", true);
        intent.putExtra("classId", class_id);
        intent.putExtra("typeName", "");
        startActivity(intent);
    }
}
