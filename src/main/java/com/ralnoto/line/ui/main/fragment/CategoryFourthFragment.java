/*
 * Category screen that HomeActivity would choose for any of the product module types under one
 * condition. It maps the base fragment's hooks to activities: a category list, search, product
 * detail, or a web page for a link. Category and search open with a right-to-left slide, while
 * product detail and links use the default transition.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;

import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.line.R;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.product.ProductListActivity;
import com.ralnoto.line.ui.product.search.SearchActivity;
import com.ralnoto.ui.main.fragment.product.ABLEFourthCategoryFragment;

public class CategoryFourthFragment extends ABLEFourthCategoryFragment {

    @Override
    protected void openCategory(String classId, String typeName) {
        // classId and typeName go under the same keys, with isProductListUI set, as the home tab's
        // category list, so ProductListActivity receives the same input.
        Intent intent = new Intent(getContext(), ProductListActivity.class);
        intent.putExtra("isProductListUI", true);
        intent.putExtra("classId", classId);
        intent.putExtra("typeName", typeName);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openProductDetail(String productId) {
        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
        intent.putExtra("ProductId", productId);
        // No custom transition is set here, unlike openCategory and openSearch.
        startActivity(intent);
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(getContext(), ABLELinkWebActivity.class);
        // The url travels under the "link" key, which is the same key HomeFragment.openLink uses
        // for the same web activity.
        intent.putExtra("link", url);
        startActivity(intent);
    }
}
