package com.ralnoto.base.util.dialog;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;

/**
 * The app's HUDs: one progress HUD at a time (shown by showProgress, closed by dismissProgress),
 * and short info / error / success messages that close themselves.
 */
public class DiaLogUtils {

    private static SVProgressHUD progressHUD;

    /**
     * Progress HUD; cancelable lets a tap on the screen close it.
     */
    public static void showProgress(Context context, boolean cancelable) {
        showProgress(context, cancelable ? SVProgressHUD.SVProgressHUDMaskType.ClearCancel
                : SVProgressHUD.SVProgressHUDMaskType.Clear);
    }

    public static void showProgress(Context context, SVProgressHUD.SVProgressHUDMaskType maskType) {
        // Otherwise the earlier HUD would stay on screen with no reference left to close it.
        dismissProgress();
        progressHUD = new SVProgressHUD(context);
        progressHUD.showWithMaskType(maskType);
    }

    /**
     * Progress HUD with a text under the spinner.
     */
    public static void showProgress(Context context, String status) {
        dismissProgress();
        progressHUD = new SVProgressHUD(context);
        progressHUD.showWithStatus(status);
    }

    public static void dismissProgress() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // Cleared even when the HUD had already closed, so the next call starts with no HUD.
        progressHUD = null;
    }

    public static void showInfo(Context context, String message) {
        // These are never kept in progressHUD, so dismissProgress does not close them.
        new SVProgressHUD(context).showInfoWithStatus(message);
    }

    public static void showError(Context context, String message) {
        new SVProgressHUD(context).showErrorWithStatus(message);
    }

    public static void showSuccess(Context context, String message) {
        new SVProgressHUD(context).showSuccessWithStatus(message);
    }
}
