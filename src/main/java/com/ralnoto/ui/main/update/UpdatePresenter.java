/*
 * Forwards activity lifecycle events to an UpdateCheckerImpl, so a version check runs on each
 * resume. It passes itself as the callback and stores the view without using it.
 */
package com.ralnoto.ui.main.update;

import android.app.Activity;

public class UpdatePresenter implements ActivityLifecycle, UpdateCallback {

    private UpdateView view;
    private UpdateChecker checker;

    public UpdatePresenter(UpdateView view) {
        this.view = view;
        this.checker = new UpdateCheckerImpl();
    }

    @Override
    public void onCreate(Activity activity) {
        checker.prepare(activity, this);
    }

    @Override
    public void onResume(Activity activity) {
        checker.checkVersion(activity, this);
    }

    @Override
    public void onDestroy(Activity activity) {
        checker.release(activity);
    }
}
