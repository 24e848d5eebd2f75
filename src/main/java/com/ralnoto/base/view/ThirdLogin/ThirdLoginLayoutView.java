/*
 * Builds a centred horizontal row with one tappable icon for each third-party sign-in entry passed
 * to bindThirdLogins. Each icon loads its image with Glide and uses the platform name as its
 * content description. When tapped, the icon casts the given activity to ThirdLoginListener and
 * calls startThirdLogin with that entry. Binding again clears the previous icons first.
 */
package com.ralnoto.base.view.ThirdLogin;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralnoto.base.model.login.LoginOrRegistEnterBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.view.ThirdLogin.listener.ThirdLoginListener;

import java.util.ArrayList;

/**
 * A centred row with one icon per third-party sign-in offered by the server; a tap hands that
 * sign-in to the activity, which must be a ThirdLoginListener.
 */
public class ThirdLoginLayoutView extends LinearLayout {

    public ThirdLoginLayoutView(Context context) {
        super(context);
        init();
    }

    public ThirdLoginLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so the icons sit side by side and centred whether the view is
     * created in code or inflated from XML.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void bindThirdLogins(ArrayList<LoginOrRegistEnterBean.ThirdLogin> thirdLogins, final Activity activity) {
        // Removes the old icons so a repeated call replaces the row instead of adding to it.
        removeAllViews();
        // Each icon is 40 dp square with 15 dp on its left and right, so neighbouring icons end up
        // 30 dp apart.
        int size = ABLEStaticUtils.dp2px(getContext(), 40);
        int margin = ABLEStaticUtils.dp2px(getContext(), 15);
        for (final LoginOrRegistEnterBean.ThirdLogin thirdLogin : thirdLogins) {
            ImageView icon = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            icon.setLayoutParams(params);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setContentDescription(thirdLogin.platName);
            Glide.with(activity).load(thirdLogin.icon).into(icon);
            // The activity must implement ThirdLoginListener. The cast is made on each tap, not at
            // bind time, and the callback receives the entry this icon was built for.
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ThirdLoginListener) activity).startThirdLogin(thirdLogin);
                }
            });
            addView(icon);
        }
    }
}
