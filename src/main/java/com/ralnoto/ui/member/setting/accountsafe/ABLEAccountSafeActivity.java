/*
 * Shows the account security screen, with the login name and a rebuilt list of phone, email,
 * password and third-party rows. onCreate binds the views, creates the presenter with this
 * activity as its callback, starts a load and registers for EventBus events. Each result lands in
 * onSafeResult, which stores it and redraws through renderItems; every row reports clicks back to
 * onItemClick, which maps the row's type string to an abstract hook. Any of the five marker events
 * triggers a fresh load, and the login name can be edited through showEditor only while it is
 * still empty.
 */
package com.ralnoto.ui.member.setting.accountsafe;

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
import com.ralnoto.base.event.WishMarker;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.bean.AccountSafeBean;
import com.ralnoto.ui.member.bean.SafeItemBean;
import com.ralnoto.ui.member.safe.SafeDataCallback;
import com.ralnoto.ui.member.safe.SafePresenter;
import com.ralnoto.ui.member.safe.SafeTrigger;
import com.ralnoto.ui.member.view.safe.SafeItemClickListener;
import com.ralnoto.ui.member.view.safe.SafeItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLEAccountSafeActivity extends ABLENavigationActivity implements View.OnClickListener, SafeDataCallback, SafeItemClickListener {

    private SafeTrigger presenter;
    private TextView loginNameTitle;
    private TextView loginNameValue;

    private LinearLayout itemGroup;
    private LinearLayout loginNameLayout;
    private ImageView loginNameLeft;
    /**
     * Latest result from the presenter; renderItems reads it without a null check, so it runs only
     * after onSafeResult has set it.
     */
    private AccountSafeBean accountSafeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_account_safe);
        initViews();
        presenter = new SafePresenter(this);
        // Registration comes after the first load request, so marker events posted before the next
        // line are not delivered to this activity.
        presenter.triggerLoad(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that no further marker events reach the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        TitlebarFrameLayout titlebar = findViewById(R.id.public_title_layout);
        setNavigationBar(titlebar, LanguageDaoUtils.getStrByFlag(this, "AccountSecurity"));
        loginNameLayout = findViewById(R.id.login_name_layout);
        itemGroup = findViewById(R.id.item_group);
        loginNameTitle = findViewById(R.id.login_name_title);
        loginNameValue = findViewById(R.id.login_name);
        loginNameLeft = findViewById(R.id.login_name_left);
        refreshTitle();
    }

    private void refreshTitle() {
        loginNameTitle.setText(LanguageDaoUtils.getStrByFlag(this, "LoginName"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_name_layout) {
            // Only reachable when renderItems has attached this listener, which happens only while
            // the login name is empty; the empty content and the "loginName" target go to the
            // subclass.
            showEditor("text", LanguageDaoUtils.getStrByFlag(this, "LoginName"), "", "loginName");
        }
    }

    public abstract void showEditor(String type, String title, String content, String target);

    @Override
    public void onItemClick(SafeItemBean itemBean) {
        // These strings must match the types renderItems assigns; "third" rows and unknown types
        // do nothing here.
        switch (itemBean.type) {
            case "phone_no_verify":
                openPhoneBinding();
                break;
            case "phone_verify":
                openPhoneManage();
                break;
            case "email_no_verify":
                openEmailBinding();
                break;
            case "email_verify":
                openEmailManage();
                break;
            case "change_password":
                openChangePassword();
                break;
            case "third":
                break;
            default:
                break;
        }
    }

    /**
     * With no threadMode given, EventBus uses its default POSTING mode, so all five handlers
     * reload on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(CouponMarker itemEvent) {
        presenter.triggerLoad(this);
    }

    @Subscribe
    public void onEvent(ShopMarker itemEvent) {
        presenter.triggerLoad(this);
    }

    // posting事件
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReceiptMarker itemEvent) {
        presenter.triggerLoad(this);
    }

    // posting事件
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SettingMarker itemEvent) {
        presenter.triggerLoad(this);
    }

    // posting事件
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WishMarker itemEvent) {
        presenter.triggerLoad(this);
    }

    @Override
    public void onSafeResult(AccountSafeBean result) {
        accountSafeBean = result;
        renderItems();
    }

    private void renderItems() {
        // An empty or null login name shows the left icon and makes the row open the editor;
        // otherwise the name is shown and setClickable(false) turns off clicks that an earlier
        // render may have enabled.
        if (TextUtils.isEmpty(accountSafeBean.data.loginName)) {
            loginNameLeft.setVisibility(View.VISIBLE);
            loginNameLayout.setOnClickListener(this);
        } else {
            loginNameLeft.setVisibility(View.GONE);
            loginNameValue.setText(accountSafeBean.data.loginName);
            loginNameLayout.setClickable(false);
        }

        // Cleared on each render so reloads replace the rows instead of adding to them; the rows
        // appear in the order phone, email, password, third party.
        itemGroup.removeAllViews();
        if (accountSafeBean.data.phoneSet != null) {
            String phone = accountSafeBean.data.phoneSet.phone;
            if (TextUtils.isEmpty(phone)) {
                phone = LanguageDaoUtils.getStrByFlag(this, "Unbounded");
            }
            // Only smsVerify == 1 counts as verified: 1 gives "phone_verify" and opens phone
            // management, while 0 or any other value gives "phone_no_verify" and opens binding.
            String type = accountSafeBean.data.phoneSet.smsVerify == 1 ? "phone_verify" : "phone_no_verify";
            SafeItemView itemView = new SafeItemView(this);
            itemView.setData(new SafeItemBean(type, LanguageDaoUtils.getStrByFlag(this, "phone"),
                    phone), this);
            itemGroup.addView(itemView);
        }
        if (accountSafeBean.data.emailSet != null) {
            String email = accountSafeBean.data.emailSet.email;
            if (TextUtils.isEmpty(email)) {
                email = LanguageDaoUtils.getStrByFlag(this, "Unbounded");
            }
            // Same rule as the phone row: emailVerify == 1 selects the manage flow, and any other
            // value selects binding.
            String type = accountSafeBean.data.emailSet.emailVerify == 1 ? "email_verify" : "email_no_verify";
            SafeItemView itemView = new SafeItemView(this);
            itemView.setData(new SafeItemBean(type, LanguageDaoUtils.getStrByFlag(this, "mailbox"),
                    email), this);
            itemGroup.addView(itemView);
        }
        // The change-password row is added only when hasPassword is exactly 1, and it carries
        // empty content text.
        if (accountSafeBean.data.hasPassword == 1) {
            SafeItemView itemView = new SafeItemView(this);
            itemView.setData(new SafeItemBean("change_password", LanguageDaoUtils.getStrByFlag(this, "changePassword"),
                    ""), this);
            itemGroup.addView(itemView);
        }
        if (accountSafeBean.data.third != null && accountSafeBean.data.third.size() > 0) {
            // Only the first entry's platName is checked: if it is empty, no third-party rows are
            // drawn at all, even when later entries have names; each row shows "Binded" for bind
            // == 1, "Unbounded" otherwise, and keeps its entry.
            if (!TextUtils.isEmpty(accountSafeBean.data.third.get(0).platName)) {
                for (int i = 0; i < accountSafeBean.data.third.size(); i++) {
                    String bind;
                    if (accountSafeBean.data.third.get(i).bind == 1) {
                        bind = LanguageDaoUtils.getStrByFlag(this, "Binded");
                    } else {
                        bind = LanguageDaoUtils.getStrByFlag(this, "Unbounded");
                    }
                    SafeItemView itemView = new SafeItemView(this);
                    itemView.setData(new SafeItemBean("third", accountSafeBean.data.third.get(i).platName,
                            bind, accountSafeBean.data.third.get(i)), this);
                    itemGroup.addView(itemView);
                }
            }
        }
    }

    /**
     * Subclass hooks that onItemClick calls for each row type.
     */
    public abstract void openChangePassword();

    public abstract void openPhoneBinding();

    public abstract void openEmailBinding();

    public abstract void openPhoneManage();

    public abstract void openEmailManage();
}
