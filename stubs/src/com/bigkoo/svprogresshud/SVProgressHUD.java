// Replacement for SVProgressHUD (com.bigkoo.svprogresshud, unserved): a small dark box over the screen with a
// spinner or a mark and a status line. The mask type decides whether the screen behind is dimmed (Black), only
// blocked (Clear; ClearCancel also closes on a tap outside the box) or left usable (None); info/success/error
// boxes go away by themselves after a moment.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    private static final long AUTO_DISMISS_MS = 1000;

    public enum SVProgressHUDMaskType {
        None, Clear, ClearCancel, Black
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showWithMaskType(SVProgressHUDMaskType maskType) {
        show(null, null, maskType);
    }

    public void showWithStatus(String status) {
        show(null, status, SVProgressHUDMaskType.None);
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(null, status, maskType);
    }

    public void showInfoWithStatus(String status) {
        showBriefly("i", status);
    }

    public void showSuccessWithStatus(String status) {
        showBriefly("\u2713", status);
    }

    public void showErrorWithStatus(String status) {
        showBriefly("\u2715", status);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showBriefly(String mark, String status) {
        show(mark, status, SVProgressHUDMaskType.None);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, AUTO_DISMISS_MS);
    }

    /** Shows the box with a spinner (mark null) or the mark, and the status if any. */
    private void show(String mark, String status, SVProgressHUDMaskType maskType) {
        dismiss();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        if (mark == null) {
            box.addView(new ProgressBar(context));
        } else {
            TextView markView = new TextView(context);
            markView.setText(mark);
            markView.setTextColor(Color.WHITE);
            markView.setTextSize(32);
            markView.setGravity(Gravity.CENTER);
            box.addView(markView);
        }
        if (!TextUtils.isEmpty(status)) {
            TextView statusView = new TextView(context);
            statusView.setText(status);
            statusView.setTextColor(Color.WHITE);
            statusView.setGravity(Gravity.CENTER);
            box.addView(statusView);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(maskType == SVProgressHUDMaskType.ClearCancel);
        dialog.setCanceledOnTouchOutside(maskType == SVProgressHUDMaskType.ClearCancel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(maskType == SVProgressHUDMaskType.Black ? 0.5f : 0f);
        if (maskType == SVProgressHUDMaskType.None) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        dialog.show();
    }
}
