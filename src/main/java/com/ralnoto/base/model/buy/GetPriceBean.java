package com.ralnoto.base.model.buy;

import java.util.List;

public class GetPriceBean {
    /**
     * {
     * "status": "Y",
     * "data": {
     * "Lst_packinfo": [
     * {
     * "Information": "购物车灰商品",
     * "TypeId": "1",
     * "ShopCartItem": [
     * {
     * "POSChildProductId": "BJ00380171201091638597",
     * "EshopProductId": "120565",
     * "AddTime": "2017-12-11 16:33:16",
     * "ProductName": "大悦城皖通卡",
     * "Price": "200.00",
     * "PriceStr": "￥200",
     * "Quantity": "1",
     * "CanBuy": "0",
     * "CannotBuyErrMsg": "已售罄",
     * "InventoryQuantity": "-1"
     * }
     * ]
     * },
     * {
     * "PackId": "",
     * "InfoType": "2",
     * "Information": "套页PC1111换购页组合的商品",
     * "ShopCartItem": [
     * {
     * "POSChildProductId": "BJ00430401025193609857",
     * "EshopProductId": "437630",
     * "AddTime": "2018-08-06 14:27:19",
     * "ProductName": "ROCUBE EX保温杯 480ml T-34H",
     * "Price": "49.00",
     * "PriceStr": "￥49",
     * "Quantity": "1",
     * "CanBuy": "1",
     * "CannotBuyErrMsg": "",
     * "InventoryQuantity": "28415"
     * },
     * {
     * "POSChildProductId": "BJ00126111025193065433",
     * "EshopProductId": "439934",
     * "AddTime": "2018-08-06 14:27:19",
     * "ProductName": "摩方酒瓶 苹果包装",
     * "Price": "30.00",
     * "PriceStr": "￥30",
     * "Quantity": "1",
     * "CanBuy": "1",
     * "CannotBuyErrMsg": "",
     * "InventoryQuantity": "242"
     * }
     * ],
     * "PackId": "3160f2df72a513e72",
     * "InfoType": "2",
     * "TypeId": "2",
     * "PackageName": "套页PC1111换购页包名带规则",
     * "Cate": 3
     * }
     * ],
     * "productsPrice": "1959.00",
     * "productsPriceStr": "￥1959",
     * "maxSavcePriceStr": "您已经满4页",
     * "orderFinalPriceStr": "￥2183",
     * "integralPriceStr": "-￥221",
     * "surchargePriceStr": "您可再省下23",
     * "couponPriceStr": "免费明日达",
     * "saleTaxPriceStr": "您可再省下23",
     * "sendPriceStr": "免费明日达",
     * "sendPriceStatus": "Y",
     * "integralMsg": "使用抵扣6",
     * "integralUseQuantity": "6",
     * "couponStatus": 1,
     * "couponMsg": "",
     * "orderFinalPrice": "2183.00",
     * "integralStatus": 1,
     * "sendPriceFlag": "1",
     * "sendPriceMsg": ""
     * }
     * }
     */

    public String status;
    /**
     * Null when status is "N"; read msg for the reason in that case.
     */
    public GetPriceData data;
    //{"status":"N","msg":"您的购物车找不到,请重新添加"}
    public String msg;

    public class GetPriceData {
        /**
         * Each pack groups cart items; TypeId "1" in the sample holds items that cannot be bought,
         * with CannotBuyErrMsg giving why.
         */
        public List<GetBuyNowPriceInfo> Lst_packinfo;
        /**
         * Prices arrive as decimal strings such as "1959.00"; the Str fields are display text and
         * may not be numbers at all.
         */
        public String productsPrice;
        public String productsPriceStr;
        public String maxSavcePriceStr;
        public String orderFinalPriceStr;
        public String integralPriceStr;
        public String surchargePriceStr;
        public String couponPriceStr;
        public String saleTaxPriceStr;
        public String sendPriceStr;
        public String sendPriceStatus;
        public String integralMsg;
        public String integralUseQuantity;
        /**
         * An int here while most flags in this response are strings; a quoted value from the
         * server must still parse as an integer.
         */
        public int couponStatus;
        public String couponMsg;
        public String orderFinalPrice;
        public int integralStatus;
        public String sendPriceFlag;
        public String sendPriceMsg;
    }

    public class GetBuyNowPriceInfo {
        public String PackId;
        public String InfoType;
        public String Information;
        public String TypeId;
        public List<GetBuyNowPriceItem> ShopCartItem;
        public String PackageName;
        public String DecreaseNumber;
        public String ProductName;
        public String LackQuantity;
        public String CurrentSavingMoney;
        /**
         * Private with no accessor, so it is filled from JSON but not readable outside this class.
         */
        private String SavingMoney;
        public String LackPrice;
        public String PosProductId;
    }

    /**
     * Has no fields, so each ShopCartItem entry is mapped to an empty object and its product data
     * is dropped.
     */
    public class GetBuyNowPriceItem {
    }
}
