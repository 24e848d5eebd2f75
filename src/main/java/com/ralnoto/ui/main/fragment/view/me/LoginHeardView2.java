/*
 * Builds the "me" page header: a themed background, a logged-out panel with welcome text and a
 * login button, and a logged-in panel with an avatar and a member name. The base class constructor
 * runs initView, which inflates the layout, binds the views, and then applies the theme, the
 * labels and the login state, in that order. refreshUserInfo is not called here and is left to the
 * caller. Member and app data are read again from MemberInfoUtilsV5 and AppInfoUtils on every call
 * rather than kept in fields. Clicks on the login button or the avatar card go to the
 * LoginCallBack given through setCallBack.
 */
package com.ralnoto.ui.main.fragment.view.me;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.me.base.LoginCallBack;
import com.ralnoto.ui.main.fragment.view.me.base.LoginHeardView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 登录界面头部
 */
public class LoginHeardView2 extends LoginHeardView implements View.OnClickListener {

    /**
     * These view fields are assigned in initView, which runs from the superclass constructor. They
     * have no initializers, so this class's own field initialization, which runs afterwards, does
     * not reset them to null.
     */
    private ImageView topBgImage;
    private TextView loginButton, memberNameText, welcomeText;
    private ImageView iconImage;
    private RelativeLayout noLoginLayout, hasLoginLayout;
    /**
     * Stays null until setCallBack is called, and onClick does nothing while it is null.
     */
    private LoginCallBack callBack;

    public LoginHeardView2(@NonNull Context context) {
        super(context);
    }

