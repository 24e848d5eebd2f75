/*
 * Base message screen: it inflates the message layout, sets the title bar, then calls the
 * subclass's initContent.
 */
package com.ralnoto.ui.main.fragment.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;

public abstract class ABLEMessageActivity extends ABLENavigationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_message);
        initTitleBar();
        initContent();
    }
    public void initTitleBar() {
        TitlebarFrameLayout titlebarFrameLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the localised "news" string, so the bar
        // still gets a title when the caller passes none.
        if (TextUtils.isEmpty(title)) {
            title = LanguageDaoUtils.getStrByFlag(this, "news");
        }
        setNavigationBar(titlebarFrameLayout, title);
    }

    public abstract void initContent();
}
