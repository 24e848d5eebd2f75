/*
 * Base screen for the membership card: it inflates the card layout, sets the navigation bar title
 * from the "title" intent extra, then calls the subclass's initContent, so subclasses build their
 * content after the title bar exists.
 */
package com.ralnoto.ui.main.fragment.membershipcard;

import android.os.Bundle;

import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;

public abstract class ABLEMembershipCardActivity extends ABLENavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_membershipcard);
        initTitleBar();
        initContent();
    }

    public void initTitleBar(){
        setNavigationBar((TitlebarFrameLayout)findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));
    }

    /**
     * 初始化内容
     */
    public abstract void initContent();
}
