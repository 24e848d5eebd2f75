package com.ralnoto.ui.main.fragment.message;

import android.os.Bundle;

import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;

/**
 * Detail of a promotion message, opened from the message list with its "title" and "messageId".
 * The code names no request for a promotion's detail (PromotionsPushDetailBean has no caller), so
 * the screen shows the title only.
 */
public abstract class ABLEMessagePromotionsDetailActivity extends ABLENormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_message_promotions_detail);
        // The title comes from the "title" extra; "messageId" is not read by this screen, so only
        // the title is shown.
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));
    }
}
