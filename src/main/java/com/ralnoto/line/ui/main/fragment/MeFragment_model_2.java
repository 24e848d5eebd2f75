/*
 * Supplies the same Me screen navigation hooks as the other model, launching one activity per
 * entry with its label as the "title" extra. openProfile falls back on the inherited meModule
 * field, while openOrderList first loads a module set through MeFragmentModuleUtils.getMeModule
 * and then searches it. Each fallback takes the name of the first module whose typeEnum matches,
 * "MyProfile" or "OrderAll". Collect, browse records, store and message launch without overriding
 * the transition.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnoto.base.model.MeModuleV5;
import com.ralnoto.base.util.MeFragmentModuleUtils;
import com.ralnoto.line.R;
import com.ralnoto.line.ui.member.address.AddressListActivity;
import com.ralnoto.line.ui.member.coupon.MyCouponActivity;
import com.ralnoto.line.ui.member.information.MemberActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.member.order.OrderListActivity;
import com.ralnoto.line.ui.membershipcard.MembershipCardActivity;
import com.ralnoto.line.ui.message.MessageActivity;
import com.ralnoto.line.ui.news.NewsActivity;
import com.ralnoto.line.ui.product.BrowsingHistoryActivity;
import com.ralnoto.line.ui.product.ShouCangProductListActicity;
import com.ralnoto.line.ui.setting.SettingActivity;
import com.ralnoto.line.ui.shop.ShopActivity;
import com.ralnoto.ui.main.fragment.me.ABLEMeFragmentV4_model_2;

public class MeFragment_model_2 extends ABLEMeFragmentV4_model_2 {


    @Override
    protected void openSettings() {
        startActivity(new Intent(getContext(), SettingActivity.class));
        // Placed right after startActivity, overridePendingTransition sets the incoming
        // right_to_left and outgoing left_to_left animations for this launch. getActivity() must
        // be non-null, so the fragment has to be attached.
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void gotoLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openProfile(String title) {
        // Only a null or empty title triggers the search, and a null meModule, data or moduleList
        // skips it, leaving title as passed.
        if (TextUtils.isEmpty(title) && meModule != null && meModule.data != null && meModule.data.moduleList != null) {
            for (int i = 0; i < meModule.data.moduleList.size(); i++) {
                if (TextUtils.equals("MyProfile", meModule.data.moduleList.get(i).typeEnum)) {
                    // With moduleList [{typeEnum "MyProfile", name "My info"}, {typeEnum
                    // "MyProfile", name "Other"}] the break stops at i = 0, so title is "My info".
                    title = meModule.data.moduleList.get(i).name;
                    break;
                }
            }
        }
        Intent intent = new Intent(getActivity(), MemberActivity.class);
        // If nothing matched, a null or empty title is still put as-is.
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openAddress(String title) {
        Intent intent = new Intent(getActivity(), AddressListActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openCoupon(String title) {
        Intent intent = new Intent(getActivity(), MyCouponActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openNews(String title) {
        startActivity(new Intent(getActivity(), NewsActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openMembershipCard(String title) {
        Intent intent = new Intent(getActivity(), MembershipCardActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openCollect(String title) {
        Intent intent = new Intent(getActivity(), ShouCangProductListActicity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void openBrowseRecords(String title) {
        Intent intent = new Intent(getActivity(), BrowsingHistoryActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void openStore(String title) {
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void openMessage(String title) {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void openOrderList(int orderState, String title) {
        // This local variable shadows the inherited meModule field. The search below therefore
        // reads the module set returned for this context, not the field that openProfile uses.
        MeModuleV5 meModule =  MeFragmentModuleUtils.getMeModule(getContext());
        // Only an empty title is replaced, with the first "OrderAll" module's name; a null result
        // leaves title empty or null.
        if (TextUtils.isEmpty(title) && meModule != null && meModule.data != null && meModule.data.moduleList != null) {
            for (int i = 0; i < meModule.data.moduleList.size(); i++) {
                if (TextUtils.equals("OrderAll", meModule.data.moduleList.get(i).typeEnum)) {
                    title = meModule.data.moduleList.get(i).name;
                    break;
                }
            }
        }
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        // orderState goes through unchanged next to the resolved title.
        intent.putExtra("orderState", orderState);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }
}
