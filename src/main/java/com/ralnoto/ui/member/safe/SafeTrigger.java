/*
 * Starts an account-safety load for the given activity; SafePresenter implements it.
 */
package com.ralnoto.ui.member.safe;

import android.app.Activity;

public interface SafeTrigger {
    void triggerLoad(Activity activity);
}
