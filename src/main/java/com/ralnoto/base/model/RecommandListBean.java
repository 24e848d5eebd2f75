/*
 * Recommended products reply that uses status and msg instead of code. Each group has an id, icon,
 * title, a hasMore flag and child products.
 */
package com.ralnoto.base.model;

import java.util.List;

/***
 * 推荐商品页面数据解析
 */

public class RecommandListBean {

    public String status;
    public String msg;
    public List<RecommandListData> data;

    public class RecommandListData {

        public String CmId;
        public String IconPath;
        public String Title;
        public int hasMore;
        public List<RecommandListDataChilds> Childs;

    }

    public class RecommandListDataChilds {

        public String POSProductId;
        public String ProductName;
        public String ImgPath;
        public String PriceStr;
        /**
         * Both prices come in two string forms, a Str-suffixed field and a plain one, for the
         * regular and the sale price.
         */
        public String Price;
        public String EshopProductId;
        public String SalesPriceStr;
        public String SalesPrice;

    }
}
