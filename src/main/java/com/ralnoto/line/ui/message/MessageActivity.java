/*
 * Hosts the message fragment in its own activity and passes it an optional ACTION_STR intent
 * extra. Home, cart and news navigation go through NavigationHelper. When this activity is
 * destroyed, it starts the app's launch activity again if the home activity has no instance or is
 * finishing.
 */
package com.ralnoto.line.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.main.fragment.MessageFragment;
import com.ralnoto.ui.main.ABLEHomeActivity;
import com.ralnoto.ui.main.fragment.message.ABLEMessageActivity;

public class MessageActivity extends ABLEMessageActivity{

    @Override
    protected void startToMain(int position) {

        NavigationHelper.openHomeTab(this,position);
    }

    @Override
    protected void startToCart() {

        NavigationHelper.openCartTab(this);
    }


    @Override
    protected void startToNews() {

        NavigationHelper.openNewsCenter(this);

    }

    @Override
    public void initContent() {

        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", "activity");

        // getStringExtra returns null when the extra is absent.
        String actionStr = getIntent().getStringExtra("ACTION_STR");
        // A null or empty extra is skipped, so in that case the fragment gets no ACTION_STR key at
        // all rather than an empty value.
        if (!TextUtils.isEmpty(actionStr)) {
            bundle.putString("ACTION_STR", actionStr);
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.message_frame_layout, fragment).commit();
    }

    @Override
    protected void onDestroy() {

        // Relaunch the app's entry activity when the home screen is no longer alive
        if (ABLEHomeActivity.getInstance() == null || ABLEHomeActivity.getInstance().isFinishing()){
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(VersionUtil.getPackageName(this));
            // If the launch activity already exists in the task, CLEAR_TOP removes every activity
            // above it instead of adding a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // The superclass teardown runs only after the relaunch check and any startActivity call.
        super.onDestroy();
    }
}
