package com.ralnoto.search.view.listener;

/**
 * Told when a search condition row is opened or closed, so the condition list can be redrawn.
 */
public interface FactorCheckListener {

    /**
     * True when the row was opened, false when it was closed.
     */
    void refreshFactorList(boolean isChecked);
}
