/*
 * Delivers the category request result: parsed data, or a failure signal.
 */
package com.ralnoto.ui.main.fragment.category;

import com.ralnoto.base.model.category.CategoryBSXBean;

public interface CategoryCallback {
    void onCategoriesLoaded(CategoryBSXBean categoryBSXBean);
    void onCategoriesFailed();
}
