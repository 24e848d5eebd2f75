/*
 * Maps the hooks of the third-level category base fragment to activities: a product list for a
 * category, the scanner and search. Lists and search slide in from the right, and the scanner
 * fades in. Unlike CategoryFragment, drilling down is left to the base class.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;

import com.ralnoto.line.R;
import com.ralnoto.line.ui.product.ProductListActivity;
import com.ralnoto.line.ui.product.search.SearchActivity;
import com.ralnoto.line.ui.zxing.CaptureActivity;
import com.ralnoto.ui.main.fragment.product.ABLEThirdCategoryFragmentV2;

/**
 * Third-level category tab for "PRODUCTLEVEL3"; it has no goBack or openSubCategories override.
 */
public class CategoryFragmentV3 extends ABLEThirdCategoryFragmentV2 {

    @Override
    protected void openCategory(String classId, String typeName) {
        Intent intent = new Intent(getContext(), ProductListActivity.class);
        intent.putExtra("isProductListUI", true);
        intent.putExtra("classId", classId);
        intent.putExtra("typeName", typeName);
        // The product list gets the same extras as the other category tabs send, with
        // isProductListUI set.
        getContext().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void openScanner() {
        // This hook is named openScanner here, where the first- and second-level tabs use
        // onMenuClick for the same launch.
        startActivity(new Intent(getContext(), CaptureActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void openSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }
}
