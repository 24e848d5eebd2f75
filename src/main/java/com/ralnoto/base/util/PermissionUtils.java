/*
 * Checks and requests the camera, storage and location runtime permissions, and offers a dialog
 * that leads to the app's settings page. The check methods only read the current grant. The
 * request methods open the platform prompt, whose outcome arrives later in the activity's
 * callback, so a caller checks first, requests if needed and reacts there.
 */
package com.ralnoto.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ralnoto.base.R;

/**
 * Runtime permission checks and requests. The platform answers each request in the activity's
 * onRequestPermissionsResult with the request code used here (REQUEST_CODE unless one is given).
 */
public class PermissionUtils {

    /**
     * Shared by every request made without a code, so a callback receiving 200 has to inspect the
     * permissions array to tell camera, storage and location answers apart.
     */
    private static final int REQUEST_CODE = 200;

    public static boolean checkCamera(Activity activity) {
        return isGranted(activity, Manifest.permission.CAMERA);
    }

    public static boolean checkWriteExternalStorage(Activity activity) {
        return isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkAccessFineLocation(Activity activity) {
        return isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestCamera(Activity activity) {
        requestCamera(activity, REQUEST_CODE);
    }

    /**
     * Passing its own code lets the activity tell a camera answer from the others.
     */
    public static void requestCamera(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static void requestWriteExternalStorage(Activity activity) {
        // Write and read storage are asked for together, although checkWriteExternalStorage looks
        // only at write.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    public static void requestLocation(Activity activity) {
        // Fine and coarse location are asked for together; checkAccessFineLocation looks only at
        // fine.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
    }

    /**
     * Tells the user a permission was refused; the positive button opens this app's settings
     * page, where it can be turned on.
     */
    public static void showOpenPermissionsDialog(final Activity activity, String title, String message,
                                                 String positive, String negative) {
        new AlertDialog.Builder(activity, R.style.DialogAppTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" scheme with this app's package name opens this app's own
                        // details page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }

    private static boolean isGranted(Activity activity, String permission) {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
