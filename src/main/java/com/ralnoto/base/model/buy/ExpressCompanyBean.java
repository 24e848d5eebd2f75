/*
 * Holds the carrier list as returned, with a status flag and message; each entry pairs a display
 * name with a short code.
 */
package com.ralnoto.base.model.buy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配送方式：普通门店配送方式 model类
 */
public class ExpressCompanyBean implements Serializable {
    /**
     * status : Y
     * data : [{"ExpressName":"顺丰速运","ExpressId":"SF"},{"ExpressName":"EMS特快专递","ExpressId":"EMS"},{"ExpressName":"申通","ExpressId":"STO"}]
     * msg :
     */

    public String status;
    public String msg;
    public ArrayList<ExpressCompanyData> data;

    /**
     * Must be Serializable too, because serializing the bean also writes every element of data.
     */
    public class ExpressCompanyData implements Serializable {
        /**
         * ExpressName : 顺丰速运
         * ExpressId : SF
         */

        public String ExpressName;
        public String ExpressId;
    }
}
