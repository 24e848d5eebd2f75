/*
 * Holds a status, message and a list of child-product variants, each with price text, sale and
 * stock fields and a list of property id pairs.
 */
package com.ralnoto.base.model.product;

import java.util.List;

public class ProductChildBean {

    public String status;
    public String msg;
    public List<ProductChildData> data;
    public class ProductChildData {
        public String POSChildProductId;
        public String Price;
        public String SalesPrice;
        public int IsSell;
        public int Inventory;
        public String Inventory_TotalQuantity;
        public String Inventory_BuyQuantity;
        public String Inventory_CanBuy;
        public String Inventory_CannotBuyErrMsg;
        public String PriceStr;
        public String SalesPriceStr;
        /**
         * Each entry pairs a property id with one of that property's detail ids.
         */
        public List<SalesProperty> SalesPropertys;
    }

    public class SalesProperty {
        public String PropertyId;
        public String PropertyDetailId;

    }
}
