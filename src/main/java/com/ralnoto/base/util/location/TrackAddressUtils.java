/*
 * Finds the device location from the platform LocationManager, after first checking fine-location
 * permission. Both methods pick the best enabled provider for coarse accuracy and low power. One
 * of them also registers a listener for ongoing updates, and both return that provider's last
 * known fix.
 */
package com.ralnoto.base.util.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.ralnoto.base.util.PermissionUtils;

public class TrackAddressUtils {
    /**
     * 添加位置监听
     *
     * @param activity
     * @param locationListener
     * @return
     */
    @SuppressLint("MissingPermission")
    public Location getLocation(Activity activity, LocationListener locationListener) {
        // Returns null without permission, without a LocationManager, or when no enabled provider
        // meets the criteria.
        if(!PermissionUtils.checkAccessFineLocation(activity))
            return null;
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return null;
        // Coarse, low-power criteria with no altitude or bearing and cost allowed. Passing true to
        // getBestProvider limits the choice to enabled providers.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        String locationProvider = locationManager.getBestProvider(criteria, true);
        if (locationProvider == null) return null;
        // Updates come at most every 15000 ms and after at least 1 m of movement, on the calling
        // thread's Looper. The listener stays registered until the caller removes it.
        locationManager.requestLocationUpdates(locationProvider, 15000, 1, locationListener);
        /*获取上一次已知的位置*/
        return locationManager.getLastKnownLocation(locationProvider);
    }
    /**
     * 获取上一次已知的位置
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public Location getLocation(Activity activity) {
        if(!PermissionUtils.checkAccessFineLocation(activity))
            return null;
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return null;

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        String locationProvider = locationManager.getBestProvider(criteria, true);
        if (locationProvider == null) return null;
        // No updates are requested here. The result is null if the provider has no cached fix.
        return locationManager.getLastKnownLocation(locationProvider);
    }
}
