/*
 * Lets a view start loading news labels for an Activity.
 */
package com.ralnoto.ui.main.fragment.newslabel;

import android.app.Activity;

public interface LabelPresenter {
    void requestLabels(Activity activity);
}
