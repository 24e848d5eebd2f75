/*
 * Holds the app appearance and startup settings response: a String code, message and reason, plus
 * LogoData with app name, launcher image, theme and color strings, display flags and counts,
 * bottom menu modules and ad images. The toString methods build debug text from these fields.
 */
package com.ralnoto.base.model.setting;

import java.util.ArrayList;
import java.util.Arrays;

public class LogoBeanV5 {

    public String code;
    public String message;
    public String reason;
    public LogoData data;

    /**
     * Calls data.toString() directly, so data must be non-null when this runs or a
     * NullPointerException is thrown.
     */
    @Override
    public String toString() {
        return "LogoBeanV5{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", reason='" + reason + '\'' +
                ", data=" + data.toString() +
                '}';
    }

    public class LogoData {

        public String appName;
        public String launcherImage;
        public String themeResource;
        public String theme;
        public int showIntegral;
        public int showQuantity;
        public int decimalLength;
        public int adTime;
        public String bottomStyle;
        public String meBgResource;
        public String bottomBgResource;
        public String colorPrimary;
        public String colorPrimaryDark;
        public String btnColorAccent;
        public String btnColorPrimary;
        public ArrayList<MenuModule> modules;
        public ArrayList<AdImage> adImageList;

        /**
         * Prints launcherImage under the label startPicture and modules under menus, and needs
         * modules non-null since it calls modules.toArray().
         */
        @Override
        public String toString() {
            return "LogoData{" +
                    "appName='" + appName + '\'' +
                    ", startPicture='" + launcherImage + '\'' +
                    ", colorPrimary='" + colorPrimary + '\'' +
                    ", showQuantity=" + showQuantity +
                    ", menus=" + Arrays.toString(modules.toArray()) +
                    '}';
        }
    }

    public class MenuModule {

        public String name;
        public String normal;
        public String press;
        public String type;
        public String url;
    }

    public class AdImage {

        public String adImage;
        public String action;
        public String url;
        public int eshopProductId;
        public int classId;

        /**
         * Lists all five ad fields; LogoData.toString does not include adImageList, so ad images
         * appear only when printed on their own.
         */
        @Override
        public String toString() {
            return "AdImage{" +
                    "adImage='" + adImage + '\'' +
                    ", action='" + action + '\'' +
                    ", url='" + url + '\'' +
                    ", eshopProductId=" + eshopProductId +
                    ", classId=" + classId +
                    '}';
        }
    }
}
