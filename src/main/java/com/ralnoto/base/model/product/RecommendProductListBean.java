/*
 * Holds a status, message and a paged list of recommended products with a total count.
 */
package com.ralnoto.base.model.product;

import java.util.ArrayList;

public class RecommendProductListBean {

    public String status;
    public String msg;
    public RecommendProductListData data;

    public class RecommendProductListData {

        public int count;
        public int totalPages;
        public int currentPage;
        public ArrayList<RecommendProductListItems> items;
    }

    public class RecommendProductListItems {
        public String ProductId;
        public String ProductNo;
        public String ProductName;
        public String Price;
        public String SalesPrice;
        public String ImgPath;
        /**
         * Prices appear twice as text, in the plain Price fields and in these Str fields.
         */
        public String PriceStr;
        public String SalesPriceStr;
        public String POSProductId;

    }
}
