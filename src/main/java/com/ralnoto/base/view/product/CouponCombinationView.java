/*
 * A card for a discounted product package that inflates its layout into itself, sets localized
 * title and checkbox captions, and tints the header with the app's button color. bindData then
 * fills in the package price and a horizontal list driven by CouponRecyclerViewAdapter. It also
 * hooks the checkbox so that its background follows the checked state. The checked flag lives in a
 * field that callers read through getCouponCombinationIsCheckedCoupon, and updateCoupon pushes new
 * package data into the adapter that bindData created.
 */
package com.ralnoto.base.view.product;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.adapter.couponcombination.CouponActionListener;
import com.ralnoto.base.adapter.couponcombination.CouponRecyclerViewAdapter;
import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.model.cart.ShopCartBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEViewTouchDelegateUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.check.SmoothCheckBox;

import java.util.ArrayList;

/**
 * @介绍 优惠套餐对应的View
 */
public class CouponCombinationView extends FrameLayout {
    /**
     * 是否被选中
     */
    private boolean checkedCoupon= false;
    /**
     * 容纳选择框的View
     */
    FrameLayout checkboxBoxBg;
    /**
     * 变色的选择框上的提示语言
     */
    TextView checkboxText;
    /**
     * 组合支付的适配器
     */
    private CouponRecyclerViewAdapter couponAdapter;
    /**
     * 最红组合支付后选择的套餐数据
     */
    private ArrayList<ShopCartBean.ShopCartItems> selectedItems = new ArrayList<>();

    /**
     * 代金券选择框
     */
    SmoothCheckBox checkBox ;
    /**
     * 套餐的推荐列表
     */
    RecyclerView couponRecyclerView ;
    /**
     * 标题容纳框
     */
    FrameLayout boxBg ;
    /**
     * 主标题，优惠套餐
     */
    TextView titleText ;
    /**
     * 组合支付需要显示的Value
     */
    TextView valueText ;

    public CouponCombinationView(Context context) {
        super(context);

        initViews();
    }

    public CouponCombinationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public CouponCombinationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }
//    **********************  初始化界面
    /**
     * 初始化视图
     */
    private void initViews(){
        // Passing this as the root attaches the inflated layout to this FrameLayout, so view is
        // this view and the lookups below search its new children.
        View view =  View.inflate(getContext(), R.layout.view_coupon_combination_layout,this);

        checkBox = (SmoothCheckBox) view.findViewById(R.id.coupon_check);
        couponRecyclerView = (RecyclerView) view.findViewById(R.id.coupon_recycler_view);
        boxBg = (FrameLayout) view.findViewById(R.id.coupon_layout_box_bg);
        titleText = (TextView) view.findViewById(R.id.coupon_combination_title);
        checkboxText = (TextView) view.findViewById(R.id.coupon_combination_checkbox_tv);
        valueText = (TextView) view.findViewById(R.id.coupon_combination_value);
        checkboxBoxBg = (FrameLayout)view.findViewById(R.id.coupon_combination_checkbox_box_bg);

        // Must run after the lookups above, because it writes into those views.
        applyTheme();
    }

    /**
     * 把接口中的数据解析绑定出来
     */
    public void bindData(ProductCouponBean couponBean, CouponActionListener couponActionListener){
//            选择框点击事件
//            增大checkBox的可点击区域
        ABLEViewTouchDelegateUtils.expandViewTouchDelegate  (
                checkBox,
                ABLEStaticUtils.dp2px(getContext(), 10),
                ABLEStaticUtils.dp2px(getContext(), 10),
                ABLEStaticUtils.dp2px(getContext(), 80),
                ABLEStaticUtils.dp2px(getContext(), 10));
        //   选择框的变色事件
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox,boolean isChecked) {
                // When checked, the box uses the app's button color. When unchecked, it returns to
                // the gray that applyTheme sets and selectedItems is emptied, so an earlier
                // package choice is dropped.
                if (isChecked){// 选中的时候，变成主体色
                    checkboxBoxBg.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
                } else {// 否则变成浅灰色
                    checkboxBoxBg.setBackgroundColor(getResources().getColor(R.color.white_dd));
                    // 清空已选择的套餐数据
                    selectedItems.clear();
                }
                // This is the only place the flag changes; it starts false, which matches the gray
                // background set in applyTheme.
                checkedCoupon = isChecked;
            }
        });
        // Html.fromHtml renders the localized packagePrice label, a colon and then the discount
        // price inside a red font tag; for example, a discountPrice of 99 shows as the label
        // followed by a red 99.
        valueText.setText(Html.fromHtml( LanguageDaoUtils.getStrByFlag(getContext(),"packagePrice") + "：<font color='#ff0000'> "
                + couponBean.data.discountPrice
                + " </font>"));// 显示的优惠套餐的折扣价格呀

        // Horizontal and not reversed, so the package items scroll from left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        couponRecyclerView.setLayoutManager(linearLayoutManager);
        // Each bindData call builds a fresh adapter that replaces the previous one; updateCoupon
        // only ever changes the current one.
        couponAdapter = new CouponRecyclerViewAdapter(getContext(),couponBean,couponActionListener);
        couponRecyclerView.setAdapter(couponAdapter);
    }


    public void updateCoupon(ProductCouponBean couponBean) {
        // Before bindData has run there is no adapter, and the new data is dropped.
        if (couponAdapter != null){
            couponAdapter.setCouponBean(couponBean);
        }
    }

    /**
     * 返回是否选中了套餐
     */
    public boolean getCouponCombinationIsCheckedCoupon(){
        return checkedCoupon;
    }



    /**
     * 应用主题色
     */
    private void applyTheme() {
        titleText.setText(LanguageDaoUtils.getStrByFlag(getContext(),"PreferentialPackage"));// 优惠套餐
        checkboxText.setText(LanguageDaoUtils.getStrByFlag(getContext(),"selectPackage"));// 是否选择套餐

        // Color.parseColor throws IllegalArgumentException if the configured color string cannot
        // be parsed.
        boxBg.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        titleText.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        // Starts in the unchecked gray so that the box matches checkedCoupon being false.
        checkboxBoxBg.setBackgroundColor(getResources().getColor(R.color.white_dd));
    }
}
