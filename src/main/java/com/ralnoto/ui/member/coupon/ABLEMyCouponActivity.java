/*
 * Coupon screen base: onCreate inflates the coupon layout, sets the title bar, then lets a
 * subclass fill the body through initContent.
 */
package com.ralnoto.ui.member.coupon;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;

public abstract class ABLEMyCouponActivity extends ABLENavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_coupon_v2);
        initTitleBar();
        initContent();
    }

    public void initTitleBar(){
        TitlebarFrameLayout titlebarFrameLayout= (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        String title=getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the localized "coupon" string.
        setNavigationBar(titlebarFrameLayout, TextUtils.isEmpty(title)? LanguageDaoUtils.getStrByFlag(this, "coupon"):title);
    }

    /**
     * Runs once from onCreate, after the layout and title bar exist.
     */
    public abstract void initContent();
}
