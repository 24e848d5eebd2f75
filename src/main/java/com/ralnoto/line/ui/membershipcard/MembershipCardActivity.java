/*
 * Shows the membership card fragment in its own activity. The base class's home, cart and news
 * navigation hooks are each passed on to NavigationHelper. The base class decides when these hooks
 * and initContent run.
 */
package com.ralnoto.line.ui.membershipcard;

import android.os.Bundle;

import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.main.fragment.MembershipCardFragment;
import com.ralnoto.ui.main.fragment.membershipcard.ABLEMembershipCardActivity;

public class MembershipCardActivity extends ABLEMembershipCardActivity{

    @Override
    protected void startToMain(int position) {

        // The tab position is handed to openHomeTab unchanged.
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
        MembershipCardFragment fragment = new MembershipCardFragment();
        Bundle bundle = new Bundle();
        // This is the same "action" = "activity" argument the other hosted fragments get, and it
        // is set before the transaction commits.
        bundle.putString("action", "activity");
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.membershipcard_frame_layout, fragment).commit();
    }
}
