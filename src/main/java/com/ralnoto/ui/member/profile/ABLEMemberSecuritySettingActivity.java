/*
 * Shows the account security screen with a phone row and an email row, driven by the stored
 * register data from RegisterUtlis. A row is made visible only when its verify flag is non-empty,
 * and it is locked with a check icon when the matching "has bound" flag is already set. Clicking a
 * row sends the user to a bind or verify screen through four abstract hooks that subclasses
 * implement. The activity stays registered on the default EventBus between onCreate and onDestroy.
 * While registered, four marker events lock the phone or email row after it opens.
 */
package com.ralnoto.ui.member.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.CouponMarker;
import com.ralnoto.base.event.ReceiptMarker;
import com.ralnoto.base.event.SettingMarker;
import com.ralnoto.base.event.ShopMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员安全设置
 */

public abstract class ABLEMemberSecuritySettingActivity extends ABLENormalActivity implements View.OnClickListener {
    /**
     * View references filled in initViews and later changed by the click and event handlers, so
     * those handlers depend on initViews having run.
     */
    private LinearLayout emailLayout, phoneLayout;
    private TextView phoneTextView, emailTextView;
    private ImageView phoneIcon, emailIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
        setContentView(R.layout.able_activity_member_security);
        LogUtils.verbose("BindSuccessEvent", "ABLEMemberSecuritySettingActivity  進來了");

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the default EventBus would keep a reference to the destroyed activity
        // and keep calling its handlers.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        TitlebarFrameLayout titleBarLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(titleBarLayout, LanguageDaoUtils.getStrByFlag(ABLEMemberSecuritySettingActivity.this,"AccountSecurity"));
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        phoneLayout.setOnClickListener(this);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        emailLayout.setOnClickListener(this);
        phoneTextView = (TextView) findViewById(R.id.phone_tv);
        emailTextView = (TextView) findViewById(R.id.email_tv);
        phoneIcon = (ImageView) findViewById(R.id.phone_iv);
        emailIcon = (ImageView) findViewById(R.id.email_iv);
        // If the data, its inner data or accountSecurity is null, neither row is made visible
        // here, so both stay as the layout declares them.
        RegisterBean data = RegisterUtlis.getRegisterData(this);
        if (data != null && data.data != null && data.data.accountSecurity != null) {

            if (!TextUtils.isEmpty(data.data.accountSecurity.smsVerify)) {
                //显示phone的开关
                phoneLayout.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(data.data.accountSecurity.emailVerify)) {
                //显示email的开关
                emailLayout.setVisibility(View.VISIBLE);
            }

        }
        //判断是否已经验证过了 如果验证过了，不让再点击
        if (RegisterUtlis.getHasBindPhone(this)) {
            // setOnClickListener makes a view clickable, so this must run after the listener was
            // set earlier in initViews, or the row would become clickable again.
            phoneLayout.setClickable(false);
            phoneIcon.setImageResource(R.drawable.gou_icon);
        }
        if (RegisterUtlis.getHasBindEmail(this)) {
            emailLayout.setClickable(false);
            emailIcon.setImageResource(R.drawable.gou_icon);
        }
        setHints();
    }

    private void setHints() {
        phoneTextView.setText( LanguageDaoUtils.getStrByFlag(ABLEMemberSecuritySettingActivity.this,"PleaseEnterThePhone"));
        emailTextView.setText( LanguageDaoUtils.getStrByFlag(ABLEMemberSecuritySettingActivity.this,"pleaseInputYourEmail"));
    }

    @Override
    public void onClick(View v) {
        // The register data is read again on every click rather than cached, so each click uses
        // whatever is stored at that moment.
        RegisterBean data = RegisterUtlis.getRegisterData(this);
        if (v.getId() == R.id.phone_layout) {
            //点击了手机验证
            if (data != null && data.data != null && data.data.accountSecurity != null) {
                // Only the exact string "0" opens the bind screen; for example "1" opens the
                // verify screen. A null smsVerify also goes to verify, because
                // TextUtils.equals(null, "0") is false. If accountSecurity is null, the click does
                // nothing.
                if (TextUtils.equals(data.data.accountSecurity.smsVerify, "0")) {
                    //未验证 跳转到短信设置
                    openPhoneBind();
                } else {
                    //跳转到短信
                    openPhoneVerify();

                }

            }

        } else if (v.getId() == R.id.email_layout) {

            if (data != null && data.data != null && data.data.accountSecurity != null) {
                // Follows the same rule as the phone row: emailVerify equal to "0" opens the bind
                // screen, and any other value opens the verify screen.
                if (TextUtils.equals(data.data.accountSecurity.emailVerify, "0")) {
                    //未验证 跳转到邮箱设置
                    openEmailBind();
                } else {
                    //跳转到邮箱
                    openEmailVerify();

                }

            }
        }
    }

    //注册事件的处理者
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReceiptMarker event) {
        // This handler runs on the thread that posted the event. It has the same effect on the
        // phone row as the CouponMarker handler below.
        LogUtils.verbose("BindSuccessEvent", "ABLEMemberSecuritySettingActivity  BindPhone SuccessEvent");
        //成功后显示，不可以点击
        phoneLayout.setClickable(false);
        phoneIcon.setImageResource(R.drawable.gou_icon);
    }


    /**
     * 绑定邮箱的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SettingMarker event) {
        // The SettingMarker and ShopMarker handlers both disable the email row and show the check
        // icon.
        LogUtils.verbose("BindSuccessEvent", "ABLEMemberSecuritySettingActivity BindEmail SuccessEvent");
        emailLayout.setClickable(false);
        emailIcon.setImageResource(R.drawable.gou_icon);
    }

    @Subscribe
    public void onEvent(CouponMarker event) {
        phoneLayout.setClickable(false);
        phoneIcon.setImageResource(R.drawable.gou_icon);
    }

    @Subscribe
    public void onEvent(ShopMarker event) {
        emailLayout.setClickable(false);
        emailIcon.setImageResource(R.drawable.gou_icon);
    }

    /**
     * The four abstract hooks are called only from onClick, and each subclass decides which screen
     * it opens.
     */
    public abstract void openPhoneVerify();

    public abstract void openEmailVerify();

    public abstract void openPhoneBind();

    public abstract void openEmailBind();
}
