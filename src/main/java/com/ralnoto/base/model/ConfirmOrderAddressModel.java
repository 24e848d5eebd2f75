/*
 * Keeps the receiving-method state of the order confirmation screen: which methods the server
 * allows, which one is chosen, which non-delivery method to show, and the chosen delivery address.
 * setDeliveryType should run first, since it sets the has-flags that setDefaultAddressValue, the
 * toggle and the counting helpers read. Changes made through setSelectReceiveMethod,
 * onClickShopPickUpButton or setDefaultAddressValue are broadcast on the default EventBus as a
 * LevelHolder carrying the new method. showPickOrStore remembers the last non-delivery choice so
 * the toggle can return to it.
 */
package com.ralnoto.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.ralnoto.base.event.LevelHolder;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.model.member.SendTypeBeanV6;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认订单使用，显示的收货地址类型
 */
public class ConfirmOrderAddressModel implements Serializable {
    public static final int SELECT_DELIVERY = 1;
    public static final int SELECT_STORE = 2;
    public static final int SELECT_PICK = 3;
    /**
     * The SELECT_ codes are the values written to selectReceiveMethod by the toggle and the
     * setters. setDeliveryType uses 0 when no method is available.
     */
    public static final int SELECT_SMART = 4;
    //显示哪个，会随选择改变而改变，没选择显示第一个
    public int showPickOrStore;

    //有收货地址
    public boolean hasDelivery;
    //有门店自取
    public boolean hasStore;
    //有自取
    public boolean hasPick;
    //有智能柜
    public boolean hasSmart;
    //选择的收货方式
    public int selectReceiveMethod;

    public String deliveryAddressId;	//收件人地址id，如果为0，为新增地址
    public String deliveryAddressString;//地址字符串
    public String deliveryReceiverName;	//收件人名字
    public String deliveryReceiverSalutation;
    public String deliveryReceiverPhone;    //收件人联系电话

    public String pickUpShopId;    //自提点的 Id
    public String pickUpShopName;   //自提点名字
    public String pickUpShopAddress;
    public String pickUpShopTel;
    public String pickUpShopBusinessHours;


    public String smartCabinetAreaId;
    public String smartCabinetAreaName;
    public String smartCabinetAreaAddress;
    public String smartCabinetAreaBusinessHours;

    public String ziQuId;
    public String ziQuName;
    public String ziQuAddress;
    public String ziQuTel;
    public String ziQuBusinessHours;

    /**
     * Rebuilds the four has-flags from scratch, so a null or empty bean leaves all of them false.
     * Flag 1 sets hasPick, flag 2 sets hasDelivery only when its enable is 1, flag 3 sets hasStore
     * and flag 4 sets hasSmart. Other flags are ignored.
     */
    public void setDeliveryType(SendTypeBeanV6 bean) {
        hasDelivery = false;
        hasStore = false;
        hasPick = false;
        hasSmart = false;
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            for (int i = 0; i < bean.data.size(); i++) {
                if (bean.data.get(i).flag == 1) {
                    hasPick = true;
                }else if (bean.data.get(i).flag == 2 && bean.data.get(i).enable == 1) {
                    hasDelivery = true;
                }else if (bean.data.get(i).flag == 3) {
                    hasStore = true;
                }else if (bean.data.get(i).flag == 4){
                    hasSmart = true;
                }
            }
        }

