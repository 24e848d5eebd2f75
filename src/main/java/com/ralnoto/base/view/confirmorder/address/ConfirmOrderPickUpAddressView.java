/*
 * Renders the pick-up part of order confirmation from the shared ConfirmOrderAddressModel. It
 * handles three pick-up kinds, shop, convenience station and smart cabinet, and
 * model.showPickOrStore chooses which one is shown. The parent calls applyDeliveryType when
 * delivery types change and setPickAddress after each data change. setPickAddress fills labels and
 * details through setValue, then updatePickAddressState and applyAddressStyle recolor the block
 * and decide whether the confirm text, the chosen-point details or the "please choose" placeholder
 * is visible. Every entry point stores the model in addressModel, which onClick reads, so one of
 * them must run before the view is clicked.
 */
package com.ralnoto.base.view.confirmorder.address;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.event.ConfirmAddressHolder;
import com.ralnoto.base.event.CurrencyMarker;
import com.ralnoto.base.event.SubscribeMarker;
import com.ralnoto.base.model.ConfirmOrderAddressModel;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：自取地址选择视图
 */

public class ConfirmOrderPickUpAddressView extends FrameLayout implements View.OnClickListener {

    private TextView pickupMethodText;
    private TextView pickupMethodTitle;
    private TextView selfTakeAddressTitle;

    /**
     * Row for choosing another delivery method; its visibility follows model.hasChooseAnotherType.
     */
    private View pickupMethodLayout;
    /**
     * Whole pick-up block; hidden when no pick-up kind is available or no shipping address is
     * chosen.
     */
    private View selfTakeAddressLayout;
    /**
     * Holds the chosen point's details; shown instead of firstStorePickUpLayout once the current
     * kind has a non-empty id.
     */
    private View selfTakeAddressSelectLayout;
    private View selfAddressPhoneLayout;
    private View selfAddressDesLayout;
    private View selfAddressTimeLayout;
    /**
     * Placeholder prompting the user to choose a point; its two texts depend on the pick-up kind.
     */
    private View firstStorePickUpLayout;

    private TextView selfTakeUsername;
    private TextView selfTakePhone;
    private TextView selfTakeSureText;

    private TextView selfAddressName;
    private TextView selfAddressPhone;
    private TextView selfAddressDes;
    private TextView selfAddressTime;

    private TextView firstStorePickUpText1;
    private TextView firstStorePickUpText2;

    /**
     * Reassigned by every public entry point and read at click time by onClick, so events always
     * carry the latest model passed in.
     */
    private ConfirmOrderAddressModel addressModel;

    public ConfirmOrderPickUpAddressView(Context context) {
        this(context, null);
    }

    public ConfirmOrderPickUpAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderPickUpAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_confirm_order_pick_up_address, this);
        pickupMethodLayout = rootView.findViewById(R.id.select_pickup_method_layout);
        pickupMethodTitle = rootView.findViewById(R.id.select_pickup_method_title);
        pickupMethodText = rootView.findViewById(R.id.select_pickup_method);
        // Three views are click targets: this row, the pick-up block and the confirm text. onClick
        // tells them apart by view id.
        pickupMethodLayout.setOnClickListener(this);

        selfTakeAddressTitle = rootView.findViewById(R.id.selftake_address_title);

        selfTakeUsername = rootView.findViewById(R.id.item_address_username2);
        selfTakePhone = rootView.findViewById(R.id.item_address_phone2);
        selfTakeAddressLayout = rootView.findViewById(R.id.selftake_address_layout);
        selfTakeAddressLayout.setOnClickListener(this);
        selfTakeAddressSelectLayout = rootView.findViewById(R.id.selftake_address_select_layout);
        selfTakeSureText = rootView.findViewById(R.id.selftake_sure_tv);
        selfTakeSureText.setOnClickListener(this);
        selfAddressName = rootView.findViewById(R.id.self_address_name);
        selfAddressPhoneLayout = rootView.findViewById(R.id.self_address_phone_layout);
        selfAddressPhone = rootView.findViewById(R.id.self_address_phone);
        selfAddressDesLayout = rootView.findViewById(R.id.self_address_des_layout);
        selfAddressDes = rootView.findViewById(R.id.self_address_des);
        selfAddressTimeLayout = rootView.findViewById(R.id.self_address_time_layout);
        selfAddressTime = rootView.findViewById(R.id.self_address_time);

        firstStorePickUpLayout = rootView.findViewById(R.id.first_store_pick_up_layout);
        firstStorePickUpText1 = rootView.findViewById(R.id.first_store_pick_up_tv1);
        firstStorePickUpText2 = rootView.findViewById(R.id.first_store_pick_up_tv2);

        // Only this title is set once at inflation; every other text is rewritten on each update.
        pickupMethodTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "OtherDeliveryMethods"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_pickup_method_layout) {//选择其他配送
            // The event carries the whole shared model, so subscribers see its current state, not
            // a copy taken at setup time.
            ConfirmAddressHolder holder = new ConfirmAddressHolder(addressModel);
            EventBus.getDefault().post(holder);
        } else if (v.getId() == R.id.selftake_address_layout) {//自取清展开
            EventBus.getDefault().post(new CurrencyMarker());
        } else if (v.getId() == R.id.selftake_sure_tv) {//确定自取
            // Confirming only acts when the kind being shown has a non-empty id. For example, if
            // showPickOrStore is SELECT_SMART and smartCabinetAreaId is empty, nothing happens and
            // no SubscribeMarker is posted. Any other showPickOrStore value leaves hasSelect
            // false.
            boolean hasSelect = false;
            switch (addressModel.showPickOrStore) {
                case ConfirmOrderAddressModel.SELECT_STORE:
                    hasSelect = !TextUtils.isEmpty(addressModel.pickUpShopId);
                    break;
                case ConfirmOrderAddressModel.SELECT_PICK:
                    hasSelect = !TextUtils.isEmpty(addressModel.ziQuId);
                    break;
                case ConfirmOrderAddressModel.SELECT_SMART:
                    hasSelect = !TextUtils.isEmpty(addressModel.smartCabinetAreaId);
                    break;
                default:
                    break;
            }
            if (hasSelect) {
                // The model is changed before the marker is posted, so subscribers handling the
                // marker see the updated state.
                addressModel.onClickShopPickUpButton();
                EventBus.getDefault().post(new SubscribeMarker());
            }
        }
    }

    public void applyDeliveryType(ConfirmOrderAddressModel model) {
        addressModel = model;

        // When other delivery types exist, the block is reset to its starting layout: confirm text
        // and details hidden, placeholder shown with prompts for the current kind. An unrecognised
        // showPickOrStore leaves the placeholder texts as they were.
        if (model.hasOtherDeliveryType()) { //有其他配送方式，显示自取选择框
            selfTakeSureText.setVisibility(View.GONE);
            selfTakeAddressLayout.setVisibility(View.VISIBLE);
            firstStorePickUpLayout.setVisibility(View.VISIBLE);
            selfTakeAddressSelectLayout.setVisibility(View.GONE);
            // The title is marked selected exactly when there is no delivery option; with delivery
            // available it starts unselected.
            selfTakeAddressTitle.setSelected(!model.hasDelivery);

            if (model.showPickOrStore == ConfirmOrderAddressModel.SELECT_STORE) { //商铺自取
                firstStorePickUpText1.setText(LanguageDaoUtils.getStrByFlag(getContext(),"ChooseShopPickUp"));
                firstStorePickUpText2.setText(LanguageDaoUtils.getStrByFlag(getContext(),"PleaseChooseShop"));
            } else if (model.showPickOrStore == ConfirmOrderAddressModel.SELECT_PICK) { //便利站自取
                firstStorePickUpText1.setText(LanguageDaoUtils.getStrByFlag(getContext(),"PickupAddress"));
                firstStorePickUpText2.setText(LanguageDaoUtils.getStrByFlag(getContext(),"selectPickupAddress"));
            } else if(model.showPickOrStore == ConfirmOrderAddressModel.SELECT_SMART){ //智能柜自取
                firstStorePickUpText1.setText(LanguageDaoUtils.getStrByFlag(getContext(),"UseSmartcabinet"));
                firstStorePickUpText2.setText(LanguageDaoUtils.getStrByFlag(getContext(),"pleaseChoose") + " " +
                        LanguageDaoUtils.getStrByFlag(getContext(),"UseSmartcabinet"));
            }
        } else {
            selfTakeAddressLayout.setVisibility(View.GONE);
        }

        // Decided on its own flag, so this row can be visible even when the pick-up block above is
        // hidden.
        if (model.hasChooseAnotherType()) { //有更多配送选择，展示选择其他配送方式
            pickupMethodLayout.setVisibility(View.VISIBLE);
        } else {
            pickupMethodLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 设置自取地址，加载自取地址item内部信息
     */
    public void setPickAddress(ConfirmOrderAddressModel model) {
        addressModel = model;

        // A deliveryAddressId of "0" means no shipping address is chosen, the same test the
        // shipping view uses. Then the block is hidden and setValue is skipped, so labels keep
        // their earlier content. Otherwise the block shows if any of hasStore, hasPick or hasSmart
        // is true.
        if (!TextUtils.equals("0", model.deliveryAddressId)) { //有物流地址
            if (!model.hasStore && !model.hasPick && !model.hasSmart) { //没有自取点
                selfTakeAddressLayout.setVisibility(View.GONE);
            } else {
                selfTakeAddressLayout.setVisibility(View.VISIBLE);
            }
            setValue(model);
        } else {
            selfTakeAddressLayout.setVisibility(View.GONE);
        }
        // Styling runs in both branches, including when the block has just been hidden.
        updatePickAddressState(model);
    }

    /**
     * 更新配送自取单个地址框内容
     */
    private void updatePickAddressState(ConfirmOrderAddressModel model) {
        addressModel = model;

        // A selected pick-up kind is highlighted only if other delivery types exist. Delivery or
        // any other value always gets the unselected style.
        switch (model.selectReceiveMethod) {
            case ConfirmOrderAddressModel.SELECT_STORE:
            case ConfirmOrderAddressModel.SELECT_PICK:
            case ConfirmOrderAddressModel.SELECT_SMART:
                applyAddressStyle(model, model.hasOtherDeliveryType());
                break;
            default:
                applyAddressStyle(model, false);
        }
    }

    private void applyAddressStyle(ConfirmOrderAddressModel model, boolean isChoose) {
        // Uses the same test as the confirm click: the id field of the kind being shown must be
        // non-empty. An unrecognised kind leaves it false.
        boolean hasPickedPoint = false;
        switch (model.showPickOrStore) {
            case ConfirmOrderAddressModel.SELECT_STORE:
                hasPickedPoint = !TextUtils.isEmpty(model.pickUpShopId);
                break;
            case ConfirmOrderAddressModel.SELECT_PICK:
                hasPickedPoint = !TextUtils.isEmpty(model.ziQuId);
                break;
            case ConfirmOrderAddressModel.SELECT_SMART:
                hasPickedPoint = !TextUtils.isEmpty(model.smartCabinetAreaId);
                break;
        }

        if (isChoose) { //自取选中
            // Selected style: highlighted title background and black text on every detail field.
            selfTakeAddressTitle.setBackground(BgUtils.getSelectBg(getContext(), 3));

            selfAddressName.setTextColor(getResources().getColor(R.color.black));
            selfAddressPhone.setTextColor(getResources().getColor(R.color.black));
            selfAddressDes.setTextColor(getResources().getColor(R.color.black));
            selfAddressTime.setTextColor(getResources().getColor(R.color.black));

            selfTakeUsername.setTextColor(getResources().getColor(R.color.black));
            selfTakePhone.setTextColor(getResources().getColor(R.color.black));

            //加载文字
            if (model.hasDelivery){
                // Reached only when hasDelivery is true, so the text offers to cancel pick-up;
                // without delivery the confirm text keeps whatever it held before.
                if (model.showPickOrStore == ConfirmOrderAddressModel.SELECT_SMART){
                    selfTakeSureText.setText(LanguageDaoUtils.getStrByFlag(getContext(),"CancelSmartcabinet"));
                }else {
                    selfTakeSureText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "CancelSelfFetch"));
                }
            }

            // With a chosen point, details replace the placeholder. The confirm text is made
            // visible only when delivery exists; without a chosen point nothing is shown or hidden
            // here, so the state set earlier stays.
            if (hasPickedPoint) {//已选自取点
                if (model.hasDelivery){
                    selfTakeSureText.setVisibility(View.VISIBLE);
                }
                selfTakeAddressSelectLayout.setVisibility(View.VISIBLE);
                firstStorePickUpLayout.setVisibility(View.GONE);
            }

        } else {//自取未选中
            // Unselected style: plain background and gray text, while the confirm text offers to
            // switch to pick-up.
            selfTakeAddressTitle.setBackground(BgUtils.getBgV5(getContext(), getContext().getResources().getColor(R.color.white_bb)));

            selfAddressName.setTextColor(getResources().getColor(R.color.gray));
            selfAddressPhone.setTextColor(getResources().getColor(R.color.gray));
            selfAddressDes.setTextColor(getResources().getColor(R.color.gray));
            selfAddressTime.setTextColor(getResources().getColor(R.color.gray));

            selfTakeUsername.setTextColor(getResources().getColor(R.color.gray));
            selfTakePhone.setTextColor(getResources().getColor(R.color.gray));


            //加载文字
            if (model.showPickOrStore == ConfirmOrderAddressModel.SELECT_SMART){
                selfTakeSureText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "UseSmartcabinet"));
            }else {
                selfTakeSureText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "IWantSelfFetch"));
            }

                // INVISIBLE rather than GONE keeps the confirm text's space in the layout when
                // there is no delivery option, so the rows around it do not shift.
                if (hasPickedPoint) { //已选自取点
                    if (model.hasDelivery){
                        selfTakeSureText.setVisibility(View.VISIBLE);
                    }else {
                        selfTakeSureText.setVisibility(View.INVISIBLE);
                    }
                    selfTakeAddressSelectLayout.setVisibility(View.VISIBLE);
                    firstStorePickUpLayout.setVisibility(View.GONE);
                }
        }
    }

    /**
     * 设置信息
     */
    private void setValue(ConfirmOrderAddressModel model) {
        // While delivery is selected, labels follow showPickOrStore so the block previews the
        // offered pick-up kind; while a pick-up kind is selected, that kind is used directly. For
        // example, SELECT_DELIVERY with showPickOrStore SELECT_SMART calls setSmartValue. Unknown
        // values change nothing.
        switch (model.selectReceiveMethod) {
            case ConfirmOrderAddressModel.SELECT_DELIVERY: //物流，按自取类型显示文案
                switch (model.showPickOrStore) {
                    case ConfirmOrderAddressModel.SELECT_STORE: //商铺自取
                        setShopPickUPValue(model);
                        break;
                    case ConfirmOrderAddressModel.SELECT_PICK: //便利站自取
                        setZiquValue(model);
                        break;
                    case ConfirmOrderAddressModel.SELECT_SMART: //智能柜自取
                        setSmartValue(model);
                        break;
                }
                break;
            case ConfirmOrderAddressModel.SELECT_STORE: //商铺自取
                setShopPickUPValue(model);
                break;
            case ConfirmOrderAddressModel.SELECT_PICK: //便利站自取
                setZiquValue(model);
                break;
            case ConfirmOrderAddressModel.SELECT_SMART: //智能柜自取
                setSmartValue(model);
                break;
        }
    }

    /**
     * 设置商铺自取地址信息
     */
    private void setShopPickUPValue(ConfirmOrderAddressModel model) {
        Log.v("confirmOrderModel", "setShopPickUPValue pickUpShopName = " + model.pickUpShopName);
        pickupMethodText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "ShopPickUP")); //商铺自取
        selfTakeAddressTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "ShopPickUP")); //商铺自取
        // A non-empty shop id decides between details and placeholder. Receiver name and phone
        // come from the model's shipping fields, not from the shop.
        if (!TextUtils.isEmpty(model.pickUpShopId)) {  //有自取点显示
            firstStorePickUpLayout.setVisibility(View.GONE);
            selfTakeAddressSelectLayout.setVisibility(View.VISIBLE);
            selfTakeUsername.setText(model.getReceiverName(getContext()));
            selfTakePhone.setText(model.deliveryReceiverPhone);
            //自取地址信息
            setAddressDetails(model.pickUpShopName, model.pickUpShopAddress, model.pickUpShopTel, model.pickUpShopBusinessHours);
        } else { //没有自取点显示
            firstStorePickUpLayout.setVisibility(View.VISIBLE);
            selfTakeAddressSelectLayout.setVisibility(View.GONE);
            firstStorePickUpText1.setText(LanguageDaoUtils.getStrByFlag(getContext(),"ChooseShopPickUp"));
            firstStorePickUpText2.setText(LanguageDaoUtils.getStrByFlag(getContext(),"PleaseChooseShop"));
        }
    }

    //设置自取点地址信息
    private void setZiquValue(ConfirmOrderAddressModel model) {
        Log.v("confirmOrderModel", "setZiquValue ziQuName = " + model.ziQuName);
        pickupMethodText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Pickup")); //便利站自取
        selfTakeAddressTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Pickup")); //便利站自取
        // Same layout switch as for shops, keyed on ziQuId, with convenience-station labels and
        // prompts.
        if (!TextUtils.isEmpty(model.ziQuId)) {  //有自取点显示
            firstStorePickUpLayout.setVisibility(View.GONE);
            selfTakeAddressSelectLayout.setVisibility(View.VISIBLE);
            selfTakeUsername.setText(model.getReceiverName(getContext()));
            selfTakePhone.setText(model.deliveryReceiverPhone);
            //自取地址信息
            setAddressDetails(model.ziQuName, model.ziQuAddress, model.ziQuTel, model.ziQuBusinessHours);
        } else { //没有自取点显示
            firstStorePickUpLayout.setVisibility(View.VISIBLE);
            selfTakeAddressSelectLayout.setVisibility(View.GONE);
            firstStorePickUpText1.setText(LanguageDaoUtils.getStrByFlag(getContext(),"PickupAddress"));
            firstStorePickUpText2.setText(LanguageDaoUtils.getStrByFlag(getContext(),"selectPickupAddress"));
        }
    }

    //设置智能柜地址信息
    private void setSmartValue(ConfirmOrderAddressModel model){
        Log.v("confirmOrderModel", "setSmartValue smartCabinetAreaId = " + model.smartCabinetAreaId);
        pickupMethodText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Smartcabinet")); //智能柜自取
        selfTakeAddressTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Smartcabinet")); //智能柜自取
        // Same switch keyed on smartCabinetAreaId. Only name, address and hours come from the
        // cabinet; an empty phone is passed for it.
        if (!TextUtils.isEmpty(model.smartCabinetAreaId)) {  //有自取点显示
            firstStorePickUpLayout.setVisibility(View.GONE);
            selfTakeAddressSelectLayout.setVisibility(View.VISIBLE);
            selfTakeUsername.setText(model.getReceiverName(getContext()));
            selfTakePhone.setText(model.deliveryReceiverPhone);
            //自取地址信息
            setAddressDetails(model.smartCabinetAreaName, model.smartCabinetAreaAddress, "", model.smartCabinetAreaBusinessHours);
        } else { //没有自取点显示
            firstStorePickUpLayout.setVisibility(View.VISIBLE);
            selfTakeAddressSelectLayout.setVisibility(View.GONE);
            // The second prompt joins the localized "pleaseChoose" and "UseSmartcabinet" strings
            // with a single space.
            firstStorePickUpText1.setText(LanguageDaoUtils.getStrByFlag(getContext(),"UseSmartcabinet"));
            firstStorePickUpText2.setText(LanguageDaoUtils.getStrByFlag(getContext(),"pleaseChoose") + " " +
                    LanguageDaoUtils.getStrByFlag(getContext(),"UseSmartcabinet"));
        }
    }

    /**
     * The name is always set. Phone, address and hours rows are each hidden when
     * ABLEStaticUtils.valueIsEmpty(false, …) reports the value as empty, and are otherwise shown
     * with the text, so rows left over from a previous point disappear.
     */
    private void setAddressDetails(String name, String address, String phone, String businessHours) {
        selfAddressName.setText(name);

        if (ABLEStaticUtils.valueIsEmpty(false, phone)) {
            selfAddressPhoneLayout.setVisibility(View.GONE);
        } else {
            selfAddressPhoneLayout.setVisibility(View.VISIBLE);
            selfAddressPhone.setText(phone);
        }

        if (ABLEStaticUtils.valueIsEmpty(false, address)) {
            selfAddressDesLayout.setVisibility(View.GONE);
        } else {
            selfAddressDesLayout.setVisibility(View.VISIBLE);
            selfAddressDes.setText(address);
        }

        if (ABLEStaticUtils.valueIsEmpty(false, businessHours)) {
            selfAddressTimeLayout.setVisibility(View.GONE);
        } else {
            selfAddressTimeLayout.setVisibility(View.VISIBLE);
            selfAddressTime.setText(businessHours);
        }
    }
}
