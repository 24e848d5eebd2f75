/*
 * Connects the shared delivery address picker to this app. applyAddress opens
 * AddressManageActivity in a mode picked by action, and the navigation hooks forward to
 * NavigationHelper.
 */
package com.ralnoto.line.ui.member.address;

import android.content.Intent;

import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.line.R;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.buy.delivery.ABLESelectAddressListActivity;

public class SelectAddressListActivity extends ABLESelectAddressListActivity {
    @Override
    public void applyAddress(int action, AddressListBean.AddressListData item) {
        Intent intent = new Intent(this, AddressManageActivity.class);
        // The action travels under the "addressId" key, so the editor receives 0 or 1 there, not
        // a real id.
        intent.putExtra("addressId", action);
        // Action 0 sends an empty string as the item and action 1 sends the selected row. Any
        // other value sends no "addressItem" extra at all, only the action.
        if (action == 0) {
            intent.putExtra("addressItem", "");
        } else if (action == 1) {
            intent.putExtra("addressItem", item);
        }
        startActivity(intent);
        // Uses the same slide pair as the address list, so both routes into the editor animate
        // alike.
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
