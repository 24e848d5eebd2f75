/*
 * Shows a paged list of products the user has viewed, loaded through a pull-to-refresh layout, and
 * lets the user select and delete entries in an edit mode. A refresh resets pageIndex to 1 and a
 * load-more increments it. Both call getBrowsingHistoryList, whose callback either replaces or
 * extends browsingHistoryData and then hands its browseList to the adapter through initAdapter.
 * The isCheck flags on browseList items are shared state: the select-all box, the per-row check
 * callback and the title bar edit toggle write them, and the delete click reads them to build its
 * request. Subclasses supply toProductDetail to open a tapped product.
 */
package com.ralnoto.ui.product;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ralnoto.base.adapter.ProductDetailListener;
import com.ralnoto.base.adapter.product.BrowsingHistoryProductListRecyclerViewAdapter;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.model.member.MultipleCollectionSalesModel;
import com.ralnoto.base.model.product.BrowsingHistoryBean;
import com.ralnoto.base.model.product.BrowsingHistoryData;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.date.DateUtilsV2;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.gson.GsonUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.base.view.check.SmoothCheckBox;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 浏览记录
 */
public abstract class ABLEBrowsingHistoryActivity extends ABLENavigationActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, ProductDetailListener, BrowsingHistoryProductListRecyclerViewAdapter.CheckListener, SmoothCheckBox.OnCheckedChangeListener {
    private final static String TAG = ABLEBrowsingHistoryActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    //加载更多要显示的View
    private View footView;
    private BGARefreshLayout bga;
    /**
     * One-based number of the page last requested; the response and failure callbacks read this
     * field to decide between replacing and appending.
     */
    private int pageIndex;
    private BrowsingHistoryProductListRecyclerViewAdapter adapter;
    /**
     * Captured once in onCreate and sent as the limittime parameter, so every page request from
     * this activity instance carries the same value, even after a refresh.
     */
    private String dateStr;
    /**
     * Null until the first response arrives; replaced on page 1 and extended on later pages.
     */
    private BrowsingHistoryData browsingHistoryData;
    //清空的夹层
    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv;

    /**
     * 编辑布局
     */
    private RelativeLayout delete_layout;
    private SmoothCheckBox all_checkbox;
    private TextView all_tv;
    private Button delete;

