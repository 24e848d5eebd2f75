/*
 * Renders the header of a member page in one of two states: a logged-out panel with welcome text
 * and a login button, or a logged-in panel with an avatar, a display name and a QR image that can
 * be hidden. initView inflates the layout and caches the child views. It then runs
 * applyBackgroundStyle, refreshLabels and refreshLoginState in that order, so colors and texts are
 * settled before the visibility that depends on login state is set. Clicks on the login button and
 * the avatar card go to the LoginCallBack given through setCallBack, while the QR image opens its
 * own activity.
 */
package com.ralnoto.ui.main.fragment.view.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.ui.ABLEAutoLoginQrActivity;
import com.ralnoto.base.util.ABLEEncodingHandler;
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

public class LoginHeardView1 extends LoginHeardView implements View.OnClickListener {


    private ImageView topBgIv;
    private RelativeLayout noLoginLayout;
    private TextView welcomeText;
    private TextView loginButton;
    private LinearLayout hasLoginLayout;
    private ImageView headIcon;
    private TextView memberNameText;
    private ImageView autoLoginQrIv;
    private LoginCallBack listener;
    /**
     * Holds the last generated QR bitmap for this view; onRelease recycles it and sets it to null.
     */
    private Bitmap qrBitmap;


    public LoginHeardView1(@NonNull Context context) {
        super(context);
    }

