/*
 * Shows the order confirmation choice between home delivery and store pickup, keeping all state in
 * one ConfirmOrderAddressViewBean that callers read through getAddressModel. setDeliveryType sets
 * the two availability flags and styles the titles. setDefaultAddressValue then reads those flags
 * to pick the starting mode and fills the delivery address, and a shop arrives through
 * setShopPickupValue or setPickupShop. Both kinds of setter end in refreshAddressTexts, which
 * rewrites the texts and calls updateTypeStyle to colour the active mode. Taps either post an
 * EventBus event carrying the current address or shop id, or flip between the two modes.
 */
package com.ralnoto.base.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.event.CodeHolder;
import com.ralnoto.base.event.TokenHolder;
import com.ralnoto.base.model.ConfirmOrderAddressViewBean;
import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.model.member.SendTypeBeanV6;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderAddressView extends FrameLayout implements View.OnClickListener {
    /**
     * Delivery-address texts; updateTypeStyle draws them black only when delivery is the active
     * mode and is available, and grey otherwise.
     */
    private TextView receiverName,
            receiverPhone,
            receiverAddress;
    /**
     * Repeat the delivery receiver's name and phone inside the pickup section, and turn black only
     * in pickup mode.
     */
    private TextView receiverName2,
            receiverPhone2;
    private TextView selfAddressName;
    private TextView selfAddressPhone,
            selfAddressDes,
            selfAddressTime;
    /**
     * Rows wrapping the shop phone, address and hours; each row is hidden when its value is empty
     * or the literal text null.
     */
    private View selfAddressPhoneLayout,
            selfAddressDesLayout,
            selfAddressTimeLayout;
    private View selfTakeAddressLayout;
    private View addressTopLayout,
            selfTakeAddressSelectLayout;
    private View addressLayout;
    private TextView selfTakeAddressTitle,
            receiverAddressTitle,
            selectAddressHint;
    /**
     * Toggle between the two modes; the code here makes it visible only when delivery is available
     * and a shop id is set, and updateDeliveryStyle hides it.
     */
    private TextView selfTakeSureView;

    /**
     * Single holder of availability flags, active mode, delivery address and pickup shop; it is
     * assigned in initViews, so getAddressModel returns it from construction on.
     */
    private ConfirmOrderAddressViewBean addressModel;

    public ConfirmOrderAddressView(@NonNull Context context) {
        this(context, null);
    }

    public ConfirmOrderAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated and the model exists before
     * any setter can run.
     */
    public ConfirmOrderAddressView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Prompt asking the user to choose a pickup shop; updateDeliveryStyle shows it, and
     * updateTypeStyle hides it once a shop id is present.
     */
    private View firstStorePickUpLayout;

    private void initViews() {
        // Passing this as the root attaches the inflated layout inside this FrameLayout, and the
        // returned view is this same root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_confirm_order_address, this);
        View receiverAddressLayout = view.findViewById(R.id.receiver_address_layout);
        receiverAddressLayout.setOnClickListener(this);
        receiverAddressTitle = view.findViewById(R.id.receiver_address_title);
        receiverName = view.findViewById(R.id.item_address_username);
        receiverPhone = view.findViewById(R.id.item_address_phone);
        receiverAddress = view.findViewById(R.id.item_address_address);
        selectAddressHint = view.findViewById(R.id.plase_select_address_tv);

        selfTakeAddressTitle = view.findViewById(R.id.selftake_address_title);
        receiverName2 = view.findViewById(R.id.item_address_username2);
        receiverPhone2 = view.findViewById(R.id.item_address_phone2);

        selfTakeAddressLayout = view.findViewById(R.id.selftake_address_layout);
        selfTakeAddressLayout.setOnClickListener(this);
        addressTopLayout = view.findViewById(R.id.address_top_layout);
        addressLayout = view.findViewById(R.id.address_layout);
        selfTakeAddressSelectLayout = view.findViewById(R.id.selftake_address_select_layout);
        selfTakeSureView = view.findViewById(R.id.selftake_sure_tv);
        selfTakeSureView.setOnClickListener(this);

        selfAddressName = view.findViewById(R.id.self_address_name);
        selfAddressPhoneLayout = view.findViewById(R.id.self_address_phone_layout);
        selfAddressPhone = view.findViewById(R.id.self_address_phone);
        selfAddressDesLayout = view.findViewById(R.id.self_address_des_layout);
        selfAddressDes = view.findViewById(R.id.self_address_des);

        selfAddressTimeLayout = view.findViewById(R.id.self_address_time_layout);
        selfAddressTime = view.findViewById(R.id.self_address_time);
        // Labels are looked up by key through LanguageDaoUtils, so their text comes from the
        // stored language data.
        selectAddressHint.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseSelectTheAddress"));

        firstStorePickUpLayout = view.findViewById(R.id.first_store_pick_up_layout);

        TextView firstStorePickUpTv1 = view.findViewById(R.id.first_store_pick_up_tv1);
        TextView firstStorePickUpTv2 = view.findViewById(R.id.first_store_pick_up_tv2);

        receiverAddressTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "DeliveryAddress"));
        selfTakeAddressTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "ShopPickUP"));
        firstStorePickUpTv1.setText(LanguageDaoUtils.getStrByFlag(getContext(), "ChooseShopPickUp"));
        firstStorePickUpTv2.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseChooseShop"));

        addressModel = new ConfirmOrderAddressViewBean();
    }

    public ConfirmOrderAddressViewBean getAddressModel() {
        return addressModel;
    }

    /**
     * Only send types with flag 2 and enable 1 count as delivery, while any flag 3 entry enables
     * pickup whatever its enable value. Both flags are reset first, so a repeated call reflects
     * only the new list. The active mode is left unchanged; setDefaultAddressValue reads these
     * flags, so this call comes first. sendTypeBean and its data list must be non-null.
     */
    public void setDeliveryType(SendTypeBeanV6 sendTypeBean) {
        addressModel.hasDelivery = false;
        addressModel.hasPickUpAtStore = false;
        for (int i = 0; i < sendTypeBean.data.size(); i++) {
            if (sendTypeBean.data.get(i).flag == 2 && sendTypeBean.data.get(i).enable == 1) {
                addressModel.hasDelivery = true;
            }
            if (sendTypeBean.data.get(i).flag == 3) {
                addressModel.hasPickUpAtStore = true;
            }
        }

        updateDeliveryStyle();
    }

    /**
     * Starting mode prefers delivery, then pickup, else neither. Example: delivery false and
     * pickup true give setDelivery(false, true), so refreshAddressTexts later styles type 1.
     */
    public void setDefaultAddressValue(AddressListBean addressListBean) {
        if (addressModel.hasDelivery) {
            addressModel.setDelivery(true, false);
        } else if (addressModel.hasPickUpAtStore) {
            addressModel.setDelivery(false, true);
        } else {
            addressModel.setDelivery(false, false);
        }

        // An address is used only when the list has a non-null first entry with a non-empty
        // AddressId; otherwise the list is treated as empty.
        if (addressListBean != null && addressListBean.data != null && addressListBean.data.size() > 0 && addressListBean.data.get(0) != null && !TextUtils.isEmpty(addressListBean.data.get(0).AddressId)) {
            addressLayout.setVisibility(VISIBLE);
            addressTopLayout.setVisibility(VISIBLE);
            receiverAddressTitle.setVisibility(VISIBLE);
            selectAddressHint.setVisibility(GONE);
            if (addressModel.hasPickUpAtStore) {
                // Only shows the pickup section; hiding it when pickup is unavailable is left to
                // updateDeliveryStyle.
                selfTakeAddressLayout.setVisibility(VISIBLE);
            }

            // Use the first entry with IsDefault 1, falling back to index 0. Example: three
            // entries where only index 2 has IsDefault 1 give valuePosition 2.
            int valuePosition = 0;
            for (int i = 0; i < addressListBean.data.size(); i++) {
                if (addressListBean.data.get(i).IsDefault == 1) {
                    valuePosition = i;
                    break;
                }
            }
            addressModel.deliveryAddressId = addressListBean.data.get(valuePosition).AddressId;
            addressModel.deliveryReceiverName = addressListBean.data.get(valuePosition).ReceiverName;
            addressModel.deliveryReceiverSalutation = addressListBean.data.get(valuePosition).Salutation;
            addressModel.deliveryReceiverPhone = addressListBean.data.get(valuePosition).getPhone();
            addressModel.deliveryAddressString = addressListBean.data.get(valuePosition).getAdressString();
        } else {
            addressLayout.setVisibility(GONE);
            addressTopLayout.setVisibility(GONE);
            receiverAddressTitle.setVisibility(GONE);
            selectAddressHint.setVisibility(VISIBLE);
            // Hides the pickup section even when pickup is available; a later setDeliveryType call
            // shows it again.
            selfTakeAddressLayout.setVisibility(GONE);

            // Id "0" marks that no address is chosen, and it is what a tap on the address area
            // then posts.
            addressModel.deliveryAddressId = "0";
            addressModel.deliveryReceiverName = "";
            addressModel.deliveryReceiverPhone = "";
            addressModel.deliveryReceiverSalutation = "";
            addressModel.deliveryAddressString = "";
        }

        refreshAddressTexts();
    }

    public void setShopPickupValue(ShopPickupBean.ShopBean shop) {
        setPickupShop(shop, false);
    }

    /**
     * With doNotAutoSelectType false the mode switches to pickup; true keeps the current mode and
     * only replaces the shop data. shopBean must be non-null.
     */
    public void setPickupShop(ShopPickupBean.ShopBean shopBean, boolean doNotAutoSelectType) {
        if (!doNotAutoSelectType) {
            addressModel.setDelivery(false, true);
        }
        addressModel.pickUpShopId = "" + shopBean.id;
        addressModel.pickUpShopName = shopBean.warehouseName;
        addressModel.pickUpShopAddress = shopBean.warehouseAddress;
        addressModel.pickUpShopTel = shopBean.mobile;
        addressModel.pickUpShopBusinessHours = shopBean.businessHours;

        refreshAddressTexts();
    }

    private void refreshAddressTexts() {
        String shippingAddress = LanguageDaoUtils.getStrByFlag(getContext(), "ShippingAddress") + "：";
        receiverName.setText(addressModel.getReceiverName(getContext()));
        receiverPhone.setText(addressModel.deliveryReceiverPhone);
        receiverAddress.setText(shippingAddress + addressModel.deliveryAddressString);

        // Shop rows are rewritten only once a shop id is set; with none, their previous contents
        // stay as they were.
        if (!TextUtils.isEmpty(addressModel.pickUpShopId)) {
            selfAddressName.setText(addressModel.pickUpShopName);
            // Literal text null is treated like empty, so the row is hidden instead of showing
            // that word.
            if (!TextUtils.isEmpty(addressModel.pickUpShopTel) && !"null".equals(addressModel.pickUpShopTel)) {
                selfAddressPhoneLayout.setVisibility(VISIBLE);
                selfAddressPhone.setText(addressModel.pickUpShopTel);
            } else {
                selfAddressPhoneLayout.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(addressModel.pickUpShopAddress) && !"null".equals(addressModel.pickUpShopAddress)) {
                selfAddressDesLayout.setVisibility(VISIBLE);
                selfAddressDes.setText(addressModel.pickUpShopAddress);
            } else {
                selfAddressDesLayout.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(addressModel.pickUpShopBusinessHours) && !"null".equals(addressModel.pickUpShopBusinessHours)) {
                selfAddressTimeLayout.setVisibility(VISIBLE);
                selfAddressTime.setText(addressModel.pickUpShopBusinessHours);
            } else {
                selfAddressTimeLayout.setVisibility(GONE);
            }
        }

        // Maps the active mode to updateTypeStyle: 0 for delivery, 1 for pickup, 2 for neither;
        // delivery is checked first.
        if (addressModel.isDelivery()) {
            updateTypeStyle(0);
        } else if (addressModel.isPickUpAtStore()) {
            updateTypeStyle(1);
        } else {
            updateTypeStyle(2);
        }

        receiverName2.setText(addressModel.getReceiverName(getContext()));
        receiverPhone2.setText(addressModel.deliveryReceiverPhone);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.receiver_address_layout) {
            // Posts the current delivery address id, "0" when none, for an EventBus subscriber;
            // the view itself changes nothing here.
            EventBus.getDefault().post(new CodeHolder(addressModel.deliveryAddressId));
        } else if (view.getId() == R.id.selftake_address_layout) {
            EventBus.getDefault().post(new TokenHolder(addressModel.pickUpShopId));
        } else if (view.getId() == R.id.selftake_sure_tv) {
            // Flips the mode: from delivery, (false, true) selects pickup; from pickup or from
            // neither, (true, false) selects delivery.
            addressModel.setDelivery(!addressModel.isDelivery(), addressModel.isDelivery());
            refreshAddressTexts();
        }
    }

    /**
     * Applies availability rather than the active mode. With pickup available it hides the toggle,
     * shows the pickup section and shop prompt, and marks the pickup title selected only when
     * delivery is unavailable. The delivery title gets the selected background whenever delivery
     * is available.
     */
    private void updateDeliveryStyle() {
        if (addressModel.hasPickUpAtStore) {
            selfTakeSureView.setVisibility(GONE);
            selfTakeAddressLayout.setVisibility(VISIBLE);
            firstStorePickUpLayout.setVisibility(VISIBLE);
            selfTakeAddressTitle.setSelected(!addressModel.hasDelivery);
        } else {
            selfTakeAddressLayout.setVisibility(GONE);
        }
        if (addressModel.hasDelivery) {
            receiverAddressTitle.setBackground(BgUtils.getSelectBg(getContext(), 3));
        } else {
            receiverAddressTitle.setBackground(BgUtils.getBgV5(getContext(), this.getContext().getResources().getColor(R.color.white_bb)));
        }
    }

    /**
     * When pickup is the only option its title always looks selected; otherwise it looks selected
     * unless type is 0. The delivery title looks selected only for type 0 with delivery available.
     */
    private void updateTypeStyle(int type) {
        if (addressModel.hasPickUpAtStore) {
            if (!addressModel.hasDelivery) {
                selfTakeAddressTitle.setBackground(BgUtils.getSelectBg(getContext(), 3));
            } else if (type == 0) {
                selfTakeAddressTitle.setBackground(BgUtils.getBgV5(getContext(), this.getContext().getResources().getColor(R.color.white_bb)));
            } else {
                selfTakeAddressTitle.setBackground(BgUtils.getSelectBg(getContext(), 3));
            }
        }

        if (type != 0 || !addressModel.hasDelivery) {
            receiverAddressTitle.setBackground(BgUtils.getBgV5(getContext(), this.getContext().getResources().getColor(R.color.white_bb)));
        } else {
            receiverAddressTitle.setBackground(BgUtils.getSelectBg(getContext(), 3));
        }
        switch (type) {
            case 0://用户收货地址
                if (addressModel.hasDelivery) {
                    receiverName.setTextColor(getResources().getColor(R.color.black));
                    receiverPhone.setTextColor(getResources().getColor(R.color.black));
                    receiverAddress.setTextColor(getResources().getColor(R.color.black));
                } else {
                    receiverName.setTextColor(getResources().getColor(R.color.gray));
                    receiverPhone.setTextColor(getResources().getColor(R.color.gray));
                    receiverAddress.setTextColor(getResources().getColor(R.color.gray));
                }
                selfAddressName.setTextColor(getResources().getColor(R.color.gray));
                selfAddressPhone.setTextColor(getResources().getColor(R.color.gray));
                selfAddressDes.setTextColor(getResources().getColor(R.color.gray));
                selfAddressTime.setTextColor(getResources().getColor(R.color.gray));
                receiverName2.setTextColor(getResources().getColor(R.color.gray));
                receiverPhone2.setTextColor(getResources().getColor(R.color.gray));
                // Label offers switching to pickup; in type 1 the label offers cancelling pickup,
                // but only when delivery is available.
                selfTakeSureView.setText(LanguageDaoUtils.getStrByFlag(getContext(), "IWantSelfFetch"));
                // A chosen shop replaces the choose-shop prompt with the shop details; the toggle
                // appears only if delivery is also available.
                if (!TextUtils.isEmpty(addressModel.pickUpShopId)) {
                    if (addressModel.hasDelivery) {
                        selfTakeSureView.setVisibility(VISIBLE);
                    }
                    selfTakeAddressSelectLayout.setVisibility(VISIBLE);
                    firstStorePickUpLayout.setVisibility(GONE);
                }
                break;
            case 1://门店自提收货地址
                receiverName.setTextColor(getResources().getColor(R.color.gray));
                receiverPhone.setTextColor(getResources().getColor(R.color.gray));
                receiverAddress.setTextColor(getResources().getColor(R.color.gray));
                selfAddressName.setTextColor(getResources().getColor(R.color.black));
                selfAddressPhone.setTextColor(getResources().getColor(R.color.black));
                selfAddressDes.setTextColor(getResources().getColor(R.color.black));
                selfAddressTime.setTextColor(getResources().getColor(R.color.black));
                receiverName2.setTextColor(getResources().getColor(R.color.black));
                receiverPhone2.setTextColor(getResources().getColor(R.color.black));
                if (addressModel.hasDelivery) {
                    selfTakeSureView.setText(LanguageDaoUtils.getStrByFlag(getContext(), "CancelSelfFetch"));
                }

                if (!TextUtils.isEmpty(addressModel.pickUpShopId)) {
                    if (addressModel.hasDelivery) {
                        selfTakeSureView.setVisibility(VISIBLE);
                    }
                    selfTakeAddressSelectLayout.setVisibility(VISIBLE);
                    firstStorePickUpLayout.setVisibility(GONE);
                }
                break;
            case 2://未选择收货方式
                // With neither mode active only the delivery texts are greyed; pickup text colours
                // keep whatever an earlier call set.
                receiverName.setTextColor(getResources().getColor(R.color.gray));
                receiverPhone.setTextColor(getResources().getColor(R.color.gray));
                receiverAddress.setTextColor(getResources().getColor(R.color.gray));
                break;
        }
    }
}