    public LoginHeardView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginHeardView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated children to this FrameLayout, so the
        // returned view is this header itself.
        View view = View.inflate(getContext(), R.layout.view_login_heard_view_2, this);
        topBgImage = view.findViewById(R.id.top_bg_iv);
        noLoginLayout = view.findViewById(R.id.no_login_layout);
        welcomeText = view.findViewById(R.id.myself_head_welcome_in);
        loginButton = view.findViewById(R.id.myself_head_btn_login);
        loginButton.setOnClickListener(this);
        hasLoginLayout = view.findViewById(R.id.has_login_layout);
        view.findViewById(R.id.myself_icon_card_view).setOnClickListener(this);
        iconImage = view.findViewById(R.id.myself_icon_iv);
        memberNameText = view.findViewById(R.id.myself_member_name);
        // Runs only after every find, because it styles topBgImage, memberNameText, welcomeText
        // and loginButton.
        applyTheme();
        refreshLabels();
        refreshLoginState();
    }

    @Override
    public void setCallBack(LoginCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void refreshLoginState() {
        // A null or empty member id means logged out. INVISIBLE, rather than GONE, keeps the
        // hidden panel's space in the layout, so the header height does not change.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getContext()))) {
            noLoginLayout.setVisibility(VISIBLE);
            hasLoginLayout.setVisibility(INVISIBLE);
        } else {
            noLoginLayout.setVisibility(INVISIBLE);
            hasLoginLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void refreshUserInfo() {
        //头像
        if (MemberInfoUtilsV5.getMemberInfo(getContext()) == null || MemberInfoUtilsV5.getMemberInfo(getContext()).data == null || TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.headerUrl)) {
            // Shows the default icon when the member info, its data or headerUrl is missing.
            iconImage.setImageResource(R.drawable.me_member_icon);
        } else {
            // Builds sized image addresses by appending a suffix, so a headerUrl of "u/a" loads
            // "u/a_200x200.ashx" and shows "u/a_40x40.ashx" as a thumbnail meanwhile. The default
            // icon serves as both placeholder and error image.
            Glide.with(getContext())
                    .load(MemberInfoUtilsV5.getMemberInfo(getContext()).data.headerUrl + "_200x200.ashx")
                    .apply(new RequestOptions().placeholder(R.drawable.me_member_icon)
                            .error(R.drawable.me_member_icon))
                    .thumbnail(Glide.with(getContext()).load(MemberInfoUtilsV5.getMemberInfo(getContext()).data.headerUrl + "_40x40.ashx"))
                    .into(iconImage);
        }

        //用户名
        memberNameText.setText(getMemberNameOrEmail());
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setCallBack are dropped.
        if (callBack == null) {
            return;
        }
        if (v.getId() == R.id.myself_head_btn_login) {
            callBack.onLoginClick();
        } else if (v.getId() == R.id.myself_icon_card_view) {
            callBack.onMemberCardClick();
        }
    }

    /**
     * Takes the first non-empty field in the order memberName, loginName, email, phone. For
     * example, an empty memberName and a loginName of "bob" give "bob". If the info or its data is
     * missing, or all four fields are empty, it falls back to getMemebrEmail.
     */
    private String getMemberNameOrEmail() {
        String finalStr = "";
        if (MemberInfoUtilsV5.getMemberInfo(getContext()) != null) if (MemberInfoUtilsV5.getMemberInfo(getContext()).data != null) {
            if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.memberName)) {
                finalStr = MemberInfoUtilsV5.getMemberInfo(getContext()).data.memberName;
            } else if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.loginName)) {
                finalStr = MemberInfoUtilsV5.getMemberInfo(getContext()).data.loginName;
            } else if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.email)) {
                finalStr = MemberInfoUtilsV5.getMemberInfo(getContext()).data.email;
            } else if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.phone)) {
                finalStr = MemberInfoUtilsV5.getMemberInfo(getContext()).data.phone;
            }
        }

        if (TextUtils.isEmpty(finalStr)) finalStr = MemberInfoUtilsV5.getMemebrEmail(getContext());
        return finalStr;
    }

    /**
     * 类风格
     */
    private void applyTheme() {
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        // With no app info or an empty module list, the background is #F4F4F4 when the button
        // color string equals "#FFFFFF" and black otherwise. The text and the login button are
        // white in both cases.
        if (logoBeanV5 == null || logoBeanV5.data == null || logoBeanV5.data.modules == null || logoBeanV5.data.modules.size() <= 0) {
            //背景
            if (TextUtils.equals(AppInfoUtils.getBtnColor(), "#FFFFFF"))
                topBgImage.setBackgroundColor(Color.parseColor("#F4F4F4"));
            else topBgImage.setBackgroundColor(Color.BLACK);
            memberNameText.setTextColor(Color.WHITE);
            welcomeText.setTextColor(Color.WHITE);
            loginButton.setTextColor(Color.WHITE);
            loginButton.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.WHITE));
            return;
        }

        // A meBgResource containing "http" is treated as an image address, and anything else as a
        // color string.
        if (logoBeanV5.data.meBgResource.contains("http")) {
            //背景
            Glide.with(getContext())
                    .load(logoBeanV5.data.meBgResource + "_800x800.ashx")
                    .thumbnail(Glide.with(getContext()).load(logoBeanV5.data.meBgResource + "_40x40.ashx"))
                    .into(topBgImage);
            memberNameText.setTextColor(Color.WHITE);
            welcomeText.setTextColor(Color.WHITE);
            loginButton.setTextColor(Color.WHITE);
            loginButton.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.WHITE));
            // The black background color sits behind the loaded image.
            topBgImage.setBackgroundColor(Color.BLACK);
        } else {
            try {
                // Color.parseColor throws IllegalArgumentException on an unparseable string, and
                // the catch falls back to black.
                topBgImage.setBackgroundColor(Color.parseColor(logoBeanV5.data.meBgResource));
            } catch (Exception e) {
                topBgImage.setBackgroundColor(Color.BLACK);
            }

            //如果是浅色背景，用黑色按钮
            if (ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.meBgResource)) {
                memberNameText.setTextColor(Color.BLACK);
                welcomeText.setTextColor(Color.BLACK);
                loginButton.setTextColor(Color.BLACK);
                loginButton.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.BLACK));
            } else {
                memberNameText.setTextColor(Color.WHITE);
                welcomeText.setTextColor(Color.WHITE);
                loginButton.setTextColor(Color.WHITE);
                loginButton.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.WHITE));
            }
        }
    }

    @Override
    public void refreshLabels() {
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        // The app name is empty when the info is missing. It is appended right after the "welcome"
        // text with no separator added.
        String appName = logoBeanV5 == null || logoBeanV5.data == null ? "" : logoBeanV5.data.appName;
        welcomeText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "welcome") + appName);
        loginButton.setText(LanguageDaoUtils.getStrByFlag(getContext(), "login_register"));
    }

    @Override
    public void onRelease() {

    }
}
