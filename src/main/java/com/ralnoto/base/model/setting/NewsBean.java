package com.ralnoto.base.model.setting;

import java.util.List;

/**
 * News messages newer than the last fetch; LastGetTime is stored and sent on the next fetch.
 */
public class NewsBean {

    public NewsData data;

    public class NewsData {
        public long LastGetTime;
        public List<NewsItems> Messages;
    }

    public class NewsItems {
        /**
         * A long here, while CouponNewsMessages keeps its Id as a String.
         */
        public long Id;
        public String Imageurl;
        public String Title;
        public String Createdate;
        public String contentUrl;
    }
}
