/*
 * Contract for checking the app version, with prepare and release bracketing its use around an
 * activity.
 */
package com.ralnoto.ui.main.update;

import android.app.Activity;

public interface UpdateChecker {

    void prepare(Activity activity, UpdateCallback callback);

    void release(Activity activity);

    void checkVersion(Activity activity, UpdateCallback callback);
}
