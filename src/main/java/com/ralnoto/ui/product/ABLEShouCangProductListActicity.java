/*
 * Shows the user's favorited products in a pull-to-refresh list, with an edit mode for selecting
 * and deleting several at once. A refresh sets pageIndex to 1 and replaces shoucangBean with the
 * first page. A load-more raises pageIndex and appends that page to the same product list. Both
 * paths end in initAdapter, which builds the adapter once and afterwards pushes the list and
 * footer into it. Selection lives in each product's isCheck flag, so the select-all box, the
 * per-row check callbacks and the delete request all share that one list, while subclasses decide
 * how a product's detail screen opens.
 */
package com.ralnoto.ui.product;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.adapter.ProductDetailListener;
import com.ralnoto.base.adapter.product.ShoucangProductListRecyclerViewAdapter;
import com.ralnoto.base.event.ShippingMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.network.RequestManager.JsonCallback;
import com.ralnoto.base.model.member.MultipleCollectionSalesModel;
import com.ralnoto.base.model.product.ShoucangProductBean;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.BgaUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.base.view.check.SmoothCheckBox;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own listener for the delete button, the refresh layout, product taps, per-row check
 * changes and the select-all box, so every UI callback comes back into this one instance.
 */
public abstract class ABLEShouCangProductListActicity extends ABLENormalActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, ProductDetailListener, ShoucangProductListRecyclerViewAdapter.CheckListener, SmoothCheckBox.OnCheckedChangeListener {
    private static final String TAG = "ABLEShouCangProductListActicity";
    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv;
    private BGARefreshLayout bga;
    private RecyclerView recyclerView;
    private ShoucangProductListRecyclerViewAdapter adapter;
    /**
     * 1-based number of the page last requested: set to 1 on refresh, raised before each
     * load-more, and lowered again when a load-more returns nothing or fails.
     */
    private int pageIndex;
    private RelativeLayout delete_layout;
    private SmoothCheckBox all_checkbox;
    private TextView all_tv;
    private Button delete;

