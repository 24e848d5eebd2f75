/*
 * Opens the coupon list from the membership card screen, titled with the text LanguageDaoUtils
 * gives for the "coupon" flag.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;

import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.line.ui.member.coupon.MyCouponActivity;
import com.ralnoto.ui.main.fragment.membershipcard.ABLEMembershipCardFragment;

public class MembershipCardFragment extends ABLEMembershipCardFragment {
    @Override
    protected void openCouponList() {
        Intent intent = new Intent(getActivity(), MyCouponActivity.class);
        // The title is looked up on every launch rather than held in a field.
        intent.putExtra("title", LanguageDaoUtils.getStrByFlag(getContext(), "coupon"));
        startActivity(intent);
        getActivity().overridePendingTransition(com.ralnoto.line.R.anim.right_to_left, com.ralnoto.line.R.anim.left_to_left);
    }
}
