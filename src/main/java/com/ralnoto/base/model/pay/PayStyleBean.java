/*
 * Wraps a status, a message and a list of entries, each with text, an image, a flag and a check
 * mark.
 */
package com.ralnoto.base.model.pay;

import java.util.List;

public class PayStyleBean {

    public String status;
    public String msg;
    public List<PayData> data;

    public class PayData {
        public String Name;
        public String Content;
        public String Image;
        public String Flag;
        public boolean check;

    }
}
