package com.ralnoto.ui.main.fragment.adapter.callback;

public interface PairCallback {
    /**
     * Gives a parent name and a child name together as one pair.
     */
    void onPair(String parentName, String childName);
}
