package com.ralnoto.ui.member.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.event.GiftMarker;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Abstract news hub with three entries and an unread badge on each. Subclasses decide which screen
 * each entry opens.
 */
public abstract class ABLENewsCenterActivity extends ABLENavigationActivity implements View.OnClickListener {

    TextView transactionTitle;
    TextView messageTitle;
    TextView couponTitle;
    ImageView transactionImage;
    ImageView messageImage;
    ImageView couponImage;

    TextView transactionTips;
    TextView messageTips;
    TextView couponTips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.able_activity_news_center);

        bindViews();
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(ABLENewsCenterActivity.this, "news"));
        initTitles();
        // Badges are filled once here, then kept current by GiftMarker events.
        updateTips();
        // Registered in onCreate and unregistered in onDestroy, not in onStart/onStop. This way a
        // GiftMarker posted by a child screen while this activity is stopped still reaches it.
        EventBus.getDefault().register(this);
    }

    private void bindViews(){
    transactionImage =  (ImageView) findViewById(R.id.transaction_image);
    transactionTitle =  (TextView) findViewById(R.id.transaction_title);
    messageImage = (ImageView) findViewById(R.id.message_image);
    messageTitle =  (TextView) findViewById(R.id.message_title);
    couponImage =  (ImageView) findViewById(R.id.coupon_image);;
    couponTitle =  (TextView) findViewById(R.id.coupon_title);;
    transactionTips =  (TextView) findViewById(R.id.transaction_tips);;
    messageTips =  (TextView) findViewById(R.id.message_tips);;
    couponTips =  (TextView) findViewById(R.id.coupon_tips);;

        findViewById(R.id.transaction_layout).setOnClickListener(this);
        findViewById(R.id.message_layout).setOnClickListener(this);
        findViewById(R.id.coupon_layout).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each badge shows its stored count, and is hidden when the count is zero or below.
     */
    private void updateTips() {
        int normalCount = ABLESharedPreferencesUtils.getNewsListCountTip(this);
        int transCount = ABLESharedPreferencesUtils.getTransactionNewsCountTip(this);
        int couponCount = ABLESharedPreferencesUtils.getCouponNewsCountTip(this);

        if (transCount > 0) {
            transactionTips.setVisibility(View.VISIBLE);
            transactionTips.setText("" + transCount);
        } else {
            transactionTips.setVisibility(View.GONE);
        }

        if (normalCount > 0) {
            messageTips.setVisibility(View.VISIBLE);
            messageTips.setText("" + normalCount);
        } else {
            messageTips.setVisibility(View.GONE);
        }

        if (couponCount > 0) {
            couponTips.setVisibility(View.VISIBLE);
            couponTips.setText("" + couponCount);
        } else {
            couponTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.transaction_layout) {
            openTransaction();
        }else if (i == R.id.message_layout) {
            openMessage();
        }else if (i == R.id.coupon_layout) {
            openCoupon();
        }
    }


    public abstract void openTransaction();

    public abstract void openMessage();

    public abstract void openCoupon();

    /**
     * Uses the default EventBus thread mode, so this runs on the poster's thread. Because it
     * touches views, GiftMarker must be posted from the main thread, as the coupon screen does in
     * onCreate.
     */
    @Subscribe
    public void onEvent(GiftMarker event) {
        updateTips();
    }

    private void initTitles() {
        transactionTitle.setText(LanguageDaoUtils.getStrByFlag(ABLENewsCenterActivity.this, "TransactionRemind"));
        messageTitle.setText(LanguageDaoUtils.getStrByFlag(ABLENewsCenterActivity.this, "PushMessage"));
        couponTitle.setText(LanguageDaoUtils.getStrByFlag(ABLENewsCenterActivity.this, "ShippingNews"));
    }



}
