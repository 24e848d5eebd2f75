/*
 * Opens ProductDetailActivity from an inherited search result, passing the id under "ProductId"
 * and applying the same right-to-left slide animation used by the product list.
 */
package com.ralnoto.line.ui.product.search;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.search.ABLESearchResultActivity;

public class SearchResultActivity extends ABLESearchResultActivity {

    @Override
    public void openProductDetail(String posChildProductId) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductId", posChildProductId);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

}
