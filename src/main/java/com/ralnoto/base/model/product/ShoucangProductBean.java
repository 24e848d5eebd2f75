/*
 * Holds a code, message and one page of product rows; data and its row list are created up front,
 * so a fresh bean has an empty list.
 */
package com.ralnoto.base.model.product;

import java.util.ArrayList;

/**
 * 新V5接口的我的收藏bean
 */

public class ShoucangProductBean {

    public int code;
    public String message;
    public String reason;
    public ShoucangProductData data = new ShoucangProductData();

    public class ShoucangProductData {
        public ArrayList<ProductListData> productListData = new ArrayList<>();
        public int totalPages;
        private int currentPage;

    }
}
