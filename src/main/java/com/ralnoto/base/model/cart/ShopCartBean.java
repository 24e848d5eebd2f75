/*
 * Holds one page of the shopping cart as returned: status and message, then paging fields, an
 * all-checked flag and the item list. Each item carries product ids, price strings, quantity,
 * stock and check state, plus a list of sales properties that getSalesPropertys joins into one
 * display line. Every class here implements Serializable, so the whole tree, items and properties
 * included, can be written out together.
 */
package com.ralnoto.base.model.cart;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class ShopCartBean implements Serializable{
    /**
     * status : Y
     * data : {"totalPages":1,"items":[{"EshopProductId":"31010","POSChildProductId":"0062012210121822130214",
     * "SalesPropertys":[{"PropertyName":"封面","Value":"恐龙","ShowType":"Text"},{"PropertyName":"颜色","Value":"蓝色","ShowType":"Text"}
     * ,{"PropertyName":"自定义","Value":"x","ShowType":"Text"}],"ProductName":"大大大大大大大大","hasCoupon":false,"Quantity":6,"CanBuy":"1",
     * "Price":"51","PriceStr":"￥51","SavingMoney":"502","InventoryQuantity":"0","isCoupon":false,"PackageName":"","Information":"","DecreaseNumber":""}],"currentPage":"1","count":"3"}
     * msg :
     */

    public String status;
    public String msg;
    public ShopCartData data;

    /**
     * currentPage and count are strings while totalPages is an int, matching the types in the
     * sample reply.
     */
    public class ShopCartData implements Serializable {
        public String currentPage;
        public String count;
        public List<ShopCartItems> items;
        public int isAllCheck;
        public int totalPages;
    }

    /**
     * One cart line; Quantity is an int but Price, SavingMoney and InventoryQuantity are strings,
     * and CanBuy is text such as "1" rather than a boolean.
     */
    public class ShopCartItems implements Serializable {
        /**
         * EshopProductId : 31010
         * POSChildProductId : 0062012210121822130214
         * SalesPropertys : [{"PropertyName":"封面","Value":"恐龙","ShowType":"Text"},{"PropertyName":"颜色","Value":"蓝色""ShowType":"Text"},{"PropertyName":"自定义","Value":"x","ShowType":"Text"}]
         * ProductName : 大大大大大大大大
         * hasCoupon : false
         * Quantity : 6
         * CanBuy : 1
         * Price : 51
         * PriceStr : ￥51
         * SavingMoney : 502
         * InventoryQuantity : 0
         * isCoupon : false
         * PackageName :
         * Information :
         * DecreaseNumber :
         */

        public String EshopProductId;
        public String POSChildProductId;
        public List<ShopCartSales> SalesPropertys;
        public String ProductName;
        public boolean hasCoupon;
        public int Quantity;
        public String CanBuy;
        public String Price;
        public String PriceStr;
        public String SavingMoney;
        public String InventoryQuantity;
        public boolean isCoupon;
        public String PackageName;
        public String Information;
        public String DecreaseNumber;
        public int IsChecked;
        public int IsSell;
        public String detail;
        public String ImgPath;
        public String CannotBuyErrMsg;
        public String LackQuantity;
        public boolean isChangeing;


        /**
         * Joins every property as name:value, separated by commas with no spaces; the sample gives
         * "封面:恐龙,颜色:蓝色,自定义:x". A null or empty list returns the empty string, never null, and a
         * null name or value shows up as the text "null" through string concatenation.
         */
        public String getSalesPropertys() {
            String result = "";
            if (SalesPropertys != null && SalesPropertys.size() > 0) {
                for (int i = 0; i < SalesPropertys.size(); i++) {
                    // The first pair gets no leading comma, so separators sit only between pairs.
                    if (i == 0) {
                        result = result + SalesPropertys.get(i).PropertyName + ":" + SalesPropertys.get(i).Value;
                    } else {
                        result = result + "," + SalesPropertys.get(i).PropertyName + ":" + SalesPropertys.get(i).Value;
                    }
                }
            }
            return result;
        }
    }

    public class ShopCartSales implements Serializable {
        /**
         * PropertyName : 封面
         * Value : 恐龙
         * ShowType : Text
         */

        public String PropertyName;
        public String Value;
        public String ShowType;
    }
}
