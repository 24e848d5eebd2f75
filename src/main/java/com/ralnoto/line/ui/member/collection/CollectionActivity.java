/*
 * Fills the shared collection screen's hooks. The two collection entries open the product list and
 * LoveClassActivity, and the three navigation hooks defer to NavigationHelper.
 */
package com.ralnoto.line.ui.member.collection;

import android.content.Intent;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.product.ShouCangProductListActicity;
import com.ralnoto.ui.member.collection.ABLECollectionActivity;

public class CollectionActivity extends ABLECollectionActivity {

    @Override
    protected void startToMain(int position) {
        // position goes to NavigationHelper unchanged to choose the home tab.
        NavigationHelper.openHomeTab(this, position);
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
    protected void onProductCollectionClick() {
        // No extras are passed to either of the two target screens.
        startActivity(new Intent(this, ShouCangProductListActicity.class));
    }

    @Override
    protected void onClassCollectionClick() {
        startActivity(new Intent(this, LoveClassActivity.class));
    }


}
