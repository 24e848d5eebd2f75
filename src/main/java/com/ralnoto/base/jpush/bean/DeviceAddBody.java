/*
 * Builds the request body for registering this device for push. Both constructors set the same
 * fixed values, take the tag either from the app language or from the caller, read the push id
 * from JpushUtils and resolve the device id last. getDeviceId prefers the system ANDROID_ID.
 * Otherwise it falls back to an id kept by JpushUtils, creating and saving one the first time so
 * later calls reuse it.
 */
package com.ralnoto.base.jpush.bean;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralnoto.base.jpush.JpushUtils;
import com.ralnoto.base.util.ABLEStaticUtils;

import java.util.Date;

public class DeviceAddBody {
    public String Token;
    public String DeviceId;
    /**
     * Both constructors set this to an instance whose four values are empty strings.
     */
    public DeviceInfo DeviceInfo;
    public boolean IsProduction;
    public boolean Enabled;
    public String Tag;
    public String SdkVersion;
    public String Platform;//平台类型数字
    public String DeviceTag ;
    public String PushId;


    public class DeviceInfo
    {
        public String DeviceName;
        public String Latitude;
        public String Longitude;
        public String SysVersion;

        public DeviceInfo(String deviceName, String latitude, String longitude, String sysVersion)
        {
            DeviceName = deviceName;
            Latitude = latitude;
            Longitude = longitude;
            SysVersion = sysVersion;
        }
    }

    /**
     * Uses the current app language, as returned by ABLEStaticUtils.getLanguage, as both DeviceTag
     * and Tag.
     */
    public DeviceAddBody(Context context){
        this.Token = "YOUR_PUSH_TOKEN";
        this.DeviceInfo = new DeviceInfo("","","","");
        this.IsProduction = false;
        this.Enabled = true;
        this.SdkVersion = "1";
        this.Platform = "40";
        this.DeviceTag = ABLEStaticUtils.getLanguage(context);
        this.Tag = ABLEStaticUtils.getLanguage(context);

        JpushUtils jpushUtils = new JpushUtils();
        this.PushId = jpushUtils.getJpushToken();
        this.DeviceId = getDeviceId(context);

    }

    /**
     * Sets the same defaults as the other constructor, but uses the caller's tag for both
     * DeviceTag and Tag.
     */
    public DeviceAddBody(Context context, String tag){
        this.Token = "YOUR_PUSH_TOKEN";
        this.DeviceInfo = new DeviceInfo("","","","");
        this.IsProduction = false;
        this.Enabled = true;
        this.SdkVersion = "1";
        this.Platform = "40";//平台类型数字
        this.DeviceTag = tag;
        this.Tag = tag;
        JpushUtils jpushUtils = new JpushUtils();
        this.PushId = jpushUtils.getJpushToken();
        this.DeviceId = getDeviceId(context);

    }

    /***
     * 获取deviceId，没有 ANDROID_ID 时使用本地保存的自定义deviceId
     * @param context
     */
    public synchronized String getDeviceId(Context context){
        // An empty or null ANDROID_ID sends the lookup to the stored id, because TextUtils.isEmpty
        // treats both the same.
        String deviceId = getAndroidID(context);
        if (TextUtils.isEmpty(deviceId)){
            //如果本地没有deviceId就保存自定义的deviceId
            JpushUtils jpushUtils = new JpushUtils();
            String localDeviceId = jpushUtils.getDeviceid();
            if (TextUtils.isEmpty(localDeviceId)){
                // The generated id is the fixed digit prefix followed by the current time in
                // milliseconds. It is saved so that later calls return it instead of creating a
                // new one.
                long timeStamp = new Date().getTime();
                localDeviceId = "13242017721112204"+timeStamp;
                jpushUtils.saveDeviceid(localDeviceId);
            }
            // The result is read back from JpushUtils rather than taken from localDeviceId, so the
            // caller gets whatever the store returns after saving. Because the method is
            // synchronized, two calls on the same object cannot both generate an id.
            return jpushUtils.getDeviceid();
        }
        return deviceId;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the context's content resolver, and the value may
     * be null.
     */
    private String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
