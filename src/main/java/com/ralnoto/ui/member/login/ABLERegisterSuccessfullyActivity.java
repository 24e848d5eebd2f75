/*
 * Shows a registration-success screen with two choices. Completing the profile is delegated to the
 * subclass through onCompleteClick, while going shopping posts CountHolder(0) on the default
 * EventBus and closes the screen. onCreate also starts AddDeviceService once the views are set up.
 */
package com.ralnoto.ui.member.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.CountHolder;
import com.ralnoto.base.server.AddDeviceService;
import com.ralnoto.base.ui.ABLENoBackActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.R;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLERegisterSuccessfullyActivity extends ABLENoBackActivity implements View.OnClickListener {
    private LinearLayout completeLayout;
    private LinearLayout gotoShoppingLayout;
    private TextView completeTv;
    private TextView gotoShoppingTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_register_successfully);
        initViews();
        Intent intent = new Intent(this, AddDeviceService.class);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back navigation posts the same CountHolder(0) as the shopping button, so leaving by
        // either route sends that event.
        EventBus.getDefault().post(new CountHolder(0));
    }

    private void initViews() {
        completeLayout = findViewById(R.id.complete_layout);
        completeLayout.setOnClickListener(this);
        gotoShoppingLayout = findViewById(R.id.goto_shopping_layout);
        gotoShoppingLayout.setOnClickListener(this);
        completeTv = findViewById(R.id.complete_tv);
        gotoShoppingTv = findViewById(R.id.goto_shopping_tv);
        // The "titleType" extra is passed straight to setTitleBar as the title, with no
        // language-key lookup.
        setTitleBar(findViewById(R.id.public_title_layout), getIntent().getStringExtra("titleType"));
        bindTexts();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.complete_layout) {
            onCompleteClick();
        } else if (view.getId() == R.id.goto_shopping_layout) {
            EventBus.getDefault().post(new CountHolder(0));
            finish();
        }
    }

    /**
     * Subclass hook for the complete-profile row. This class does not finish or post anything on
     * that path.
     */
    protected abstract void onCompleteClick();

    private void bindTexts() {
        completeTv.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterSuccessfullyActivity.this, "PleaseCompleteInformation"));
        gotoShoppingTv.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterSuccessfullyActivity.this, "goshoping"));
    }

}
