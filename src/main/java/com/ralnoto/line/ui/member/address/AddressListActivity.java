/*
 * Connects the shared address list to this app's screens. An edit request opens
 * AddressManageActivity with the id and the row as extras, and the three inherited navigation
 * hooks hand off to NavigationHelper for the home tab, cart tab or news center.
 */
package com.ralnoto.line.ui.member.address;

import android.content.Intent;

import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.member.address.ABLEAddressListActivity;

public class AddressListActivity extends ABLEAddressListActivity {
    @Override
    public void openAddressEditor(int addressId, AddressListBean.AddressListData item) {
        Intent intent = new Intent(this, AddressManageActivity.class);
        // SelectAddressListActivity fills these same two keys when it opens the same editor.
        intent.putExtra("addressId", addressId);
        intent.putExtra("addressItem", item);
        startActivity(intent);
        // Called right after startActivity so that the slide pair applies to this transition.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void startToMain(int position) {
        NavigationHelper.openHomeTab(this, position);
    }

    @Override
    protected void startToCart() {
        NavigationHelper.openCartTab(this);
    }

    @Override
    protected void startToNews() {
        NavigationHelper.openNewsCenter(this);
    }

}
