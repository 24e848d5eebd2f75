/*
 * Shows the screen a user lands on after paying for an order. On creation it binds the views and
 * fires a request that marks the current order as paid. It then styles the buttons, fills in
 * localized texts and lights the first two of three step pointers. Finally it posts MessageMarker
 * and SearchMarker on the default EventBus. The order id and number come from shared static state
 * in ABLEStaticUtils, and onDestroy clears the stored order description there. Subclasses decide
 * how the order-detail button opens details.
 */
package com.ralnoto.ui.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.SearchMarker;
import com.ralnoto.base.event.MessageMarker;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.base.view.check.StepPointerView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 支付成功结果页
 */
public abstract class ABLEPaySuccessActivity extends ABLENavigationActivity implements View.OnClickListener {

    TextView confirmationTitle;//paySuccess
    TextView orderNoText;//OrderNumber

    TextView submitOrderText;//submitOrder
    TextView paySuccessText;//paySuccess
    TextView orderReceiptText;//waitForTheReceipt

    Button homeBackButton;
    Button orderDetailButton;
    LinearLayout rootLayout;
    /**
     * Three step indicators for submit, pay and wait-for-receipt, matching the three step texts
     * below.
     */
    StepPointerView stepPoint1;
    StepPointerView stepPoint2;
    StepPointerView stepPoint3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_pay_success);

        // Must run before applyStyles, setTexts and the setSelect calls, since those dereference
        // the fields it assigns.
        bindViews();

        // The request is asynchronous, so the screen is built and shown whatever the server
        // answers.
        markOrderPaid();

        applyStyles();

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "TransactionComplete"));

        setTexts();
        // Submit and payment are shown as done; the receipt step stays unselected.
        stepPoint1.setSelect(true);
        stepPoint2.setSelect(true);
        stepPoint3.setSelect(false);

        // These run on every onCreate, including recreation of the activity, so subscribers can
        // receive the markers more than once.
        EventBus.getDefault().post(new MessageMarker());
        EventBus.getDefault().post(new SearchMarker());

    }

    private void applyStyles(){
        rootLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
        homeBackButton.setBackgroundDrawable(BgUtils.getSelectBg(this));
        orderDetailButton.setBackgroundDrawable(BgUtils.getSelectBg(this));
        homeBackButton.setTextColor(AppInfoUtils.getButtonTextColor());
        orderDetailButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }


    private void markOrderPaid() {

        // Every path through the request dismisses this progress dialog: the response callback and
        // the failure callback both close it.
        DiaLogUtils.showProgress(this, false);
        Map<String, String> params = CommonParams.getCommonParams(this);
        // Reads the order id from shared static state, so it must be stored before this activity
        // starts.
        params.put("orderId", ABLEStaticUtils.getOrderId());
        RequestManager.getInstance(this).postRequest("https://api.shop.example/shop/api/order/Set_Order_HavePay", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                // The response body is ignored; success only closes the dialog.
                DiaLogUtils.dismissProgress();

            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String uel) {
                DiaLogUtils.dismissProgress();
            }
        });

    }


    private void bindViews() {
        confirmationTitle = findViewById(R.id.pay_success);
        orderNoText = findViewById(R.id.order_no);

        submitOrderText = findViewById(R.id.order_submit);
        paySuccessText = findViewById(R.id.order_success);
        orderReceiptText = findViewById(R.id.order_receipt);

        homeBackButton = findViewById(R.id.home_back);
        homeBackButton.setOnClickListener(this);

        orderDetailButton = findViewById(R.id.order_detail);
        orderDetailButton.setOnClickListener(this);

        rootLayout = findViewById(R.id.root_view);

        stepPoint1 = findViewById(R.id.stup_point1);
        stepPoint2 = findViewById(R.id.stup_point2);
        stepPoint3 = findViewById(R.id.stup_point3);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_back) {
            // Back-to-home and order-detail are the only clicks handled; other views are ignored.
            startToMain(0);
        } else if (v.getId() == R.id.order_detail) {
            // The id is read again at click time, so it reflects whatever ABLEStaticUtils holds at
            // that moment.
            openOrderDetail(ABLEStaticUtils.getOrderId());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared order description when the screen goes away, so later screens do not
        // pick up this order.
        ABLEStaticUtils.setOrderDesc("", "");
    }


    private void setTexts() {
        confirmationTitle.setText(LanguageDaoUtils.getStrByFlag(this, "paySuccess"));//paySuccess
        // Label and number are joined with a colon, e.g. a label "Order No" and number 1001 give
        // "Order No:1001".
        orderNoText.setText(LanguageDaoUtils.getStrByFlag(this, "OrderNumber") + ":" + ABLEStaticUtils.getOrderNo());//OrderNumber

        submitOrderText.setText(LanguageDaoUtils.getStrByFlag(this, "submitOrder"));//submitOrder
        paySuccessText.setText(LanguageDaoUtils.getStrByFlag(this, "paySuccess"));//paySuccess
        orderReceiptText.setText(LanguageDaoUtils.getStrByFlag(this, "waitForTheReceipt"));//waitForTheReceipt

        homeBackButton.setText(LanguageDaoUtils.getStrByFlag(this, "backToHome"));//backToHome
        orderDetailButton.setText(LanguageDaoUtils.getStrByFlag(this, "orderDetails"));//orderDetails
    }


    /**
     * Receives the current order id from the detail button; each subclass chooses which screen to
     * open.
     */
    public abstract void openOrderDetail(String orderId);

}
