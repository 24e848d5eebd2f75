/*
 * Shows coupons that can and cannot be applied, choosing each item's layout from its isAvailable
 * flag. An available coupon shows a non-clickable check box that is ticked only for the row at
 * selectedIndex. Tapping its card posts a TypeHolder with the row position on the default EventBus
 * instead of changing the selection here. setSelectedIndex updates the tick and rebinds every row.
 */
package com.ralnoto.base.adapter.listview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.event.TypeHolder;
import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.check.SmoothCheckBox;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class UseCouponListAdapter extends CommonRecyclerAdapter {

    /**
     * A value of -1 or below means no coupon is selected; otherwise it is a position in mDatas.
     */
    private int selectedIndex;

    @Override
    public void onBind(Holder holder, int position, Object item) {
        bindCouponHolder(holder, position, (CouponV5Bean.CouponItems) item);
    }

    public UseCouponListAdapter(Context context, ArrayList<CouponV5Bean.CouponItems> mDatas, int selectedIndex) {
        super(context, mDatas);
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int itemViewType(int position) {
        // isAvailable also serves as the view type: 1 means usable and anything else means not
        // usable.
        return ((CouponV5Bean.CouponItems) mDatas.get(position)).isAvailable;
    }


    @Override
    public int setLayoutId(int viewType) {
        // Only type 1 gets the usable layout; 0 and every other value fall back to the unusable
        // layout.
        switch (viewType) {
            case 1:
                return R.layout.item_activity_coupon_use;
            default:
                return R.layout.item_activity_coupon_no_use;

        }
    }

    public void bindCouponHolder(Holder viewHolder, final int position, CouponV5Bean.CouponItems item) {
        TextView currency = (TextView) viewHolder.getView(R.id.currency_tv);
        TextView price = (TextView) viewHolder.getView(R.id.price_tv);
        TextView offDays = (TextView) viewHolder.getView(R.id.conditions_0f_use_tv);
        TextView couponTitle = (TextView) viewHolder.getView(R.id.title_tv);
        TextView date = (TextView) viewHolder.getView(R.id.time_tv);
        // Only types 0 and 1 get colors and extra content. An isAvailable value other than these
        // keeps the unusable layout but skips this block.
        switch (viewHolder.getItemViewType()) {
            case 0: // 不可用
                currency.setTextColor(context.getResources().getColor(R.color.white_bb));
                price.setTextColor(context.getResources().getColor(R.color.white_bb));
                couponTitle.setTextColor(context.getResources().getColor(R.color.white_bb));
                offDays.setTextColor(context.getResources().getColor(R.color.white_bb));
                date.setTextColor(context.getResources().getColor(R.color.white_bb));
                viewHolder.setText(R.id.whyNotAvailable, item.whyNotAvailable);
                viewHolder.setText(R.id.why_tv, LanguageDaoUtils.getStrByFlag(context, "NotAvailable"));
                break;
            case 1: // 可用
                final SmoothCheckBox checkBox = (SmoothCheckBox) viewHolder.getView(R.id.item_check);
                checkBox.setClickable(false);
                // The box is set on every bind, whether ticked or unticked, so a recycled row
                // never keeps a stale tick.
                if (selectedIndex > -1 && selectedIndex == position) {
                    checkBox.setCheckedNoListener(true);
                } else {
                    checkBox.setCheckedNoListener(false);
                }
                currency.setTextColor(context.getResources().getColor(R.color.red_money));
                price.setTextColor(context.getResources().getColor(R.color.red_money));
                couponTitle.setTextColor(context.getResources().getColor(R.color.black));
                offDays.setTextColor(context.getResources().getColor(R.color.gray_66));
                date.setTextColor(context.getResources().getColor(R.color.gray));
                // 点击事件
                viewHolder.getView(R.id.card_view_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound. The subscriber that handles
                        // TypeHolder decides the new selection.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new TypeHolder(position));
                    }
                });
                break;
        }
        viewHolder.setText(R.id.title_tv, item.title);
        viewHolder.setText(R.id.conditions_0f_use_tv, item.conditionsOfUse);
        // A "Coupon" shows its currency and amount. A "Discount" shows "OFF" and the value as a
        // percent, so an offerValue of "10" becomes "10%". Other types leave both views unchanged.
        if (TextUtils.equals("Coupon", item.type)) {
            currency.setText(item.currency);
            price.setText(item.offerValue);
        } else if (TextUtils.equals("Discount", item.type)) {
            currency.setText("OFF");
            price.setText(item.offerValue + "%");
        }
        // Keeps only the date part before the first space and swaps dashes for slashes, so
        // "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd".
        String startDate = item.startDate.split(" ")[0].replace("-", "/");
        String endDate = item.endDate.split(" ")[0].replace("-", "/");
        viewHolder.setText(R.id.time_tv, startDate + " - " + endDate);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
