/*
 * Coupon tab that opens a coupon's description screen when the base fragment reports a selected
 * coupon.
 */
package com.ralnoto.line.ui.main.fragment;

import android.content.Intent;

import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.line.ui.member.coupon.CouponDescriptionActivity;
import com.ralnoto.ui.main.fragment.coupon.ABLECouponFragment;

public class CouponFragment extends ABLECouponFragment {

    @Override
    public void openCouponDetail(CouponV5Bean.CouponItems couponItem, int vpPosition){
        Intent intent=new Intent(getContext(), CouponDescriptionActivity.class);
        // The coupon item goes through the intent whole, and vpPosition passes on the pager
        // position the tap came from.
        intent.putExtra("CouponItems", couponItem);
        intent.putExtra("vpPosition", vpPosition);
        getActivity().startActivity(intent);
    }
}
