/*
 * Renders one coupon row whose look depends on the status given at construction. Status 0 shows a
 * usable coupon in the app's button color, with either an in-store use button or an app-only note.
 * Any other status greys the row out behind a used or expired label. Value, title, usage condition
 * and validity dates come from the item, and taps on the instructions and use buttons are
 * forwarded to a CouponItemListener.
 */
package com.ralnoto.ui.main.fragment.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.main.fragment.R;

import java.util.List;

public class CouponListAdapter extends com.fingerth.commonadapter.listadapter.CommonListAdapter<CouponV5Bean.CouponItems> {
    private CouponItemListener listener;
    /**
     * 0 means usable, 1 used and 2 expired. Any other value falls into the greyed branch with the
     * label text left as it was.
     */
    private int status = 0;

    public CouponListAdapter(Context context, @NonNull List<CouponV5Bean.CouponItems> datas, int status, CouponItemListener listener) {
        super(context, datas, R.layout.item_frag_coupon_lv_v2);
        this.status = status;
        this.listener = listener;
    }

    @Override
    public void convert(com.fingerth.commonadapter.listadapter.ListHolder holder, int position, final CouponV5Bean.CouponItems item) {
        View leftView = holder.getView(R.id.left_view);
        TextView currencyTv = (TextView) holder.getView(R.id.currency_tv);
        TextView priceTv = (TextView) holder.getView(R.id.price_tv);
        TextView titleTv = (TextView) holder.getView(R.id.title_tv);
        TextView timeTv = (TextView) holder.getView(R.id.time_tv);
        TextView useDescTv = (TextView) holder.getView(R.id.use_desc_tv);
        TextView theMoneyTv = (TextView) holder.getView(R.id.the_moncy_tv); // 满XXX元使用
        TextView useAppTv = (TextView) holder.getView(R.id.use_app_tv1);
        TextView nowUsePos = (TextView) holder.getView(R.id.now_use_pos);
        TextView noUse = (TextView) holder.getView(R.id.no_use);
        View useLayoutApp = holder.getView(R.id.use_layout_app);
        View useLayoutPos = holder.getView(R.id.use_layout_pos);
        // 待使用状态的coupon
        if (status == 0) {
            // hasPos 1 shows the use-now button, and any other value shows the app-only note.
            // INVISIBLE rather than GONE keeps the row's layout the same in both cases.
            if (item.hasPos == 1) {
                useLayoutPos.setVisibility(View.VISIBLE);
                useLayoutApp.setVisibility(View.INVISIBLE);
                noUse.setVisibility(View.INVISIBLE);
            } else {
                useLayoutPos.setVisibility(View.INVISIBLE);
                useLayoutApp.setVisibility(View.VISIBLE);
                noUse.setVisibility(View.INVISIBLE);
            }

            // getButtonColor must return a string Color.parseColor accepts, such as #RRGGBB, or
            // parseColor throws IllegalArgumentException.
            leftView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            currencyTv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            priceTv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));

            titleTv.setTextColor(Color.BLACK);
            timeTv.setTextColor(Color.GRAY);
            useDescTv.setTextColor(Color.GRAY);
            theMoneyTv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            nowUsePos.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            nowUsePos.setBackground(BgUtils.getMeLoginBgV3(context, Color.parseColor(AppInfoUtils.getButtonColor())));
        } else {
            // Both action areas are hidden so only the status label shows. Each color is set
            // explicitly because a reused row view keeps whatever the previous item set.
            useLayoutApp.setVisibility(View.INVISIBLE);
            useLayoutPos.setVisibility(View.INVISIBLE);
            noUse.setVisibility(View.VISIBLE);
            leftView.setBackgroundColor(Color.GRAY);
            currencyTv.setTextColor(Color.GRAY);
            priceTv.setTextColor(Color.GRAY);

            titleTv.setTextColor(Color.GRAY);
            timeTv.setTextColor(Color.GRAY);
            useDescTv.setTextColor(Color.GRAY);
            theMoneyTv.setTextColor(Color.GRAY);
            noUse.setTextColor(Color.GRAY);
            noUse.setBackground(BgUtils.getCircleBg(context, Color.GRAY));
            // Only statuses 1 and 2 have a label text of their own.
            if (status == 1) {
                noUse.setText(LanguageDaoUtils.getStrByFlag(context, "Used"));
            } else if (status == 2) {
                noUse.setText(LanguageDaoUtils.getStrByFlag(context, "Expired"));
            }
        }
        holder.setText(R.id.use_desc_tv,LanguageDaoUtils.getStrByFlag(context,"InstructionsForUse"));
        nowUsePos.setText(LanguageDaoUtils.getStrByFlag(context,"use"));
        useAppTv.setText(LanguageDaoUtils.getStrByFlag(context,"LimitedAppUse"));
        holder.setText(R.id.title_tv, item.title);
        useDescTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null. The status is passed on so the handler can tell which
                // tab the tap came from.
                if (null != listener) listener.onUseDescClick(item, status);
            }
        });
        nowUsePos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onUseNowClick(item);
            }
        });
        // Example: type Coupon with currency USD and offerValue 5 shows USD and 5, while type
        // Discount with offerValue 15 shows OFF and 15%. Any other type leaves both fields
        // unchanged.
        if (TextUtils.equals("Coupon", item.type)) {
            currencyTv.setText(item.currency);
            priceTv.setText(item.offerValue);
        } else if (TextUtils.equals("Discount", item.type)) {
            currencyTv.setText("OFF");
            priceTv.setText(item.offerValue + "%");
        }
        theMoneyTv.setText(item.conditionsOfUse);
        // Keeps only the part before the first space and swaps dashes for slashes, so a value
        // shaped YYYY-MM-DD hh:mm shows as YYYY/MM/DD. startDate and endDate must be non-null.
        String startDay = item.startDate.split(" ")[0];
        startDay = startDay.replace("-", "/");
        String endDay = item.endDate.split(" ")[0];
        endDay = endDay.replace("-", "/");
        holder.setText(R.id.time_tv, startDay + " - " + endDay);
    }

    /**
     * Receives row taps. CouponAdapter passes one instance to the list of every tab.
     */
    public interface CouponItemListener {
        void onUseNowClick(CouponV5Bean.CouponItems item);

        void onUseDescClick(CouponV5Bean.CouponItems item, int status);
    }
}
