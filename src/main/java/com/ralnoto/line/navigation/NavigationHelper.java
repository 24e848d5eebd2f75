/*
 * Static navigation helpers for moving between sections of the app. Switching to a Home tab works
 * by posting a QuantityHolder with the module's index on EventBus, then starting HomeActivity and
 * finishing the caller. Tab indexes are positions in the data.modules list returned by
 * AppInfoUtils.getAppInfo, matched by their type string.
 */
package com.ralnoto.line.navigation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnoto.base.event.QuantityHolder;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.coupon.MyCouponActivity;
import com.ralnoto.line.ui.member.message.NewsCenterActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NavigationHelper {
    public static void openHomeTab(Activity activity, int position) {
        EventBus.getDefault().post(new QuantityHolder(findModuleIndex(activity, "HOME")));
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    public static void openCartTab(Activity activity) {
        EventBus.getDefault().post(new QuantityHolder(findModuleIndex(activity, "CART")));
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    /**
     * Unlike the other helpers, this one leaves the caller running, so Back returns to it.
     */
    public static void openNewsCenter(Activity activity) {
        activity.startActivity(new Intent(activity, NewsCenterActivity.class));
    }

    public static void openCoupon(Activity activity) {
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(activity);
        // A result of -1 means coupons are not one of the Home modules.
        int couponPos = findModuleIndexInList(logoBeanV5.data.modules, "COUPON");
        // Example: modules [HOME, COUPON, CART] give couponPos 1, and the Home tab at that index
        // is requested; with no COUPON entry, the separate coupon page opens instead.
        if (couponPos >= 0) {
            EventBus.getDefault().post(new QuantityHolder(couponPos));
            activity.startActivity(new Intent(activity, HomeActivity.class));
        } else {
            activity.startActivity(new Intent(activity, MyCouponActivity.class));
        }
        activity.finish();
    }

    /**
     * Returns the position of the first module whose type equals the argument. TextUtils.equals
     * tolerates a null type. When nothing matches it returns 0, so an unknown type lands on the
     * first module. App info is fetched again on each pass of the loop.
     */
    public static int findModuleIndex(Activity activity, String type) {
        for (int i = 0; i < AppInfoUtils.getAppInfo(activity).data.modules.size(); i++) {
            if (TextUtils.equals(type, AppInfoUtils.getAppInfo(activity).data.modules.get(i).type)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns -1 rather than 0 when absent, so a caller can tell a missing module from the first
     * one.
     */
    private static int findModuleIndexInList(ArrayList<LogoBeanV5.MenuModule> modules, String type) {
        for (int i = 0; i < modules.size(); i++) {
            if (TextUtils.equals(type, modules.get(i).type)) {
                return i;
            }
        }
        return -1;
    }
}
