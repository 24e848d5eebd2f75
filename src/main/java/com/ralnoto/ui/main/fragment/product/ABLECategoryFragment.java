/*
 * Loads the categories under one parent id and lists them in a RecyclerView, using refreshLayout,
 * recyclerView and parentIdBean inherited from BaseCategory. A refresh reads the parent id from
 * the "serviceTypeId" argument, or uses "0" when there are no arguments. For "0", it first shows a
 * JSON copy cached in shared preferences and then always asks the server. A valid response
 * replaces parentIdBean, refreshes the cache for "0" and rebuilds the list. An empty or
 * unparseable response clears that cache and shows an empty list, and a failed request only stops
 * the refresh indicator. A tap on a row card or its arrow is routed to openProductList or
 * openSubCategories.
 */
package com.ralnoto.ui.main.fragment.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.CateGoryFirstParentIdBean;
import com.ralnoto.ui.main.fragment.product.base.BaseCategory;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public abstract class ABLECategoryFragment extends BaseCategory {
    /**
     * Left empty, because loading starts from the refresh callback instead.
     */
    @Override
    protected void loadInitialData() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without arguments, the root id "0" is loaded, and only that id uses the cache.
        Bundle arguments = getArguments();
        if (arguments == null) {
            loadCategories("0");
        } else {
            String serviceTypeId = arguments.getString("serviceTypeId");
            loadCategories(serviceTypeId);
        }
    }


    private void loadCategories(final String parentId) {
        //读取缓存
        if (TextUtils.equals(parentId, "0")) {
            String jsonCache = ABLESharedPreferencesUtils.getSharedPreferencesString(getContext(), "able_category_fragment_cache", "data_cache");
            if (!TextUtils.isEmpty(jsonCache)) {
                Gson gson = new Gson();
                CateGoryFirstParentIdBean cacheBean = null;
                // A parse failure is only printed, which leaves cacheBean null so the stored text
                // is skipped.
                try {
                    cacheBean = gson.fromJson(jsonCache, CateGoryFirstParentIdBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cache is used only if it has at least one non-null first entry. The refresh
                // indicator stops at once so the cached list is not shown behind a spinner, and
                // the network reply below still replaces it.
                if (cacheBean != null && cacheBean.data != null && cacheBean.data.size() > 0 && cacheBean.data.get(0) != null) {
                    refreshLayout.endRefreshing();
                    parentIdBean = null;
                    parentIdBean = cacheBean;
                    showCategories(false);
                }
            }
        }
        // Common request parameters plus the parent id as text and a DeviceType of "0".
        Map params = CommonParams.getCommonParams(getContext());
        params.put("parentId", "" + parentId);
        params.put("DeviceType", "0");
        RequestManager.getInstance(getContext()).getRequest("https://api.shop.example/shop/api/class/GetListByParentId", params,
                new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        refreshLayout.endRefreshing();
                        CateGoryFirstParentIdBean firstParentIdBean = null;
                        Gson gson = new Gson();
                        try {
                            firstParentIdBean = gson.fromJson(json, CateGoryFirstParentIdBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This is the same validity rule as for the cache: data is non-null and
                        // non-empty, and its first element is non-null.
                        if (firstParentIdBean != null && firstParentIdBean.data != null && firstParentIdBean.data.size() > 0 && firstParentIdBean.data.get(0) != null) {
                            parentIdBean = null;
                            parentIdBean = firstParentIdBean;
                            //第一层缓存
                            if (TextUtils.equals(parentId, "0")) {
                                // The raw JSON text is stored, so the next root refresh parses
                                // exactly what the server sent.
                                ABLESharedPreferencesUtils.setSharedPreferences(getContext(), "able_category_fragment_cache", "data_cache", json);
                            }
                            showCategories(false);
                        } else {
                            //空数据
                            if (TextUtils.equals(parentId, "0")) {
                                // An empty string makes the next root refresh fail its isEmpty
                                // check and skip the cache.
                                ABLESharedPreferencesUtils.setSharedPreferences(getContext(), "able_category_fragment_cache", "data_cache", "");
                            }
                            showCategories(true);
                        }
                    }
                },
                new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        // On failure, whatever list is shown, cached or previous, stays in place.
                        refreshLayout.endRefreshing();
                    }
                });
    }

    /**
     * With isEmpty, parentIdBean becomes a bean with an empty list, so the adapter reports zero
     * rows. Every call builds a new layout manager and adapter.
     */
    private void showCategories(boolean isEmpty) {
        if (isEmpty) {
            parentIdBean = new CateGoryFirstParentIdBean();
            parentIdBean.data = new ArrayList<>();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the current parentIdBean, while the click listener reads the field
        // again at click time. These match until the next call replaces both.
        final FirstRecyclerViewAdapter firstAdapter = new FirstRecyclerViewAdapter(getContext(), parentIdBean);
        recyclerView.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(new OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is the tag set on the clicked view in bindCategoryViewHolder.
                String serviceTypeName = parentIdBean.data.get(position).Name;
                String serviceTypeId = parentIdBean.data.get(position).ClassID;
                // The card row opens the category's product list, while the arrow icon drills into
                // its child categories through openSubCategories.
                if (view instanceof CardView) {
                    openProductList(serviceTypeId, serviceTypeName);
                } else if (view instanceof ImageView) {
                    // The "serviceTypeId" key is the same one onBGARefreshLayoutBeginRefreshing
                    // reads as the parent id.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serviceTypeId", serviceTypeId);
                    bundle.putSerializable("serviceTypeName", serviceTypeName);
                    openSubCategories(bundle);
                }
            }
        });
    }

    /**
     * Receives the clicked view, either the row card or the arrow icon, together with the row
     * position.
     */
    public interface OnCategoryClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Single-view-type adapter over categories.data. The card and arrow of every row share one
     * onClick, which forwards the tagged position to the listener.
     */
    public class FirstRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private Context context;
        private CateGoryFirstParentIdBean categories;
        private OnCategoryClickListener listener;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCategoryViewHolder((CategoryViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCategoryViewHolder(parent, viewType);
        }

        /**
         * The listener stays null until setOnItemClickListener, and clicks before then are
         * ignored.
         */
        public FirstRecyclerViewAdapter(Context context, CateGoryFirstParentIdBean categories) {
            super();
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {

            // Inflating with a null parent means layout params declared on the XML root are not
            // applied to the row.
            View containView = View.inflate(context, R.layout.item_fragment_category_recyclerview, null);
            return new CategoryViewHolder(containView);
        }

        public void bindCategoryViewHolder(CategoryViewHolder holder, int position) {
            holder.nameText.setText(categories.data.get(position).Name);
            // The arrow and divider are shown only when HasChild is exactly 1. Any other value
            // hides them with INVISIBLE, which keeps row widths aligned.
            if (categories.data.get(position).HasChild == 1) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
                holder.divider.setVisibility(View.INVISIBLE);
            }

            // Tags and listeners are reset on every bind because holders are recycled for other
            // positions.
            holder.cardView.setTag(position);
            holder.cardView.setOnClickListener(this);
            holder.icon.setTag(position);
            holder.icon.setOnClickListener(this);

            // An empty IconPath hides both logo views. A path starting with "http" is loaded as an
            // image. Anything else is treated as a hex code point for an icon font: a leading "f"
            // selects the Font Awesome asset, otherwise Glyphicons. For example, "f015" becomes
            // the entity "&#xf015;", which Html.fromHtml turns into the single character U+F015.
            String logo = categories.data.get(position).IconPath;
            if (!TextUtils.isEmpty(logo)) {
                if (!logo.startsWith("http")) {
                    holder.logo.setVisibility(View.GONE);
                    holder.logoText.setVisibility(View.VISIBLE);
                    Typeface iconTypeface;
                    if (logo.startsWith("f")) {
                        // The typeface is created from the asset on each bind of a font icon.
                        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
                    } else {
                        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf");
                    }

                    holder.logoText.setTypeface(iconTypeface);
                    holder.logoText.setTextColor(Color.BLACK);
                    holder.logoText.setTextSize(20);
                    holder.logoText.setText(Html.fromHtml("&#x" + logo + ";"));
                } else {
                    holder.logoText.setVisibility(View.GONE);
                    holder.logo.setVisibility(View.VISIBLE);
                    // The 110x110 variant is loaded by appending "_110x110.ashx" to the path, with
                    // the "_40x40.ashx" variant shown as a thumbnail until it arrives.
                    Glide.with(context).load(logo + "_110x110.ashx").apply(FingerthGlideUtils.getDefaultOptions().fitCenter())
                            .thumbnail(Glide.with(context).load(logo + "_40x40.ashx"))
                            .into(holder.logo);
                }
            } else {
                holder.logoText.setVisibility(View.GONE);
                holder.logo.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The list is non-null for both paths into showCategories, since the empty path sets a
            // new list.
            return categories.data.size();
        }

        @Override
        public void onClick(View v) {
            // The tag holds the Integer position from bind and is unboxed here.
            int position = (int) v.getTag();
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }

        public void setOnItemClickListener(OnCategoryClickListener listener) {
            this.listener = listener;
        }

        /**
         * Caches the row's views so bind does not search for them again.
         */
        class CategoryViewHolder extends RecyclerView.ViewHolder {
            private CardView cardView;
            private ImageView icon;
            private ImageView logo;
            private TextView logoText;
            private TextView nameText;
            private View divider;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                cardView = (CardView) itemView.findViewById(R.id.card_view);
                icon = (ImageView) itemView.findViewById(R.id.ivIcon);
                logo = (ImageView) itemView.findViewById(R.id.ivLogo);
                logoText = (TextView) itemView.findViewById(R.id.tvLogo);
                nameText = (TextView) itemView.findViewById(R.id.tvName);
                divider = itemView.findViewById(R.id.line);
            }
        }
    }
}
