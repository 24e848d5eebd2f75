/*
 * Shows the payment-method screen for one order and starts the chosen payment. onCreate reads the
 * order id from the intent and asks the presenter for the order detail and the list of pay styles;
 * the presenter later calls back through the PaymentView methods (showOrderDetail, showPayStyles,
 * showPrePay and the others). The field payFlag holds the selected method: it is set to the first
 * listed style on load, changed on each row tap, and read by the next button to pick which
 * presenter pay call to make. Results come back as onPaySuccess, onBankTransferSubmitted or
 * onCashOnDeliverySubmitted, and any MessageMarker event on EventBus closes the screen.
 */
package com.ralnoto.ui.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.adapter.payment.PaymentAdapter;
import com.ralnoto.base.event.MessageMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.model.pay.PayStyleBean;
import com.ralnoto.base.model.pay.PrePay;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.base.view.scroll.ScrollListView;
import com.ralnoto.ui.pay.payment.PaymentPresenter;
import com.ralnoto.ui.pay.payment.PaymentPresenterImpl;
import com.ralnoto.ui.pay.payment.PaymentView;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付选择界面显示
 */
public abstract class ABLEPaymentActivity extends ABLENavigationActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PaymentView {
    /**
     * Base screen for choosing a payment method and starting a payment. Subclasses decide what
     * happens on success, a submitted bank transfer or a submitted cash-on-delivery order through
     * the three abstract handlers.
     */
    TextView orderMoneyView;
    TextView poundageView;
    ScrollListView listView;
    TextView finalMoneyView;
    Button nextButton;
    TextView styleView, totalView;
    RelativeLayout nextLayout;
    /**
     * Created on the first showPayStyles call; later calls only notify it, so it keeps the bean it
     * was built with.
     */
    PaymentAdapter adapter;
    /**
     * Created in onCreate, once the activity has its context; the app id is
     * only registered later in sendWeChatPay, right before a request is sent.
     */
    IWXAPI wxApi;
    private View emptyPage;
    /**
     * Null until showOrderDetail runs, so a cash-on-delivery tap made before the detail arrives
     * passes null to the presenter.
     */
    private OrderDetailV5Bean orderDetail;
    /**
     * Starts empty, so tapping the next button before any pay style has loaded falls to the
     * default branch and shows the "selectValidPayment" toast.
     */
    private String payFlag = "";
    /**
     * Shared by the PayPal branch of onClick and by showLoading; hideLoading dismisses whichever
     * dialog was stored last.
     */
    private ProgressDialog progressDialog;
    private PaymentPresenter presenter;
    TextView emptyTextView;
    /**
     * Kept from the launching intent and passed with every presenter call, since the presenter and
     * gateway do not keep it for these calls.
     */
    private String orderId;

