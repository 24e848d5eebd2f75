/*
 * Shows a two-level category list inside a pull-to-refresh recycler. Each top-level entry either
 * lays its children out in a nested four-column grid or, when it has none, opens a product list
 * itself. A refresh first paints the JSON cached in shared preferences, then fetches the list from
 * the server, writes the raw reply back to the same cache entry and repaints. Both steps store
 * their result in categoryData, which showCategories reads to build the outer adapter once and to
 * feed it later data. refreshLayout, recyclerView and openProductList are inherited from
 * BaseCategory.
 */
package com.ralnoto.ui.main.fragment.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.product.LoveClassBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.product.base.BaseCategory;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

/**
 * Nothing is loaded when the fragment starts, because loadInitialData is empty. The list is only
 * filled once the refresh layout begins refreshing.
 */
public abstract class ABLESecondCategoryFragment extends BaseCategory {
    /**
     * Holds the latest parsed category tree, from the cache or the network. Each load replaces it
     * whole and never merges into it.
     */
    private LoveClassBean categoryData;
    /**
     * Created on the first showCategories call and reused on every later call.
     */
    private CommonRecyclerAdapter categoryAdapter;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadCategories();
    }

    @Override
    protected void loadInitialData() {
        //NOTE: 空实现
    }

    private void loadCategories() {
        // This preference file and key pair is the same one written in onResponse, so each refresh
        // starts from the previous server reply.
        String result = ABLESharedPreferencesUtils.getSharedPreferencesString(getContext(), "able_Second_category_fragment_cache", "Second_data_cache");
        if (!TextUtils.isEmpty(result)) {
            LoveClassBean bean = null;
            // Malformed cached JSON only prints a stack trace and leaves bean null, so the cache
            // is skipped.
            try {
                bean = new Gson().fromJson(result, LoveClassBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a cached list with at least one entry is shown, so an empty or broken cache
            // leaves the screen as it was.
            if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
                categoryData = null;
                categoryData = bean;

                //重新加载
                showCategories();
            }
        }

        // The request is sent whether or not the cache hit, so a cached list appears at once and
        // is then replaced by the server's.
        Map<String, String> hashMap = CommonParams.getDeviceParams(getContext());
        RequestManager.getInstance(getContext()).getRequest("https://api.shop-service.example/store/api/Class/GetCategoryListV5", hashMap, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(final String result) {
                // Both the success and the failure callbacks end the spinner, so it stops
                // whichever way the request finishes.
                refreshLayout.endRefreshing();

                LogUtils.verbose("BaseCategory", "收藏类别:" + result);
                categoryData = null;

                try {
                    categoryData = new Gson().fromJson(result, LoveClassBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The raw reply is cached even when parsing failed or the list is empty. The next
                // refresh's cache check then skips it.
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(), "able_Second_category_fragment_cache", "Second_data_cache", result);

                if (categoryData != null && categoryData.data != null && categoryData.data.list != null && categoryData.data.list.size() > 0) {
                } else {
                    // This fallback bean's data may be null, and showCategories reads
                    // categoryData.data.list without a check.
                    categoryData = new LoveClassBean();
                }
                //重新加载
                showCategories();
            }

        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // On failure categoryData and the adapter are not touched, so whatever was shown
                // from the cache stays on screen.
                refreshLayout.endRefreshing();
                ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));
            }
        });

    }

    private void showCategories() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The first call wraps categoryData.data.list in a new adapter. Later calls pass the new
        // list through addDatas and keep the same adapter.
        if (categoryAdapter == null) {
            categoryAdapter = new CommonRecyclerAdapter(getContext(), categoryData.data.list) {
                @Override
                public int setLayoutId(int type) {
                    return R.layout.item_second_category_recycler_view;
                }

                @Override
                public void onBind(Holder holder, int position, final Object data) {
                    LoveClassBean.ClassData item = (LoveClassBean.ClassData) data;
                    bindItem(holder, position, item);
                }

                public void bindItem(final Holder holder, final int position, final LoveClassBean.ClassData item) {
                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_recycler_view);
                    LinearLayout category_layout = (LinearLayout) holder.getView(R.id.category_layout);

                    holder.setText(R.id.name, item.name);
                    // With hasChild equal to 1, the row shows the nested grid and is made
                    // non-clickable so that only the child cells react. Any other value hides the
                    // grid and makes the row itself open the product list.
                    if (item.hasChild == 1) {
                        recyclerView.setVisibility(View.VISIBLE);
                        category_layout.setClickable(false);

                        //每行4列，按行数计算高度
                        int row = item.child.size() / 4;
                        // For example, 9 children give 9 / 4 = 2 rows plus one for the remainder,
                        // so 3 rows.
                        if (item.child.size() % 4 != 0) {
                            row = row + 1;
                        }

                        // The inner grid gets a fixed height of rows × 115 dp. For 3 rows that is
                        // 345 dp.
                        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, row * ABLEStaticUtils.dp2px(context, 115)));
                        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        // Each bind builds a fresh child adapter over item.child, so a recycled
                        // holder never keeps the previous row's children.
                        recyclerView.setAdapter(new SecondCategoryAdapter(context, item.child));
                    } else {
                        recyclerView.setVisibility(View.GONE);

                        category_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProductList(item.classID, item.name);
                            }
                        });
                    }
                }

            };

            recyclerView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.addDatas(categoryData.data.list);
        }
    }

    /**
     * A non-static inner class, so its click handler can call the fragment's openProductList.
     */
    public class SecondCategoryAdapter extends CommonRecyclerAdapter {

        public SecondCategoryAdapter(Context context, final ArrayList<LoveClassBean.ClassData> datas) {
            super(context, datas);
        }

        @Override
        public int setLayoutId(int type) {
            return R.layout.item_sub_second_category_recycler_view;
        }

        @Override
        public void onBind(Holder holder, int position, final Object data) {
            LoveClassBean.ClassData item = (LoveClassBean.ClassData) data;
            bindItem(holder, position, item);
        }

        public void bindItem(final Holder holder, final int position, final LoveClassBean.ClassData item) {

            holder.setText(R.id.name, item.name);

            ImageView icon_iv = (ImageView) holder.getView(R.id.icon_iv);
            final TextView icon_tv = (TextView) holder.getView(R.id.icon_tv);

            if (!TextUtils.isEmpty(item.iconPath))
            {
                // The prefix test also matches https URLs.
                if (item.iconPath.startsWith("http"))
                {
                    icon_tv.setVisibility(View.GONE);
                    icon_iv.setVisibility(View.VISIBLE);
                    // Loads the larger suffixed variant, center-cropped, while the smaller
                    // suffixed variant serves as a quick thumbnail.
                    Glide.with(context)
                            .load(item.iconPath + "_110x110.ashx")
                            .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                            .thumbnail(Glide.with(context).load(item.iconPath + "_40x40.ashx"))
                            .into(icon_iv);
                } else
                {
                    // Any other path is taken as a hex code point. A leading "f" picks the
                    // FontAwesome font and anything else picks Glyphicons. For example, "f07a"
                    // becomes the entity &#xf07a;.
                    icon_iv.setVisibility(View.GONE);
                    icon_tv.setVisibility(View.VISIBLE);

                    Typeface fontFace = null;
                    if (item.iconPath.startsWith("f"))
                        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
                    else
                        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf");

                    icon_tv.setTypeface(fontFace);
                    icon_tv.setTextColor(Color.BLACK);
                    icon_tv.setText(Html.fromHtml("&#x" + item.iconPath + ";"));
                }
            }

            LinearLayout second_category_layout = (LinearLayout) holder.getView(R.id.second_category_layout);

            // The whole cell is the click target, and it opens the product list for this child's
            // classID and name.
            second_category_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductList(item.classID, item.name);
                }
            });
        }
    }
}
