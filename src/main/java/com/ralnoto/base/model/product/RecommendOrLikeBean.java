/*
 * Holds a code, message and one page of product rows with current page and total page count.
 */
package com.ralnoto.base.model.product;

import java.util.List;

public class RecommendOrLikeBean {

    public int code;
    public String message;
    public String reason;

    public RecommendOrLikeData data;


    public class RecommendOrLikeData {
        public int currentPage;
        public int totalPages;
        public List<ProductListData> productListData;

    }

}
