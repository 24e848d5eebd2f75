/*
 * Extra member properties screen. A text property edit opens MemberModifyActivity with that
 * property's fields, and the navigation hooks forward to NavigationHelper.
 */
package com.ralnoto.line.ui.member.information;

import android.content.Intent;

import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.ui.member.profile.ABLEMemberMoreActivity;

public class MemberMoreActivity extends ABLEMemberMoreActivity {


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
    public void updateTextProp(MemberInfoBeanV5.MemberInfoPropV5 profile) {
        Intent intent = new Intent(this, MemberModifyActivity.class);
        // profile is dereferenced directly, so a null profile throws here before any screen opens.
        intent.putExtra("type", profile.type);
        intent.putExtra("name", profile.name);
        intent.putExtra("currentValue", profile.currentValue);
        // The key is "f_" followed by posPropertyId, so property 12 travels as "f_12".
        intent.putExtra("key", "f_" + profile.posPropertyId);
        startActivity(intent);
    }
}
