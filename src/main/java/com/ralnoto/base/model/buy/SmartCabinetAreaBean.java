/*
 * Holds the reply listing smart cabinet pickup points: a numeric code, message and reason, and
 * data wrapping a list of points, each with a code, address, name, coordinates kept as strings,
 * and a time field.
 */
package com.ralnoto.base.model.buy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmartCabinetAreaBean {

    /**
     * code : 0
     * message :
     * reason :
     * data : {"list":[{"edCode":"1540284350","address":"点点地方都是","name":"双灵路口","latitude":40.01,"longtitude":116.25,"time":"86400,172800"}]}
     */

    public int code;
    public String message;
    public String reason;
    public DataBean data;

    public class DataBean {
        public List<ListBean> list;
    }

    public class ListBean {
        /**
         * edCode : 1540284350
         * address : 点点地方都是
         * name : 双灵路口
         * latitude : 40.01
         * longtitude : 116.25
         * time : 86400,172800
         * private : 0
         */

        public String edCode;
        public String address;
        public String name;
        public String latitude;
        public String longtitude;
        public String time;
        /**
         * The JSON key is private, a Java keyword, so Gson's SerializedName binds it to privateX.
         */
        @SerializedName("private")
        public String privateX;
    }
}
