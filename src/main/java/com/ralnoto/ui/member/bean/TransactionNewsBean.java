package com.ralnoto.ui.member.bean;

import java.util.List;

/**
 * pushinfo/GetOrderMessages response: the order messages newer than lastGetTime.
 */
public class TransactionNewsBean {
    /**
     * The inner classes are not static, so each instance holds a reference to an enclosing
     * instance.
     */
    public TransactionNewsData data;

    public class TransactionNewsData {
        public long LastGetTime;
        public List<TransactionNewsMessage> Messages;
    }

    public class TransactionNewsMessage {
        public String MemberId;
        /**
         * JSON text of a TransactionNewsDesBean.
         */
        public String Message;
        public String CreateDate;
    }
}
