package com.ralnoto.ui.main.fragment.bean;

import java.util.List;

/**
 * Banner entries for the home pager; Type "2" opens product EshopProductId and "1" the news in Link.
 */
public class BannerBean {
    public List<BannerData> data;

    public class BannerData {
        /**
         * Compared as a string, "1" or "2", not as a number.
         */
        public String Type;
        public String Image;
        public String Link;
        public String EshopProductId;
    }
}
