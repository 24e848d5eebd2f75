/*
 * Custom FrameLayout that inflates an order-detail address layout once, in its constructor chain,
 * and then fills it from an OrderDetailV5Bean through setAddressValue. The bean's shopPingType
 * picks which block is shown. Type 1 shows the receiver block and hides the pick-up block. Types
 * 0, 2 and 3 hide the receiver block and fill the same pick-up rows, each from a different set of
 * bean fields. The delivery-date row and the remark row are handled for every type. Row visibility
 * is set again on each call, so the view can be refilled with another bean; rows whose text is
 * only written when a value is present keep their old text otherwise.
 */
package com.ralnoto.base.view;

import android.content.Context;
import android.content.Intent;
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
import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class OrderDetailAddressView extends FrameLayout {
    /**
     * Container for the receiver rows; only shopPingType 1 makes it visible.
     */
    private View receiverAddressLayout;
    private TextView receiverTitle;
    private TextView receiverName;
    private TextView receiverPhone;
    private TextView receiverAddress;
    private View receiveDateLayout;//收货日期布局
    private TextView receiveDateTitle;//收货日期标题
    private TextView receiveDate;//收货日期

    /**
     * Container for the pick-up rows shared by types 0, 2 and 3; type 1 hides it.
     */
    private View selfTakeAddressLayout;
    private TextView selfAddressName;
    private View selfAddressPhoneLayout;
    private TextView selfAddressPhone;
    private View selfAddressDesLayout;
    private TextView selfAddressDes;
    private View selfAddressTimeLayout;
    private TextView selfAddressTime;
    private TextView selfTakeDes;
    private View selfUserLayout;//自提联系人的布局
    private TextView selfUsernameTitle;//自提联系人的标题
    private TextView selfUsername;//自提联系人
    private TextView selfUsernamePhone;//自提联系人的电话

    private View remarkLayout;//备注的布局
    private TextView remarkTitle;//备注标题
    private TextView remark;

    public OrderDetailAddressView(@NonNull Context context) {
        this(context, null);
    }

    public OrderDetailAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initViews runs exactly once per instance whichever
     * constructor is used.
     */
    public OrderDetailAddressView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With a non-null root, inflate attaches the layout's views as children of this
        // FrameLayout and returns this, so the findViewById calls below search the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_address, this);
        receiverAddressLayout = view.findViewById(R.id.receiver_address_layout);
        receiverTitle = view.findViewById(R.id.item_address_username_title);
        receiverName = view.findViewById(R.id.item_address_username);
        receiverPhone = view.findViewById(R.id.item_address_phone);
        receiverAddress = view.findViewById(R.id.item_address_address);

        receiveDateLayout = view.findViewById(R.id.item_address_receive_date_layout);
        receiveDateTitle = view.findViewById(R.id.item_address_receive_date_title);
        receiveDate = view.findViewById(R.id.item_address_receive_date);

        selfTakeAddressLayout = view.findViewById(R.id.selftake_address_layout);
        selfAddressName = view.findViewById(R.id.self_address_name);
        selfAddressPhoneLayout = view.findViewById(R.id.self_address_phone_layout);
        selfAddressPhone = view.findViewById(R.id.self_address_phone);
        selfAddressDesLayout = view.findViewById(R.id.self_address_des_layout);
        selfAddressDes = view.findViewById(R.id.self_address_des);
        selfAddressTimeLayout = view.findViewById(R.id.self_address_time_layout);
        selfAddressTime = view.findViewById(R.id.self_address_time);
        selfTakeDes = view.findViewById(R.id.selftake_des);
        selfUserLayout = view.findViewById(R.id.self_user_layout);
        selfUsernameTitle = view.findViewById(R.id.self_username_title);
        selfUsername = view.findViewById(R.id.self_username);
        selfUsernamePhone = view.findViewById(R.id.self_username_phone);

        remarkLayout = view.findViewById(R.id.remark_layout);
        remarkTitle = view.findViewById(R.id.remark_title);
        remark = view.findViewById(R.id.remark);
    }

    /**
     * 设置地址信息
     *
     * @param bean 订单详情
     */
    public void setAddressValue(final OrderDetailV5Bean bean) {
        // A null bean or a null data field returns before anything is touched, so every row keeps
        // whatever the layout or an earlier call left in it.
        if (null == bean || null == bean.data) {
            return;
        }

        //收货日期
        if (TextUtils.isEmpty(bean.data.deliveryDate)) {
            // TextUtils.isEmpty is true for both null and "", so either one hides the date row.
            receiveDateLayout.setVisibility(View.GONE);
        } else {
            receiveDateLayout.setVisibility(View.VISIBLE);
            // The title comes from the LanguageDaoUtils lookup for flag "DeliveryDate" with ": "
            // appended; a lookup result of "Date" becomes "Date: ".
            receiveDateTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "DeliveryDate") + ": ");
            receiveDate.setText(bean.data.deliveryDate);
        }

        // A shopPingType outside 0 to 3 matches no branch, so both address blocks stay as they
        // were and only the date and remark rows are updated.
        if (bean.data.shopPingType == 1) {
            //配送订单
            //配送信息
            receiverAddressLayout.setVisibility(View.VISIBLE);
            selfTakeAddressLayout.setVisibility(View.GONE);

            receiverTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Receiver") + ": ");
            // The name goes through getContactName(context) rather than the raw contactName field,
            // and in this branch none of the values is checked for emptiness.
            receiverName.setText(bean.data.getContactName(getContext()));
            receiverPhone.setText(bean.data.contactPhone);
            receiverAddress.setText(bean.data.receiveAddress);
        } else if (bean.data.shopPingType == 0) {
            //自提信息
            receiverAddressLayout.setVisibility(View.GONE);
            selfTakeAddressLayout.setVisibility(View.VISIBLE);

            // Type 0 and type 3 test their fields with ABLEStaticUtils.valueIsEmpty; type 2 spells
            // out the empty-or-"null" test inline.
            if (ABLEStaticUtils.valueIsEmpty(true, bean.data.contactName)) {
                selfUserLayout.setVisibility(View.GONE);
            } else {
                selfUserLayout.setVisibility(View.VISIBLE);
                selfUsernameTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "contact") + ": ");
                selfUsername.setText(bean.data.getContactName(getContext()));
                // In type 0 the contact row shows selfTakePhone, the same field used for the
                // pick-up point phone below; types 2 and 3 use contactPhone here instead.
                selfUsernamePhone.setText(bean.data.selfTakePhone);
            }

            // The name is only written when a value is present and there is no branch that hides
            // it, so an empty name leaves the previous text in place.
            if (!ABLEStaticUtils.valueIsEmpty(true, bean.data.selfTakeName)) {
                selfAddressName.setText(bean.data.selfTakeName);
            }

            if (ABLEStaticUtils.valueIsEmpty(true, bean.data.selfTakePhone)) {
                selfAddressPhoneLayout.setVisibility(View.GONE);
            } else {
                selfAddressPhoneLayout.setVisibility(View.VISIBLE);
                selfAddressPhone.setText(bean.data.selfTakePhone);
            }

            if (ABLEStaticUtils.valueIsEmpty(true, bean.data.selfTakeAddress)) {
                selfAddressDesLayout.setVisibility(View.GONE);
            } else {
                selfAddressDesLayout.setVisibility(View.VISIBLE);
                selfAddressDes.setText(bean.data.selfTakeAddress);
            }

            if (ABLEStaticUtils.valueIsEmpty(true, bean.data.selfTakeBusinessHours)) {
                selfAddressTimeLayout.setVisibility(View.GONE);
            } else {
                selfAddressTimeLayout.setVisibility(View.VISIBLE);
                selfAddressTime.setText(bean.data.selfTakeBusinessHours);
            }

            // selfTakeDesc is not shown as text. It is the value passed under "link" when the row
            // is tapped, and the row's text is the localized "SelfDescription" label.
            if (TextUtils.isEmpty(bean.data.selfTakeDesc)) {
                selfTakeDes.setVisibility(View.GONE);
            } else {
                selfTakeDes.setVisibility(View.VISIBLE);
                selfTakeDes.setText(LanguageDaoUtils.getStrByFlag(getContext(), "SelfDescription"));
                // The listener captures the final bean and reads selfTakeDesc when it is tapped.
                // Each call replaces the listener, so the link always belongs to the most recently
                // set bean.
                selfTakeDes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent resultIntent = new Intent(getContext(), ABLELinkWebActivity.class);
                        resultIntent.putExtra("title", LanguageDaoUtils.getStrByFlag(getContext(), "SelfDescription"));
                        resultIntent.putExtra("link", bean.data.selfTakeDesc);
                        getContext().startActivity(resultIntent);
                    }
                });
            }
        } else if (bean.data.shopPingType == 2) {
            //自提信息
            receiverAddressLayout.setVisibility(View.GONE);
            selfTakeAddressLayout.setVisibility(View.VISIBLE);

            // Type 2 treats both an empty value and the literal string "null" as missing; a
            // contactName of "null" hides the contact row.
            if (TextUtils.isEmpty(bean.data.contactName) || TextUtils.equals("null", bean.data.contactName)) {
                selfUserLayout.setVisibility(View.GONE);
            } else {
                selfUserLayout.setVisibility(View.VISIBLE);
                selfUsernameTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "contact") + ": ");
                selfUsername.setText(bean.data.getContactName(getContext()));
                selfUsernamePhone.setText(bean.data.contactPhone);
            }

            // In type 2 the pick-up point name, phone, address and hours come from the shopPickup*
            // fields rather than the selfTake* fields.
            if (!TextUtils.isEmpty(bean.data.shopPickupShopName) && !TextUtils.equals("null", bean.data.shopPickupShopName)) {
                selfAddressName.setText(bean.data.shopPickupShopName);
            }

            if (TextUtils.isEmpty(bean.data.shopPickupShopPhone) || TextUtils.equals("null", bean.data.shopPickupShopPhone)) {
                selfAddressPhoneLayout.setVisibility(View.GONE);
            } else {
                selfAddressPhoneLayout.setVisibility(View.VISIBLE);
                selfAddressPhone.setText(bean.data.shopPickupShopPhone);
            }

            if (TextUtils.isEmpty(bean.data.shopPickupShopAddress) || TextUtils.equals("null", bean.data.shopPickupShopAddress)) {
                selfAddressDesLayout.setVisibility(View.GONE);
            } else {
                selfAddressDesLayout.setVisibility(View.VISIBLE);
                selfAddressDes.setText(bean.data.shopPickupShopAddress);
            }

            if (TextUtils.isEmpty(bean.data.shopPickupBusinessHours) || TextUtils.equals("null", bean.data.shopPickupBusinessHours)) {
                selfAddressTimeLayout.setVisibility(View.GONE);
            } else {
                selfAddressTimeLayout.setVisibility(View.VISIBLE);
                selfAddressTime.setText(bean.data.shopPickupBusinessHours);
            }

            if (TextUtils.isEmpty(bean.data.selfTakeDesc)) {
                selfTakeDes.setVisibility(View.GONE);
            } else {
                selfTakeDes.setVisibility(View.VISIBLE);
                selfTakeDes.setText(LanguageDaoUtils.getStrByFlag(getContext(), "SelfDescription"));
                selfTakeDes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent resultIntent = new Intent(getContext(), ABLELinkWebActivity.class);
                        resultIntent.putExtra("title", LanguageDaoUtils.getStrByFlag(getContext(), "SelfDescription"));
                        resultIntent.putExtra("link", bean.data.selfTakeDesc);
                        getContext().startActivity(resultIntent);
                    }
                });
            }
        } else if (bean.data.shopPingType == 3) {
            //自提信息
            receiverAddressLayout.setVisibility(View.GONE);
            selfTakeAddressLayout.setVisibility(View.VISIBLE);

            if (ABLEStaticUtils.valueIsEmpty(true, bean.data.contactName)) {
                selfUserLayout.setVisibility(View.GONE);
            } else {
                selfUserLayout.setVisibility(View.VISIBLE);
                selfUsernameTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "contact") + ": ");
                selfUsername.setText(bean.data.getContactName(getContext()));
                selfUsernamePhone.setText(bean.data.contactPhone);
            }

            if (!ABLEStaticUtils.valueIsEmpty(true, bean.data.smartPickupShopName)) {
                selfAddressName.setText(bean.data.smartPickupShopName);
            }

            // Type 3 reads no phone field, so its phone row is always hidden.
            selfAddressPhoneLayout.setVisibility(View.GONE);

            if (ABLEStaticUtils.valueIsEmpty(true, bean.data.smartPickupShopAddress)) {
                selfAddressDesLayout.setVisibility(View.GONE);
            } else {
                selfAddressDesLayout.setVisibility(View.VISIBLE);
                selfAddressDes.setText(bean.data.smartPickupShopAddress);
            }

            if (ABLEStaticUtils.valueIsEmpty(true, bean.data.smartPickupBusinessHours)) {
                selfAddressTimeLayout.setVisibility(View.GONE);
            } else {
                selfAddressTimeLayout.setVisibility(View.VISIBLE);
                selfAddressTime.setText(bean.data.smartPickupBusinessHours);
            }

            // Type 3 always hides the description link, even when selfTakeDesc is set.
            selfTakeDes.setVisibility(View.GONE);
        }

        //设置订单备注
        if (!TextUtils.isEmpty(bean.data.remark) && !TextUtils.equals("null", bean.data.remark)) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Remark"));
            remark.setText(bean.data.remark);
        } else {
            remarkLayout.setVisibility(View.GONE);
        }
    }

}