    /**
     * Look for activity specific user controls and attach events to them.
     */
    private void initViews() {

        this.orderMoneyView = (TextView) findViewById(R.id.paymaent_order_money);
        this.poundageView = (TextView) findViewById(R.id.payment_poundage_money);
        this.listView = (ScrollListView) findViewById(R.id.payment_list_view);
        this.finalMoneyView = (TextView) findViewById(R.id.paymaent_final_money);
        this.nextButton = (Button) findViewById(R.id.paymaent_next);
        this.nextButton.setOnClickListener(this);
        this.nextLayout = (RelativeLayout) findViewById(R.id.paymaent_next_layout);
        this.totalView = (TextView) findViewById(R.id.pay_total);
        this.styleView = (TextView) findViewById(R.id.pay_style);
        this.emptyPage = findViewById(R.id.empty_page);
        this.emptyTextView = (TextView) findViewById(R.id.empty_tv);

        initButton();
        initTexts();
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "paymentMethod"));
        listView.setOnItemClickListener(this);
    }

    private void initButton() {
        // Color.parseColor throws IllegalArgumentException if the configured string is not a
        // colour it can parse.
        this.nextButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        this.nextButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void initTexts() {
        this.totalView.setText(LanguageDaoUtils.getStrByFlag(this, "orderAmount"));
        this.styleView.setText(LanguageDaoUtils.getStrByFlag(this, "paymentMethod"));
        this.nextButton.setText(LanguageDaoUtils.getStrByFlag(this, "payment"));
        // Builds the empty-page text from two separate language entries joined with no space.
        this.emptyTextView.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "paymentMethod"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing null as the app id defers registration to sendWeChatPay, where the
        // server-supplied id is known.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // Clears the order id and number held in ABLEStaticUtils so values from an earlier order
        // are not reused; showOrderDetail fills them in again.
        ABLEStaticUtils.setOrderDesc("", "");
        setContentView(R.layout.able_activity_payment);

        initViews();

        // May be null if the caller did not put an "orderId" extra.
        orderId = getIntent().getStringExtra("orderId");

        presenter = new PaymentPresenterImpl(this, orderId);
        // Both requests go out at once, so showOrderDetail and showPayStyles can arrive in either
        // order.
        presenter.loadOrderDetail(this, orderId);
        presenter.loadPayStyles(this);

        // 注册相关
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the PayPal service that startPayPal may have started; the call is harmless if it
        // was never started.
        stopService(new Intent(this, PayPalService.class));

        // 取消相关
        EventBus.getDefault().unregister(this);
    }

    /**
     * 缺省的按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paymaent_next:
                // If the order detail has not arrived yet, the shared order id is still empty, so
                // the intent's id is stored instead, paired with whatever order number
                // ABLEStaticUtils already holds.
                if (TextUtils.isEmpty(ABLEStaticUtils.getOrderId()))
                    ABLEStaticUtils.setOrderDesc(orderId, ABLEStaticUtils.getOrderNo());
                switch (payFlag) {
                    case "PayPal":
                        // Only PayPal shows a dialog here, before the request; hideLoading is the
                        // matching call that dismisses it.
                        progressDialog = ProgressDialog.show(this, "", LanguageDaoUtils.getStrByFlag(this, "loading"));
                        presenter.payPayPal(this, orderId);
                        break;
                    case "WeChat":
                        presenter.payWeChat(this, orderId);
                        break;
                    case "Alipay":
                        presenter.payAlipay(this, orderId);
                        break;
                    case "ForeignAliPay":
                        presenter.payForeignAlipay(this, orderId);
                        break;
                    case "CashOnDelivery":
                        presenter.payCashOnDelivery(this, orderId, orderDetail);
                        break;
                    case "BankTransfer":
                        presenter.payBankTransfer(this, orderId, payFlag);
                        break;
                    case "AlipayGlobalCnUser":
                        presenter.payAlipayGlobalCn(this, orderId);
                        break;
                    case "AlipayGlobalHkUser":
                        presenter.payAlipayGlobalHk(this, orderId);
                        break;
                    // Reached when payFlag is still empty or holds a flag this switch does not
                    // know.
                    default:
                        ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "selectValidPayment"));
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Only the row position is passed on; the presenter reports the matching flag back through
        // onPayStyleChosen.
        presenter.selectPayStyle(position);
    }

    @Override
    public void showOrderDetail(OrderDetailV5Bean orderDetail) {
        this.orderDetail = orderDetail;
        // Overwrites the values set in onCreate or onClick with the server's order id and number.
        ABLEStaticUtils.setOrderDesc(orderDetail.data.orderId, orderDetail.data.orderNo);
        orderMoneyView.setText(orderDetail.data.getMoneyOrder());
        // Shows the order total as the amount to pay; a later showPrePay replaces this text with
        // the amount for the selected method.
        finalMoneyView.setText(Html.fromHtml(LanguageDaoUtils.getStrByFlag(this, "TheAmountActuallyPaid") + "：" + "<font color='#EE0000'>" + orderDetail.data.getMoneyOrder() + "</font>"));

    }

    @Override
    public void showPayStyles(PayStyleBean payStyleBean) {
        this.emptyPage.setVisibility(View.GONE);
        // The first listed style becomes the default selection, so the next button works without a
        // tap.
        payFlag = payStyleBean.data.get(0).Flag;
        if (adapter == null) {
            adapter = new PaymentAdapter(ABLEPaymentActivity.this, payStyleBean);
            ABLEPaymentActivity.this.listView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
        // Asks for the amount to pay with the default method, which showPrePay then displays.
        presenter.loadPrePay(this, orderId, payFlag);
    }

    @Override
    public void showEmpty() {
        this.emptyPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPrePay(PrePay prePay) {
        // The server supplies this value as a ready-made string, so it is shown as-is without any
        // formatting.
        String pay = prePay.data.totalPriceStr;
        finalMoneyView.setText(Html.fromHtml(LanguageDaoUtils.getStrByFlag(this, "TheAmountActuallyPaid") + "：" + "<font color='#EE0000'>" + pay + "</font>"));
    }

    @Override
    public void onPayStyleChosen(PayStyleBean payStyleBean, String payFlag) {
        // Updates the flag before the prepay request, so the next button and the shown amount stay
        // on the same method.
        this.payFlag = payFlag;
        adapter.setPayStyle(payStyleBean);
        LogUtils.verbose("ABLEPaymentActivity", "payFlag:" + payFlag);
        // Each new choice fetches its own amount, which may differ from the order total.
        presenter.loadPrePay(this, orderId, payFlag);
    }

    @Override
    public void startPayPal(PayPalConfiguration config, PayPalPayment payment) {
        // start paypal service
        Intent intent = new Intent(this, PayPalService.class);
        // The service and the payment screen both receive the same configuration, under the extra
        // keys the PayPal SDK reads.
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        startService(intent);

        Intent intent1 = new Intent(this, PaymentActivity.class);
        intent1.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        intent1.putExtra("com.paypal.android.sdk.payment", payment);
        // Request code 1 comes back through onActivityResult, which hands it to the presenter.
        startActivityForResult(intent1, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the presenter, which decides what to do
        // with it.
        presenter.handleActivityResult(this, data, requestCode, resultCode);
    }

    /**
     * 结束加载框框
     */
    @Override
    public void hideLoading() {
        try {
            // If no dialog was ever shown, progressDialog is null; the NullPointerException is
            // caught and only logged.
            this.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading() {
        try {
            // Replaces the stored reference, so a later hideLoading dismisses this dialog.
            this.progressDialog = ProgressDialog.show(this, "", LanguageDaoUtils.getStrByFlag(this, "TransactionComplete"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaySuccess() {
        handlePaySuccess();
    }

    @Override
    public void onBankTransferSubmitted() {
        openBankTransferResult();
    }

    @Override
    public void onCashOnDeliverySubmitted() {
        openCashOnDeliveryResult();
    }

    @Override
    public void sendWeChatPay(PayReq req, String appId) {
        // 将该app注册到微信
        wxApi.registerApp(appId);
        // The app id must be registered first so the WeChat app accepts the request.
        wxApi.sendReq(req);
    }

    @Subscribe
    public void onEvent(final MessageMarker messageMarker) {
        // Any MessageMarker posted while the screen is registered closes it, whatever the message
        // holds.
        finish();

    }

    /**********************************************
     * *********************************************
     * 子类实现接口
     * *********************************************
     *********************************************/

    public abstract void handlePaySuccess();

    /**
     * Called after the presenter reports that a bank transfer was submitted.
     */
    public abstract void openBankTransferResult();

    /**
     * Called after the presenter reports that a cash-on-delivery order was submitted.
     */
    public abstract void openCashOnDeliveryResult();


}
