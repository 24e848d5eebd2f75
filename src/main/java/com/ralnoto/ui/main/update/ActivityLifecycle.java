/*
 * Lifecycle callbacks that a presenter implements so an activity's create, resume and destroy can
 * drive it.
 */
package com.ralnoto.ui.main.update;

import android.app.Activity;

public interface ActivityLifecycle {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);
}
