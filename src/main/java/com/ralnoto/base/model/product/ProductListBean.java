/*
 * Deprecated paged product list reply; ProductListBeanV5.parse converts it into the newer row
 * shape.
 */
package com.ralnoto.base.model.product;

import android.text.TextUtils;

import java.util.ArrayList;

@Deprecated
public class ProductListBean {
    public int status;
    public String msg;
    public ProductListData data;

    public class ProductListData
    {
        public ArrayList<ListData> items;
        public int totalPages;
        public int currentPage;
        public int count;
    }

    public class ListData
    {
        public String ProductName;
        public String Price;
        public String SalesPrice;
        public String ImgPath;
        public String PriceStr;
        public String SalesPriceStr;
        public String POSProductId;
        private String ProductId;
        private String EshopProductId;

        /**
         * Falls back to ProductId when EshopProductId is null or empty, so callers get whichever
         * id the reply filled.
         */
        public String getEshopProductId() {
            return TextUtils.isEmpty(EshopProductId) ? ProductId : EshopProductId;
        }
    }

}
