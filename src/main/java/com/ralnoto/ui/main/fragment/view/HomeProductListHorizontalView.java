/*
 * Shows a titled product module with an optional "see more" link, a ViewPager of products, and a
 * row of thin bars marking the current page. bind stores the module and callback, chooses a small
 * or big pager adapter and a layout height from productType, and then rebuilds the bars.
 * onPageSelected recolours the bars, onClick sends "more" to openModuleList, and onItemClick opens
 * a product detail from the stored module.
 */
package com.ralnoto.ui.main.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.util.params.ParamsUtils_C2;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.HomeProductHorizontalBigAdapter;
import com.ralnoto.ui.main.fragment.adapter.HomeProductHorizontalSmallAdapter;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;

/**
 * 描述:首页横向滑动商品水平布局
 */
public class HomeProductListHorizontalView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private TextView moreView;
    private ViewPager productPager;
    private LinearLayout pointGroup;

    /**
     * The number of indicator bars: the adapter's page count for small items, or one per product
     * for big items.
     */
    private int pageCount;

    public HomeProductListHorizontalView(Context context) {
        this(context, null);
        this.context = context;
    }

    public HomeProductListHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeProductListHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context field is set before initViews because initViews inflates with it. The two
        // shorter constructors assign it again with the same value.
        this.context = context;
        initViews();
    }

    private HomeLayoutDataBean.LayoutModuleType moduleData;
    private LinearLayout layoutLinear;

    private void initViews() {
        View container = View.inflate(context, R.layout.view_home_product_list_horizontal, this);
        layoutLinear = (LinearLayout) container.findViewById(R.id.layout_linear);
        titleView = (TextView) container.findViewById(R.id.name_item);
        moreView = (TextView) container.findViewById(R.id.more_item);
        productPager = (ViewPager) container.findViewById(R.id.product_vp);
        pointGroup = (LinearLayout) container.findViewById(R.id.product_point_group);
    }

    private PageCallback listener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored until bind has supplied a callback.
        if (listener == null) {
            return;
        }

        // Products whose id is empty or "0" are not opened. For other ids, the tapped item's image
        // view and the product id go to ImageCacheUtils.setBitmapToLocal before the detail page is
        // requested.
        if (!TextUtils.isEmpty(moduleData.productListData.get(position).eshopProductId) && !TextUtils.equals("0", moduleData.productListData.get(position).eshopProductId)) {
            ImageView image = (ImageView) view.findViewById(R.id.item_image);
            ImageCacheUtils.setBitmapToLocal(context, image, moduleData.productListData.get(position).eshopProductId);

            listener.openProductDetail(moduleData.productListData.get(position).eshopProductId);
        }
    }

    public void bind(HomeLayoutDataBean.LayoutModuleType moduleData, PageCallback adapterItemListener) {
        this.moduleData = moduleData;
        this.listener = adapterItemListener;

        // Only hasMore == 1 shows the link. Otherwise it is made INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (moduleData.productListType.hasMore == 1) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(LanguageDaoUtils.getStrByFlag(context, "seeMore"));
            moreView.setOnClickListener(this);
        } else {
            moreView.setVisibility(View.INVISIBLE);
        }
        titleView.setText(moduleData.title);

        // With no products, the layout size, adapter, bars and page listener from any earlier bind
        // stay as they were.
        if (moduleData.productListData != null && moduleData.productListData.size() > 0) {
            titleView.setPadding(ABLEStaticUtils.dp2px(context, 16), 0, 0, 0);

            // Any productType other than "Horizontal_SMALL", including an unknown string, falls
            // through to the big layout.
            switch (moduleData.productListType.productType) {
                case "Horizontal_SMALL":
                    // The height is the item width × 1.33, plus 150 dp, plus the margin. With a
                    // 300 px item width, 150 dp at 450 px and a 30 px margin, that is 399 + 450 +
                    // 30 = 879 px.
                    layoutLinear.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(ParamsUtils_C2.getItemWidth(context) * 1.33f) + ABLEStaticUtils.dp2px(getContext(), 150) + ABLEStaticUtils.dp2px(getContext(),moduleData.getMarginBottom())));
                    layoutLinear.setPadding(0, 0, 0, ABLEStaticUtils.dp2px(getContext(), moduleData.getMarginBottom()));

                    HomeProductHorizontalSmallAdapter smallProductAdapter = new HomeProductHorizontalSmallAdapter(context, moduleData.productListData, adapterItemListener);
                    productPager.setAdapter(smallProductAdapter);

                    pageCount = smallProductAdapter.getCount();
                    break;
                case "Horizontal_BIG":
                default:
                    // The big layout uses the full screen width × 1.33 instead. A 1080 px width
                    // gives 1436 + 450 px plus the margin.
                    layoutLinear.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(ABLEStaticUtils.getSysWidth((Activity) getContext()) * 1.33f) + ABLEStaticUtils.dp2px(getContext(),150) + ABLEStaticUtils.dp2px(getContext(),moduleData.getMarginBottom())));
                    layoutLinear.setPadding(0, 0, 0, ABLEStaticUtils.dp2px(getContext(), moduleData.getMarginBottom()));

                    HomeProductHorizontalBigAdapter bigProductAdapter = new HomeProductHorizontalBigAdapter(context, moduleData.productListData, adapterItemListener);
                    productPager.setAdapter(bigProductAdapter);

                    pageCount = moduleData.productListData.size();
                    break;
            }

            updatePoints();
            productPager.addOnPageChangeListener(this);
        }

    }

    /**
     * With one page or none, the bar row is set to GONE and takes no space. Otherwise every bar
     * gets weight 1 on a zero width, so the bars share the row equally, and the first bar starts
     * in the darker white_dd colour while the rest use white_f8.
     */
    private void updatePoints() {
        pointGroup.removeAllViews();
        if (pageCount > 1) {
            pointGroup.setVisibility(View.VISIBLE);
        } else {
            pointGroup.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < pageCount; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.color.white_f8);

            if (i == 0) {
                view.setBackgroundResource(R.color.white_dd);
            }

            // With 4 pages, each 2 dp-high bar gets a quarter of the row's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ABLEStaticUtils.dp2px(getContext(), 2));
            params.weight = 1;

            view.setLayoutParams(params);
            pointGroup.addView(view);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int childCount = pointGroup.getChildCount();

        // onPageSelected is a no-op when no bars exist; position indexes the bars directly, so
        // pageCount must match the pager's pages.
        if (childCount > 1) {
            for (int i = 0; i < childCount; i++) {
                pointGroup.getChildAt(i).setBackgroundResource(R.color.white_f8);
            }

            pointGroup.getChildAt(position).setBackgroundResource(R.color.white_dd);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.more_item && listener != null) {
            // "More" opens the module's product list using its title and id.
            listener.openModuleList(moduleData.title,moduleData.id);
        }
    }
    /**
     * Assigned in the constructors and used for inflating, dp conversion, language strings and
     * image caching.
     */
    private Context context;
}
