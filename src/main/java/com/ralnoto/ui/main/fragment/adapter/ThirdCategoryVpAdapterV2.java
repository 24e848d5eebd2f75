/*
 * Supplies a view pager with one page per top-level category, each a vertical list of that
 * category's children. A child with hasChild 1 shows a nested four-column grid of its own
 * children, sized from how many rows the grid needs, while other children hide it. Grid cells show
 * a name with an icon, either an icon-font glyph or an image loaded from a URL, and pass the
 * tapped category's name and class ID to the callback given at construction.
 */
package com.ralnoto.ui.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.model.product.LoveClassBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.callback.PairCallback;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class ThirdCategoryVpAdapterV2 extends PagerAdapter {
    private Activity activity;
    /**
     * getCount reads data.list with no null checks, so it must be set; instantiateItem checks each
     * level.
     */
    private LoveClassBean categoryData;
    private PairCallback categoryListener;

    public ThirdCategoryVpAdapterV2(Activity activity, LoveClassBean categoryData, PairCallback categoryListener) {
        this.activity = activity;
        this.categoryData = categoryData;
        this.categoryListener = categoryListener;
    }

    @Override
    public int getCount() {
        return categoryData.data.list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.vp_third_category, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.category_recycler_view);
        // Each page lists the children of one category vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // When any level is missing, the page is still added but its list gets no adapter.
        if (categoryData != null) {
            if (categoryData.data != null) {
                if (categoryData.data.list != null && categoryData.data.list.size() > position) {
                    if (categoryData.data.list.get(position) != null) {
                        // One adapter per page, over the child list of the category at this
                        // position.
                        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<LoveClassBean.ClassData>(activity,
                                categoryData.data.list.get(position).child) {
                            @Override
                            public int setLayoutId(int type) {
                                return R.layout.item_third_category_recycler_view;
                            }

                            @Override
                            public void onBind(Holder holder, int pos, LoveClassBean.ClassData classData) {
                                bindCategory(holder, pos, classData);
                            }

                            public void bindCategory(Holder holder, int pos, final LoveClassBean.ClassData data) {
                                RecyclerView thirdRecycler = holder.getView(R.id.item_recycler_view);
                                LinearLayout linearLayout = holder.getView(R.id.category_layout);
                                holder.setText(R.id.name, data.name);
                                // Only hasChild equal to 1 shows a nested grid; any other value
                                // hides it.
                                if (data.hasChild == 1) {
                                    thirdRecycler.setVisibility(View.VISIBLE);
                                    // Rows with a grid are not clickable; taps go to the grid
                                    // cells.
                                    linearLayout.setClickable(false);
                                    if (data.child != null && data.child.size() > 0) {
                                        // An empty child list or a null first child leaves the
                                        // grid shown but not set up here.
                                        if (data.child.get(0) != null) {
                                            // Four icons per row; round the row count up.
                                            int line = data.child.size() / 4;
                                            // For example, 10 children give 10 / 4 = 2 full rows
                                            // plus one partial row, so line is 3.
                                            if (data.child.size() % 4 != 0) {
                                                ++line;
                                            }
                                            LinearLayout.LayoutParams params;
                                            // The last child's grid is 115 dp per row plus 20 dp;
                                            // others use 115 dp per row minus 4 dp, so 3 rows give
                                            // 365 dp or 341 dp.
                                            if (pos == categoryData.data.list.get(position).child.size() - 1) {
                                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(context, 115) * line + ABLEStaticUtils.dp2px(context, 20));
                                            } else {
                                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(
                                                        context, 115) * line - ABLEStaticUtils.dp2px(context, 4));
                                            }
                                            thirdRecycler.setLayoutParams(params);
                                            // A four-column grid, matching the row count above.
                                            thirdRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                                            // Each bind builds a new grid adapter over this
                                            // child's children.
                                            ThirdCategoryAdapter adapter = new ThirdCategoryAdapter(context, data.child);
                                            thirdRecycler.setAdapter(adapter);
                                        }
                                    }
                                } else {
                                    // Leaf rows hide the grid.
                                    thirdRecycler.setVisibility(View.GONE);
                                    linearLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                }
                            }
                        };
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Grid cell adapter for third-level categories: shows the name and an icon, and reports taps
     * to the pager's callback.
     */
    public class ThirdCategoryAdapter extends CommonRecyclerAdapter<LoveClassBean.ClassData> {

        public ThirdCategoryAdapter(Context context, ArrayList<LoveClassBean.ClassData> data) {
            super(context, data);
        }

        @Override
        public int setLayoutId(int viewType) {
            return R.layout.item_sub_third_category_recycler_view;
        }

        @Override
        public void onBind(Holder holder, int position, LoveClassBean.ClassData data) {
            bindCategory(holder, position, data);
        }

        public void bindCategory(Holder holder, int position, final LoveClassBean.ClassData data) {
            holder.setText(R.id.name, data.name);
            ImageView imageView = holder.getView(R.id.icon_iv);
            TextView textView = holder.getView(R.id.icon_tv);
            // An empty or null icon path leaves both icon views untouched.
            if (!TextUtils.isEmpty(data.iconPath)) {
                if (!data.iconPath.startsWith("http")) {
                    // Non-URL icon paths are glyph code points rendered with an icon font.
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    Typeface iconFont;
                    // A path starting with f uses the first font file; any other non-URL path uses
                    // the second.
                    if (data.iconPath.startsWith("f")) {
                        // The typeface is created from assets on each bind.
                        iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
                    } else {
                        iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf");
                    }
                    textView.setTypeface(iconFont);
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(ABLEStaticUtils.sp2px(context, 15.5f));
                    // The path is wrapped as an HTML hex character reference, so a path f015 shows
                    // the glyph at U+F015.
                    textView.setText(Html.fromHtml("&#x" + data.iconPath + ";"));
                } else {
                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // URL paths load the 110 size image with the 40 size version as thumbnail,
                    // using the shared default options and center crop.
                    Glide.with(context).load(
                            data.iconPath + "_110x110.ashx")
                            .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                            .thumbnail(
                                    Glide.with(context).load(data.iconPath + "_40x40.ashx")
                            ).into(imageView);
                }
            }
            // The listener captures this cell's data, so each tap reports the name and class ID
            // bound to it.
            holder.getView(R.id.third_category_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback, taps do nothing.
                    if (categoryListener != null) {
                        categoryListener.onCategoryClick(data.name, data.classID);
                    }
                }
            });
        }
    }
}
