/*
 * Pairs a tab id with the stack of fragments shown for that tab, starting with the tab's root
 * fragment.
 */
package com.ralnoto.ui.main.tab;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * * Packed tab content and fragment content
 */
public class TabEntry {
    public int tabId;
    /**
     * HomeTabController uses this list as a stack; index 0 stays the root.
     */
    public List<Fragment> fragments;

    public TabEntry(int tabId, Fragment fragment) {
        this.tabId = tabId;
        this.fragments = new ArrayList<>();
        this.fragments.add(fragment);
    }
}
