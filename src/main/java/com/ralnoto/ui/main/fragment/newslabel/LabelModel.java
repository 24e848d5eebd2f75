/*
 * Loads news labels for an Activity and reports them through a LabelCallback.
 */
package com.ralnoto.ui.main.fragment.newslabel;

import android.app.Activity;

public interface LabelModel {
    void loadLabels(Activity activity, LabelCallback callback);
}
