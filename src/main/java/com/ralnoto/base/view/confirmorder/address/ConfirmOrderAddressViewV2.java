/*
 * Builds the order-confirmation address area from a shipping-address child and a pick-up child
 * that share one ConfirmOrderAddressModel, created once when the layout is inflated. Callers push
 * data in through the set/apply methods. Each of these writes into the shared model and then calls
 * refreshChildViews, which hands that same model to both children so they redraw from it.
 * setDeliveryType instead goes through each child's applyDeliveryType. handleAddressSelectEvent
 * stores a point chosen elsewhere, switches the selected receive method to that point's kind, and
 * posts a LevelHolder on EventBus only when the method actually changed.
 */
package com.ralnoto.base.view.confirmorder.address;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralnoto.base.R;
import com.ralnoto.base.event.PickupInfo;
import com.ralnoto.base.event.LevelHolder;
import com.ralnoto.base.model.ConfirmOrderAddressModel;
import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.model.member.SendTypeBeanV6;
import com.ralnoto.base.util.ABLEStaticUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：收货地址、自取地址
 */

public class ConfirmOrderAddressViewV2 extends FrameLayout {

    /**
     * The only model instance, shared by reference with both children. getAddressModel returns
     * this same object, so changes made through it show up on the next refresh.
     */
    private ConfirmOrderAddressModel addressModel;

    private ConfirmOrderShippingAddressView shippingAddressView;
    private ConfirmOrderPickUpAddressView pickUpAddressView;

    public ConfirmOrderAddressViewV2(@NonNull Context context) {
        this(context, null);
    }

    public ConfirmOrderAddressViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderAddressViewV2(@NonNull Context context, @Nullable AttributeSet attrs,
                                     @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors delegate here, so the children and the model exist however the
        // view is created, before any setter can run.
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout to this FrameLayout, so the returned
        // view is this view itself and the child lookups search inside it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_confirm_order_address_v2, this);
        shippingAddressView = rootView.findViewById(R.id.confirmOrderShippingAddressView);
        pickUpAddressView = rootView.findViewById(R.id.confirmOrderPickUpAddressView);

        addressModel = new ConfirmOrderAddressModel();
    }

    public ConfirmOrderAddressModel getAddressModel() {
        return addressModel;
    }

    /**
     * 填入物流类型
     */
    public void setDeliveryType(SendTypeBeanV6 sendTypeBean) {
        // The model is updated first so the children read the new delivery type; each child also
        // keeps the model reference for its click handling.
        addressModel.setDeliveryType(sendTypeBean);
        shippingAddressView.applyDeliveryType(addressModel);
        pickUpAddressView.applyDeliveryType(addressModel);
    }

    /**
     * 填入默认收获地址
     *
     * @param addressBean 收货地址数据
     */
    public void setAddressValue(AddressListBean addressBean) {
        // Delegates with keepDelivery false; what that flag changes for a shipping address is
        // decided by the model's setDefaultAddressValue.
        applyAddressValue(addressBean, false);
    }

    /**
     * 填入默认收获地址
     */
    public void applyAddressValue(AddressListBean addressBean, boolean keepDelivery) {
        addressModel.setDefaultAddressValue(addressBean, keepDelivery);
        refreshChildViews();
    }

    /**
     * 填入商铺自取地址信息
     *
     * @param shop 添加自取地址
     */
    public void setShopPickupValue(ShopPickupBean.ShopBean shop) {
        applyShopPickupValue(shop, false);
    }

    /**
     * 填入商铺自取地址信息
     *
     * @param shop         添加自取地址数据
     * @param keepDelivery 是否是保持选中状态
     */
    public void applyShopPickupValue(ShopPickupBean.ShopBean shop, boolean keepDelivery) {
        // With keepDelivery false the selection moves to shop pick-up. With true, only the shop's
        // details are stored and the current receive method stays as it was.
        if (!keepDelivery) {
            addressModel.setSelectReceiveMethod(ConfirmOrderAddressModel.SELECT_STORE);
        }

        // Concatenating with an empty string stores the id in string form (e.g. 12 becomes "12");
        // the pick-up view tests it with TextUtils.isEmpty.
        addressModel.pickUpShopId = "" + shop.id;
        addressModel.pickUpShopName = shop.warehouseName;
        addressModel.pickUpShopAddress = shop.warehouseAddress;
        addressModel.pickUpShopTel = shop.mobile;
        addressModel.pickUpShopBusinessHours = shop.businessHours;
        refreshChildViews();
    }

    /**
     * 填入自取信息
     *
     * @param ziQuAddress 自取点信息
     */
    public void setZiquValue(ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData ziQuAddress) {
        applyZiquValue(ziQuAddress, false);
    }

    /**
     * 填入自取信息
     *
     * @param ziQuAddress  自取点信息
     * @param keepDelivery 是否是保持选中状态
     */
    public void applyZiquValue(ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData ziQuAddress, boolean keepDelivery) {
        // Same pattern for convenience-station pick-up: SELECT_PICK is set only when the current
        // selection is not being kept.
        if (!keepDelivery) {
            addressModel.setSelectReceiveMethod(ConfirmOrderAddressModel.SELECT_PICK);
        }

        addressModel.ziQuId = ziQuAddress.id;
        addressModel.ziQuName = ziQuAddress.shopName;
        addressModel.ziQuAddress = ziQuAddress.description;
        addressModel.ziQuTel = ziQuAddress.tel;
        addressModel.ziQuBusinessHours = ziQuAddress.businessHours;
        refreshChildViews();
    }

