/*
 * Builds GradientDrawable backgrounds in code: solid rounded fills, transparent outlined
 * rectangles and circles, and a left-to-right two-color gradient. Radii and stroke widths are
 * given in dp and converted to pixels with ABLEStaticUtils.dp2px, which is why most variants take
 * a Context. Theme colors come from AppInfoUtils as strings and are parsed with Color.parseColor.
 * Each call returns a new drawable, so callers can change one without affecting others.
 */
package com.ralnoto.base.util.background;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;

public class BgUtils {

    /**
     * 圆角背景，选中状态
     */
    public static GradientDrawable getSelectBg(Context context) {
        // The corner radius defaults to 3dp.
        return getSelectBg(context,3);
    }
    public static GradientDrawable getBgV5(Context context, int color) {
        int radius = ABLEStaticUtils.dp2px(context,3);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(color);
        myGrad.setCornerRadius(radius);
        return myGrad;
    }

    public static GradientDrawable getSelectBg(Context context,int dp) {
        // Color.parseColor throws IllegalArgumentException if the configured button color string
        // is not a valid color.
        int color = Color.parseColor(AppInfoUtils.getButtonColor());
        int radius = ABLEStaticUtils.dp2px(context,dp);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(color);
        myGrad.setCornerRadius(radius);
        return myGrad;
    }

    /**
     * 圆角背景，选中状态，透明色背景，带边框
     */
    public static GradientDrawable getMeLoginBgV3(Context context, int strokeColor) {
        return getMeLoginBgV3(context,strokeColor,3);
    }

    public static GradientDrawable getMeLoginBgV3(Context context, int strokeColor,int dp) {
        // Alpha 00 makes the fill fully transparent, so only the 1dp stroke is visible.
        int color = Color.parseColor("#00FFFFFF");
        int radius = ABLEStaticUtils.dp2px(context,dp);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(color);
        myGrad.setCornerRadius(radius);
        myGrad.setStroke(ABLEStaticUtils.dp2px(context,1), strokeColor);
        return myGrad;
    }

    /**
     * 圆背景，选中状态，透明色背景，带边框
     */
    public static GradientDrawable getCircleBg(Context context,int strokeColor) {
        int color = Color.parseColor("#00FFFFFF");
        GradientDrawable myGrad = new GradientDrawable();
        // An oval has no corner radius and follows the view's bounds, so it is a circle only on a
        // square view.
        myGrad.setShape(GradientDrawable.OVAL);
        myGrad.setColor(color);
        myGrad.setStroke(ABLEStaticUtils.dp2px(context,1), strokeColor);
        return myGrad;
    }

    /**
     *  圆角背景，透明色背景
     */
    public static GradientDrawable getMeLoginBgV6(Context context, int strokeColor){
        int color = Color.parseColor("#00FFFFFF");
        int radius = ABLEStaticUtils.dp2px(context,3);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(color);
        myGrad.setCornerRadius(radius);
        // This stroke is 0.5dp, thinner than the 1dp outline of getMeLoginBgV3.
        myGrad.setStroke(ABLEStaticUtils.dp2px(context,0.5f), strokeColor);
        return myGrad;
    }

    /**
     * 线性渐变，圆角背景（无圆角）
     */
    public static GradientDrawable getShapBgv4(){
        // A null context skips the radius, so this gradient has square corners.
        return getShapBgv4(null,0);
    }

    public static GradientDrawable getShapBgv4(@Nullable  Context context,int dp) {
        // The gradient runs left to right from the button color to the accent color, and both
        // strings must parse.
        int[] colors = new int[]{Color.parseColor(AppInfoUtils.getButtonColor()), Color.parseColor(AppInfoUtils.getButtonAccentColor())};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        if (context!=null){
            // dp2px needs the context, so the radius is set only when a context is passed.
            drawable.setCornerRadius(ABLEStaticUtils.dp2px(context,dp));
        }
        return drawable;
    }



}
