/*
 * Reads the running app's package name, version name and version code from PackageManager, and
 * builds folders under a "THH" directory at the external storage root for update APKs, images,
 * shirt pictures and device ids. Each folder getter creates missing directories on every call, and
 * only getDeviceIdFiles checks that external storage is mounted, returning null when it is not.
 * APK names come from the version code, and the clean methods delete plain files inside their
 * folder.
 */
package com.ralnoto.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ralnoto.property.R;

import java.io.File;

public class VersionUtil {

    public static String getPackageName(Context mContext) {
        PackageManager pm = null;
        pm = mContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When the lookup fails, the name comes from the property_package_name string resource
        // instead.
        if (pi != null) {
            return pi.packageName;
        }
        return mContext.getString(R.string.property_package_name);
    }

    /**
     * 获得应用程序版本名称
     */
    public static String getVersionName(Context mContext) {
        String version = "";
        PackageManager pm = null;
        pm = mContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            version = pi.versionName;

            if ("https://api.storeserver.example/storeserver/api/".equals("https://tapi.storeserver.example/tstoreserver/api/")) {
                version = version + "a";
            } else if ("https://api.storeserver.example/storeserver/api/".equals("https://api.storeserver.example/storeserver/api/")) {
            } else {
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Empty when the package lookup fails.
        return version;
    }

    public static int getVersionCode(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        // Stays -1 when the lookup fails, which makes getApkName return "update_-1.apk".
        int version = -1;
        try {
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;

    }

    public static File getApkFiles() {
        File apkfile;
        File storageRoot = Environment.getExternalStorageDirectory();
        File THH = new File(storageRoot, "THH");
        if (!THH.exists()) {
            // The mkdirs result is not checked, so the returned folder may still not exist.
            THH.mkdirs();
        }
        apkfile = new File(THH, "apk");
        if (!apkfile.exists()) {
            apkfile.mkdirs();
        }
        return apkfile;
    }

    public static File getImgFiles() {
        File file = null;
        File storageRoot = Environment.getExternalStorageDirectory();
        File THH = new File(storageRoot, "THH");
        if (!THH.exists()) {
            THH.mkdirs();
        }
        file = new File(THH, "image");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getTshritFile() {
        File shirtFile = new File(getImgFiles(), "shirt");
        if (!shirtFile.exists()) {
            shirtFile.mkdirs();
        }
        return shirtFile;
    }

    /**
     * url is appended as a relative path, so any "/" in it points into subfolders.
     */
    public static File getTshritPic(String url) {
        return new File(getTshritFile() + "/" + url);
    }

    public static File getDeviceIdFiles() {  //返回deviceId目录，外部存储未挂载时返回null
        File file = null;
        boolean DIR_STATE = android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        //SD卡创建文件夹
        if (DIR_STATE) {
            File storageRoot = Environment.getExternalStorageDirectory();        //获取外部存储路径(/sdcard/)
            File THH = new File(storageRoot, "THH");
            //判断目录是否存在。 如果不存在，创建目录
            if (!THH.exists()) {
                THH.mkdirs();
            }
            file = new File(THH, "deviceId");
            //判断目录是否存在。 如果不存在，创建目录
            if (!file.exists()) {

                file.mkdirs();
            }

        }
        return file;
    }

    public static void cleanApkFiles() {
        File file = getApkFiles();
        // listFiles returns null when the folder is missing or unreadable; subfolders are never
        // deleted.
        if (file.listFiles() != null && file.listFiles().length > 0) {
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                }
            }
        }
    }

    public static void cleanTshritPic() {
        File file = getTshritFile();
        if (file.listFiles() != null && file.listFiles().length > 0) {
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                }
            }
        }
    }

    public static File getApkFile(Activity activity) {

        return new File(getApkFiles(), getApkName(activity));
    }

    public static String getApkName(Activity activity) {
        // Version code 35 gives "update_35.apk".
        return "update_" + getVersionCode(activity) + ".apk";
    }

    public static File getImageFile(String sku, int position) {
        // Trims, then removes every space and slash; for example sku " AB/CD 1234-5678 " becomes
        // "ABCD1234-5678", 13 characters, whose last 8 are "234-5678", so position 2 gives
        // "234-56782.jpg".
        String arg = sku.trim().replace(" ", "").replace("/", "");
        return new File(getImgFiles(), (arg.length() > 8 ? arg.substring(arg.length() - 8, arg.length()) : arg) + position + ".jpg");
    }
}
