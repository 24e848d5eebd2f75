package com.ralnoto.ui.main.fragment.adapter.callback;

public interface PairCallback {
    /**
     * A category was tapped; name is its display name and classId its class id.
     */
    void onCategoryClick(String name, String classId);
}
