/*
 * Shows the completion screen for a bank-transfer order. It binds the layout's views, localizes
 * every label through LanguageDaoUtils, selects only the first of three step indicators, and posts
 * two marker events on EventBus. The order number it shows and the order id it passes on are read
 * from static state in ABLEStaticUtils, and onDestroy resets the order description held there.
 * Subclasses decide how order details are opened.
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
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.base.view.check.StepPointerView;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 银行转账结果页
 */
public abstract class ABLEBankTransferResultActivity extends ABLENavigationActivity implements View.OnClickListener {

    TextView confirmationTitle;//Order Confirmation
    TextView orderNoText;//OrderNumber

    TextView submitOrderText;//submitOrder
    TextView orderSuccessText;//uploadData
    TextView orderReceiptText;//waitForTheReceipt

    Button homeBackButton;
    Button orderDetailButton;
    LinearLayout rootLayout;
    StepPointerView stepPoint1;
    StepPointerView stepPoint2;
    StepPointerView stepPoint3;

    /**
     * bindViews must run before everything after it, since the title bar, styles, texts and step
     * indicators all use the fields it assigns and would otherwise hit null references.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_bank_transfer);

        bindViews();
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "TransactionComplete"));

        applyStyles();

        setTexts();
        // Only step one is marked, unlike the cash-on-delivery and other-payment screens, which
        // also mark step two.
        stepPoint1.setSelect(true);
        stepPoint2.setSelect(false);
        stepPoint3.setSelect(false);

        // Both events are built with no arguments and posted on every creation, so any recreation
        // of this activity posts them again.
        EventBus.getDefault().post(new MessageMarker());
        EventBus.getDefault().post(new SearchMarker());

    }

    /**
     * Button backgrounds and text colors come from BgUtils and AppInfoUtils when the page is
     * created, so a later theme change shows only on a newly created page. The page background is
     * a fixed gray.
     */
    private void applyStyles(){
        rootLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
        homeBackButton.setBackgroundDrawable(BgUtils.getSelectBg(this));
        orderDetailButton.setBackgroundDrawable(BgUtils.getSelectBg(this));
        homeBackButton.setTextColor(AppInfoUtils.getButtonTextColor());
        orderDetailButton.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void bindViews() {
        confirmationTitle = findViewById(R.id.pay_success);
        orderNoText = findViewById(R.id.order_no);

        submitOrderText = findViewById(R.id.order_submit);
        orderSuccessText = findViewById(R.id.order_success);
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
            // Passes 0 to startToMain, which this activity inherits.
            startToMain(0);
        } else if (v.getId() == R.id.order_detail) {
            // The order id is read from ABLEStaticUtils when the button is tapped, not at
            // creation, so it reflects whatever that static state holds at that moment.
            openOrderDetail(ABLEStaticUtils.getOrderId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared order description to two empty strings once this page is destroyed.
        ABLEStaticUtils.setOrderDesc("", "");
    }

    private void setTexts() {
        confirmationTitle.setText(LanguageDaoUtils.getStrByFlag(this, "OrderConfirmation"));//Order Confirmation
        // Joins the localized label, a colon and the order number, so a label "No" and number 42
        // display as "No:42".
        orderNoText.setText(LanguageDaoUtils.getStrByFlag(this, "OrderNumber") + ":" + ABLEStaticUtils.getOrderNo());//OrderNumber

        submitOrderText.setText(LanguageDaoUtils.getStrByFlag(this, "submitOrder"));//submitOrder
        orderSuccessText.setText(LanguageDaoUtils.getStrByFlag(this, "uploadData"));//uploadData
        orderReceiptText.setText(LanguageDaoUtils.getStrByFlag(this, "waitForTheReceipt"));//waitForTheReceipt

        homeBackButton.setText(LanguageDaoUtils.getStrByFlag(this, "backToHome"));//backToHome
        orderDetailButton.setText(LanguageDaoUtils.getStrByFlag(this, "orderDetails"));//orderDetails
    }


    /**
     * Receives the id read in onClick; each concrete subclass supplies the screen that shows that
     * order.
     */
    public abstract void openOrderDetail(String orderId);
}
