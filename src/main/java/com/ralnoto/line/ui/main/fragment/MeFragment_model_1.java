/*
 * Supplies the navigation hooks of the Me screen base class, starting one activity per menu entry
 * and mostly passing the entry's label as the "title" extra. Profile and order list fall back to a
 * module name from the inherited meModule when given no title, scanning moduleList for the first
 * entry whose typeEnum is "MyProfile" or "OrderAll". Settings, login, profile, address, coupon,
 * news, membership card and order list then override the transition, while collect, browse
 * records, store and message keep the default one.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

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
import com.ralnoto.ui.main.fragment.me.ABLEMeFragmentV4_model_1;

public class MeFragment_model_1 extends ABLEMeFragmentV4_model_1 {

    @Override
    protected void openSettings() {
        startActivity(new Intent(getContext(), SettingActivity.class));
        // overridePendingTransition must come right after startActivity to apply to this launch:
        // right_to_left animates the incoming screen and left_to_left the outgoing one. The
        // fragment must be attached here, since getActivity() is dereferenced.
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void gotoLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openProfile(String title) {
        // Only a null or empty title is replaced, and only when meModule, data and moduleList are
        // all non-null; otherwise the title is used as passed.
        if(TextUtils.isEmpty(title) && meModule != null && meModule.data != null && meModule.data.moduleList != null){
            for (int i=0; i<meModule.data.moduleList.size();i++){
                // For moduleList [{typeEnum "OrderAll"}, {typeEnum "MyProfile", name "Profile"}]
                // the loop stops at i = 1 and title becomes "Profile". The break keeps the first
                // match, and TextUtils.equals tolerates a null typeEnum.
                if(TextUtils.equals("MyProfile",meModule.data.moduleList.get(i).typeEnum)){
                    title = meModule.data.moduleList.get(i).name;
                    break;
                }
            }
        }
        Intent intent = new Intent(getActivity(), MemberActivity.class);
        // If no module matched, title is still null or empty here and is put unchanged.
        intent.putExtra("title",title);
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
        intent.putExtra("title",title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void openCollect(String title) {
        Intent intent = new Intent(getActivity(), ShouCangProductListActicity.class);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    protected void openBrowseRecords(String title) {
        Intent intent = new Intent(getActivity(), BrowsingHistoryActivity.class);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    protected void openStore(String title) {
        Intent intent = new Intent(getActivity(),ShopActivity.class);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    protected void openMessage(String title) {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    protected void openOrderList(int orderState, String title) {
        // This is the same fallback as openProfile, keyed on "OrderAll" and reading the inherited
        // meModule field.
        if(TextUtils.isEmpty(title) && meModule != null && meModule.data != null && meModule.data.moduleList != null){
            for (int i=0; i<meModule.data.moduleList.size();i++){
                if(TextUtils.equals("OrderAll",meModule.data.moduleList.get(i).typeEnum)){
                    title = meModule.data.moduleList.get(i).name;
                    break;
                }
            }
        }
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        // orderState is forwarded unchanged, so OrderListActivity receives exactly the value the
        // caller chose.
        intent.putExtra("orderState", orderState);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

}
