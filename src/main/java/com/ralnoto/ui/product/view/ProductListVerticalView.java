/*
 * Shows a titled grid of recommended products and reports taps on real products to a listener.
 * setLayoutModuleType stores the bean and listener and fills the ScrollGridView with a
 * ProductGridAdapter. onItemClick reads the same stored bean back by position, so grid positions
 * must line up with the indices of rlBean.data.productListData.
 */
package com.ralnoto.ui.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.adapter.product.ProductGridAdapter;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.product.RecommendOrLikeBean;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.view.scroll.ScrollGridView;
import com.ralnoto.ui.product.R;
import com.ralnoto.ui.product.view.interfac.LayoutModuleInterface;
import com.ralnoto.ui.product.view.interfac.SubLayoutViewOnClickListener;

public class ProductListVerticalView extends LinearLayout implements AdapterView.OnItemClickListener, LayoutModuleInterface {
    private static final String TAG = "HomeProductListView";

    private Context context;
    private TextView tvItem;
    private ScrollGridView gvItem;
    private ProductGridAdapter adapter;

    private RecommendOrLikeBean rlBean;
    private SubLayoutViewOnClickListener listener;

    public ProductListVerticalView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ProductListVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ProductListVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inteView();
    }

    private void inteView() {
        View view = inflate(context, R.layout.view_product_list_vertical, this);
        tvItem = (TextView) view.findViewById(R.id.name_item);
        gvItem = (ScrollGridView) view.findViewById(R.id.gv_item);

        // The click listener is registered at inflation, before any bean exists; onItemClick
        // guards against that with its listener check.
        gvItem.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Until setLayoutModuleType runs, the listener is null, so any taps are ignored.
        if (listener == null) return;
        // A product id that is empty or equal to "0" counts as no product: nothing is cached,
        // logged or reported.
        if (TextUtils.isEmpty(rlBean.data.productListData.get(position).eshopProductId) || TextUtils.equals("0", rlBean.data.productListData.get(position).eshopProductId)) {
            return;
        }
        ImageView img = (ImageView) view.findViewById(R.id.item_image);
        // The tapped cell's image is cached under its product id before the listener is notified.
        ImageCacheUtils.setBitmapToLocal(context, img, rlBean.data.productListData.get(position).eshopProductId);
        LogUtils.verbose(TAG, "==点击classID为==" + rlBean.data.productListData.get(position).eshopProductId);
        listener.onItemClick(rlBean.data.productListData.get(position).eshopProductId);
    }

    @Override
    public void setLayoutModuleType(RecommendOrLikeBean rlBean, SubLayoutViewOnClickListener listener) {
        this.rlBean = rlBean;
        this.listener = listener;

        tvItem.setText(LanguageDaoUtils.getStrByFlag(getContext(), "RecommendedProducts"));

        // Unlike the horizontal views, code is not checked; a null data leaves the grid empty.
        if (rlBean.data != null && rlBean.data.productListData != null && rlBean.data.productListData.size() > 0) {
            // A fresh adapter replaces the old one on each bind that has products; a bind without
            // products leaves the previous adapter showing.
            adapter = new ProductGridAdapter(context, rlBean.data.productListData);
            gvItem.setAdapter(adapter);
        }
    }
}
