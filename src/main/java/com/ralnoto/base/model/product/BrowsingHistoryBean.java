/*
 * Raw shape of a paged browsing-history reply: page counters plus a list of date groups, each
 * holding product records; BrowsingHistoryData flattens it into rows.
 */
package com.ralnoto.base.model.product;

import java.util.ArrayList;

public class BrowsingHistoryBean {

    public String code;
    public String message;
    public String reason;

    public DataBean data;

    public class DataBean {
        public int pageSize;
        public int currentPage;
        public int totalPages;
        public ArrayList<BrowseDataListBean> browsedatalist;
    }

    public class RecordsListBean {
        public int click;
        public int pType;
        public int eshopProductId;
        public String productName;
        public String imgPath;
        public String showPrice;
        public String grayPrice;
        public String discount;
    }

    public class BrowseDataListBean {
        public String browseDate;
        /**
         * Every record in this list belongs to the single browseDate above it.
         */
        public ArrayList<RecordsListBean> recordslist;
    }
}