    public LoginHeardView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginHeardView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout to the view itself, so every
        // findViewById below must run after this call.
        View view = View.inflate(getContext(), R.layout.view_login_heard_view_1, this);
        topBgIv = view.findViewById(R.id.top_bg_iv);
        //no login
        noLoginLayout = view.findViewById(R.id.no_login_layout);
        welcomeText = view.findViewById(R.id.myself_head_welcome_in);
        loginButton = view.findViewById(R.id.myself_head_btn_login);
        loginButton.setOnClickListener(this);
        //has login
        hasLoginLayout = view.findViewById(R.id.has_login_layout);
        view.findViewById(R.id.myself_icon_card_view).setOnClickListener(this);
        headIcon = view.findViewById(R.id.myself_icon_iv);
        memberNameText = view.findViewById(R.id.myself_member_name);
        autoLoginQrIv = view.findViewById(R.id.auto_login_url_qr_iv);
        autoLoginQrIv.setOnClickListener(this);
        // Styling needs welcomeText, loginButton and memberNameText already assigned, because it
        // sets their colors.
        applyBackgroundStyle();
        refreshLabels();
        // initView does not call refreshUserInfo, so the avatar and name are only filled once a
        // caller invokes it.
        refreshLoginState();
    }


    @Override
    public void onRelease() {
        // The isRecycled check stops a second recycle of the same bitmap. Clearing the field makes
        // a repeated onRelease do nothing.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    public void setCallBack(LoginCallBack callBack) {
        this.listener = callBack;
    }

    @Override
    public void refreshLoginState() {
        // A null or empty member id both count as logged out. INVISIBLE, unlike GONE, keeps the
        // hidden panel's space, so the header keeps its size when the state switches.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getContext()))) {
            noLoginLayout.setVisibility(VISIBLE);
            hasLoginLayout.setVisibility(INVISIBLE);
        } else {
            noLoginLayout.setVisibility(INVISIBLE);
            hasLoginLayout.setVisibility(VISIBLE);
            // and make qr code
            if (TextUtils.equals("630", "30")) {
                autoLoginQrIv.setVisibility(VISIBLE);
                loadQrCode();
            } else {
                autoLoginQrIv.setVisibility(GONE);
            }
        }
    }

    @Override
    public void refreshUserInfo() {
        // The chain stops at the first null, so data and headerUrl are only read when present.
        // Glide shows the 40x40 variant as a quick thumbnail before the 200x200 one. The default
        // icon is shown while loading and on error.
        if (MemberInfoUtilsV5.getMemberInfo(getContext()) != null
                && MemberInfoUtilsV5.getMemberInfo(getContext()).data != null
                && !TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.headerUrl)) {
            Glide.with(getContext())
                    .load(MemberInfoUtilsV5.getMemberInfo(getContext()).data.headerUrl + "_200x200.ashx")
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.me_member_icon)
                            .error(R.drawable.me_member_icon))
                    .thumbnail(Glide.with(getContext()).load(MemberInfoUtilsV5.getMemberInfo(getContext()).data.headerUrl + "_40x40.ashx"))
                    .into(headIcon);
        } else {
            headIcon.setImageResource(R.drawable.me_member_icon);
        }
        memberNameText.setText(getMemberNameOrEmail());
    }

    @Override
    public void onClick(View view) {
        // With no callback set, every click is ignored, including the QR click, even though that
        // branch does not use the listener.
        if (listener == null) return;
        if (view.getId() == R.id.myself_head_btn_login) {
            listener.onLoginClick();
        } else if (view.getId() == R.id.myself_icon_card_view) {
            listener.onMemberCardClick();
        } else if (view.getId() == R.id.auto_login_url_qr_iv) {
            getContext().startActivity(new Intent(getContext(), ABLEAutoLoginQrActivity.class));
            ((Activity) getContext()).overridePendingTransition(com.ralnoto.base.R.anim.fade_in, com.ralnoto.base.R.anim.fade_out);
        }
    }

    /**
     * Returns the first non-empty field in the order member name, login name, email, phone. For
     * example, memberName "" and loginName "joe" returns "joe". When the info or its data is null,
     * or all four are empty, it falls back to the separately stored email.
     */
    private String getMemberNameOrEmail() {
        if (MemberInfoUtilsV5.getMemberInfo(getContext()) != null &&
                MemberInfoUtilsV5.getMemberInfo(getContext()).data != null) {
            if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.memberName)) {
                return MemberInfoUtilsV5.getMemberInfo(getContext()).data.memberName;
            } else if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.loginName)) {
                return MemberInfoUtilsV5.getMemberInfo(getContext()).data.loginName;
            } else if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.email)) {
                return MemberInfoUtilsV5.getMemberInfo(getContext()).data.email;
            } else if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberInfo(getContext()).data.phone)) {
                return MemberInfoUtilsV5.getMemberInfo(getContext()).data.phone;
            }
        }
        return MemberInfoUtilsV5.getMemebrEmail(getContext());
    }


    private void applyBackgroundStyle() {
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(getContext());
        // No app info or no modules selects the default style. The background is light gray when
        // the global button color is "#FFFFFF" and black otherwise, with white text in both cases.
        if (appInfo == null || appInfo.data == null || appInfo.data.modules == null
                || appInfo.data.modules.size() <= 0) {
            if (TextUtils.equals(AppInfoUtils.getBtnColor(), "#FFFFFF")) {
                topBgIv.setBackgroundColor(Color.parseColor("#F4F4F4"));
            } else {
                topBgIv.setBackgroundColor(Color.BLACK);
            }
            memberNameText.setTextColor(Color.WHITE);
            welcomeText.setTextColor(Color.WHITE);
            loginButton.setTextColor(Color.WHITE);
            loginButton.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.WHITE));
        } else {
            String meBgColor = appInfo.data.meBgResource;
            // A value containing "http" is treated as an image URL and loaded at 800x800 with a
            // 40x40 thumbnail. The black background color sits behind the image.
            if (meBgColor.contains("http")) {
                Glide.with(getContext())
                        .load(appInfo.data.meBgResource + "_800x800.ashx")
                        .thumbnail(Glide.with(getContext()).load(appInfo.data.meBgResource + "_40x40.ashx"))
                        .into(topBgIv);
                memberNameText.setTextColor(Color.WHITE);
                welcomeText.setTextColor(Color.WHITE);
                loginButton.setTextColor(Color.WHITE);
                loginButton.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.WHITE));
                topBgIv.setBackgroundColor(Color.BLACK);
            } else {
                // Any other value is treated as a color string. Color.parseColor throws on input
                // such as "blue-ish", and black is used instead. "#1A1A1A" parses normally.
                try {
                    topBgIv.setBackgroundColor(Color.parseColor(meBgColor));
                } catch (Exception e) {
                    topBgIv.setBackgroundColor(Color.BLACK);
                }
                // The text color is chosen from the raw string, whether or not parsing succeeded.
                // When the check returns true, the text and button background use black; otherwise
                // they use white.
                if (ABLEStaticUtils.getColorGrayLevel(meBgColor)) {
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
    }

    private void loadQrCode() {
        try {
            // The QR side is 85dp converted to pixels. Any failure, such as missing member info,
            // is caught and printed, and the image is left unchanged.
            qrBitmap = ABLEEncodingHandler.createQRCode(MemberInfoUtilsV5.getMemberInfo(getContext()).data.getAutoLoginUrl(), ABLEStaticUtils.dp2px(getContext(), 85));
            autoLoginQrIv.setImageBitmap(qrBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshLabels() {
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        // A null app info or data gives an empty app name, so the welcome line shows only the
        // localized "welcome" string.
        String appName = logoBeanV5 == null || logoBeanV5.data == null ? "" : logoBeanV5.data.appName;
        welcomeText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "welcome") + appName);
        loginButton.setText(LanguageDaoUtils.getStrByFlag(getContext(), "login_register"));
    }


}
