/*
 * Opens ProductDetailActivity for a product picked from the inherited ShouCang product list,
 * passing its id under the "ProductId" key that the detail screen reads.
 */
package com.ralnoto.line.ui.product;

import android.content.Intent;

import com.ralnoto.ui.product.ABLEShouCangProductListActicity;

public class ShouCangProductListActicity extends ABLEShouCangProductListActicity {

    @Override
    protected void toProductDetail(String posChildProductId) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductId", posChildProductId);
        startActivity(intent);
    }
}