        //第一次加载默认逻辑 如果同时存在好几种方式 默认选择收货地址
        if (hasDelivery) {
            selectReceiveMethod = SELECT_DELIVERY;
            showPickOrStore = bean.getFirstType();
        }else if (hasStore || hasPick || hasSmart){
            selectReceiveMethod = bean.getFirstType();
            showPickOrStore = selectReceiveMethod;
        }else {
            selectReceiveMethod = 0;
            showPickOrStore = 0;
        }

    }

    /**
     * Copies the receiver fields from the first address marked IsDefault == 1, or from the first
     * address when none is marked.
     */
    public void setDefaultAddressValue(AddressListBean bean,boolean isSmartToConfirmOrder) {
        if (bean != null && bean.data != null && bean.data.size() > 0 && bean.data.get(0) != null) {
            // Example: IsDefault values 0, 1, 1 give index 1; values 0, 0 keep index 0.
            int index = 0;
            for(int i = 0;i < bean.data.size();i++){
                if(bean.data.get(i).IsDefault == 1){
                    index = i;
                    break;
                }
            }

            deliveryAddressId = bean.data.get(index).AddressId;
            deliveryReceiverName = bean.data.get(index).ReceiverName;
            deliveryReceiverSalutation = bean.data.get(index).Salutation;
            deliveryReceiverPhone = bean.data.get(index).getPhone();
            deliveryAddressString = bean.data.get(index).getAdressString();
        } else {
            // With no usable address list the id becomes "0", which the field comment calls a new
            // address. Every text field is emptied rather than left null.
            deliveryAddressId = "0";
            deliveryReceiverName = "";
            deliveryReceiverPhone = "";
            deliveryReceiverSalutation = "";
            deliveryAddressString = "";
        }

        //智能存取过来的不要影响原来的选择方式
        if (!isSmartToConfirmOrder && hasDelivery) {
            selectReceiveMethod = SELECT_DELIVERY;
            EventBus.getDefault().post(new LevelHolder(selectReceiveMethod));
        }
    }

    /**
     * Any non-delivery choice switches to delivery, and delivery switches back to showPickOrStore.
     * When selectReceiveMethod is 0, no case matches and it stays 0, but the event is still
     * posted.
     */
    public void onClickShopPickUpButton() {
        switch (selectReceiveMethod) {
            case SELECT_STORE:
            case SELECT_PICK:
            case SELECT_SMART:
                selectReceiveMethod = SELECT_DELIVERY;
                break;
            case SELECT_DELIVERY:
                selectReceiveMethod = this.showPickOrStore;
                break;
        }
        EventBus.getDefault().post(new LevelHolder(selectReceiveMethod));
    }

    /**
     * Only a real change updates the field and posts. Non-delivery choices are also stored in
     * showPickOrStore, so after choosing SELECT_SMART (4) and then delivery, the toggle returns to
     * 4.
     */
    public void setSelectReceiveMethod(int selectReceiveMethod) {
        if (this.selectReceiveMethod != selectReceiveMethod) {
            this.selectReceiveMethod = selectReceiveMethod;
            if (selectReceiveMethod != SELECT_DELIVERY) {
                showPickOrStore = selectReceiveMethod;
            }
            EventBus.getDefault().post(new LevelHolder(this.selectReceiveMethod));
        }
    }

    /**
     * A null salutation is treated as empty, because a switch on a String calls hashCode on it.
     * Salutation codes 1 to 3 map to localized titles.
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

        // A salutation other than "1" to "3", or a lookup that yields an empty string, gives the
        // bare receiver name.
        if (TextUtils.isEmpty(receiverName)) {
            return deliveryReceiverName;
        } else {
            String lan = ABLEStaticUtils.getLanguage(context);
            // English puts the title before the name with a space. Every other language, zh-CN
            // included, puts the title in brackets after the name.
            switch (lan) {
                case "en":
                    return receiverName + " " + deliveryReceiverName;
                case "zh-CN":
                default:
                    return deliveryReceiverName + "("+receiverName+")";
            }
        }
    }

    /**
     * 有收货地址以外的收货方式
     */
    public boolean hasOtherDeliveryType() {
       return hasStore || hasPick || hasSmart;
    }

    /**
     * True only when at least two of hasStore, hasPick and hasSmart are set; delivery is not
     * counted. Example: hasStore and hasSmart give a count of 2 and return true, while hasPick
     * alone gives 1 and returns false.
     */
    public boolean hasChooseAnotherType(){
        int count = 0;
        if (hasStore) {
            count++;
        }
        if (hasPick) {
            count++;
        }
        if (hasSmart) {
            count++;
        }
        return count > 1;
    }
}
