/*
 * Builds layout params for a two-column grid with a single 5dp gap between columns and items at a
 * 1:1.33 ratio. Coupon rows are sized as in ParamsUtils, from the screen width times
 * PropertyConfig.scaleFactor. The context must be an Activity.
 */
package com.ralnoto.base.util.params;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.property.PropertyConfig;

public class ParamsUtils_C2 {


    public static LinearLayout.LayoutParams getGridViewItemLinearLayoutLayoutParams(Context context) {
        int width = getItemWidth(context);
        // With a 532 px width the height is 532 × 1.33 = 707.56, truncated to 707.
        return new LinearLayout.LayoutParams(width, (int) (width * 1.33F));

    }

    public static RelativeLayout.LayoutParams getGridViewItemRelativeLayoutLayoutParams(Context context) {
        int width = getItemWidth(context);
        return new RelativeLayout.LayoutParams(width, (int) (width * 1.33F));

    }

    public static int getItemWidth(Context context) {
        int space = ABLEStaticUtils.dp2px(context, 5);
        // Only one gap is subtracted: if dp2px returns 15, a 1080 px screen gives (1080 − 15) / 2
        // = 532.
        return (ABLEStaticUtils.getSysWidth(( Activity) context) - (space * 1)) / 2;
    }

    /*领券列表item参数*/
    public static LinearLayout.LayoutParams getCouponListViewItemLinearLayoutLayoutParams(Context context) {
        int width = ABLEStaticUtils.getSysWidth(( Activity) context) - ABLEStaticUtils.dp2px(context, 30);
        return new LinearLayout.LayoutParams(width, (int) (width * PropertyConfig.scaleFactor));
    }

    /**
     * Full screen width. The other overload subtracts 30dp.
     */
    public static LinearLayout.LayoutParams getCouponListViewItemLinearLayoutLayoutParams(Context context, boolean flag) {
        int width = ABLEStaticUtils.getSysWidth(( Activity) context);
        return new LinearLayout.LayoutParams(width, (int) (width * PropertyConfig.scaleFactor));
    }


}
