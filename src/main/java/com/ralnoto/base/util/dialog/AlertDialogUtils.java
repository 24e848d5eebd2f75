/*
 * Builds and shows app dialogs from inflated layouts: a cancel/confirm prompt and a beacon dialog
 * that shows either a title with a View button or a product image loaded with Glide. Each dialog
 * hides the soft keyboard first, takes its button texts from LanguageDaoUtils and its button
 * colours from BgUtils and AppInfoUtils, and sizes its message view as a fraction of the screen
 * width. Button clicks dismiss the dialog and then report to ConfirmDialogListener. The beacon
 * dialog is built only on the main thread, and it closes the beacon dialog before it, if that one
 * is still showing.
 */
package com.ralnoto.base.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.greendao.entity.BeaconData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holds static references to the last confirm dialog and the last beacon dialog; the beacon button
 * listeners dismiss through the latter, and a new beacon dialog can close the one before it.
 */
public class AlertDialogUtils {
    /**
     * Reassigned on every showConfirmDialog call and never cleared, so it holds the most recently
     * built confirm dialog.
     */
    private static AlertDialog dialogConfirm;
    /**
     * Set by each beacon dialog built on the main thread; dismissProductDialog clears it only when
     * the dialog it holds is still showing.
     */
    private static AlertDialog productDialog;