    /**
     * 填入智能柜自取信息
     */
    public void setSmartCabinetValue(SmartCabinetAreaBean.ListBean area) {
        applySmartCabinetValue(area, false);
    }

    /**
     * 填入智能柜自取信息
     *
     * @param area         智能柜信息
     * @param keepDelivery 是否是保持选中状态
     */
    public void applySmartCabinetValue(SmartCabinetAreaBean.ListBean area, boolean keepDelivery) {
        // Same pattern for smart cabinets; the area's edCode is what the model stores as the area
        // id.
        if (!keepDelivery) {
            addressModel.setSelectReceiveMethod(ConfirmOrderAddressModel.SELECT_SMART);
        }

        addressModel.smartCabinetAreaId = area.edCode;
        addressModel.smartCabinetAreaName = area.name;
        addressModel.smartCabinetAreaAddress = area.address;
        addressModel.smartCabinetAreaBusinessHours = area.time;
        refreshChildViews();
    }

    /**
     * 数据集更新后，通知所有子视图刷新
     */
    public void refreshChildViews() {
        // Both children receive the same model and only read it, so the order of these two calls
        // does not matter.
        shippingAddressView.setAddress(addressModel);
        pickUpAddressView.setPickAddress(addressModel);
    }

    /**
     * 处理地址选择事件，更新自取信息并刷新子视图
     */
    public void handleAddressSelectEvent(PickupInfo addressInfo) {
        // Kind 1 is convenience station, 2 is shop, and 3 is smart cabinet. Any other kind does
        // nothing: no model change, no refresh and no event.
        switch (addressInfo.kind) {
            case 1: //保存自取信息
                // Point details are overwritten only when the event carries a non-empty id. With
                // an empty id the previously stored point is kept, but the receive method below
                // still switches.
                if (!ABLEStaticUtils.valueIsEmpty(true, addressInfo.id)) { //便利站id
                    addressModel.ziQuId = addressInfo.id;
                    addressModel.ziQuName = addressInfo.name;
                    addressModel.ziQuAddress = addressInfo.address;
                    addressModel.ziQuTel = addressInfo.phone;
                    addressModel.ziQuBusinessHours = addressInfo.businessHours;
                }
                // isChange has to be computed before the method is overwritten on the next line;
                // computed afterwards it would always be false and no LevelHolder would be posted.
                boolean isChange = addressModel.selectReceiveMethod != ConfirmOrderAddressModel.SELECT_PICK;
                addressModel.selectReceiveMethod = ConfirmOrderAddressModel.SELECT_PICK;
                // showPickOrStore is set as well, because it decides which pick-up kind the
                // pick-up view labels and checks.
                addressModel.showPickOrStore = ConfirmOrderAddressModel.SELECT_PICK;
                refreshChildViews();
                // Example: the method is already SELECT_PICK and another station is chosen, so the
                // views refresh with the new details but no LevelHolder is posted.
                if (isChange){
                    LevelHolder holder = new LevelHolder(addressModel.selectReceiveMethod);
                    EventBus.getDefault().post(holder);
                }
                break;
            case 2: //保存商铺自取信息
                if (!ABLEStaticUtils.valueIsEmpty(true, addressInfo.id)) { //商铺id
                    addressModel.pickUpShopId = addressInfo.id;
                    addressModel.pickUpShopName = addressInfo.name;
                    addressModel.pickUpShopAddress = addressInfo.address;
                    addressModel.pickUpShopTel = addressInfo.phone;
                    addressModel.pickUpShopBusinessHours = addressInfo.businessHours;
                }
                // Same check as above for shop pick-up: the event is posted only when switching to
                // SELECT_STORE from another method.
                isChange = addressModel.selectReceiveMethod != ConfirmOrderAddressModel.SELECT_STORE;
                addressModel.selectReceiveMethod = ConfirmOrderAddressModel.SELECT_STORE;
                addressModel.showPickOrStore = ConfirmOrderAddressModel.SELECT_STORE;
                refreshChildViews();
                if (isChange){
                    LevelHolder holder = new LevelHolder(addressModel.selectReceiveMethod);
                    EventBus.getDefault().post(holder);
                }
                break;
            case 3:  //保存智能柜自取信息
                if (!ABLEStaticUtils.valueIsEmpty(true, addressInfo.id)) { //edCode
                    addressModel.smartCabinetAreaId = addressInfo.id;
                    addressModel.smartCabinetAreaName = addressInfo.name;
                    addressModel.smartCabinetAreaAddress = addressInfo.address;
                    addressModel.smartCabinetAreaBusinessHours = addressInfo.businessHours;
                }
                // Same check for smart cabinets: only a switch to SELECT_SMART from another method
                // posts the event.
                isChange = addressModel.selectReceiveMethod != ConfirmOrderAddressModel.SELECT_SMART;
                addressModel.selectReceiveMethod = ConfirmOrderAddressModel.SELECT_SMART;
                addressModel.showPickOrStore = ConfirmOrderAddressModel.SELECT_SMART;
                refreshChildViews();
                if (isChange){
                    LevelHolder holder = new LevelHolder(addressModel.selectReceiveMethod);
                    EventBus.getDefault().post(holder);
                }
                break;
        }
    }

}
