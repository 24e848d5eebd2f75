package com.ralnoto.base.model.setting;

import java.util.List;

/**
 * Rows of the settings screen: a title and its text.
 */
public class SettingBean {

    /**
     * The rows in the order the list holds them.
     */
    public List<SettingItem> data;

    public class SettingItem {
        public String Title;
        public String Content;
    }
}
