/*
 * Carries one product search response: a status code, message and reason, plus a page of product
 * entries with its current and total page numbers.
 */
package com.ralnoto.base.model.search;

import com.ralnoto.base.model.product.ProductListData;

import java.util.ArrayList;

public class SearchProductListBean {
    public int code;
    public String message;
    public String reason;
    public ListData data = new ListData();

    public class ListData {
        public int currentPage;
        public int totalPages;
        public ArrayList<ProductListData> productListData = new ArrayList<>();
    }
}
