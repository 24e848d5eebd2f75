/*
 * Renders the shipping-address block from the shared ConfirmOrderAddressModel. applyDeliveryType
 * sets the title background from hasDelivery. setAddress, called on every parent refresh, switches
 * between "please select" prompts and the filled address depending on whether deliveryAddressId is
 * "0", then updateAddressState recolors the block. Clicking the block posts a CodeHolder carrying
 * the current address id on EventBus.
 */
package com.ralnoto.base.view.confirmorder.address;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.event.CodeHolder;
import com.ralnoto.base.model.ConfirmOrderAddressModel;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：选择收获地址视图
 */

public class ConfirmOrderShippingAddressView extends FrameLayout implements View.OnClickListener {

    private TextView addressTitle;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;
    private TextView pleaseSelectText;
    private TextView pleaseAddContactText;
    /**
     * Hidden together with addressLayout and the title whenever deliveryAddressId is "0".
     */
    private View addressTopLayout; //收获地址框顶部View，未选地址时隐藏
    private View addressLayout; //收获地址去顶部以外部分

    private ConfirmOrderAddressModel addressModel;
    /**
     * Computed once per view instance in initViews and reused for every address shown.
     */
    private String addressPrefix;

    public ConfirmOrderShippingAddressView(Context context) {
        this(context, null);
    }

    public ConfirmOrderShippingAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderShippingAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The localized label is followed by a full-width colon, e.g. a label "Address" gives
        // "Address：", which setAddress puts before the address text.
        addressPrefix = LanguageDaoUtils.getStrByFlag(getContext(), "ShippingAddress") + "：";

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_confirm_order_shipping_address, this);

        rootView.findViewById(R.id.receiver_address_layout).setOnClickListener(this);
        addressTitle = rootView.findViewById(R.id.receiver_address_title);
        receiverNameText = rootView.findViewById(R.id.item_address_username);
        receiverPhoneText = rootView.findViewById(R.id.item_address_phone);
        receiverAddressText = rootView.findViewById(R.id.item_address_address);
        pleaseSelectText = rootView.findViewById(R.id.please_select_address_tv);
        pleaseAddContactText = rootView.findViewById(R.id.please_select_address_tv2);
        addressTopLayout = rootView.findViewById(R.id.address_top_layout);
        addressLayout = rootView.findViewById(R.id.address_layout);

        pleaseSelectText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseSelectTheAddress"));
        pleaseAddContactText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseAddContact"));
        addressTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "DeliveryAddress"));
    }

    public void applyDeliveryType(ConfirmOrderAddressModel model) {
        addressModel = model;

        //更新物流标题选中状态
        if (model.hasDelivery) {
            // Sets only the title background; setAddress's styling pass later overrides it
            // according to the selected receive method.
            addressTitle.setBackground(BgUtils.getSelectBg(getContext(), 3));
        } else {
            addressTitle.setBackground(BgUtils.getBgV5(getContext(), getContext().getResources().getColor(R.color.white_bb)));
        }
    }

    /**
     * 设置默认收货地址
     */
    public void setAddress(ConfirmOrderAddressModel model) {
        addressModel = model;

        // "0" marks no chosen address: the title, top and body are hidden and both prompts are
        // shown. The receiver texts are left unchanged but are not visible.
        if (TextUtils.equals("0", model.deliveryAddressId)) { //未选地址
            addressLayout.setVisibility(GONE);
            addressTopLayout.setVisibility(GONE);
            addressTitle.setVisibility(GONE);
            pleaseSelectText.setVisibility(VISIBLE);
            pleaseAddContactText.setVisibility(VISIBLE);
        } else { //已选地址
            addressTitle.setVisibility(VISIBLE);
            pleaseSelectText.setVisibility(GONE);
            pleaseAddContactText.setVisibility(GONE);
            addressLayout.setVisibility(VISIBLE);
            addressTopLayout.setVisibility(VISIBLE);
            //填值
            receiverNameText.setText(model.getReceiverName(getContext()));
            receiverPhoneText.setText(model.deliveryReceiverPhone);
            // The address line is the prefix followed by deliveryAddressString.
            receiverAddressText.setText(addressPrefix + model.deliveryAddressString);
        }

        // Styling runs in both branches so the colors always match the current selection.
        updateAddressState(model);
    }

    /**
     * 更新收货地址单个框颜色
     */
    private void updateAddressState(ConfirmOrderAddressModel model) {
        addressModel = model;

        // Highlighted only when delivery is the selected method and hasDelivery is true. For
        // example, SELECT_STORE gives gray text even when a valid address is shown.
        if (model.selectReceiveMethod == ConfirmOrderAddressModel.SELECT_DELIVERY) { //当前选中物流
            applyAddressStyle(model.hasDelivery);
        } else { //当前未选中物流
            applyAddressStyle(false);
        }
    }

    //更新物流选择框样式
    private void applyAddressStyle(boolean isChoose) {
        // Uses the same selected background as applyDeliveryType, so both paths draw the title the
        // same way.
        if (isChoose) { //选中颜色
            addressTitle.setBackground(BgUtils.getSelectBg(getContext(), 3));
            receiverNameText.setTextColor(getResources().getColor(R.color.black));
            receiverPhoneText.setTextColor(getResources().getColor(R.color.black));
            receiverAddressText.setTextColor(getResources().getColor(R.color.black));
        } else { //未选中颜色
            addressTitle.setBackground(BgUtils.getBgV5(getContext(), getContext().getResources().getColor(R.color.white_bb)));
            receiverNameText.setTextColor(getResources().getColor(R.color.gray));
            receiverPhoneText.setTextColor(getResources().getColor(R.color.gray));
            receiverAddressText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onClick(View v) {
        // Posts the current address id, which may be "0" when none is chosen. If a click arrives
        // before setAddress or applyDeliveryType has run, the model is null and nothing is posted.
        if (v.getId() == R.id.receiver_address_layout && addressModel != null) {
            CodeHolder holder = new CodeHolder(addressModel.deliveryAddressId);
            EventBus.getDefault().post(holder);
        }
    }
}
