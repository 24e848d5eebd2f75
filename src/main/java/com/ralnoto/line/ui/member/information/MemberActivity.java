/*
 * Member profile screen. Field edits go to MemberModifyActivity and the navigation hooks go to
 * NavigationHelper.
 */
package com.ralnoto.line.ui.member.information;

import android.content.Intent;

import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.member.profile.ABLEMemberActivityV3;

public class MemberActivity extends ABLEMemberActivityV3 {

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

    @Override
    public void setFieldValue(int fieldType, String fieldValue) {
        Intent intent = new Intent(this, MemberModifyActivity.class);
        // Only the field type and current value are sent; unlike MemberMoreActivity, no "name" or
        // "key" extras are set.
        intent.putExtra("type", fieldType);
        intent.putExtra("currentValue", fieldValue);
        startActivity(intent);
    }
}
