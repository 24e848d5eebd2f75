// Replacement for ImmersionBar 2.x's OSUtils (unserved): tells Huawei's EMUI 3.1 from the system properties.
package com.gyf.barlibrary;

public class OSUtils {

    public static boolean isEMUI3_1() {
        String version = systemProperty("ro.build.version.emui");
        return "EmotionUI 3".equals(version) || version.contains("EmotionUI_3.1");
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
