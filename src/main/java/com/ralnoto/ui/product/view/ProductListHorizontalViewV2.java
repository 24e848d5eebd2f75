/*
 * Shows the same titled "may like" product strip as the pager version, but as a horizontally
 * scrolling RecyclerView with no indicator bars and no resizing of the container.
 * setLayoutModuleType sets the localized title. Only when the bean's code is 0 and its product
 * list is non-empty does it attach a new ProductHorizontalSmallAdapterV2; otherwise the previous
 * adapter, if any, stays in place.
 */
package com.ralnoto.ui.product.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.model.product.RecommendOrLikeBean;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.product.R;
import com.ralnoto.ui.product.adapter.ProductHorizontalSmallAdapterV2;
import com.ralnoto.ui.product.view.interfac.LayoutModuleInterface;
import com.ralnoto.ui.product.view.interfac.SubLayoutViewOnClickListener;

import java.util.ArrayList;

public class ProductListHorizontalViewV2 extends FrameLayout implements LayoutModuleInterface {
    private static final String TAG = "ProductListHorizontalView";
    private Context context;
    private LinearLayout layoutLinear;
    private TextView tvItem;
    private RecyclerView productRv;
    private RecommendOrLikeBean rlBean;
    private SubLayoutViewOnClickListener listener;

    /**
     * Constructors chain down to the three-argument one, which inflates the layout once.
     */
    public ProductListHorizontalViewV2(Context context) {
        this(context, null);
        this.context = context;
    }

    public ProductListHorizontalViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ProductListHorizontalViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inteView();
    }

    private void inteView() {
        View view = inflate(context, R.layout.view_product_list_horizontal_v2, this);
        layoutLinear = (LinearLayout) view.findViewById(R.id.layout_linear);
        tvItem = (TextView) view.findViewById(R.id.name_item);
        productRv = (RecyclerView) view.findViewById(R.id.product_rv);
        // The layout manager is set once at inflation, so each adapter attached later lays its
        // items out in a horizontal row.
        productRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void setLayoutModuleType(RecommendOrLikeBean rlBean, SubLayoutViewOnClickListener listener) {
        this.rlBean = rlBean;
        this.listener = listener;

        tvItem.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MayLikeTheProduct"));

        if (rlBean.code == 0 && rlBean.data != null && rlBean.data.productListData != null && rlBean.data.productListData.size() > 0) {
            // The raw cast requires productListData to be an ArrayList at runtime; any other List
            // implementation would throw ClassCastException here.
            ProductHorizontalSmallAdapterV2 adapterV2 = new ProductHorizontalSmallAdapterV2(context, (ArrayList) rlBean.data.productListData, rlBean.data.totalPages > 1, listener);
            productRv.setAdapter(adapterV2);
        }
    }
}
