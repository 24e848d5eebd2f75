/*
 * Runs an abstract order-confirmation screen. It reads the selected products from the intent and
 * asks a presenter for delivery types and member info. It then answers presenter callbacks and
 * EventBus events by chaining more loads: address, then express companies, then delivery time,
 * then a price recalculation. The chosen express id, send-time id, coupon id, points and product
 * id list live in fields, and buildParams turns them into the request map for every price
 * recalculation and for the final submit. Each price response redraws the product list and money
 * rows and decides whether the submit button works. Subclasses supply the navigation hooks
 * declared at the end.
 */
package com.ralnoto.ui.buy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoto.base.event.BannerMarker;
import com.ralnoto.base.event.CodeHolder;
import com.ralnoto.base.event.AddressHolder;
import com.ralnoto.base.event.PaymentMarker;
import com.ralnoto.base.event.ShopHolder;
import com.ralnoto.base.event.CabinetAreaHolder;
import com.ralnoto.base.event.LevelHolder;
import com.ralnoto.base.event.PickupAddressHolder;
import com.ralnoto.base.event.PickupInfo;
import com.ralnoto.base.event.CurrencyMarker;
import com.ralnoto.base.event.ConfirmAddressHolder;
import com.ralnoto.base.event.SubscribeMarker;
import com.ralnoto.base.event.ShareMarker;
import com.ralnoto.base.event.NameValueHolder;
import com.ralnoto.base.model.ConfirmOrderAddressModel;
import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.model.buy.DeliverySendTimeBean;
import com.ralnoto.base.model.buy.ExpressCompanyBean;
import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.model.member.ComfirmOrderBean;
import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.base.model.member.MemberInfoBeanV6;
import com.ralnoto.base.model.member.ProductInConfirmOrder;
import com.ralnoto.base.model.member.SendTypeBeanV6;
import com.ralnoto.base.model.member.SubmitOrderV5Bean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.base.view.confirmorder.address.ConfirmOrderAddressViewV2;
import com.ralnoto.ui.buy.checkout.ConfirmOrderPresenter;
import com.ralnoto.ui.buy.checkout.ConfirmOrderView;
import com.ralnoto.ui.buy.adapter.ConfirmOrderProductAdapter;
import com.ralnoto.ui.buy.confirmorder.ConfirmOrderHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses must implement the seven abstract hooks at the bottom. The class is its own click
 * listener for the option rows and its own ConfirmOrderView, so the presenter reports results back
 * through the overridden callback methods below.
 */