    /**
     * Merged result of the loaded pages, and the object whose product list is handed to the
     * adapter when it is first built; each item's isCheck flag is its selection state.
     */
    private ShoucangProductBean shoucangBean;
    /**
     * Footer marking the end of the list; attached only on the adapter-update path of initAdapter.
     */
    private View footView;
    private TextView bottom_drag_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_list_v3);
        initViews();
        // Paired with unregister in onDestroy; each ShippingMarker event triggers a reload through
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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

        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to a single space, so the title bar always receives
        // some text.
        if (TextUtils.isEmpty(title)) {
            title = " ";
        }

        // The right-hand title button toggles edit mode by comparing its current text with the
        // localized Management label: a match enters edit mode and relabels it carryOut, any other
        // text leaves edit mode and relabels it Management.
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), title, LanguageDaoUtils.getStrByFlag(this, "Management"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                TextView tv = (TextView) v;
                String editText = tv.getText().toString();
                if (TextUtils.equals(editText, LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this, "Management"))) {
                    tv.setText(LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this, "carryOut"));
                    delete_layout.setVisibility(View.VISIBLE);
                    // Clears select-all without firing onCheckedChanged, so entering edit mode
                    // does not bulk-change the item flags.
                    all_checkbox.setCheckedNoListener(false);
                    if (adapter != null) {
                        adapter.setEditMode(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    tv.setText(LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this, "Management"));
                    delete_layout.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setEditMode(false);
                    }
                    // Leaving edit mode clears every item's isCheck and redraws, so the next edit
                    // session starts with nothing selected.
                    shoucangBeanCheckedAll(false);
                }
            }
        });

        // Inflated once with no parent and reused as the adapter footer.
        footView = View.inflate(ABLEShouCangProductListActicity.this, R.layout.foot_view_product_list, null);
        bottom_drag_tv = (TextView) footView.findViewById(R.id.bottom_drag_tv);

        //语言设置,多语言设置,包括Button
        setLang();
        //设置下拉刷新和上拉加载更多
        initBGARefreshLayout(bga);
    }

    private void setLang() {
        delete.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        delete.setTextColor(AppInfoUtils.getButtonTextColor());
        all_tv.setText(LanguageDaoUtils.getStrByFlag(this, "selectAll"));
        delete.setText(LanguageDaoUtils.getStrByFlag(this, "delete"));
        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this, "InTheEnd"));
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "Collection"));
    }

    private void initBGARefreshLayout(BGARefreshLayout view) {
        view.setDelegate(ABLEShouCangProductListActicity.this);
        view.setRefreshViewHolder(BgaUtils.getViewHolder(this));
        // Starting a refresh calls onBGARefreshLayoutBeginRefreshing, which loads page 1; this is
        // the screen's first data load.
        view.beginRefreshing();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delete) {
            // Collects the eshopProductId of each checked item; for example, three loaded items
            // with the first and third checked give a two-element list that Gson serializes as a
            // JSON array.
            ArrayList<MultipleCollectionSalesModel> list = new ArrayList<>();
            if (shoucangBean != null && shoucangBean.data != null && shoucangBean.data.productListData != null && shoucangBean.data.productListData.size() > 0) {
                for (int i = 0; i < shoucangBean.data.productListData.size(); i++) {
                    if (shoucangBean.data.productListData.get(i).isCheck) {
                        list.add(new MultipleCollectionSalesModel(shoucangBean.data.productListData.get(i).eshopProductId));
                    }
                }
            }
            // With nothing checked, only a toast is shown and no request is sent.
            if (list.size() < 1) {
                ABLEToastUtils.showToast(ABLEShouCangProductListActicity.this, LanguageDaoUtils.getStrByFlag(this, "noProducts"));
                return;
            }

            String json = new Gson().toJson(list);
            // Code 0 toasts the server message and reloads from page 1 so the removed items
            // disappear; any other code shows the message in a dialog and leaves the list as it
            // is; a body that cannot be parsed only prints the exception.
            AllRequestUtils.onMultipleCollection(ABLEShouCangProductListActicity.this, json, "0", new AllRequestUtils.RequestCallBack() {
                @Override
                public void successListener(boolean isOk, Object data) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == 0) {
                            ABLEToastUtils.showToast(ABLEShouCangProductListActicity.this, message);
                            bga.beginRefreshing();
                        } else {
                            DiaLogUtils.showInfo(ABLEShouCangProductListActicity.this, message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failListener() {

                }
            });
        }

    }

    @Override
    public void check(int position, boolean isCheck) {
        // Returns early for positions past the end of the list or when no data is loaded yet. A
        // negative position skips the item update and only recomputes the select-all box, which is
        // how initAdapter uses it with -1.
        if (shoucangBean == null || shoucangBean.data == null || shoucangBean.data.productListData == null
                || shoucangBean.data.productListData.size() <= position) {
            return;
        }
        if (position >= 0) {
            shoucangBean.data.productListData.get(position).isCheck = isCheck;
        }
        // The box ends checked only if every item is checked, since one unchecked item turns check
        // false for the rest of the loop; an empty list leaves it true.
        boolean check = true;
        for (int i = 0; i < shoucangBean.data.productListData.size(); i++) {
            if (check && shoucangBean.data.productListData.get(i).isCheck) {
            } else {
                check = false;
            }
        }
        // The no-listener setter keeps this update from calling onCheckedChanged and overwriting
        // every item's flag.
        all_checkbox.setCheckedNoListener(check);
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // A user tap on select-all applies its new state to every loaded item.
        shoucangBeanCheckedAll(isChecked);
    }

    /**
     * Does nothing when no items are loaded; otherwise sets every flag and redraws the adapter if
     * it exists.
     */
    private void shoucangBeanCheckedAll(boolean isChecked) {
        if (shoucangBean != null && shoucangBean.data != null && shoucangBean.data.productListData != null
                && shoucangBean.data.productListData.size() > 0) {
            for (int i = 0; i < shoucangBean.data.productListData.size(); i++) {
                shoucangBean.data.productListData.get(i).isCheck = isChecked;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void toProductDetailUI(String eshopProductId) {
        // Product taps from the adapter are forwarded to the subclass hook.
        toProductDetail(eshopProductId);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, and its response replaces all loaded data.
        pageIndex = 1;
        getShoucangProductlist();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageIndex is raised before the bounds check; with totalPages 3 and pageIndex 3 it
        // becomes 4, the check fails and false tells the layout there is nothing more to load.
        pageIndex++;
        if (shoucangBean == null || shoucangBean.data == null || shoucangBean.data.totalPages < pageIndex) {
            return false;
        }
        getShoucangMore();
        return true;
    }

    private void getShoucangProductlist() {
        Map<String, String> paramsMap = CommonParams.getDeviceParams(ABLEShouCangProductListActicity.this);
        paramsMap.put("pageIndex", "" + pageIndex);
        RequestManager.getInstance(ABLEShouCangProductListActicity.this).getRequest("https://api.shop.example/store/api/Favorite/GetProductV5",
                paramsMap, new JsonCallback() {
            @Override
            public void onResponse(String data_str) {
                LogUtils.verbose(TAG, "获取收藏的商品列表:" + data_str);
                // Stops the refresh spinner and drops the previous data before parsing the new
                // page.
                bga.endRefreshing();
                shoucangBean = null;

                ShoucangProductBean bean = null;
                try {
                    // A malformed body leaves bean null, which the check below treats as empty.
                    bean = new Gson().fromJson(data_str, ShoucangProductBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The response counts as empty when any level is missing, the list is empty, or
                // the first item has no eshopProductId; the empty page is then shown and a new
                // bean takes the place of null before the adapter is updated.
                if (bean == null || bean.data == null || bean.data.productListData == null
                        || bean.data.productListData.size() <= 0 || TextUtils.isEmpty(bean.data.productListData.get(0).eshopProductId)) {
                    empty_page_layout.setVisibility(View.VISIBLE);
                    empty_page.setImageResource(R.drawable.empty_page_collection);
                    shoucangBean = new ShoucangProductBean();
                    initAdapter();
                    return;
                }
                empty_page_layout.setVisibility(View.GONE);
                shoucangBean = bean;
                initAdapter();
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // On network failure the spinner stops and the data already loaded stays in place.
                bga.endRefreshing();
                ABLEToastUtils.showToast(ABLEShouCangProductListActicity.this, LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this, "NetworkError"));

            }
        });
    }

    private void getShoucangMore() {
        Map<String, String> paramsMap = CommonParams.getDeviceParams(ABLEShouCangProductListActicity.this);
        paramsMap.put("pageIndex", "" + pageIndex);
        RequestManager.getInstance(ABLEShouCangProductListActicity.this).getRequest("https://api.shop.example/store/api/Favorite/GetProductV5",
                paramsMap, new JsonCallback() {
            @Override
            public void onResponse(String data_str) {
                LogUtils.verbose(TAG, "获取收藏的商品列表:" + data_str);
                bga.endLoadingMore();

                ShoucangProductBean bean = null;
                try {
                    bean = new Gson().fromJson(data_str, ShoucangProductBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null || bean.data == null || bean.data.productListData == null
                        || bean.data.productListData.size() <= 0 || TextUtils.isEmpty(bean.data.productListData.get(0).eshopProductId)
                        || shoucangBean == null) {
                    // An empty or unparseable page rolls pageIndex back, so the next load-more
                    // asks for the same page number again.
                    pageIndex--;
                    return;
                }
                // Appends to the list holding all earlier pages; totalPages stays as it was read
                // from the first page.
                shoucangBean.data.productListData.addAll(bean.data.productListData);
                initAdapter();
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                bga.endLoadingMore();
                // Rolls back the page number raised in onBGARefreshLayoutBeginLoadingMore, so a
                // retry requests the same page.
                pageIndex--;
                 ABLEToastUtils.showToast(ABLEShouCangProductListActicity.this, LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this, "NetworkError"));
            }
        });
    }

    private void initAdapter() {
        // Recomputes the select-all box from the current items first; position -1 changes no item
        // flag.
        check(-1, false);

        if (adapter == null) {
            // A span count of 1 lays the items out as a single column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ABLEShouCangProductListActicity.this, 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new ShoucangProductListRecyclerViewAdapter(ABLEShouCangProductListActicity.this, shoucangBean.data.productListData);
            adapter.setProductDetailListener(this);
            adapter.setCheckListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            // The footer shows only once the last page is reached and there is more than one page;
            // with totalPages 3 and pageIndex 3 it is attached, while a single-page result never
            // gets it.
            if (pageIndex >= shoucangBean.data.totalPages && shoucangBean.data.totalPages > 1) {
                adapter.setFootView(footView);
            } else {
                adapter.setFootView(null);
            }
            // Passes the whole merged list, not just the newest page.
            adapter.addDatas(shoucangBean.data.productListData);
        }
    }

    /**
     * Runs on the posting thread and reloads from page 1 once the refresh layout exists.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ShippingMarker event) {
        if (bga != null) {
            bga.beginRefreshing();
        }
    }


    //子类实现跳转到商品详情页面的细节
    protected abstract void toProductDetail(String eshopProductId);

}
