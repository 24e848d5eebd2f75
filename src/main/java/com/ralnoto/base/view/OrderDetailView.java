/*
 * Custom FrameLayout that shows an order's number, source, creation time, points used, points
 * earned, coupon code and shipping method from an OrderDetailV5Bean. The layout is inflated once
 * in the constructor chain. setOrderDesc then writes localized titles, each fetched from
 * LanguageDaoUtils by flag, together with the bean's values. Number, source and date are always
 * written, while the other four rows are shown only when their values pass a check. A copy button
 * copies the order number through ABLEStaticUtils.copyText.
 */
package com.ralnoto.base.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class OrderDetailView extends FrameLayout {
    private TextView orderNoTitle;
    private TextView orderNo;
    private TextView copyText;
    private TextView orderFromTitle;
    private TextView orderFrom;
    private TextView orderCreateDateTitle;
    private TextView orderCreateDate;
    private View useIntegralLayout;
    private TextView useIntegralTitle;
    private TextView useIntegral;
    private View orderIntegralLayout;
    private TextView orderIntegralTitle;
    private TextView orderIntegral;
    private View couponNumberLayout;
    private TextView couponNumberTitle;
    private TextView couponNumber;
    private View shippingNameLayout;
    private TextView shippingNameTitle;
    private TextView shippingName;

    public OrderDetailView(@NonNull Context context) {
        this(context, null);
    }

    public OrderDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so the layout is inflated exactly once per instance.
     */
    public OrderDetailView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated views to this FrameLayout, and the
        // lookups below find them in that tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_des, this);
        copyText = view.findViewById(R.id.copy_tv);

        orderNoTitle = view.findViewById(R.id.orderNoTitle);
        orderNo = view.findViewById(R.id.orderNo);

        orderFromTitle = view.findViewById(R.id.orderFromTitle);
        orderFrom = view.findViewById(R.id.orderFrom);

        orderCreateDateTitle = view.findViewById(R.id.orderCreateDateTitle);
        orderCreateDate = view.findViewById(R.id.orderCreateDate);

        useIntegralLayout = view.findViewById(R.id.useIntegralLayout);
        useIntegralTitle = view.findViewById(R.id.useIntegralTitle);
        useIntegral = view.findViewById(R.id.useIntegral);

        orderIntegralLayout = view.findViewById(R.id.orderIntegralLayout);
        orderIntegralTitle = view.findViewById(R.id.orderIntegralTitle);
        orderIntegral = view.findViewById(R.id.orderIntegral);

        couponNumberLayout = view.findViewById(R.id.couponNumberLauyout);
        couponNumberTitle = view.findViewById(R.id.couponNumberTitle);
        couponNumber = view.findViewById(R.id.couponNumber);

        shippingNameLayout = view.findViewById(R.id.shippingNameLayout);
        shippingNameTitle = view.findViewById(R.id.shippingNameTitle);
        shippingName = view.findViewById(R.id.shippingName);
    }

    public void setOrderDesc(final OrderDetailV5Bean bean) {
        // A null bean or null data returns early, before the copy listener is attached, so the
        // copy button keeps any listener from an earlier call.
        if (null == bean || null == bean.data) {
            return;
        }

        // Every title gets ": " appended to the localized string, e.g. a lookup result of "No."
        // becomes "No.: ".
        orderNoTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "OrderNumber") + ": ");
        orderNo.setText(bean.data.orderNo);
        // The copy button is made visible on every call, even when orderNo is empty.
        copyText.setVisibility(View.VISIBLE);
        copyText.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Copy"));

        orderFromTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "OrderSource") + ": ");
        orderFrom.setText(bean.data.orderFrom);

        orderCreateDateTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "CreateTime") + ": ");
        orderCreateDate.setText(bean.data.orderCreateDate);

        //若积分为0，不显示这个字段
        if (TextUtils.isEmpty(bean.data.useIntegral) || TextUtils.equals(bean.data.useIntegral, "0")) {
            useIntegralLayout.setVisibility(View.GONE);
        } else {
            useIntegralLayout.setVisibility(View.VISIBLE);
            useIntegralTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "UsePoints") + ": ");
            useIntegral.setText(bean.data.useIntegral);
        }

        //若积分为0，不显示这个字段
        if (TextUtils.isEmpty(bean.data.orderIntegral) || TextUtils.equals(bean.data.orderIntegral, "0")) {
            orderIntegralLayout.setVisibility(View.GONE);
        } else {
            orderIntegralLayout.setVisibility(View.VISIBLE);
            orderIntegralTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "OrderPoints") + ": ");
            orderIntegral.setText(bean.data.orderIntegral);
        }

        //若优惠券号码为空则不需要显示这个字段
        if (TextUtils.isEmpty(bean.data.couponNumber) || TextUtils.equals(bean.data.couponNumber, "null")) {
            couponNumberLayout.setVisibility(View.GONE);
        } else {
            couponNumberLayout.setVisibility(View.VISIBLE);
            couponNumberTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "CouponCode") + ": ");
            couponNumber.setText(bean.data.couponNumber);
        }

        //若配送方式为空则不需要显示这个字段
        if (TextUtils.isEmpty(bean.data.shippingName) || TextUtils.equals(bean.data.shippingName, "null")) {
            shippingNameLayout.setVisibility(View.GONE);
        } else {
            shippingNameLayout.setVisibility(View.VISIBLE);
            shippingNameTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Pleasechooseshippingmethod") + ": ");
            shippingName.setText(bean.data.shippingName);
        }

        // The listener captures the final bean and reads orderNo when it is tapped. Each call
        // replaces it, so it copies the number from the most recently set bean.
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ABLEStaticUtils.copyText(getContext(), bean.data.orderNo);
            }
        });
    }
}
