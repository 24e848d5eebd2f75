/*
 * Product category tab that HomeActivity adds for the "PRODUCT" module. Drilling down shows
 * another CategoryFragment with the given arguments inside the host's tab 1, and going back
 * selects tab 1. Both steps need the host to be an ABLEHomeActivity and do nothing otherwise.
 * Leaves open a product list; the menu opens the scanner and the search button opens search.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.product.ProductListActivity;
import com.ralnoto.line.ui.product.search.SearchActivity;
import com.ralnoto.line.ui.zxing.CaptureActivity;
import com.ralnoto.ui.main.ABLEHomeActivity;
import com.ralnoto.ui.main.fragment.product.ABLECategoryFragment;

public class CategoryFragment extends ABLECategoryFragment {

    @Override
    protected void openProductList(String classId, String typeName) {
        Intent intent = new Intent(getContext(), ProductListActivity.class);
        intent.putExtra("isProductListUI", true);
        intent.putExtra("classId", classId);
        intent.putExtra("typeName", typeName);
        // Launches through getContext() but takes the animation from getActivity(), so both must
        // be non-null when this runs.
        getContext().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void goBack() {
        // Tab id 1 is the id HomeActivity gives every product tab, so going back returns to the
        // product tab's root.
        if (getActivity() instanceof ABLEHomeActivity) {
            ((ABLEHomeActivity) getActivity()).selectTabById(1);
        }
    }

    @Override
    protected void openSubCategories(Bundle argument) {
        // The next level is shown as a new CategoryFragment in the same tab 1, with the base
        // fragment's argument bundle, so each drill-down level reuses this class.
        if (getActivity() instanceof ABLEHomeActivity) {
            ((ABLEHomeActivity) getActivity()).showFragment(this, 1, CategoryFragment.class, argument);
        }
    }

    @Override
    public void onMenuClick() {
        startActivity(new Intent(getContext(), CaptureActivity.class));
        // The scanner opens with a fade, unlike the right-to-left slide used for lists and search.
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onSearchClick() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }
}
