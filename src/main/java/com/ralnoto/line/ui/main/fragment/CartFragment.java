/*
 * Cart tab that turns the base cart's actions into activity launches: a product detail page, or
 * order confirmation for the chosen products.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;

import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.line.R;
import com.ralnoto.line.ui.product.ConfirmOrderActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.ui.main.fragment.cart.ABLECartFragmentV2;

import java.util.ArrayList;

public class CartFragment extends ABLECartFragmentV2 {

    @Override
    protected void gotoProductDetail(String productId) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("ProductId", productId);
        startActivity(intent);
        // The slide-in animation is set on the host activity right after the launch; this uses
        // getActivity() and assumes the fragment is attached.
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void gotoConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> productIdsModels) {
        Intent buyIntent = new Intent(getActivity(), ConfirmOrderActivity.class);
        buyIntent.putExtra("posChildProducts", productIdsModels);
        // "0" marks a cart checkout, unlike the "1" buy-now value that ProductFaceActivity sends
        // for the same key.
        buyIntent.putExtra("isbuynow", "0");
        startActivity(buyIntent);
    }
}
