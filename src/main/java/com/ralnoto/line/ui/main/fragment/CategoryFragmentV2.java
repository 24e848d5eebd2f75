/*
 * Second-level category tab that HomeActivity adds for the "PRODUCTLEVEL2" module. It matches
 * CategoryFragment hook for hook, but it drills down into CategoryFragmentV2 and sits on a
 * different base class. Navigation inside the home tab needs an ABLEHomeActivity host and does
 * nothing otherwise. Leaf categories, the scanner and search launch their own activities.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.product.ProductListActivity;
import com.ralnoto.line.ui.product.search.SearchActivity;
import com.ralnoto.line.ui.zxing.CaptureActivity;
import com.ralnoto.ui.main.ABLEHomeActivity;
import com.ralnoto.ui.main.fragment.product.ABLESecondCategoryFragment;

public class CategoryFragmentV2 extends ABLESecondCategoryFragment {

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
        // The next level is shown as another CategoryFragmentV2 in tab 1, with the base fragment's
        // argument bundle.
        if (getActivity() instanceof ABLEHomeActivity) {
            ((ABLEHomeActivity) getActivity()).showFragment(this, 1, CategoryFragmentV2.class, argument);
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