    private TextView bottom_drag_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_list_v3);
        //新建一个DateUtils
        DateUtilsV2 dateUtils = new DateUtilsV2();
        //获取系统当前时间
        dateStr = dateUtils.formatDateToString();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        bga = (BGARefreshLayout) findViewById(R.id.bga);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = (ImageView) findViewById(R.id.empty_page);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        delete_layout = (RelativeLayout) findViewById(R.id.delete_layout);
        all_checkbox = (SmoothCheckBox) findViewById(R.id.all_checkbox);
        all_tv = (TextView) findViewById(R.id.all_tv);
        delete = (Button) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        all_checkbox.setOnCheckedChangeListener(this);

        TitlebarFrameLayout layout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        // The right-hand title button toggles edit mode, and its own text is the only record of
        // the mode: showing "Management" means edit mode is off.
        setEventTextBar(layout, getIntent().getStringExtra("title"), LanguageDaoUtils.getStrByFlag(this, "Management"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the first response creates the adapter, the toggle does nothing and its
                // text does not change.
                if (adapter == null) {
                    return;
                }
                TextView textView = (TextView) v;
                String msg = textView.getText().toString();
                // Text other than "Management" means edit mode is on, so this branch leaves it: it
                // hides the delete bar and clears every item's check flag.
                if (!TextUtils.equals(msg, LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivity.this, "Management"))) {
                    textView.setText(LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivity.this, "Management"));
                    delete_layout.setVisibility(View.GONE);
                    adapter.setEditMode(false);
                    checkedAll(false);
                } else {
                    textView.setText(LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivity.this, "carryOut"));
                    delete_layout.setVisibility(View.VISIBLE);
                    // Entering edit mode unchecks the select-all box without firing
                    // onCheckedChanged, so the items' existing flags are left as they are.
                    all_checkbox.setCheckedNoListener(false);
                    adapter.setEditMode(true);
                }
            }
        });

        // Inflated once and reused; initAdapter attaches it only when the last page has been
        // reached.
        footView = View.inflate(this, R.layout.foot_view_product_list, null);
        bottom_drag_tv = (TextView) footView.findViewById(R.id.bottom_drag_tv);


        // setLang writes bottom_drag_tv, so it must run after the footer view is inflated.
        setLang();
        initBGARefreshLayout(bga);
    }

    /**
     * 多语言和主色调
     */
    private void setLang() {
        delete.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        delete.setTextColor(AppInfoUtils.getButtonTextColor());

        all_tv.setText(LanguageDaoUtils.getStrByFlag(this, "selectAll"));
        delete.setText(LanguageDaoUtils.getStrByFlag(this, "delete"));
        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this, "InTheEnd"));
        // The empty-page message joins two localized strings with no separator between them.
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this, "No")+LanguageDaoUtils.getStrByFlag(this, "BrowsingHistory"));
    }

    private void initBGARefreshLayout(BGARefreshLayout bga) {
        // 为BGARefreshLayout 设置代理
        bga.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        bga.setRefreshViewHolder(refreshViewHolder);
        // Starting the refresh makes the layout call onBGARefreshLayoutBeginRefreshing, so the
        // first page is loaded from here.
        bga.beginRefreshing();
    }

    protected abstract void toProductDetail(String id);

    @Override
    public void toProductDetailUI(String id) {
        toProductDetail(id);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh always restarts at page 1, which makes the response handler replace the
        // accumulated data rather than append to it.
        pageIndex = 1;
        getBrowsingHistoryList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The page number is raised before the bound check. For example, with totalPages 3 and
        // pageIndex 3 it becomes 4, and because 3 < 4 the method returns false, telling the layout
        // that no load started.
        pageIndex++;
        if (browsingHistoryData == null || browsingHistoryData.totalPages < pageIndex) {
            return false;
        }
        getBrowsingHistoryList();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            List<MultipleCollectionSalesModel> checks = new ArrayList<>();
            if (browsingHistoryData != null && browsingHistoryData.browseList != null && browsingHistoryData.browseList.size() > 0) {
                int i;
                for (i = 0; i < browsingHistoryData.browseList.size(); i++) {
                    if (browsingHistoryData.browseList.get(i).isCheck) {
                        // Each checked item's eshopProductId is wrapped as a string, and the list
                        // is sent as a JSON array in the eshopProductIds parameter.
                        checks.add(new MultipleCollectionSalesModel("" + browsingHistoryData.browseList.get(i).eshopProductId));
                    }
                }
            }
            // When nothing is checked, the user only sees a toast and no request is sent.
            if (checks.size() < 1) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "noProducts"));
                return;
            }
            // The progress dialog is dismissed in both the success and the failure callback.
            DiaLogUtils.showProgress(this, true);
            Map<String, String> params;
            params = CommonParams.getDeviceParams(this);
            params.put("eshopProductIds", new Gson().toJson(checks));
            RequestManager.getInstance(this).postRequest("https://api.storefront.example/storefront/api/EshopProduct/DeleteVisitProductV5", params, new RequestManager.JsonCallback() {
                @Override
                public void onResponse(String json) {
                    DiaLogUtils.dismissProgress();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // Code 0 means the delete succeeded: the server message is toasted and a
                        // refresh reloads from page 1 so the removed rows disappear. Any other
                        // code is shown in a dialog.
                        if (code == 0) {
                            ABLEToastUtils.showToast(ABLEBrowsingHistoryActivity.this, message);
                            bga.beginRefreshing();
                        } else {
                            DiaLogUtils.showInfo(ABLEBrowsingHistoryActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new RequestManager.UrlFailureCallback() {
                @Override
                public void failUrl(String url) {
                    DiaLogUtils.dismissProgress();
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        checkedAll(isChecked);
    }

    @Override
    public void check(int position, boolean isCheck) {
        // Positions past the end of the list are ignored. A negative position passes this guard
        // and skips the write, but the select-all state is still recomputed.
        if (browsingHistoryData == null || browsingHistoryData.browseList == null || browsingHistoryData.browseList.size() <= position) {
            return;
        }
        if (position >= 0) {
            browsingHistoryData.browseList.get(position).isCheck = isCheck;
        }
        // The select-all state is true only if every item is checked; once one unchecked item is
        // seen, it stays false. For example, flags true,false,true give true, then false, then
        // false.
        boolean check = true;
        for (int i = 0; i < browsingHistoryData.browseList.size(); i++) {
            if (check && browsingHistoryData.browseList.get(i).isCheck) {
                check = true;
            } else {
                check = false;
            }
        }
        // Set without a listener, because firing onCheckedChanged would run checkedAll and
        // overwrite every item's flag.
        all_checkbox.setCheckedNoListener(check);
    }

    private void checkedAll(boolean isCheck) {
        // Does nothing when there is no data or the list is empty.
        if (browsingHistoryData == null || browsingHistoryData.browseList == null || browsingHistoryData.browseList.size() <= 0) {
            return;
        }
        for (int i = 0; i < browsingHistoryData.browseList.size(); i++) {
            browsingHistoryData.browseList.get(i).isCheck = isCheck;
        }
        if (adapter != null) {
            // A full refresh of the adapter makes every row redraw its check state.
            adapter.notifyDataSetChanged();
        }
    }

    private void getBrowsingHistoryList() {
        Map<String, String> params;
        params = CommonParams.getDeviceParams(this);
        params.put("pageIndex", "" + pageIndex);
        params.put("limittime", "" + dateStr);
        RequestManager.getInstance(this).getRequest("https://api.storefront.example/storefront/api/eshopproduct/GetVisitProductV6", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                BrowsingHistoryBean historyBean = null;
                try {
                    // A parse failure leaves historyBean null, and it is still passed on to the
                    // BrowsingHistoryData constructor or to addMore.
                    historyBean = new GsonUtils().getGson().fromJson(json, BrowsingHistoryBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Page 1 ends the refresh animation and replaces the data; any later page ends
                // load-more and appends to the data.
                if (pageIndex == 1) {
                    bga.endRefreshing();
                    browsingHistoryData = new BrowsingHistoryData(historyBean);
                } else {
                    bga.endLoadingMore();
                    browsingHistoryData.addMore(historyBean);
                }
                // The select-all box is unchecked only when this page brought at least one item,
                // because new unchecked rows mean not everything is selected.
                if (historyBean != null && historyBean.data != null && historyBean.data.browsedatalist != null && historyBean.data.browsedatalist.size() > 0) {
                    all_checkbox.setCheckedNoListener(false);
                }
                // The empty page is chosen from the accumulated list, not from this page alone.
                if (browsingHistoryData.browseList.size() > 0) {
                    empty_page_layout.setVisibility(View.GONE);
                } else {
                    empty_page_layout.setVisibility(View.VISIBLE);
                    empty_page.setImageResource(R.drawable.empty_page_browsing_history);
                }
                initAdapter();
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // After a failed later page, pageIndex steps back so the next load-more asks for
                // the same page again.
                if (pageIndex == 1) {
                    bga.endRefreshing();
                } else {
                    bga.endLoadingMore();
                    pageIndex--;
                }
                ABLEToastUtils.showToast(ABLEBrowsingHistoryActivity.this, LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivity.this, "NetworkError"));
            }
        });
    }

    /**
     * 初始化
     */
    private void initAdapter() {
        // The first call creates the adapter around the accumulated browseList; no footer is set
        // on this path.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new BrowsingHistoryProductListRecyclerViewAdapter(this, browsingHistoryData.browseList);
            adapter.setProductDetailListener(this);
            adapter.setCheckListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            // The end-of-list footer shows only on the last page of a list longer than one page.
            // For example, totalPages 3 and pageIndex 3 show it, while totalPages 1 never does.
            if (pageIndex >= browsingHistoryData.totalPages && browsingHistoryData.totalPages > 1) {
                adapter.setFootView(footView);
            } else {
                adapter.setFootView(null);
            }
            // The adapter receives the whole accumulated browseList, not just the newly loaded
            // page.
            adapter.addDatas(browsingHistoryData.browseList);
        }
    }
}
