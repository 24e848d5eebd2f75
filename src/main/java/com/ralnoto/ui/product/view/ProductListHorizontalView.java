/*
 * Shows a titled strip of products in a ViewPager, with a row of thin indicator bars underneath.
 * The host calls setLayoutModuleType with a bean and a click listener. When the bean's code is 0
 * and it holds products, the strip is resized, a ProductHorizontalSmallAdapter is attached, one
 * bar is built per page, and the view registers itself for page changes so that the selected
 * page's bar is highlighted. In every other case only the title text is set.
 */
package com.ralnoto.ui.product.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.model.product.RecommendOrLikeBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.params.ParamsUtils_C2;
import com.ralnoto.ui.product.R;
import com.ralnoto.ui.product.adapter.ProductHorizontalSmallAdapter;
import com.ralnoto.ui.product.view.interfac.LayoutModuleInterface;
import com.ralnoto.ui.product.view.interfac.SubLayoutViewOnClickListener;

public class ProductListHorizontalView extends FrameLayout implements ViewPager.OnPageChangeListener, LayoutModuleInterface {
    private static final String TAG = "ProductListHorizontalView";
    private Context context;
    private LinearLayout layoutLinear;
    private TextView tvItem;
    private ViewPager productVp;
    private LinearLayout productPointGroup;
    private RecommendOrLikeBean rlBean;
    /**
     * Page count read from the adapter at bind time. setIndexView builds exactly this many bars,
     * and onPageSelected indexes into them by page position.
     */
    private int mCount;
    private SubLayoutViewOnClickListener listener;

    /**
     * The shorter constructors delegate down to the three-argument one, so inflation runs once;
     * the repeated context assignments after delegation store the same value again.
     */
    public ProductListHorizontalView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ProductListHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ProductListHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inteView();
    }

    private void inteView() {
        // Passing this as the root attaches the inflated layout to this frame, so the lookups
        // below search this view's own children.
        View view = inflate(context, R.layout.view_product_list_horizontal, this);
        layoutLinear = (LinearLayout) view.findViewById(R.id.layout_linear);
        tvItem = (TextView) view.findViewById(R.id.name_item);
        productVp = (ViewPager) view.findViewById(R.id.product_vp);
        productPointGroup = (LinearLayout) view.findViewById(R.id.product_point_group);
    }

    @Override
    public void setLayoutModuleType(RecommendOrLikeBean rlBean, SubLayoutViewOnClickListener listener) {
        this.rlBean = rlBean;
        this.listener = listener;

        tvItem.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MayLikeTheProduct"));

        if (rlBean.code == 0 && rlBean.data != null && rlBean.data.productListData != null && rlBean.data.productListData.size() > 0) {
            // Height is the item width times 1.33, truncated, plus 150dp. For example, an item
            // width of 300px gives 399px, and at a density of 3, 150dp is 450px, so the total is
            // 849px.
            layoutLinear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (ParamsUtils_C2.getItemWidth(context) * 1.33f) + ABLEStaticUtils.dp2px(getContext(), 150)));
            // The boolean handed to the adapter is simply whether the bean reports more than one
            // total page.
            ProductHorizontalSmallAdapter adapter = new ProductHorizontalSmallAdapter(context, rlBean.data.productListData, rlBean.data.totalPages > 1, listener);
            productVp.setAdapter(adapter);
            mCount = adapter.getCount();
            setIndexView();

            // Registered only after the bars exist, so onPageSelected always finds children to
            // recolour.
            productVp.addOnPageChangeListener(this);
        }
    }

    /**
     * 该方法用于设置指示点的数量.
     */
    private void setIndexView() {
        // Old bars are removed first so that a second bind does not append to them.
        productPointGroup.removeAllViews();
        // With zero or one page the bar row is hidden. With 3 pages, three equal-weight bars 2dp
        // tall are added, and the first is coloured white_dd as the selected one.
        if (mCount > 1) {
            productPointGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < mCount; i++) {
                View view = new View(getContext());
                view.setBackgroundResource(R.color.white_f8);
                if (i == 0) {
                    view.setBackgroundResource(R.color.white_dd);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ABLEStaticUtils.dp2px(getContext(), 2));
                params.weight = 1;
                view.setLayoutParams(params);
                productPointGroup.addView(view);
            }
        } else {
            productPointGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int childCount = productPointGroup.getChildCount();
        // With fewer than two bars nothing changes. Otherwise every bar is reset to white_f8 and
        // the bar at position is highlighted, which requires position to be below the child count.
        if (childCount > 1) {
            for (int i = 0; i < childCount; i++) {
                productPointGroup.getChildAt(i).setBackgroundResource(R.color.white_f8);
            }
            productPointGroup.getChildAt(position).setBackgroundResource(R.color.white_dd);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
