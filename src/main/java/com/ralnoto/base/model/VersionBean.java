/*
 * Version check reply with the new version, a forced flag, upgrade text and a download URL.
 */
package com.ralnoto.base.model;

public class VersionBean {

    /**
     * Set only in the constructor, and holds the same value for every instance.
     */
    public final int UPDATE_CODE;

    public int code;
    public String reason;
    public VersionData data;
    public String message;

    public VersionBean() {
        UPDATE_CODE = 990202;
    }

    public class VersionData {

        public String newVersion;
        public int forced;
        public String upgradeContent;
        public String downloadUrl;
    }
}
