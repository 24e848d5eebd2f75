package com.ralnoto.search.view.listener;

/**
 * Told when a detail value of a search condition is ticked or unticked.
 */
public interface ItemRefreshListener {

    /**
     * Called after every tick and untick, so the shown selection can be rebuilt.
     */
    void updateSelectedText();
}
