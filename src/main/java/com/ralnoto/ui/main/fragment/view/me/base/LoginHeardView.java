/*
 * Abstract FrameLayout base for login headers. Each constructor calls initView right after super,
 * so a subclass builds its views before its own constructor body and field initializers run.
 * Callers then drive the header through setCallBack, the three refresh methods and onRelease.
 */
package com.ralnoto.ui.main.fragment.view.me.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class LoginHeardView extends FrameLayout {
    public LoginHeardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public LoginHeardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginHeardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 设置回调
     */
    public abstract void setCallBack(LoginCallBack callBack);

    /**
     * 刷新登录状态
     */
    public abstract void refreshLoginState();

    /**
     * 刷新用户信息
     */
    public abstract void refreshUserInfo();

    /**
     * 刷新语言
     */
    public abstract void refreshLabels();

    /**
     * 释放资源
     */
    public abstract void onRelease();
}
