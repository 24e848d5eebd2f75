/*
 * Flattens the date-grouped browsing history reply into one list of rows, one per product record,
 * where each row keeps its group's formatted date and marks whether it opens or closes that group.
 * The constructor builds the list from the first page, and addMore appends later pages to it,
 * joining the new first group onto the last loaded group when their formatted dates match. Both
 * copy the page counters from the latest reply; a null reply or null data changes nothing, and
 * empty groups add no rows.
 */
package com.ralnoto.base.model.product;

import android.text.TextUtils;

import com.ralnoto.base.util.date.DateUtilsV2;

import java.util.ArrayList;

public class BrowsingHistoryData {
    public int pageSize;
    public int currentPage;
    public int totalPages;

    /**
     * Never null; rows stay in reply order, so a group's rows are contiguous, with its first row
     * flagged isFirst and its last flagged isEnd.
     */
    public ArrayList<BrowseData> browseList = new ArrayList<>();

    public BrowsingHistoryData(BrowsingHistoryBean browsingHistoryBean) {
        if (browsingHistoryBean != null && browsingHistoryBean.data != null) {
            pageSize = browsingHistoryBean.data.pageSize;
            currentPage = browsingHistoryBean.data.currentPage;
            totalPages = browsingHistoryBean.data.totalPages;
            if (browsingHistoryBean.data.browsedatalist != null && browsingHistoryBean.data.browsedatalist.size() > 0) {
                for (int i = 0; i < browsingHistoryBean.data.browsedatalist.size(); i++) {
                    BrowsingHistoryBean.BrowseDataListBean browseDataListBean = browsingHistoryBean.data.browsedatalist.get(i);
                    if (browseDataListBean.recordslist != null && browseDataListBean.recordslist.size() > 0) {
                        int size = browseDataListBean.recordslist.size();
                        for (int j = 0; j < size; j++) {
                            // For a group of three records the rows get (first, not end),
                            // (neither), (not first, end); a one-record group gives a single row
                            // that is both.
                            BrowseData browseData = new BrowseData(browseDataListBean.browseDate, j == 0, j == (size - 1), browseDataListBean.recordslist.get(j));
                            browseList.add(browseData);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the incoming page's first group can join the loaded list; it is matched against the
     * last loaded row by formatted date string, not raw date.
     */
    public void addMore(BrowsingHistoryBean browsingHistoryBean) {
        if (browsingHistoryBean != null && browsingHistoryBean.data != null) {
            pageSize = browsingHistoryBean.data.pageSize;
            currentPage = browsingHistoryBean.data.currentPage;
            totalPages = browsingHistoryBean.data.totalPages;

            if (browsingHistoryBean.data.browsedatalist != null && browsingHistoryBean.data.browsedatalist.size() > 0) {
                for (int i = 0; i < browsingHistoryBean.data.browsedatalist.size(); i++) {
                    BrowsingHistoryBean.BrowseDataListBean browseDataListBean = browsingHistoryBean.data.browsedatalist.get(i);
                    if (browseDataListBean.recordslist != null && browseDataListBean.recordslist.size() > 0) {
                        int size = browseDataListBean.recordslist.size();
                        // first group of the new page continues the last group already loaded
                        if (i == 0 && !browseList.isEmpty() && TextUtils.equals(browseList.get(browseList.size() - 1).browseDateStr, new DateUtilsV2().getRelativeDate2(browseDataListBean.browseDate))) {
                            // The old closing row stops being the group end and the new rows get
                            // isFirst false, so both pages read as one group whose last new row is
                            // the end.
                            browseList.get(browseList.size() - 1).isEnd = false;
                            for (int j = 0; j < size; j++) {
                                BrowseData browseData = new BrowseData(browseDataListBean.browseDate, false, j == (size - 1), browseDataListBean.recordslist.get(j));
                                browseList.add(browseData);
                            }
                        } else {
                            // A group with a different date, or any group after the first, starts
                            // fresh with its own first and end rows.
                            for (int j = 0; j < size; j++) {
                                BrowseData browseData = new BrowseData(browseDataListBean.browseDate, j == 0, j == (size - 1), browseDataListBean.recordslist.get(j));
                                browseList.add(browseData);
                            }
                        }
                    }
                }
            }
        }
    }

    public class BrowseData {
        public boolean isCheck;
        /**
         * Relative date text produced by DateUtilsV2 from browseDate; addMore compares these
         * strings to decide whether to merge groups.
         */
        public String browseDateStr;
        public boolean isFirst;
        public boolean isEnd;

        private String browseDate;
        public int eshopProductId;
        public String productName;
        public String imgPath;
        public String grayPrice;
        public String showPrice;
        public String discount;
        public int pType;
        public int click;

        /**
         * Copies the record's fields one by one, so the record must not be null or the first read
         * throws.
         */
        public BrowseData(String browseDate, boolean isFirst, boolean isEnd, BrowsingHistoryBean.RecordsListBean recordslistBean) {
            this.browseDate = browseDate;
            this.browseDateStr = new DateUtilsV2().getRelativeDate2(browseDate);
            this.isFirst = isFirst;
            this.isEnd = isEnd;

            this.eshopProductId = recordslistBean.eshopProductId;
            this.productName = recordslistBean.productName;
            this.imgPath = recordslistBean.imgPath;
            this.grayPrice = recordslistBean.grayPrice;
            this.showPrice = recordslistBean.showPrice;
            this.discount = recordslistBean.discount;
            this.pType = recordslistBean.pType;
            this.click = recordslistBean.click;
        }

    }
}
