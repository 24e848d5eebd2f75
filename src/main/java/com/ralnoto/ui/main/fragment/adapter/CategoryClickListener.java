/*
 * Two category callbacks: one receives a selected token, the other a clicked item.
 */
package com.ralnoto.ui.main.fragment.adapter;

public interface CategoryClickListener {
    void onCategorySelected(String token);

    void onCategoryClick(String item);
}
