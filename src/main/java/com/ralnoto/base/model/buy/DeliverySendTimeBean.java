/*
 * Holds the reply listing delivery time slots: code, message, reason, and data with a state, a
 * fastest value and slots, each pairing a timeId with display text such as "10:38 - 13:18".
 */
package com.ralnoto.base.model.buy;

import java.util.List;

/**
 * 智能柜时间段model类
 */

public class DeliverySendTimeBean {
    /**
     * code : 0
     * message :
     * reason :
     * data : {"state":1,"timeData":[{"timeId":1,"time":"10:38 - 13:18"},{"timeId":2,"time":"10:38 - 13:18"}]}
     */
    public String code;
    public String message;
    public String reason;
    public DeliverySendTimeData data;

    public class DeliverySendTimeData {
        public int fastest;
        public int state;
        public List<DeliverySendTimeTimeData> timeData;
    }

    public class DeliverySendTimeTimeData {
        public int timeId;
        public String time;
    }
}
