/*
 * Shows a titled product grid with a "see more" link that appears only for hasMore == 1 together
 * with productType "Vertical_MORE". bind sets the title, link and padding, and replaces or clears
 * the grid adapter. setRefresh swaps in new product data, reusing the adapter when one exists.
 * Grid taps open a product detail through the stored PageCallback, and the link calls
 * openModuleList with the module's title and id.
 */
package com.ralnoto.ui.main.fragment.view;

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
import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.view.scroll.ScrollGridView;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;

/**
 * 描述:首页纵向商品列表布局
 */
public class HomeProductListVerticalView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private TextView moreView;
    private ScrollGridView gridView;

    public HomeProductListVerticalView(Context context) {
        this(context, null);
        this.context = context;
    }

    public HomeProductListVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeProductListVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context field must be set before initViews, which inflates with it. The shorter
        // constructors assign the same value again.
        this.context = context;
        initViews();
    }

    private HomeLayoutDataBean.LayoutModuleType moduleData;

    private void initViews() {
        View container = View.inflate(context, R.layout.view_home_product_list_vertical, this);
        titleView = (TextView) container.findViewById(R.id.name_item);
        moreView = (TextView) container.findViewById(R.id.more_item);
        gridView = (ScrollGridView) container.findViewById(R.id.gv_item);
        // The click listener is set once here, so it survives adapter changes made by bind and
        // setRefresh.
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps before bind, or after a bind with a null callback, do nothing.
        if (listener == null) {
            return;
        }

        // Items whose product id is empty or "0" are not opened. Otherwise the tapped image is
        // handed to ImageCacheUtils with the id before the detail page opens.
        if (!TextUtils.isEmpty(moduleData.productListData.get(position).eshopProductId) && !TextUtils.equals("0", moduleData.productListData.get(position).eshopProductId)) {
            ImageView image = (ImageView) view.findViewById(R.id.item_image);
            ImageCacheUtils.setBitmapToLocal(context, image, moduleData.productListData.get(position).eshopProductId);

            LogUtils.verbose("HomeProductListView", "==点击classID为==" + moduleData.productListData.get(position).eshopProductId);
            listener.openProductDetail(moduleData.productListData.get(position).eshopProductId);
        }
    }

    private ProductGridAdapter productAdapter;

    private PageCallback listener;

    public void bind(HomeLayoutDataBean.LayoutModuleType moduleData, PageCallback adapterItemListener) {
        this.moduleData = moduleData;
        this.listener = adapterItemListener;

        // A link needs both the hasMore flag and the "Vertical_MORE" type. A module with hasMore
        // == 1 but another type hides it.
        if (moduleData.productListType.hasMore == 1 && TextUtils.equals(moduleData.productListType.productType,"Vertical_MORE")) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(LanguageDaoUtils.getStrByFlag(getContext(), "seeMore"));
            moreView.setOnClickListener(this);
        } else {
            // INVISIBLE keeps the link's space, so the title row stays the same whether or not the
            // link shows.
            moreView.setVisibility(View.INVISIBLE);
        }
        // The module's bottom margin is applied as padding under the grid.
        gridView.setPadding(0,0,0, ABLEStaticUtils.dp2px(getContext(), moduleData.getMarginBottom()));
        titleView.setText(moduleData.title);
        // Empty data clears whatever adapter an earlier bind set.
        if (moduleData.productListData != null && moduleData.productListData.size() > 0) {
            // The title indent is set only when products exist, so an empty module keeps whatever
            // padding it had before.
            titleView.setPadding(ABLEStaticUtils.dp2px(context, 16), 0, 0, 0);
            productAdapter = new ProductGridAdapter(context, moduleData.productListData);
            gridView.setAdapter(productAdapter);
        } else {
            productAdapter = null;
            gridView.setAdapter(null);
        }
    }

    /**
     * Updates the products without touching the title, link, padding or callback. If the adapter
     * is null, from no bind or an empty one, a new adapter is created. Otherwise the existing one
     * gets the new list through updateData.
     */
    public void setRefresh(HomeLayoutDataBean.LayoutModuleType moduleData) {
        this.moduleData = moduleData;
        if (productAdapter == null) {
            productAdapter = new ProductGridAdapter(context, moduleData.productListData);
            gridView.setAdapter(productAdapter);
        } else {
            productAdapter.updateData(moduleData.productListData);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.more_item && listener != null) {
            listener.openModuleList(moduleData.title,moduleData.id);
        }
    }

    /**
     * Assigned in the constructors and used for inflating, dp conversion and the product adapters.
     */
    private Context context;
}
