package com.ralnoto.base.model.setting;

import java.util.List;

/**
 * Coupon messages newer than the last fetch; LastGetTime is stored and sent on the next fetch.
 */
public class CouponNewsBean {

    public CouponNewsData data;

    public class CouponNewsData {
        /**
         * A long here, while LanguageBean keeps its LastGetTime as a String, so the two are not
         * interchangeable.
         */
        public long LastGetTime;
        public List<CouponNewsMessages> Messages;
    }

    public class CouponNewsMessages {
        public String Id;
        public String SiteId;
        public String MemberId;
        public String IsAll;
        public String Type;
        public String PreferentialNo;
        public String Message;
        public String CreateDate;
    }
}
