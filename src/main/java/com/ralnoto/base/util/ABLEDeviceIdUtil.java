/*
 * Provides device-identification helpers: a per-install ID kept as a random UUID in an app-private
 * file and cached in a static field, plus Wi-Fi MAC and IPv4 lookups. getDeviceId creates the file
 * on first use, reads it back, and prefixes the property_name string resource to the result. The
 * method is synchronized, so concurrent first calls cannot both create the file.
 * getHardwareMessage concatenates Build fields into one string.
 */
package com.ralnoto.base.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.ralnoto.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class ABLEDeviceIdUtil {
    private static final String DEVICEID_FILE = "DeviceIdFile";
    /**
     * Stays null until a file read succeeds, so after a failure every call tries the file again.
     */
    private static String sID = null;

    private static String getHardwareMessage() {
        String hardwareMessage = android.os.Build.BOARD + android.os.Build.BRAND
                + android.os.Build.CPU_ABI + android.os.Build.DEVICE + android.os.Build.DISPLAY
                + android.os.Build.HOST + android.os.Build.ID + android.os.Build.MANUFACTURER
                + android.os.Build.MODEL + android.os.Build.PRODUCT + android.os.Build.TAGS
                + android.os.Build.TYPE + android.os.Build.USER;
        return hardwareMessage;
    }

    /**
     * 获取MAC地址
     */
    private static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取IP地址
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            // Has the side effect of switching Wi-Fi on when it is off, before the connection info
            // is read.
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    private static String intToIp(int i) {
        // The int holds the address low byte first. 0x0100A8C0 becomes 192.168.0.1.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    public synchronized static String getDeviceId(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), DEVICEID_FILE);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                    // Reads back right after writing, so the cached value is exactly the stored
                    // bytes.
                    sID = readInstallationFile(installation);
                } else {

                    Log.v("INSTALLATION", "FilesDir存在");
                    sID = readInstallationFile(installation);
                }
            } catch (Exception e) {
                // On failure sID stays null, and the concatenation below then appends the text
                // "null" to the prefix.
                e.printStackTrace();
            }
        }
        return context.getString(R.string.property_name) + sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file into an array sized to its length and decodes it with the platform
        // default charset.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        // A fresh random UUID string becomes the stored ID. It is written only when the file does
        // not exist yet.
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * Same as the overload above, but it stores an ID supplied by the caller.
     */
    private static void writeInstallationFile(File installation, String id) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(id.getBytes());
        out.close();
    }

    private static void writeToExternalStorage(File installation, String id) throws IOException {
        // Writes to a file named "deviceId" inside the given directory, not to the given path
        // itself.
        FileOutputStream out = new FileOutputStream(new File(installation, "deviceId"));
        out.write(id.getBytes());
        out.close();
    }
}