public abstract class ABLEConfirmOrderActivityV2 extends ABLENavigationActivity implements View.OnClickListener, ConfirmOrderView {
    /**
     * Created in onCreate before any load. Every network request and chooser dialog goes through
     * it, and its results come back as the ConfirmOrderView callbacks in this class.
     */
    private ConfirmOrderPresenter presenter;
    private ConfirmOrderAddressViewV2 addressView;
    private RecyclerView productRecyclerView;
    private View expressLayout;
    private TextView expressTitle;
    private TextView expressValue;
    private View sendDateLayout;
    private TextView sendDateTitle;
    private TextView sendDateValue;
    private View sendTimeLayout;
    private TextView sendTimeValue;
    private View productsMoneyLayout;
    private View freightLayout;
    private View surchargeLayout;
    private View taxLayout;
    private View useCouponLayout;
    private View useIntegralLayout;
    private View orderLayoutGroup;
    private View integralRowLayout;
    private View couponRowLayout;
    private View integralIcon;
    /**
     * Last loaded express company list, or null when it has not been loaded or was invalidated.
     * Address and method changes set it to null, so the next tap on the express row reloads
     * instead of reusing a stale list.
     */
    private ExpressCompanyBean selectedExpress;
    /**
     * Time slots from the last onSendTimeLoaded. The time chooser reads it, and onSendTimeChosen
     * indexes into its timeData.
     */
    private DeliverySendTimeBean.DeliverySendTimeData sendTimeData;
    private TextView productsMoneyTitle;
    private TextView productsMoneyValue;
    private TextView freightTitle;
    private TextView freightValue;
    private TextView surchargeTitle;
    private TextView surchargeValue;
    private TextView taxTitle;
    private TextView taxValue;
    private TextView integralTitle;
    private TextView integralValue;
    private TextView couponTitle;
    private TextView couponValue;
    private TextView useCouponTitle;
    private TextView useCouponValue;
    private TextView useIntegralTitle;
    private TextView useIntegralValue;
    private TextView remarkTitle;
    private TextView remarkEdit;
    private TextView orderMoneyText;
    private Button submitButton;
    /**
     * These four strings are sent as shippingId, timeId, couponNumber and useIntegral. An empty
     * string means nothing is chosen, and values are built with "" + so they never become the text
     * "null" once set.
     */
    private String expressId = "";
    private String sendTimeId = "";
    private String couponId = "";
    private String integralUsed = "";
    /**
     * True only while a load started by tapping the express row is pending. It makes
     * onExpressCompaniesLoaded open the chooser instead of auto-picking the first company, and it
     * is reset after every load or failure.
     */
    private boolean expressRequested = false;
    /**
     * Date index handed to the date picker. It is set from the fastest value of a delivery-time
     * response and reset to 0 by resetSendDate.
     */
    private int sendDateIndex = 0;
    /**
     * The two counters start equal. ShareMarker sets lastProductCount to the new list size, and
     * onOrderPriceLoaded then syncs productCount and posts one PaymentMarker. Example: 3 products,
     * list replaced by 2, so last=2 and product=3; the next price response sets product=2 and
     * posts once.
     */
    private int lastProductCount = 0;
    private int productCount = 0;
    /**
     * Member points from onMemberInfoLoaded. It is the upper bound that onPointsEntered checks
     * against.
     */
    private int availableIntegral;
    /**
     * True after onFastestDeliveryTime and false after onSendTimeLoaded. In onDateSelected, false
     * means reload time slots for the picked date, and true means only show the date.
     */
    private boolean dateManuallySet;
    /**
     * Last successful price response. The coupon row needs its moneyProducts, and the ShareMarker
     * handler rebuilds product ids from its productList.
     */
    private ComfirmOrderBean orderBean;
    /**
     * Product ids from the intent extra. They are sent as JSON in posChildProduct and in several
     * loads, and the first entry's pOSChildProductId goes with the submit call.
     */
    private ArrayList<ConfirmOrderProductIdsModel> selectedProductIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_confirm_order_v2);
        // Paired with unregister in onDestroy, so the @Subscribe handlers below receive events
        // only between these two calls.
        EventBus.getDefault().register(this);
        presenter = new ConfirmOrderPresenter(this);

        //default order data
        selectedProductIds = (ArrayList<ConfirmOrderProductIdsModel>) getIntent().getSerializableExtra("posChildProducts");

        // Views are bound before any presenter load starts, so the callbacks can always touch the
        // fields that hold views.
        initViews();

        //confirm order variables
        if (selectedProductIds == null) {
            // A missing extra becomes an empty list, so size, JSON serialisation and clear all
            // work. Submit then does nothing because the list is empty.
            selectedProductIds = new ArrayList<>();
        }
        // Equal counters mean the first price response posts no PaymentMarker.
        productCount = selectedProductIds.size();
        lastProductCount = selectedProductIds.size();

        // Both loads run independently. Send types arrive at onSendTypesLoaded or
        // onSendTypesEmpty, and points arrive at onMemberInfoLoaded.
        presenter.loadSendTypes(this);
        presenter.loadMemberInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        bindViews();
    }

    /**
     * Looks up every view. Click listeners go on the express, date, time and coupon rows here. The
     * points row gets its listener only in onMemberInfoLoaded when points are positive, and the
     * submit button only in onOrderPriceLoaded when no product is invalid.
     */
    private void bindViews() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "ConfirmOrder"));
        orderMoneyText = findViewById(R.id.confirm_order_order_money);
        submitButton = findViewById(R.id.confirm_order_next);
        addressView = findViewById(R.id.confirmOrderAddressView);
        productRecyclerView = findViewById(R.id.confirmOrderProductRv);
        orderLayoutGroup = findViewById(R.id.order_layout_group);
        // The order details stay hidden until a price response comes back with no invalid
        // products.
        orderLayoutGroup.setVisibility(View.GONE);
        expressLayout = findViewById(R.id.select_express_layout);
        expressLayout.setOnClickListener(this);
        expressTitle = findViewById(R.id.select_express_title);
        expressValue = findViewById(R.id.express);
        sendDateLayout = findViewById(R.id.send_date_layout);
        sendDateLayout.setOnClickListener(this);
        sendDateTitle = findViewById(R.id.send_date_title);
        sendDateValue = findViewById(R.id.send_date_value);
        sendTimeLayout = findViewById(R.id.send_time_div_layout);
        sendTimeLayout.setOnClickListener(this);
        sendTimeValue = findViewById(R.id.send_time_div_value);
        productsMoneyLayout = findViewById(R.id.moneyProductsStrLayout);
        productsMoneyTitle = findViewById(R.id.moneyProductsStrTitle);
        productsMoneyValue = findViewById(R.id.moneyProductsStr);
        freightLayout = findViewById(R.id.moneyFreightTotalLayout);
        freightTitle = findViewById(R.id.moneyFreightTotalTitle);
        freightValue = findViewById(R.id.moneyFreightTotal);
        surchargeLayout = findViewById(R.id.moneySurchargeLayout);
        surchargeTitle = findViewById(R.id.moneySurchargeTitle);
        surchargeValue = findViewById(R.id.moneySurcharge);
        taxLayout = findViewById(R.id.moneyTaxLayout);
        taxTitle = findViewById(R.id.moneyTaxTitle);
        taxValue = findViewById(R.id.moneyTax);
        integralRowLayout = findViewById(R.id.moneyIntegralLayout);
        integralTitle = findViewById(R.id.moneyIntegralTitle);
        integralValue = findViewById(R.id.moneyIntegral);
        couponRowLayout = findViewById(R.id.moneyCouponLayout);
        couponTitle = findViewById(R.id.moneyCouponTitle);
        couponValue = findViewById(R.id.moneyCoupon);
        useCouponLayout = findViewById(R.id.ues_coupon_layout);
        useCouponLayout.setOnClickListener(this);
        useCouponTitle = findViewById(R.id.ues_coupon_title);
        useCouponValue = findViewById(R.id.ues_coupon_value);
        integralIcon = findViewById(R.id.ues_interger_icon);
        useIntegralLayout = findViewById(R.id.ues_interger_layout);
        useIntegralTitle = findViewById(R.id.ues_interger_title);
        useIntegralValue = findViewById(R.id.ues_interger_value);
        // The app configuration can turn off the points feature, which hides both the points row
        // and its divider line.
        if (!AppInfoUtils.showIntergal(this)) {
            useIntegralLayout.setVisibility(View.GONE);
            findViewById(R.id.ues_interger_line).setVisibility(View.GONE);
        }
        remarkTitle = findViewById(R.id.remark_title);
        remarkEdit = findViewById(R.id.remark_et);
        styleSubmitButton();
        setLabelTexts();
    }

    private void styleSubmitButton() {
        // Button background and text colours come from app configuration. The background is a
        // colour string parsed with Color.parseColor.
        submitButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        submitButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    /**
     * Every label is looked up by a flag key in the language store, so the screen follows the
     * selected language.
     */
    private void setLabelTexts() {
        submitButton.setText(LanguageDaoUtils.getStrByFlag(this, "ButtonSubmitOrder"));
        expressTitle.setText(LanguageDaoUtils.getStrByFlag(this, "ChooseExpressDelivery"));
        productsMoneyTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TheAmountOfGoods"));
        freightTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TotalShippingFee"));
        surchargeTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TotalAdditionalFee"));
        taxTitle.setText(LanguageDaoUtils.getStrByFlag(this, "saleTax"));
        integralTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Integral"));
        couponTitle.setText(LanguageDaoUtils.getStrByFlag(this, "coupon"));
        useCouponTitle.setText(LanguageDaoUtils.getStrByFlag(this, "useACoupon"));
        useCouponValue.setText(LanguageDaoUtils.getStrByFlag(this, "Unused"));
        useIntegralTitle.setText(LanguageDaoUtils.getStrByFlag(this, "UsePoints"));
        remarkTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Remark"));
        remarkEdit.setHint(LanguageDaoUtils.getStrByFlag(this, "DescriptionThisTransaction"));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_express_layout) {
            // Reload when the list is absent or its first entry has no name. Otherwise the
            // existing list is shown in the chooser.
            if (selectedExpress == null
                    || selectedExpress.data == null
                    || selectedExpress.data.size() <= 0
                    || selectedExpress.data.get(0) == null
                    || TextUtils.isEmpty(selectedExpress.data.get(0).ExpressName)) {
                // Tells onExpressCompaniesLoaded that the user asked, so it opens the chooser
                // rather than silently taking the first company.
                expressRequested = true;
                // The type code follows the method: delivery sends "1" with deliveryAddressId,
                // pick sends "2" with ziQuId, and smart sends "3" with deliveryAddressId.
                // SELECT_STORE matches no branch, so nothing is loaded.
                if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_DELIVERY) {
                    //物流配送
                    presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "1", addressView.getAddressModel().deliveryAddressId, selectedProductIds);
                } else if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_PICK) {
                    //自取
                    presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "2", addressView.getAddressModel().ziQuId, selectedProductIds);
                } else if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_SMART) {
                    //智能柜
                    presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "3", addressView.getAddressModel().deliveryAddressId, selectedProductIds);
                }
            } else {
                // The current express text is passed so the chooser can tell which entry is shown;
                // its pick arrives in onExpressChosen.
                presenter.showExpressChooser(ABLEConfirmOrderActivityV2.this, selectedExpress, expressValue.getText().toString());
            }
        } else if (v.getId() == R.id.send_date_layout) {
            // The shown date is split on "-" for the picker. An empty date gives a one-element
            // array holding an empty string. The result arrives in onDateSelected.
            presenter.showDatePicker(ABLEConfirmOrderActivityV2.this, sendDateIndex, sendDateValue.getText().toString().split("-"));
        } else if (v.getId() == R.id.send_time_div_layout) {
            presenter.showTimeChooser(ABLEConfirmOrderActivityV2.this, sendTimeData, sendTimeValue.getText().toString());
        } else if (v.getId() == R.id.ues_coupon_layout) {
            // The coupon picker opens only after a price response that carries a product amount,
            // because that amount is passed to the subclass hook.
            if (orderBean != null
                    && orderBean.data != null
                    && !TextUtils.isEmpty(orderBean.data.moneyProducts)){
                openCouponPicker(couponId, orderBean.data.moneyProducts);
            }
        } else if (v.getId() == R.id.ues_interger_layout) {
            // Checks the cached member info, not availableIntegral, before opening the points
            // dialog. The entered value returns through onPointsEntered.
            if (MemberInfoUtilsV5.getMemberInfo(this) != null
                    && MemberInfoUtilsV5.getMemberInfo(this).data != null
                    && MemberInfoUtilsV5.getMemberInfo(this).data.integral > 0
                    ) {
                presenter.showPointsDialog(this, availableIntegral);
            }
        } else if (v.getId() == R.id.confirm_order_next) {
            // The submit button's tag holds the SendTypeBeanV6 stored by onSendTypesLoaded. If the
            // tag is missing or the cast fails, the exception is caught, the flag stays false and
            // the screen shows a message and finishes.
            boolean hasSettingDelivery = false;
            try {
                SendTypeBeanV6 sendTypeBeanV6 = (SendTypeBeanV6) submitButton.getTag();
                hasSettingDelivery = sendTypeBeanV6.hasSettingDelivery();
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (hasSettingDelivery) {
                // pleaseInput=true makes buildParams check the address, shop and date. It shows a
                // toast and returns null when one is missing, which stops the submit here.
                Map<String, String> params = buildParams(false,false,true);
                // An empty product list also blocks submission, since the first id is needed for
                // the call.
                if (params != null && selectedProductIds.size() > 0) {
                    presenter.submitOrder(ABLEConfirmOrderActivityV2.this, params, selectedProductIds.get(0).pOSChildProductId);
                }
            }else {
                presenter.showMessageAndFinish(this,LanguageDaoUtils.getStrByFlag(this,"UnEnableDeliverypickup"));
            }
        }
    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onMemberInfoLoaded(MemberInfoBeanV6 memberInfoBeanV6) {
        // Caches the points for the range check in onPointsEntered and shows them as
        // "label:points".
        availableIntegral = memberInfoBeanV6.data.integral;
        useIntegralValue.setText(LanguageDaoUtils.getStrByFlag(ABLEConfirmOrderActivityV2.this, "PointsAvailable") + ":" + memberInfoBeanV6.data.integral);
        // Tapping the points row only works once a positive balance is known. Otherwise the arrow
        // icon is made invisible but still keeps its space.
        if (availableIntegral > 0) {
            useIntegralLayout.setOnClickListener(ABLEConfirmOrderActivityV2.this);
            integralIcon.setVisibility(View.VISIBLE);
        } else {
            integralIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onSendTypesLoaded(SendTypeBeanV6 sendTypeBeanV6) {
        // The delivery types go to the address view, and the tag lets the submit click check
        // hasSettingDelivery later.
        addressView.setDeliveryType(sendTypeBeanV6);
        submitButton.setTag(sendTypeBeanV6);
    }

    @Override
    public void onSendTypesEmpty() {
        // With no usable delivery type the order cannot go on, so the user sees the message and
        // the screen closes.
        presenter.showMessageAndFinish(this,LanguageDaoUtils.getStrByFlag(this,"UnEnableDeliverypickup"));
    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onAddressListLoaded(AddressListBean addressListBean) {
        // After the address view takes the list, the next step depends on the model. With
        // delivery, express companies load for the selected method, and price follows from that
        // callback. Without delivery and without other types, the price is calculated at once with
        // default parameters.
        addressView.applyAddressValue(addressListBean, true);
        if (addressView.getAddressModel().hasDelivery) {
            if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_DELIVERY) {
                presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "1", addressView.getAddressModel().deliveryAddressId, selectedProductIds);
            } else if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_PICK) {
                presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "2", addressView.getAddressModel().ziQuId, selectedProductIds);
            } else if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_SMART) {
                presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "3", addressView.getAddressModel().deliveryAddressId, selectedProductIds);
            }
        } else {
            if (!addressView.getAddressModel().hasOtherDeliveryType()) {
                presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildDefaultParams());
            }
        }

        // Runs separately from the branch above. When other receive types exist and an address id
        // is set, the default pickup location for the shown option is loaded. Each of those
        // callbacks may start the express or time load and the price calculation.
        if (addressView.getAddressModel().hasOtherDeliveryType() && !ABLEStaticUtils.valueIsEmpty(true, addressView.getAddressModel().deliveryAddressId)) {
            if (addressView.getAddressModel().showPickOrStore == ConfirmOrderAddressModel.SELECT_STORE) {
                //门店自取
                presenter.loadShopPickup(ABLEConfirmOrderActivityV2.this, new Gson().toJson(selectedProductIds), addressView.getAddressModel().deliveryAddressId);
            } else if (addressView.getAddressModel().showPickOrStore == ConfirmOrderAddressModel.SELECT_PICK) {
                //自取
                presenter.loadDefaultZiquAddress(ABLEConfirmOrderActivityV2.this);
            } else if (addressView.getAddressModel().showPickOrStore == ConfirmOrderAddressModel.SELECT_SMART) {
                //智能柜
                presenter.loadDefaultSmartCabinetAddress(ABLEConfirmOrderActivityV2.this);
            }
        }
    }

    @Override
    public void onAddressListEmpty() {
        // Without an address, buildParams sends "0" for both address ids, so the price can still
        // be calculated.
        addressView.applyAddressValue(null, true);
        presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildDefaultParams());
    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onExpressCompaniesLoaded(ExpressCompanyBean expressCompanyBean) {
        // The list is stored in both branches, so a later tap on the express row reuses it instead
        // of reloading.
        selectedExpress = expressCompanyBean;
        if (expressRequested) {
            presenter.showExpressChooser(ABLEConfirmOrderActivityV2.this,expressCompanyBean,expressValue.getText().toString());
        } else {
            // Without a user request the first company is auto-selected. Delivery time is then
            // loaded for an empty date, which the presenter answers with onSendTimeLoaded,
            // onFastestDeliveryTime or onSendTimeFailed.
            expressValue.setText(expressCompanyBean.data.get(0).ExpressName);
            expressId = expressCompanyBean.data.get(0).ExpressId;
            presenter.loadDeliveryTime(ABLEConfirmOrderActivityV2.this, "", addressView.getAddressModel().selectReceiveMethod, addressView.getAddressModel().pickUpShopId, new Gson().toJson(selectedProductIds));
        }
        expressRequested = false;
        // Price is recalculated in both branches. In the chooser branch expressId is unchanged
        // until onExpressChosen, which recalculates again.
        presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildDefaultParams());
    }

    @Override
    public void onExpressLoadFailed() {
        // Clears the express choice and hides the date and time rows. Because the date row is
        // hidden, submit no longer requires a delivery date.
        selectedExpress = null;
        expressValue.setText("");
        expressId = "";
        expressRequested = false;
        sendDateLayout.setVisibility(View.GONE);
        sendTimeLayout.setVisibility(View.GONE);
        presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildDefaultParams());
    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onShopPickupLoaded(boolean addressReturned, ShopPickupBean shopPickupBean) {
        // Uses only the first shop in the returned list. Time and price load only while store
        // pickup is the selected method; otherwise the shop is just shown.
        if (addressReturned) {
            addressView.applyShopPickupValue(shopPickupBean.data.list.get(0), true);
            if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_STORE) {
                selectedExpress = null;
                presenter.loadDeliveryTime(ABLEConfirmOrderActivityV2.this, "", addressView.getAddressModel().selectReceiveMethod, addressView.getAddressModel().pickUpShopId, new Gson().toJson(selectedProductIds));
                presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildDefaultParams());
            }
        }
    }

    @Override
    public void onShopPickupFailed() {

    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onZiquAddressLoaded(boolean addressReturned, ZiQuDetailedAddressBeanV2 ziQuDetailedAddressBeanV2) {
        // Verbose log of whether the default pickup address came back.
        Log.v("confirmOrderModel", "onZiquAddressSuccessListener hasData = " + addressReturned);
        if (addressReturned) {
            addressView.applyZiquValue(ziQuDetailedAddressBeanV2.data.list.get(0), true);
            // Pick needs express companies, so loading them here continues the chain: express,
            // then time and price.
            if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_PICK) {
                presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "2", addressView.getAddressModel().ziQuId, selectedProductIds);
            }
        }
    }

    @Override
    public void onZiquAddressFailed() {

    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onSmartCabinetLoaded(boolean addressReturned, SmartCabinetAreaBean SmartCabinetAreaBean) {
        if (addressReturned) {
            // The smart-cabinet path loads express with type "3" and the delivery address id, like
            // the click and address-list branches do.
            addressView.applySmartCabinetValue(SmartCabinetAreaBean.data.list.get(0), true);
            if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_SMART) {
                presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "3", addressView.getAddressModel().deliveryAddressId, selectedProductIds);
            }
        }
    }

    @Override
    public void onSmartCabinetFailed() {

    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onExpressChosen(int index) {
        // index points into the stored selectedExpress list shown in the chooser. Only the price
        // is recalculated here; delivery time is not reloaded.
        expressValue.setText(selectedExpress.data.get(index).ExpressName);
        expressId = selectedExpress.data.get(index).ExpressId;
        presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildDefaultParams());
    }

    /**
     * <kbd>presenter callback - sendTime failed</kbd>
     */
    @Override
    public void onSendTimeFailed() {
        // Hiding both rows also lifts the date requirement in buildParams at submit.
        sendDateLayout.setVisibility(View.GONE);
        sendTimeLayout.setVisibility(View.GONE);
        clearSendDateFields();
    }

    @Override
    public void onFastestDeliveryTime(int fastest) {
        sendDateLayout.setVisibility(View.VISIBLE);
        sendTimeLayout.setVisibility(View.GONE);
        sendDateIndex = fastest;
        dateManuallySet = true;
        clearSendDateFields();
    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onSendTimeLoaded(boolean hasSendTime, String loadedDate, DeliverySendTimeBean.DeliverySendTimeData sendTimeBeanData) {
        // Stores the slots and fastest index and clears the previous date and time before applying
        // the new ones.
        sendDateLayout.setVisibility(View.VISIBLE);
        sendTimeData = sendTimeBeanData;
        sendDateIndex = sendTimeBeanData.fastest;
        dateManuallySet = false;
        clearSendDateFields();
        if (hasSendTime) {
            //有时间选择
            sendTimeLayout.setVisibility(View.VISIBLE);
            // The first time slot is preselected when slots exist. With none, sendTimeId stays
            // empty after clearSendDateFields.
            if (sendTimeBeanData.timeData != null && sendTimeBeanData.timeData.size() > 0) {
                sendTimeValue.setText(sendTimeBeanData.timeData.get(0).time);
                sendTimeId = "" + sendTimeBeanData.timeData.get(0).timeId;
            }
            //赋值date
            sendDateValue.setText(loadedDate);
        } else {
            sendTimeLayout.setVisibility(View.GONE);
            sendDateValue.setText(loadedDate);
        }
    }

    @Override
    public void onDateSelected(int year, int month, int day, String result) {
        // A new date clears the old time slot and hides the time row. The row reappears only if
        // onSendTimeLoaded reports slots for this date.
        clearSendDateFields();
        sendTimeLayout.setVisibility(View.GONE);
        if (!dateManuallySet) {
            presenter.loadDeliveryTime(ABLEConfirmOrderActivityV2.this, result, addressView.getAddressModel().selectReceiveMethod, addressView.getAddressModel().pickUpShopId, new Gson().toJson(selectedProductIds));
        } else {
            sendDateValue.setText(result);
        }

    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onSendTimeChosen(int index) {
        // index refers to sendTimeData.timeData, the list the time chooser was opened with.
        sendTimeValue.setText(sendTimeData.timeData.get(index).time);
        sendTimeId = "" + sendTimeData.timeData.get(index).timeId;
    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onPointsEntered(int points) {
        // Accepts 1 to availableIntegral. Example: balance 500, enter 200, so integralUsed becomes
        // "200" and the price is recalculated with action "integral". Entering 0 or 600 restores
        // the label, and if points were applied before, they are cleared and the price
        // recalculated without them.
        if (points <= availableIntegral && points > 0) {
            integralUsed = "" + points;
            presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildParams(false, true, false));
        } else {
            useIntegralValue.setText(LanguageDaoUtils.getStrByFlag(ABLEConfirmOrderActivityV2.this, "PointsAvailable") + ":" + availableIntegral);
            if (!TextUtils.isEmpty(integralUsed)) {
                integralUsed = "";
                presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildParams(false, true, false));
            }
        }
    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onOrderPriceLoaded(ComfirmOrderBean comfirmOrderBean) {
        // Stored for the coupon row and the ShareMarker handler. The total is rendered as HTML so
        // the amount shows in red.
        orderBean = comfirmOrderBean;
        orderMoneyText.setText(Html.fromHtml(LanguageDaoUtils.getStrByFlag(ABLEConfirmOrderActivityV2.this, "total") + "：<font color='#EE0000'> " + comfirmOrderBean.data.moneyOrder + "</font>"));
        //检查商品

        if (ConfirmOrderHelper.getInstance().hasInvalidProducts(comfirmOrderBean.data.productList)) {
            // If any product is invalid, the order details are hidden, the button text is dimmed,
            // the click listener is removed and the total is cleared, so the order cannot be
            // submitted.
            orderLayoutGroup.setVisibility(View.GONE);
            submitButton.setTextColor(Color.parseColor("#88FFFFFF"));
            submitButton.setOnClickListener(null);
            orderMoneyText.setText("");
        } else {
            // Valid products make the details visible and reattach the submit listener that
            // bindViews did not set.
            orderLayoutGroup.setVisibility(View.VISIBLE);
            submitButton.setTextColor(Color.WHITE);
            submitButton.setOnClickListener(this);
        }

        // A new layout manager and adapter are created on every price response. The list height is
        // computed by the helper from the product list.
        ArrayList<ProductInConfirmOrder> products = ConfirmOrderHelper.getInstance().buildProductList(comfirmOrderBean.data.productList);
        //设置高度
        productRecyclerView.setLayoutParams(ConfirmOrderHelper.getInstance().createListLayoutParams(ABLEConfirmOrderActivityV2.this, comfirmOrderBean.data.productList, 15));
        productRecyclerView.setLayoutManager(new LinearLayoutManager(ABLEConfirmOrderActivityV2.this));
        ConfirmOrderProductAdapter productAdapter = new ConfirmOrderProductAdapter(ABLEConfirmOrderActivityV2.this, products);
        productRecyclerView.setAdapter(productAdapter);

        //coupon
        if (TextUtils.isEmpty(couponId)) {
            useCouponValue.setText(LanguageDaoUtils.getStrByFlag(ABLEConfirmOrderActivityV2.this, "Unused"));
        } else {
            // A coupon the server rejects is dropped from couponId, so later requests no longer
            // send it, and the server's reason is shown in a dialog.
            if (comfirmOrderBean.data.couponStatus == 1) {
                useCouponValue.setText(comfirmOrderBean.data.moneyCoupon);
            } else {
                couponId = "";
                useCouponValue.setText("");
                DiaLogUtils.showInfo(ABLEConfirmOrderActivityV2.this, comfirmOrderBean.data.couponUnavailable);
            }
        }
        //积分
        if (TextUtils.isEmpty(integralUsed)) {
            // With no points applied the row shows the available balance again; the first setText
            // is overwritten at once.
            useIntegralValue.setText("");
            useIntegralValue.setText(LanguageDaoUtils.getStrByFlag(ABLEConfirmOrderActivityV2.this, "PointsAvailable") + ":" + availableIntegral);
        } else {
            // Rejected points are handled like a rejected coupon: the value is cleared and the
            // server's reason is shown.
            if (comfirmOrderBean.data.integralStatus == 1) {
                useIntegralValue.setText(comfirmOrderBean.data.moneyIntegral);
            } else {
                integralUsed = "";
                useIntegralValue.setText("");
                DiaLogUtils.showInfo(ABLEConfirmOrderActivityV2.this, comfirmOrderBean.data.integralUnavailable);
            }
        }
        // With more than one entry in salesList the titles use the "total" keys; with one or none
        // they use the single-shipment keys.
        if (comfirmOrderBean.data.productList != null
                && comfirmOrderBean.data.productList.salesList != null
                && comfirmOrderBean.data.productList.salesList.size() > 1) {
            //shipping
            freightTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TotalShippingFee"));
            surchargeTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TotalAdditionalFee"));
        } else {
            //shipping
            freightTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Shipment"));
            surchargeTitle.setText(LanguageDaoUtils.getStrByFlag(this, "additionalShippingCosts"));
        }

        //总价
        productsMoneyValue.setText(comfirmOrderBean.data.moneyProductsStr);
        freightValue.setText(comfirmOrderBean.data.getMoneyFreightTotal());
        // The surcharge, tax, points and coupon rows are each hidden when
        // ABLEStaticUtils.valueIsEmpty reports their amount empty, and shown with the amount
        // otherwise.
        if (ABLEStaticUtils.valueIsEmpty(true, comfirmOrderBean.data.moneySurcharge)) {
            surchargeLayout.setVisibility(View.GONE);
        } else {
            surchargeLayout.setVisibility(View.VISIBLE);
            surchargeValue.setText(comfirmOrderBean.data.moneySurcharge);
        }
        if (ABLEStaticUtils.valueIsEmpty(true, comfirmOrderBean.data.moneyTax)) {
            taxLayout.setVisibility(View.GONE);
        } else {
            taxLayout.setVisibility(View.VISIBLE);
            taxValue.setText(comfirmOrderBean.data.moneyTax);
        }
        //积分
        if (ABLEStaticUtils.valueIsEmpty(true, comfirmOrderBean.data.moneyIntegral)) {
            integralRowLayout.setVisibility(View.GONE);
        } else {
            integralRowLayout.setVisibility(View.VISIBLE);
            integralValue.setText(comfirmOrderBean.data.moneyIntegral);
        }
        if (ABLEStaticUtils.valueIsEmpty(true, comfirmOrderBean.data.moneyCoupon)) {
            couponRowLayout.setVisibility(View.GONE);
        } else {
            couponRowLayout.setVisibility(View.VISIBLE);
            couponValue.setText(comfirmOrderBean.data.moneyCoupon);
        }

        // Posts PaymentMarker once after ShareMarker changed the product count, then syncs
        // productCount so later responses do not post again.
        if (lastProductCount != productCount) {
            productCount = selectedProductIds.size();
            EventBus.getDefault().post(new PaymentMarker());
        }
    }

    @Override
    public void onOrderPriceFailed() {
        // Only the total is cleared; the earlier rows and the submit state are left as they were.
        orderMoneyText.setText("");
    }

    /**
     * <kbd>presenter callback</kbd>
     */
    @Override
    public void onOrderSubmitted(SubmitOrderV5Bean submitOrderBeanV5) {
        // Both markers are posted before navigation. canPay equal to 1 goes to payment with the
        // order id; any other value stores the order id and number and opens the order detail
        // hook.
        EventBus.getDefault().post(new BannerMarker());
        EventBus.getDefault().post(new PaymentMarker());
        if (submitOrderBeanV5.data.canPay == 1) {
            goToPayment(submitOrderBeanV5.data.orderId);
        } else {
            ABLEStaticUtils.setOrderDesc(submitOrderBeanV5.data.orderId, submitOrderBeanV5.data.orderNo);
            goToOrderDetail();
        }
    }

    @Override
    public void onOrderNeedsConfirm(SubmitOrderV5Bean confirm) {
        // Only these three response codes are handled. The member id and the email and SMS
        // verification flags are saved as JSON before the subclass registration hook runs. Other
        // codes are ignored.
        switch (confirm.code) {
            case "220105":
            case "220106":
            case "220107":
                //emailActivation:
                RegisterBean registerBean = new RegisterBean(MemberInfoUtilsV5.getMemberId(this)
                        , confirm.data.getEmailVerifyRequired()
                        , confirm.data.getSmsVerifyRequired());
                RegisterUtlis.saveRegister(this, new Gson().toJson(registerBean));
                onRegisterRequired();
                break;
        }
    }

    /**
     * <kbd>input</kbd>
     */
    private Map<String, String> buildParams(boolean coupon, boolean integral, boolean pleaseInput) {
        // Builds the request map from device parameters plus the current selections.
        // pleaseInput=true adds submit-only fields and returns null after a toast when a required
        // value is missing. Example with delivery, no address and pleaseInput=false: both address
        // ids are "0", isDelivery is "1", shippingId is expressId and action is "none".
        Map<String, String> params = CommonParams.getDeviceParams(this);
        params.put("isbuynow", "" + getIntent().getStringExtra("isbuynow"));
        // A missing address blocks submission but not price calculation, which sends "0" instead.
        if (ABLEStaticUtils.valueIsEmpty(true, addressView.getAddressModel().deliveryAddressId)) {
            if (pleaseInput) {
                ABLEToastUtils.showToast(ABLEConfirmOrderActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLEConfirmOrderActivityV2.this, "SelectShippingAddress"));
                return null;
            } else {
                params.put("memberAddressId", "0");
                params.put("addressId", "0");
            }
        } else {
            params.put("memberAddressId", addressView.getAddressModel().deliveryAddressId);
            params.put("addressId", addressView.getAddressModel().deliveryAddressId);
        }
        // Default action. The coupon and integral flags below overwrite it, and if both are true
        // "integral" wins because it is put last.
        params.put("action", "none");
        // Store pickup sends isDelivery "2" and no shippingId. The shop id, contact name and phone
        // are checked and added only on submit, and a shop id that is empty or "0" stops it.
        if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_STORE) {
            //门店
            params.put("isDelivery", "2");
            if (pleaseInput) {
                if (TextUtils.isEmpty(addressView.getAddressModel().pickUpShopId) || TextUtils.equals(addressView.getAddressModel().pickUpShopId, "0")) {
                    ABLEToastUtils.showToast(ABLEConfirmOrderActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLEConfirmOrderActivityV2.this, "PleaseChooseShop"));
                    return null;
                } else {
                    params.put("shopId", "" + addressView.getAddressModel().pickUpShopId);
                    params.put("contactName", "" + addressView.getAddressModel().deliveryReceiverName);
                    params.put("contactPhone", "" + addressView.getAddressModel().deliveryReceiverPhone);
                }
            }
        } else {
            // Pick replaces addressId with ziQuId, or with "0" when none is chosen.
            if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_PICK) {
                //自取
                params.put("isDelivery", "0");
                if (TextUtils.isEmpty(addressView.getAddressModel().ziQuId)) {
                    params.put("addressId", "0");
                } else {
                    params.put("addressId", addressView.getAddressModel().ziQuId);
                }
            } else if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_DELIVERY) {
                //物流运送
                params.put("isDelivery", "1");
            } else if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_SMART) {
                //智能柜
                params.put("isDelivery", "3");
                // Smart cabinet adds edCode from smartCabinetAreaId next to isDelivery "3".
                params.put("edCode", addressView.getAddressModel().smartCabinetAreaId);
            }
            if (pleaseInput) {
                params.put("contactName", "" + addressView.getAddressModel().deliveryReceiverName);
                params.put("contactPhone", "" + addressView.getAddressModel().deliveryReceiverPhone);
            }
            // Express applies to every non-store method, even when expressId is still empty.
            params.put("shippingId", "" + expressId);
        }
        params.put("couponNumber", "" + couponId);
        params.put("useIntegral", "" + integralUsed);
        // The date is required only while its row is visible; rows hidden by a time-load failure
        // skip the check. Time slot and remark are sent only on submit.
        if (pleaseInput) {
            String dateStr = sendDateValue.getText().toString();
            if (sendDateLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(dateStr)) {
                ABLEToastUtils.showToast(ABLEConfirmOrderActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLEConfirmOrderActivityV2.this, "pleaseChoose") + " " + LanguageDaoUtils.getStrByFlag(ABLEConfirmOrderActivityV2.this, "DeliveryDate"));
                return null;
            }
            params.put("deliveryDate", dateStr);
            params.put("timeId", "" + sendTimeId);
            params.put("remark", remarkEdit.getText().toString());
        }

        // Every request carries the current product ids as JSON.
        params.put("posChildProduct", new Gson().toJson(selectedProductIds));

        if (coupon) {
            params.put("action", "coupon");
        }
        if (integral) {
            params.put("action", "integral");
        }

        return params;
    }

    /**
     * No validation and action "none". This is the map used for most recalculations after
     * selections change.
     */
    public Map<String, String> buildDefaultParams() {
        return buildParams(false, false, false);
    }

    /**
     * Used when the receive method changes. It shows an empty date row, hides the time row and
     * starts the picker from index 0.
     */
    public void resetSendDate() {
        sendDateLayout.setVisibility(View.VISIBLE);
        sendTimeLayout.setVisibility(View.GONE);
        sendDateIndex = 0;
        clearSendDateFields();
    }

    /**
     * Clears only what is shown and the chosen slot id. sendTimeData stays, so the time chooser
     * still has the old slots.
     */
    public void clearSendDateFields() {
        sendDateValue.setText("");
        sendTimeValue.setText("");
        sendTimeId = "";
    }

    /*************
     * eventbus
     *********************/
    @Subscribe
    public void onEvent(CodeHolder codeHolder) {
        // The received code is passed to the subclass to open the address picker.
        openAddressPicker(codeHolder.code);
    }

    @Subscribe
    public void onEvent(AddressHolder addressHolder) {
        // A new address invalidates the express list. It is reloaded right away only for delivery;
        // other methods reload it when the row is tapped or the method changes.
        addressView.setAddressValue(new AddressListBean(addressHolder.getAddress()));
        selectedExpress = null;
        //加载物流
        if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_DELIVERY) {
            presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "1", addressView.getAddressModel().deliveryAddressId, selectedProductIds);
        }
    }

    @Subscribe
    public void onEvent(PickupAddressHolder pickupAddressHolder) {
        // A new pickup address always reloads express with type "2". That callback then loads time
        // and price.
        addressView.setZiquValue(pickupAddressHolder.pickupAddress);
        selectedExpress = null;
        presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "2", addressView.getAddressModel().ziQuId, selectedProductIds);
    }

    @Subscribe
    public void onEvent(ShopHolder shopHolder) {
        // Store pickup uses no express, so delivery time and price are loaded straight from the
        // new shop.
        addressView.setShopPickupValue(shopHolder.shop);
        selectedExpress = null;
        presenter.loadDeliveryTime(ABLEConfirmOrderActivityV2.this, "", addressView.getAddressModel().selectReceiveMethod, addressView.getAddressModel().pickUpShopId, new Gson().toJson(selectedProductIds));
        presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildDefaultParams());
    }

    @Subscribe
    public void onEvent(CabinetAreaHolder cabinetAreaHolder) {
        // The cabinet area id is passed in the argument that other calls fill with pickUpShopId.
        addressView.setSmartCabinetValue(cabinetAreaHolder.cabinetArea);
        selectedExpress = null;
        presenter.loadDeliveryTime(ABLEConfirmOrderActivityV2.this, "", addressView.getAddressModel().selectReceiveMethod, addressView.getAddressModel().smartCabinetAreaId, new Gson().toJson(selectedProductIds));
        presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildDefaultParams());
    }

    //物流配送 ，门店自取 select way
    @Subscribe
    public void onEvent(LevelHolder levelHolder) {
        // Any method change clears the date and time first. Delivery, pick and smart show the
        // express row, use the delivery-date title and reload express. Store hides the express
        // row, uses the pickup-date title, loads time only when a shop is set and recalculates
        // price. Other levels only reset the date.
        resetSendDate();
        switch (levelHolder.level) {
            case ConfirmOrderAddressModel.SELECT_DELIVERY:
            case ConfirmOrderAddressModel.SELECT_PICK:
            case ConfirmOrderAddressModel.SELECT_SMART:
                //物流运送
                //智能柜，物流
                expressLayout.setVisibility(View.VISIBLE);
                sendDateTitle.setText(LanguageDaoUtils.getStrByFlag(this, "DeliveryDate"));
                selectedExpress = null;
                if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_DELIVERY) {
                    //物流配送
                    presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "1", addressView.getAddressModel().deliveryAddressId, selectedProductIds);
                } else if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_PICK) {
                    //自取
                    presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "2", addressView.getAddressModel().ziQuId, selectedProductIds);
                }else if (addressView.getAddressModel().selectReceiveMethod == ConfirmOrderAddressModel.SELECT_SMART) {
                    //智能柜
                    presenter.loadExpressCompanies(ABLEConfirmOrderActivityV2.this, "3", addressView.getAddressModel().deliveryAddressId, selectedProductIds);
                }
                break;
            case ConfirmOrderAddressModel.SELECT_STORE:
                //门店自取
                expressLayout.setVisibility(View.GONE);
                sendDateTitle.setText(LanguageDaoUtils.getStrByFlag(this, "PickUpDate"));
                selectedExpress = null;
                if (!TextUtils.isEmpty(addressView.getAddressModel().pickUpShopId)) {
                    presenter.loadDeliveryTime(ABLEConfirmOrderActivityV2.this, "", addressView.getAddressModel().selectReceiveMethod, addressView.getAddressModel().pickUpShopId, new Gson().toJson(selectedProductIds));
                }
                presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildDefaultParams());
                break;
        }
    }

    @Subscribe
    public void onEvent(NameValueHolder couponHolder) {
        // The coupon id comes from the holder's name. The server's answer is checked in
        // onOrderPriceLoaded, which drops the coupon if its status is not 1.
        couponId = couponHolder.getName();
        presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildParams(true, false, false));
    }

    @Subscribe
    public void onEvent(ShareMarker shareMarker) {
        // Rebuilds ids from the last price response, so it needs one to have arrived. The list is
        // replaced in place, and lastProductCount records the new size for the PaymentMarker
        // check. An empty rebuild leaves everything unchanged.
        ArrayList<ConfirmOrderProductIdsModel> products = ConfirmOrderHelper.getInstance().buildProductIds(orderBean.data.productList);
        if (products.size() > 0) {
            //清除已选商品
            selectedProductIds.clear();
            selectedProductIds.addAll(products);
            lastProductCount = selectedProductIds.size();
            presenter.calculateOrderPrice(ABLEConfirmOrderActivityV2.this, buildParams(true, false, false));
        }
    }

    @Subscribe
    public void onEvent(SubscribeMarker marker) {
        // Only asks the address view to redraw its child views.
        addressView.refreshChildViews();
    }

    @Subscribe
    public void onEvent(ConfirmAddressHolder confirmAddressHolder) {
        // Hands the address and current product JSON to the subclass.
        onDeliveryParamsReady(confirmAddressHolder.address, new Gson().toJson(selectedProductIds));
    }

    @Subscribe
    public void onEvent(CurrencyMarker currencyMarker) {
        // Passes the whole current address model, not event data, to the subclass along with the
        // product JSON.
        onPickupParamsReady(addressView.getAddressModel(), new Gson().toJson(selectedProductIds));
    }

    @Subscribe
    public void onEvent(PickupInfo pickupInfo) {
        // The address view handles the pickup selection itself; no reload starts here.
        addressView.handleAddressSelectEvent(pickupInfo);
    }

    /**
     * Called after submission when the order cannot be paid yet, once the order id and number are
     * stored.
     */
    abstract public void goToOrderDetail();

    /**
     * Called with the new order id when the submit response allows payment.
     */
    abstract public void goToPayment(String orderId);

    /**
     * Receives the current coupon id, empty when none, and the product amount from the last price
     * response.
     */
    abstract public void openCouponPicker(String couponId, String productsMoney);

    abstract public void onPickupParamsReady(ConfirmOrderAddressModel addressModel, String productJson);

    /**
     * Receives the code carried by a CodeHolder event.
     */
    abstract public void openAddressPicker(String addressId);

    /**
     * Called after the verification requirements are saved for the current member.
     */
    abstract public void onRegisterRequired();

    abstract public void onDeliveryParamsReady(ConfirmOrderAddressModel addressModel, String productJson);
}
