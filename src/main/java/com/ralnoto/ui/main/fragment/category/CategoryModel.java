/*
 * Fetches the category list with device parameters and reports to the callback given at
 * construction. Every response delivers the parsed bean, and onCategoriesFailed is called when the
 * request fails.
 */
package com.ralnoto.ui.main.fragment.category;

import android.app.Activity;

import com.ralnoto.base.model.category.CategoryBSXBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.google.gson.Gson;

import java.util.Map;

public class CategoryModel {
    private CategoryCallback callback;

    public CategoryModel(CategoryCallback callback) {
        this.callback = callback;
    }

    public void loadCategories(Activity activity) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);

        RequestManager.getInstance(activity)
                .getRequest("https://api.shop.example/shop/api/Class/GetCategoryListBSXV5", params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String result) {
                        CategoryBSXBean categoryBSXBean = null;
                        try {
                            Gson gson = new Gson();
                            // Any parse exception is printed and swallowed.
                            categoryBSXBean = gson.fromJson(result, CategoryBSXBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called even when parsing failed and the bean is still null, so the
                        // callback must handle null; the callback itself is used without a null
                        // check.
                        callback.onCategoriesLoaded(categoryBSXBean);
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        callback.onCategoriesFailed();
                    }
                });
    }
}
