/*
 * Home tab that maps the base home page's hooks to activities: search, scanner, product detail,
 * category and recommended lists, news detail and web links. Most launches are followed by a
 * right-to-left slide or, for the scanner, a fade. Some of these use this app's R and others the
 * library R imported here. openNewsDetail sets no transition.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.line.ui.face.ProductFaceActivity;
import com.ralnoto.line.ui.message.MessageDetailActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.product.ProductListActivity;
import com.ralnoto.line.ui.product.search.SearchActivity;
import com.ralnoto.line.ui.zxing.CaptureActivity;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.home.ABLEHomeFragmentV4;

public class HomeFragment extends ABLEHomeFragmentV4 {

    @Override
    protected void onSearchRequested() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        getActivity().overridePendingTransition(com.ralnoto.line.R.anim.right_to_left, com.ralnoto.line.R.anim.left_to_left);
    }

    @Override
    public void onMenuRequested() {
        startActivity(new Intent(getContext(), CaptureActivity.class));
        getActivity().overridePendingTransition(com.ralnoto.line.R.anim.fade_in, com.ralnoto.line.R.anim.fade_out);
    }

    @Override
    public void openProductDetail(String productId) {
        Intent intent = null;
        // One fixed product id is routed to ProductFaceActivity without any extra, and every other
        // id opens the normal detail page with "ProductId".
        if (TextUtils.equals(productId, "288082")) {
            intent = new Intent(getContext(), ProductFaceActivity.class);
        } else {
            intent = new Intent(getContext(), ProductDetailActivity.class);
            intent.putExtra("ProductId", productId);
        }
        getActivity().startActivity(intent);
        // R here is the library R imported at the top, not com.ralnoto.line.R as in the search and
        // scanner hooks.
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void openProductList(String typeName, String classId) {
        Intent intent = new Intent(getContext(), ProductListActivity.class);
        // isProductListUI means a category list, while openModuleList sends isHomeRecommended
        // for a recommended list.
        intent.putExtra("isProductListUI", true);
        intent.putExtra("classId", classId);
        intent.putExtra("typeName", typeName);
        getContext().startActivity(intent);
        getActivity().overridePendingTransition(com.ralnoto.line.R.anim.right_to_left, com.ralnoto.line.R.anim.left_to_left);
    }

    @Override
    public void openModuleList(String typeName, String moduleId) {
        Intent intent = new Intent(getContext(), ProductListActivity.class);
        intent.putExtra("isHomeRecommended", true);
        intent.putExtra("typeName", typeName);
        // The module id is sent under the "classId" key; ProductListActivity tells it apart by the
        // isHomeRecommended flag instead of isProductListUI.
        intent.putExtra("classId", moduleId);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    /**
     * Opens a message detail for newsId with an empty title.
     */
    @Override
    public void openNewsDetail(String newsId) {
        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
        intent.putExtra("title", "");
        // No transition is set here, unlike the other navigation hooks in this class.
        intent.putExtra("newsId", newsId);
        startActivity(intent);
    }

    /**
     * Opens the link in the web screen; title is not passed on.
     */
    @Override
    public void openLink(String title, String link) {
        Intent intent = new Intent(getContext(), ABLELinkWebActivity.class);
        intent.putExtra("link", link);
        getActivity().startActivity(intent);
        // This transition uses the library R, the same as openProductDetail and openModuleList.
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

}