    /**
     * The cancelable flag only controls closing by a touch outside the dialog. The listener may be
     * null; cancel reports (true, false) and confirm reports (false, true), and both dismiss
     * before reporting.
     */
    public static void showConfirmDialog(final Activity context, String msg, boolean cancelable, final ConfirmDialogListener listener) {
        closeKeyboardHidden(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAppTheme);
        View view = View.inflate(context, R.layout.dialog_confirm_view, null);
        TextView messageTv = (TextView) view.findViewById(R.id.message_tv);
        TextView cancelText = (TextView) view.findViewById(R.id.left_cance_tv);
        TextView confirmText = (TextView) view.findViewById(R.id.right_sure_tv);
        messageTv.setText(msg);
        cancelText.setText(LanguageDaoUtils.getStrByFlag(context, "cancel"));
        confirmText.setText(LanguageDaoUtils.getStrByFlag(context, "confirm"));
        //确认按钮背景与文字颜色设置
        confirmText.setBackground(BgUtils.getSelectBg(context));
        confirmText.setTextColor(AppInfoUtils.getButtonTextColor());

        // A one-element array lets the listeners below reach a dialog that does not exist yet; it
        // is filled in before show(), so a click always finds it set.
        final AlertDialog[] confirmShown = new AlertDialog[1];
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog this button belongs to, even if a later call has
                // replaced dialogConfirm.
                confirmShown[0].dismiss();
                if (null != listener)
                    listener.onClickButton(true, false);
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmShown[0].dismiss();
                if (null != listener)
                    listener.onClickButton(false, true);
            }
        });
        //动态设置消息文字宽度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth(context) * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageTv.setLayoutParams(layoutParams);

        builder.setView(view);
        dialogConfirm = builder.create();
        confirmShown[0] = dialogConfirm;
        dialogConfirm.setCanceledOnTouchOutside(cancelable);
        dialogConfirm.show();
    }

    /**
     * The same as the full overload with cancelable set to true, so a touch outside closes the
     * dialog.
     */
    public static void showConfirmDialog(final Activity context, String msg, final ConfirmDialogListener listener) {
        showConfirmDialog(context, msg, true, listener);
    }

    /**
     * An empty or null product id chooses the title layout; otherwise the product layout with an
     * image is used. Off the main thread neither branch builds anything, so no dialog appears and
     * the listener is never called. Only the View button calls the listener, with (false, true);
     * the back icon just dismisses.
     */
    public static void showBeaconDialog(final Activity context, final BeaconData beaconData, final ConfirmDialogListener listener) {
        //没有产品时显示url弹窗，否则显示产品弹窗
        if (TextUtils.isEmpty(beaconData.getProductId())) {
            // This log line runs on any thread, before the main-thread check.
            Log.v("BeaconDetectService", "進來了，Type =11111111111111111" + Thread.currentThread().getName());
            //显示url
            if (ABLEStaticUtils.isMainThread()) {
                //如果有产品弹窗，且展示，就关闭以前的弹窗
                dismissProductDialog();
                //关闭键盘
                closeKeyboardHidden(context);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAppTheme);
                View view = View.inflate(context, R.layout.dialog_url_list_view, null);
                final FrameLayout topLayout = (FrameLayout) view.findViewById(R.id.top_layout);
                final ImageView icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
                ImageView backIv = (ImageView) view.findViewById(R.id.backIv);
                TextView notification_tv = (TextView) view.findViewById(R.id.notification_tv);
                TextView messageTv = (TextView) view.findViewById(R.id.message_tv);
                TextView viewText = (TextView) view.findViewById(R.id.right_sure_tv);
                notification_tv.setText(beaconData.getTitle());
                topLayout.setBackground(BgUtils.getShapBgv4());
                //确认按钮背景与文字颜色设置
                viewText.setBackground(BgUtils.getSelectBg(context));
                viewText.setTextColor(AppInfoUtils.getButtonTextColor());
                viewText.setText(LanguageDaoUtils.getStrByFlag(context, "View"));

                viewText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the static field when clicked, so it dismisses whatever beacon
                        // dialog is stored there at that moment.
                        productDialog.dismiss();
                        if (null != listener)
                            listener.onClickButton(false, true);
                    }
                });
                backIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productDialog.dismiss();
                    }
                });

                //动态设置消息文字宽度
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth(context) * 2 / 3, 10);
                messageTv.setLayoutParams(layoutParams);

                builder.setView(view);
                productDialog = builder.create();
                productDialog.show();
            }
            // Logged even when the thread check above skipped the dialog.
            Log.v("BeaconDetectService", "進來了，Type =222222222222222222");
        } else {
            //显示产品
            if (ABLEStaticUtils.isMainThread()) {
                //如果有产品弹窗，且展示，就关闭以前的弹窗
                dismissProductDialog();
                //关闭键盘
                closeKeyboardHidden(context);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAppTheme);
                View view = View.inflate(context, R.layout.dialog_product_view, null);
                ImageView productIv = (ImageView) view.findViewById(R.id.product_iv);
                // The full image URL is the image URL plus "_400x400.ashx", and the thumbnail URL
                // is the image URL plus "_40x40.ashx". For an image URL u, the small u_40x40.ashx
                // is shown first and then replaced by u_400x400.ashx. The spinner drawable is used
                // both while loading and on error.
                Glide.with(context).load(beaconData.getImageUrl() + "_400x400.ashx")
                        .apply(RequestOptions.placeholderOf(R.drawable.loading_spinner).error(R.drawable.loading_spinner))
                        .thumbnail(Glide.with(context).load(beaconData.getImageUrl() + "_40x40.ashx"))
                        .into(productIv);
                TextView notification_tv = (TextView) view.findViewById(R.id.notification_tv);
                TextView messageTv = (TextView) view.findViewById(R.id.message_tv);
                TextView viewText = (TextView) view.findViewById(R.id.right_sure_tv);
                notification_tv.setText(beaconData.getTitle());
                viewText.setText(LanguageDaoUtils.getStrByFlag(context, "View"));
                //确认按钮背景与文字颜色设置
                viewText.setBackground(BgUtils.getSelectBg(context));
                viewText.setTextColor(AppInfoUtils.getButtonTextColor());

                viewText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productDialog.dismiss();
                        if (null != listener)
                            listener.onClickButton(false, true);
                    }
                });
                view.findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productDialog.dismiss();
                    }
                });

                //动态设置消息文字宽度
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth(context) * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
                messageTv.setLayoutParams(layoutParams);

                builder.setView(view);
                productDialog = builder.create();
                productDialog.show();
            }
        }
    }

    /**
     * Acts only on a dialog that is still showing; a dialog that is already dismissed stays
     * referenced until the next assignment.
     */
    private static void dismissProductDialog() {
        if (null != productDialog && productDialog.isShowing()) {
            productDialog.dismiss();
            productDialog = null;
        }
    }

    private static void closeKeyboardHidden(Activity context) {
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no window token, so the keyboard step is skipped.
        View view = context.getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Every call from this class sets exactly one of the two flags to true.
     */
    public interface ConfirmDialogListener {
        void onClickButton(boolean cancel, boolean sure);
    }
}
