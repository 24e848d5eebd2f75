/*
 * Builds layout params sized from the screen width for two-column grid items and coupon list rows.
 * Grid items get half the width left after three 5dp gaps. Their height depends on the image
 * style: square by default, or 1.44 times the width for IMAGE_BIG. Coupon rows are scaled by
 * PropertyConfig.scaleFactor. Every method casts the context to Activity, so it must be one.
 */
package com.ralnoto.base.util.params;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.property.PropertyConfig;

public class ParamsUtils {


    /**
     * IMAGE_SMALL is square and IMAGE_BIG is 1:1.44. Any other value falls back to square.
     */
    public static LinearLayout.LayoutParams getGridViewItemLinearLayoutLayoutParams(Context context) {
        // Height is truncated to int: a 517 px width with IMAGE_BIG gives 517 × 1.44 = 744.48, so
        // 744.
        int width = getItemWidth(context);
        float hight = 0.0F;
        switch (AppInfoUtils.getGridViewImageStype()) {
            case AppInfoUtils.IMAGE_SMALL:// 正方形
                hight = width * 1F;
                break;
            case AppInfoUtils.IMAGE_BIG:// 长方形
                hight = width * 1.44F;
                break;
            default:
                hight = width * 1F;
                break;
        }
        return new LinearLayout.LayoutParams(width, (int) hight);
    }

    public static RelativeLayout.LayoutParams getGridViewItemRelativeLayoutLayoutParams(Context context) {
        int width = getItemWidth(context);
        float hight = 0.0F;
        switch (AppInfoUtils.getGridViewImageStype()) {
            case AppInfoUtils.IMAGE_SMALL:// 正方形
                hight = width * 1F;
                break;
            case AppInfoUtils.IMAGE_BIG:// 长方形
                hight = width * 1.44F;
                break;
            default:
                hight = width * 1F;
                break;
        }
        return new RelativeLayout.LayoutParams(width, (int) hight);

    }

    public static int getItemWidth(Context context) {
        int padding = ABLEStaticUtils.dp2px(context, 5);
        // Two columns share the width left after three gaps, at the left, middle and right. If
        // dp2px returns 15 and the screen is 1080 px, (1080 − 45) / 2 = 517, rounded down by
        // integer division.
        return (ABLEStaticUtils.getSysWidth(( Activity) context) - padding * 3) / 2;
    }

    /*领券列表item参数*/
    public static LinearLayout.LayoutParams getCouponListViewItemLinearLayoutLayoutParams(Context context) {
        // Leaves 30dp of horizontal margin in total. Height is width × scaleFactor, truncated.
        int width = ABLEStaticUtils.getSysWidth(( Activity) context) - ABLEStaticUtils.dp2px(context, 30);
        return new LinearLayout.LayoutParams(width, (int) (width * PropertyConfig.scaleFactor));
    }

    public static LinearLayout.LayoutParams getCouponListViewItemLinearLayoutLayoutParams(Context context, boolean flag) {
        // Uses the full screen width with the same height ratio.
        int width = ABLEStaticUtils.getSysWidth(( Activity) context);
        return new LinearLayout.LayoutParams(width, (int) (width * PropertyConfig.scaleFactor));
    }


}
