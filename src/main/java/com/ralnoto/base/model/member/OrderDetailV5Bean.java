package com.ralnoto.base.model.member;

import android.content.Context;
import android.text.TextUtils;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.ArrayList;

/**
 * Order detail response; code is an int here.
 */
public class OrderDetailV5Bean {

    public int code;
    public String message;
    public String reason;
    public OrderDetailData data;

    /**
     * orderFrom picks the pickup variant: 0 normal, 1 self pickup, 2 self collect. shopPingType
     * picks the header icon. Each pickup kind has its own name, address, hours and phone fields.
     */
    public class OrderDetailData {
        /**
         * 顶部样式
         * shippingName : 普通快递
         * uploadReceipt : 1
         * isDeliver : 能否查看快递
         * shopPingType : 0 标识顶部图标样式
         * smartPickupShopName :
         * smartPickupShopAddress :
         * smartPickupBusinessHours :
         * orderFrom : 0 判断是自取还是门店自提 0-普通 1-自提 2-自取
         * shopPickupShopName :
         * shopPickupShopAddress :
         * useIntegral :
         *deliveryDate 送达时间
         * shopPickupBusinessHours :
         * selfTakeName :
         * selfTakeAddress :
         * selfTakeDesc :
         * selfTakePhone :
         * shopPickupShopPhone :
         * selfTakeBusinessHours : 10:00—22:00
         * orderId : 105
         * orderNo : CG2018070919133700047
         * orderCreateDate : 2018.07.09 19:13:37
         * orderStatus : 待发货
         * contactName :
         * contactPhone :
         * receiveAddress :
         * remark :
         * moneyProducts : 2599.00
         * moneyTax : 0.00
         * moneySurcharge : 0.00
         * moneyFreightTotal : 32.00
         * moneyCoupon : 0.00
         * couponNumber :
         * moneyIntegral : 0.00
         * orderIntegral : 0
         * moneyOrder : 2631.00
         * canPay : 1
         * cancelOrder : 1
         * subOrderList : [{"subOrderNo":"CG2018070919133700047","moneyItemFreight":"32.00","moneyItemSurcharge":"0","productList":[{"subOrderId":"","productNo":"11761","productName":"网球鞋-1","showPrice":"2599.00","grayPrice":"0","quantity":1,"salesPropertys":""}]}]
         */

        public String shippingName;
        public int uploadReceipt;
        public int isDeliver;

        /**
         * Kept as a string, so compare with "0", "1" or "2".
         */
        public String            orderFrom; //判断是自取还是门店自提 0-普通 1-自提 2-自取

        public String            deliveryDate; //送达时间
        public int deliveryNoteCount;//送货单数量
        public String selfTakeName;//门店自取终端名称
        public String receiptImage;//送货单第一张图
        public String selfTakeAddress;//门店自取终端地址
        public String selfTakeDesc;
        public String selfTakePhone;//门店自取终端联系方式
        public String selfTakeBusinessHours;//门店自取终端营业时间
        public String smartPickupShopName;//智能提货终端名称
        public String smartPickupShopAddress;//智能提货终端地址
        public String smartPickupBusinessHours;//智能提货终端营业时间
        public String shopPickupShopName;//店铺自提终端名称
        public String shopPickupShopAddress;//店铺自提终端地址
        public String shopPickupShopPhone;//店铺自提终端联系方式
        public String shopPickupBusinessHours;//店铺自提终端营业时间
        public String orderId;
        public String orderNo;
        public String orderCreateDate;
        /**
         * Uses the same codes as AddressListBean, "1" to "3".
         */
        public String salutation;//（称谓  1-Mr. 2-Ms. 3-Mrs.）
        public String contactName;
        public String                orderStatus;
        public String                useIntegral;

        public String             contactPhone;
        public String             receiveAddress;
        /**
         * canPay and cancelOrder are int flags that control the pay and cancel actions.
         */
        public int canPay;
        public int cancelOrder;
        public String remark;
        public String               paymentName;
        public String paymentTime;
        public int shopPingType;//标识顶部图标样式 订单信息图片标识 0-普通 1-门店自提 2-门店自取
        public String countdownStr;
        public ArrayList<SubOrder>  subOrderList;
        /**
         * moneyFreightTotal	非必需	number	邮费
         * moneyCoupon	非必需	number	优惠劵金额
         * couponNumber	非必需	string	优惠劵号
         * moneyIntegral	非必需	number	抵扣积分
         * moneyOrder	非必需	number	实付金额
         */
        private String             moneyProducts;
        public String             moneyTax;
        private String moneyFreightTotal;
        public String             moneySurcharge;
        public String            moneyCoupon;
        public String             couponNumber;
        public String               moneyIntegral;
        public String             orderIntegral;
        private String            moneyOrder;

        /**
         * Returns "0" for null, empty or the literal text "null" sent by the server.
         */
        public String getMoneyProducts() {
            if (TextUtils.isEmpty(moneyProducts)||TextUtils.equals("null",moneyProducts)) {
                return "0";
            }
            return moneyProducts;
        }

        /**
         * Same fallback to "0" for the freight total.
         */
        public String getMoneyFreightTotal() {
            if (TextUtils.isEmpty(moneyFreightTotal)||TextUtils.equals("null",moneyFreightTotal)) {
                return "0";
            }
            return moneyFreightTotal;
        }

        /**
         * Same fallback to "0" for the amount paid.
         */
        public String getMoneyOrder() {
            if (TextUtils.isEmpty(moneyOrder)||TextUtils.equals("null",moneyOrder)) {
                return "0";
            }
            return moneyOrder;
        }

        /**
         * Same title logic as AddressListBean.getReceiverName, using contactName; a null
         * salutation gives the name without a title.
         */
        public String getContactName(Context context) {
            String name = "";
            switch (salutation == null ? "" : salutation) {
                case "1":
                    name = LanguageDaoUtils.getStrByFlag(context, "Mr");
                    break;
                case "2":
                    name = LanguageDaoUtils.getStrByFlag(context, "Ms");
                    break;
                case "3":
                    name = LanguageDaoUtils.getStrByFlag(context, "Mrs");
                    break;
            }
            if (TextUtils.isEmpty(name)) {
                return contactName;
            }
            switch (ABLEStaticUtils.getLanguage(context)) {
                case "en":
                    return name + " " + contactName;
                default:
                    return contactName + "(" + name + ")";
            }
        }
    }
}
