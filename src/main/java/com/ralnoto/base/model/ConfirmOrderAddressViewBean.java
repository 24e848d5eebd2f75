/*
 * Holds the receiving choice of an order confirmation view as two flags, delivery and pick-up at
 * store, plus the receiver address and the pick-up shop details. setDelivery records both flags
 * and posts a LevelHolder on the default EventBus only when either flag changes. It uses level 0
 * for delivery and 1 otherwise. getAddressId picks which id the order uses.
 */
package com.ralnoto.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.ralnoto.base.event.LevelHolder;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderAddressViewBean {
    //有收货地址
    public boolean hasDelivery;
    //是否送货
    private boolean delivery;
    //是否门店自取
    private boolean pickUpAtStore;
    //有门店自取
    public boolean hasPickUpAtStore;
    //收货人
    public String deliveryAddressId;
    public String deliveryReceiverName;	//收件人名字
    public String deliveryReceiverSalutation;
    public String deliveryReceiverPhone;    //收件人联系电话
    public String deliveryAddressString;

    public String pickUpShopId;	//门店自取的 Id
    public String pickUpShopName;   //门店自取的名字
    public String pickUpShopAddress;
    public String pickUpShopTel;
    public String pickUpShopBusinessHours;

    /**
     * The change check must run before the fields are overwritten. Example: going from delivery
     * true to false, or flipping only pickUpAtStore, posts an event; repeating the same pair posts
     * nothing. Flipping pickUpAtStore alone still posts 0 if delivery is true.
     */
    public void setDelivery(boolean delivery,boolean pickUpAtStore) {
        boolean stateChanged = this.delivery != delivery || this.pickUpAtStore != pickUpAtStore;
        this.delivery = delivery;
        this.pickUpAtStore = pickUpAtStore;
        if (stateChanged) {
            if (delivery) {
                EventBus.getDefault().post(new LevelHolder(0));
            } else {
                EventBus.getDefault().post(new LevelHolder(1));
            }
        }
    }

    public boolean isDelivery(){
        return this.delivery;
    }

    public boolean isPickUpAtStore(){
        return this.pickUpAtStore;
    }

    /**
     * Returns the delivery address id when delivery is chosen and the id is non-empty. Otherwise
     * it returns the pick-up shop id when a store pick-up exists and that id is non-empty, and "0"
     * in every other case. The shop branch checks hasPickUpAtStore, not pickUpAtStore.
     */
    public String getAddressId(){
        if (delivery && !TextUtils.isEmpty(deliveryAddressId)) {
            return deliveryAddressId;
        }

        if (hasPickUpAtStore && !TextUtils.isEmpty(pickUpShopId)) {
            return pickUpShopId;
        }

        return "0";
    }

    /**
     * A null salutation counts as no title. If no title matches, only the name is returned.
     */
    public String getReceiverName(Context context){
        String receiverName = "";

        switch (deliveryReceiverSalutation == null ? "" : deliveryReceiverSalutation) {
            case "1":
                receiverName = LanguageDaoUtils.getStrByFlag(context, "Mr");
                break;
            case "2":
                receiverName = LanguageDaoUtils.getStrByFlag(context, "Ms");
                break;
            case "3":
                receiverName = LanguageDaoUtils.getStrByFlag(context, "Mrs");
                break;
        }

        // An unknown salutation or an empty lookup result gives only the name.
        if (TextUtils.isEmpty(receiverName)) {
            return deliveryReceiverName;
        } else {
            String lan = ABLEStaticUtils.getLanguage(context);
            // "en" yields title, space, name; any other language yields the name followed by the
            // title in brackets.
            switch (lan) {
                case "en":
                    return receiverName + " " + deliveryReceiverName;
                case "zh-CN":
                default:
                    return deliveryReceiverName + "("+receiverName+")";
            }
        }
    }
}
