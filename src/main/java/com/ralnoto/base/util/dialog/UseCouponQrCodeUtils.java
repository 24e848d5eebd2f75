/*
 * Shows a coupon dialog that displays a code string as text, as a CODE_128 barcode and as a QR
 * code, through one lazily created shared instance. showConfirmDialog closes any dialog still
 * showing, inflates the layout and stores the two image views in fields. It then starts the
 * barcode on a worker thread, which posts its bitmap back to the UI thread, while the QR bitmap is
 * built on the calling thread. When the dialog is dismissed, its listener recycles whatever
 * bitmaps the fields hold at that moment.
 */
package com.ralnoto.base.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class UseCouponQrCodeUtils {
    private static final String TAG = "UseCouponQrCodeUtils";
    /**
     * Created on the first getInstance call; because every caller shares it, the view and bitmap
     * fields below always describe the most recent dialog.
     */
    private static UseCouponQrCodeUtils qrCodeUtils;
    private AlertDialog dialogCouponQrCode;
    private ImageView barcodeImage;
    private ImageView qrCodeImage;
    private Bitmap barcodeBitmap;
    private Bitmap qrcodeBitmap;

    private UseCouponQrCodeUtils() {
    }

    public static UseCouponQrCodeUtils getInstance() {
        if (null == qrCodeUtils) {
            qrCodeUtils = new UseCouponQrCodeUtils();
        }
        return qrCodeUtils;
    }

    /**
     * The image view fields must be set before createQrCode runs, because both code paths write
     * into them. The code bitmaps are started before the dialog is shown.
     */
    public void showConfirmDialog(final Activity context, String msg) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.VersionUpdateAppTheme);
        View view = View.inflate(context, R.layout.dialog_use_coupon_qr_code, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        TextView returnTv = (TextView) view.findViewById(R.id.qr_code);
        barcodeImage = (ImageView) view.findViewById(R.id.qr_code1);
        qrCodeImage = (ImageView) view.findViewById(R.id.qr_code2);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        returnTv.setText(msg);
        createQrCode(context, msg);
        //动态设置根布局宽度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth(context) * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        builder.setView(view);
        dialogCouponQrCode = builder.create();
        // Touching outside does not close the dialog, so it closes through the back view or the
        // dismissDialog call at the start of the next show.
        dialogCouponQrCode.setCanceledOnTouchOutside(false);
        // Runs on every dismissal and recycles both bitmaps unless they are already recycled,
        // which frees their pixel memory.
        dialogCouponQrCode.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.verbose(TAG, "dialogCouponQrCode.setOnDismissListener,消失了");
                if (null != qrcodeBitmap && !qrcodeBitmap.isRecycled()) {
                    LogUtils.verbose(TAG, "==二維碼掃描，回收bitmap1==");
                    qrcodeBitmap.recycle();
                }
                if (null != barcodeBitmap && !barcodeBitmap.isRecycled()) {
                    LogUtils.verbose(TAG, "==條形碼，回收bitmap2==");
                    barcodeBitmap.recycle();
                }
            }
        });
        dialogCouponQrCode.show();
    }

    /**
     * Clears the field only when the dialog was showing.
     */
    private void dismissDialog() {
        if (null != dialogCouponQrCode && dialogCouponQrCode.isShowing()) {
            dialogCouponQrCode.dismiss();
            dialogCouponQrCode = null;
        }
    }

    private void createQrCode(final Activity context, final String qrContent) {
        new Thread() {
            @Override
            public void run() {
                // The height is 100 dp in pixels, and the width is the screen width minus that
                // height, e.g. a 1080 px screen at density 3 gives 300 px high and 780 px wide.
                int barcodeHeight = ABLEStaticUtils.dp2px(context, 100);
                int barcodeWidth = ABLEStaticUtils.getSysWidth(context) - barcodeHeight;
                try {
                    // Passing false produces the bars alone, with no text image under them.
                    barcodeBitmap = UseCouponQrCodeUtils.creatBarcode(context, qrContent, barcodeWidth, barcodeHeight, false);
                    // Views may only be changed on the UI thread, so the bitmap is handed over
                    // with runOnUiThread.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != barcodeImage)
                                barcodeImage.setImageBitmap(barcodeBitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // Runs on the caller's thread right after the worker starts, so the two codes are built at
        // the same time.
        createQR_Code(context, qrContent);
    }

    private void createQR_Code(Activity context, String str) {
        try {
            // The size passed is 300 dp converted to pixels, e.g. 900 px at density 3.
            qrcodeBitmap = com.uuzuche.lib_zxing.encoding.EncodingHandler.createQRCode(str, ABLEStaticUtils.dp2px(context, 300));

            if (null != qrCodeImage)
                qrCodeImage.setImageBitmap(qrcodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isShowText is true, a text image bmpWidth + 60 px wide is drawn under the bars at y =
     * bmpHeight; otherwise only the bars are returned.
     */
    public static Bitmap creatBarcode(Context context, String str, int bmpWidth, int bmpHeight, boolean isShowText) {
        Bitmap bitmap = null;
        if (isShowText) {
            bitmap = mixtureBitmap(
                    encodeAsBitmap(str, BarcodeFormat.CODE_128, bmpWidth, bmpHeight),
                    creatCodeBitmap(str, bmpWidth + 60, bmpHeight, context),
                    new PointF(0, bmpHeight));

        } else {
            bitmap = encodeAsBitmap(str, BarcodeFormat.CODE_128, bmpWidth, bmpHeight);
        }
        return bitmap;
    }

    protected static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) {
        final int WHITE = 0xFFFFFFFF;
        final int BLACK = 0xFF000000;
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            // The BitMatrix returned by ZXing can be larger than the width and height asked for,
            // so the bitmap size below comes from the matrix itself.
            result = writer.encode(contents, format, desiredWidth,
                    desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // The pixels are stored row by row, at index y * width + x; e.g. with width 200, the pixel
        // (5, 2) is at index 405. Set modules become opaque black, and the rest opaque white.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {

            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 创建显示编码的Bitmap
     */
    protected static Bitmap creatCodeBitmap(String contents, int width,
                                            int height, Context context) {
        // Draws the text through an off-screen TextView's drawing cache. setWidth and setHeight
        // fix the view's size, so measuring with UNSPECIFIED still gives exactly width by height,
        // and the cache returned is that size.
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tv.setText(contents);
        tv.setHeight(height);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);

        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }

    /**
     * 将两个bitmap合并成一张bitmap
     *
     * @param fromPoint 第二个Bitmap开始绘制的起始位置（相对于第一个Bitmap）
     */
    protected static Bitmap mixtureBitmap(Bitmap first, Bitmap second,
                                          PointF fromPoint) {
        // If any argument is null, the result is null with nothing drawn.
        if (first == null || second == null || fromPoint == null) {
            return null;
        }
        // The canvas is the two widths added, plus 30 px, by the two heights added. The first
        // bitmap is drawn 30 px in from the left. E.g. bars of 780x300 and text of 840x300 give a
        // 1650x600 image, with the text drawn at (0, 300).
        Bitmap newBitmap = Bitmap.createBitmap(
                first.getWidth() + second.getWidth() + 30,
                first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(first, 30, 0, null);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.save();
        cv.restore();
        return newBitmap;
    }
}
