/*
 * Shows the signed-in member's transaction notices, which are kept in a local greenDAO table and
 * topped up from the server. On create, the activity pages the local rows into a list at once,
 * then starts a pull-down refresh. That refresh asks the server for messages newer than a saved
 * timestamp, stores them, advances the timestamp and redraws the first page from the database.
 * Loading more reads the next ten local rows and appends them to the list the row adapter shares.
 * Each row's stored JSON message is parsed into an order number, a progress bar of one to three
 * steps, and a nested product list. Subclasses decide where back navigation and order-detail taps
 * lead.
 */
package com.ralnoto.ui.member.news;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.event.GiftMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.green_dao.news.TransactionNewsDaoUtils;
import com.ralnoto.base.view.check.StepPointerView;
import com.ralnoto.greendao.TransactionNewsDao;
import com.ralnoto.greendao.entity.TransactionNews;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.bean.TransactionNewsBean;
import com.ralnoto.ui.member.bean.TransactionNewsDesBean;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Abstract so that a concrete screen supplies goBack and openOrderDetail; it is also the refresh
 * layout's delegate, so pull-down and load-more gestures arrive in the two callbacks further down.
 */
public abstract class ABLETransactionNewsActivity extends SwipeBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    Toolbar toolbar;
    ListView listView;
    BGARefreshLayout refreshLayout;

    /**
     * Last parsed server reply; it is reset to null before each parse so a failed parse is never
     * mistaken for the previous reply.
     */
    private TransactionNewsBean newsBean;
    /**
     * Row count of the whole table, not only this member's rows; load-more compares the next
     * page's start against it.
     */
    private long newsCount;
    /**
     * Zero-based page of ten rows; pull-down resets it to 0 and load-more increments it.
     */
    private int pageIndex;
    /**
     * This same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter reads once notifyDataSetChanged runs.
     */
    private List newsList = new ArrayList();
    /**
     * Created on the first non-empty page and reused after that.
     */
    private NewsAdapter newsAdapter;
    /**
     * Opened once in onCreate and passed to every insert of server messages.
     */
    private Cursor newsCursor;

    @Override
    public void setContentView(int layoutResID) {
        // Status bar styling runs after every layout is set, because ImmersionBar is pointed at
        // the toolbar by its id in that layout.
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /**
     * Overridable so a subclass can restyle the bar; by default it ties the bar to the toolbar and
     * paints the status bar black.
     */
    protected void setStatusBar() {
        ImmersionBar.with(this).titleBar(R.id.my_toolbar).statusBarColor(R.color.black).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_transaction_news);
        findViews();
        // When the translation table has no entry, a built-in Chinese title is used; otherwise the
        // localized string is used.
        if (TextUtils.isEmpty(LanguageDaoUtils.getStrByFlag(this, "TransactionRemind"))) {
            toolbar.setTitle("交易提醒");
        } else {
            toolbar.setTitle(LanguageDaoUtils.getStrByFlag(this, "TransactionRemind"));
        }

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar's navigation icon and the back key both route to the subclass's goBack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        //修改toolbar背景色
        toolbar.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        // Opened before initRefresh starts the first fetch, because the response handler passes it
        // to each insert.
        newsCursor = TransactionNewsDaoUtils.getDaoCursor(this);
        // Local rows appear straight away, without waiting for the network reply.
        showNewsList();
        initRefresh();
        // Opening the screen counts as reading the notices: the unread tip count is zeroed and a
        // GiftMarker event is posted to any subscribers.
        ABLESharedPreferencesUtils.setTransactionNewsCountTip(this, 0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new GiftMarker());
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.bga);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Both back paths end here; the subclass decides what leaving the screen means.
     */
    public abstract void goBack();

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
        // Pull, release and refreshing labels come from the language table, the same as the title.
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Starting the refresh invokes onBGARefreshLayoutBeginRefreshing through the delegate set
        // above, so the first server fetch begins as soon as the screen opens.
        refreshLayout.beginRefreshing();
    }

    private void loadNewsFromServer() {
        Map params = CommonParams.getCommonParams(this);
        // The server is asked only for messages after the saved timestamp, which is sent as a
        // decimal string.
        params.put("lastGetTime", ABLESharedPreferencesUtils.getTransactionNewsLastTiem(this) + "");
        RequestManager.getInstance(this).getRequest("https://api.shop.example/shop/api/pushinfo/GetOrderMessages", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.info("ABLETransactionNewsActivity", "交易提醒" + json);
                // The spinner is stopped before parsing, so it ends even when the reply cannot be
                // parsed.
                refreshLayout.endRefreshing();
                Gson gson = new Gson();
                newsBean = null;
                try {
                    newsBean = gson.fromJson(json, TransactionNewsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (newsBean != null && newsBean.data != null) {
                    // Messages are stored only when the reply has at least one and its LastGetTime
                    // is later than the saved one. For example, with a saved value of 100 and a
                    // reply whose LastGetTime is 150 with three messages, three rows are inserted,
                    // each passed 150. A reply with LastGetTime 100 inserts nothing.
                    if (newsBean.data.Messages != null && newsBean.data.Messages.size() > 0 && newsBean.data.LastGetTime > ABLESharedPreferencesUtils.getTransactionNewsLastTiem(ABLETransactionNewsActivity.this)) {
                        for (int i = 0; i < newsBean.data.Messages.size(); i++) {
                            TransactionNewsDaoUtils.addNewsBean(ABLETransactionNewsActivity.this, newsBean.data.LastGetTime, newsBean.data.Messages.get(i).MemberId, newsBean.data.Messages.get(i).Message, newsBean.data.Messages.get(i).CreateDate, newsCursor, new Date());
                        }
                        // Saved only after the loop, so the next request starts from this reply's
                        // time.
                        ABLESharedPreferencesUtils.setTransactionNewsLastTiem(ABLETransactionNewsActivity.this, newsBean.data.LastGetTime);
                    }
                    // The list is redrawn from the database, not from the reply, and only when the
                    // reply carried a data block. After a pull-down, pageIndex is 0, so the newest
                    // ten rows are rebuilt.
                    showNewsList();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // On network failure the local rows are still shown, and a localized error toast
                // appears.
                refreshLayout.endRefreshing();
                showNewsList();
                ABLEToastUtils.showToast(ABLETransactionNewsActivity.this, LanguageDaoUtils.getStrByFlag(ABLETransactionNewsActivity.this,"NetworkError"));

            }
        });

    }

    /**
     * Looks the DAO up on each call through the application's shared session, which requires the
     * application context to be an ABLEBaseApplication.
     */
    private TransactionNewsDao getNewsDao() {
        return ((ABLEBaseApplication) getApplicationContext()).getDaoSession().getTransactionNewsDao();
    }

    private void showNewsList() {
        // Counts every row in the table regardless of member; only the load-more check uses it.
        newsCount = getNewsDao().queryBuilder().buildCount().count();
        LogUtils.info("ABLETransactionNewsActivity", "表单长度" + newsCount);
        // Fetches only this member's rows, newest Id first, ten per page. For example, pageIndex 2
        // gives offset 20, which is the 21st to 30th newest rows.
        org.greenrobot.greendao.query.Query<TransactionNews> newsQuery = getNewsDao().queryBuilder().where(TransactionNewsDao.Properties.MemberId.eq(MemberInfoUtilsV5.getMemberId(this)))
                .offset(pageIndex * 10).limit(10).orderDesc(TransactionNewsDao.Properties.Id).build();
        // Page 0 replaces the list contents; later pages append and close the load-more footer.
        if (pageIndex == 0) {
            newsList.clear();
        } else {
            refreshLayout.endLoadingMore();
        }
        newsList.addAll(newsQuery.list());
        LogUtils.info("ABLETransactionNewsActivity", "推送消息的条数" + newsList.size());
        // An empty result leaves the adapter untouched, so no adapter is attached until at least
        // one row exists.
        if (newsList.size() > 0) {
            if (newsAdapter == null) {
                newsAdapter = new NewsAdapter(this, newsList);
                listView.setAdapter(newsAdapter);
            } else {
                // setNewsList receives the list object it already holds; notifyDataSetChanged is
                // what makes the ListView redraw.
                newsAdapter.setNewsList(newsList);
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down always returns to the first page before fetching.
        pageIndex = 0;
        loadNewsFromServer();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Compares the current page's start offset with the table count. With 25 rows: pageIndex 0
        // gives 0 < 25, so offset 10 loads. At 1, 10 < 25, so offset 20 loads rows 21 to 25. At 2,
        // 20 < 25, so offset 30 loads and appends nothing. At 3, 30 < 25 is false and the footer
        // closes.
        if (pageIndex * 10 < newsCount) {
            pageIndex++;
            showNewsList();
        } else {
            refreshLayout.endLoadingMore();
        }
        return false;
    }

    /**
     * Renders one order notice per row; each row's stored message text is JSON describing the
     * order.
     */
    private class NewsAdapter extends BaseAdapter {
        private Context context;
        /**
         * Points at the activity's newsList, not a copy, so the row count follows whatever that
         * list holds.
         */
        private List newsList;

        @Override
        public Object getItem(int position) {
            return getNews(position);
        }

        public NewsAdapter(Context context, List newsList) {
            this.context = context;
            this.newsList = newsList;
        }

        public void setNewsList(List newsList) {
            this.newsList = newsList;
        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        public TransactionNews getNews(int position) {
            // Casts because the list is untyped; its elements come from TransactionNews queries.
            return (TransactionNews) newsList.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderItemViewHolder orderHolder = null;
            // Row views are recycled: a new view gets a holder stored in its tag, and a reused
            // view gets its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_activity_transaction_news_lv, null);
                orderHolder = new OrderItemViewHolder(convertView);
                convertView.setTag(orderHolder);
            } else {
                orderHolder = (OrderItemViewHolder) convertView.getTag();
            }
            // Backslashes are stripped before parsing, so escaped quotes in the stored text become
            // plain JSON quotes. If parsing fails, desBean stays null and the row shows only the
            // time and labels.
            String messageStr = getNews(position).getMessage().replace("\\", "");
            Gson gson = new Gson();
            TransactionNewsDesBean desBean = null;
            try {
                desBean = gson.fromJson(messageStr, TransactionNewsDesBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderHolder.timeText.setText(getNews(position).getCreateDate());
            orderHolder.orderNameText.setText(LanguageDaoUtils.getStrByFlag(ABLETransactionNewsActivity.this, "OrderNumber"));

            if (desBean != null && !TextUtils.isEmpty(desBean.OrderNo)) {
                orderHolder.orderNumberText.setText(desBean.OrderNo);
            }
            // point holds the step labels, and state holds the zero-based index of the reached
            // step as a string; the step views are rebuilt on every bind.
            if (desBean != null && desBean.point != null) {
                orderHolder.statusLayout.removeAllViews();
                // The array length picks one of three layouts; any other length leaves the cleared
                // status area empty.
                switch (desBean.point.length) {
                    case 1:
                        LinearLayout statusLayout1 = (LinearLayout) View.inflate(context, R.layout.view_status_layout1, null);
                        TextView stup_tv1 = (TextView) statusLayout1.findViewById(R.id.stup_tv1);
                        StepPointerView stup_point1 = (StepPointerView) statusLayout1.findViewById(R.id.stup_point1);
                        stup_tv1.setText(desBean.point[0]);
                        // With one step, the point is selected only when state is "0".
                        stup_point1.setSelect(desBean.state.equals("0"));
                        orderHolder.statusLayout.addView(statusLayout1);
                        break;
                    case 2:
                        LinearLayout statusLayout2 = (LinearLayout) View.inflate(context, R.layout.view_status_layout2, null);
                        TextView stup_2_tv1 = (TextView) statusLayout2.findViewById(R.id.stup_tv1);
                        TextView stup_2_tv2 = (TextView) statusLayout2.findViewById(R.id.stup_tv2);

                        StepPointerView stup_2_point1 = (StepPointerView) statusLayout2.findViewById(R.id.stup_point1);
                        StepPointerView stup_2_point2 = (StepPointerView) statusLayout2.findViewById(R.id.stup_point2);

                        stup_2_tv1.setText(desBean.point[0]);
                        stup_2_tv2.setText(desBean.point[1]);

                        // Example with two steps and state "0": only the first point is selected
                        // and the second stays off.
                        stup_2_point1.setSelect(desBean.state.equals("0"));
                        stup_2_point2.setSelect(desBean.state.equals("1"));
                        if (desBean.state.equals("1")) {//之前的步骤也标记为选中
                            stup_2_point1.setSelect(true);
                            stup_2_point2.setSelect(true);
                        }
                        orderHolder.statusLayout.addView(statusLayout2);
                        break;
                    case 3:
                        LinearLayout statusLayout3 = (LinearLayout) View.inflate(context, R.layout.view_status_layout3, null);
                        TextView stup_3_tv1 = (TextView) statusLayout3.findViewById(R.id.stup_tv1);
                        TextView stup_3_tv2 = (TextView) statusLayout3.findViewById(R.id.stup_tv2);
                        TextView stup_3_tv3 = (TextView) statusLayout3.findViewById(R.id.stup_tv3);

                        StepPointerView stup_3_point1 = (StepPointerView) statusLayout3.findViewById(R.id.stup_point1);
                        StepPointerView stup_3_point2 = (StepPointerView) statusLayout3.findViewById(R.id.stup_point2);
                        StepPointerView stup_3_point3 = (StepPointerView) statusLayout3.findViewById(R.id.stup_point3);

                        stup_3_tv1.setText(desBean.point[0]);
                        stup_3_tv2.setText(desBean.point[1]);
                        stup_3_tv3.setText(desBean.point[2]);

                        // Example with three steps and state "1": these lines select only point 2,
                        // then the block below also selects point 1, leaving points 1 and 2 on and
                        // point 3 off.
                        stup_3_point1.setSelect(desBean.state.equals("0"));
                        stup_3_point2.setSelect(desBean.state.equals("1"));
                        stup_3_point3.setSelect(desBean.state.equals("2"));
                        if (desBean.state.equals("1")) {//之前的步骤也标记为选中
                            stup_3_point1.setSelect(true);
                            stup_3_point2.setSelect(true);
                        }
                        if (desBean.state.equals("2")) {//之前的步骤也标记为选中
                            stup_3_point1.setSelect(true);
                            stup_3_point2.setSelect(true);
                            stup_3_point3.setSelect(true);
                        }
                        orderHolder.statusLayout.addView(statusLayout3);
                        break;
                    default:
                        break;
                }
            }
            if (desBean != null) {
                // A new product adapter is set on every bind, because each order has its own
                // product list.
                ProductAdapter productAdapter = new ProductAdapter(context, desBean);
                orderHolder.productList.setAdapter(productAdapter);
            }

            orderHolder.detailText.setText(LanguageDaoUtils.getStrByFlag(ABLETransactionNewsActivity.this,"orderDetails"));
            // Captured as final for the click listener; it is null when the message did not parse.
            final String orderNo = desBean != null ? desBean.OrderNo : null;
            orderHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's order number is passed to the subclass, which decides what
                    // detail screen to open.
                    openOrderDetail(orderNo);
                }
            });

            return convertView;
        }
    }

    /**
     * Inner list of the products in one order, read directly from the parsed message.
     */
    class ProductAdapter extends BaseAdapter {
        private Context context;
        private TransactionNewsDesBean desBean;

        @Override
        public Object getItem(int position) {
            return getProduct(position);
        }

        public ProductAdapter(Context context, TransactionNewsDesBean desBean) {
            this.context = context;
            this.desBean = desBean;
        }

        @Override
        public int getCount() {
            // A null products list counts as no rows, so getView is never asked for one.
            return desBean.products == null ? 0 : desBean.products.size();
        }

        public TransactionNewsDesBean.TransactionNewsDesProducts getProduct(int position) {
            // Valid only for positions below getCount, so the list is non-null whenever this is
            // called from the adapter.
            return desBean.products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the same recycling pattern as the outer rows, with its holder kept in the
            // view's tag.
            ProductViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_son_activity_transaction_news_lv, null);
                holder = new ProductViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }

            // Rows are filled only when the first product has a name; otherwise the view is
            // returned without being bound.
            if (desBean != null && desBean.products != null && desBean.products.size() > 0 && !TextUtils.isEmpty(desBean.products.get(0).ProductName)) {
                String Property = "";
                // Properties are joined as Name:Value pairs separated by semicolons. For example,
                // Color/Red and Size/M give "Color:Red;Size:M". None are shown when the first
                // property's name is empty.
                if (desBean.products.get(position).propertys != null && desBean.products.get(position).propertys.size() > 0 && !TextUtils.isEmpty(desBean.products.get(position).propertys.get(0).Property)) {
                    for (int j = 0; j < desBean.products.get(position).propertys.size(); j++) {
                        if (j == 0) {
                            Property = desBean.products.get(position).propertys.get(j).Property + ":" + desBean.products.get(position).propertys.get(j).PropertyValue;
                        } else {
                            Property = Property + ";" + desBean.products.get(position).propertys.get(j).Property + ":" + desBean.products.get(position).propertys.get(j).PropertyValue;
                        }
                    }
                }

                holder.productName.setText(desBean.products.get(position).ProductName);
                // The quantity is shown with an x prefix, so a quantity of 3 displays as "x3".
                holder.productQuantity.setText("x" + desBean.products.get(position).Quantity);
                holder.productPrice.setText(desBean.products.get(position).Price);
                // A size suffix is appended to the product image address before it is loaded.
                FingerthGlideUtils.loadC( context, desBean.products.get(position).ProductImg + "_200x200.ashx", holder.productImage);

                holder.productProperty.setText(Property);
            }
            return convertView;

        }
    }

    /**
     * Receives the parsed order number, or null when the row's message did not parse.
     */
    public abstract void openOrderDetail(String orderNo);

    /**
     * Caches one product row's child views so that rebinding a recycled view skips the id lookups.
     */
    static class ProductViewHolder {
        ImageView productImage;
        TextView productName;
        TextView productProperty;
        TextView productPrice;
        TextView productQuantity;

        ProductViewHolder(View convertView) {
            productImage = (ImageView) convertView.findViewById(R.id.product_detail_image);
            productName = (TextView) convertView.findViewById(R.id.product_detail_name);
            productProperty = (TextView) convertView.findViewById(R.id.product_detail_property);
            productPrice = (TextView) convertView.findViewById(R.id.product_detail_price);
            productQuantity = (TextView) convertView.findViewById(R.id.item_order_product_listview_num);
        }
    }

    /**
     * Caches one order row's child views, including the container that is refilled with step views
     * and the nested product ListView.
     */
    static class OrderItemViewHolder {
        TextView timeText;

        TextView orderNameText;
        TextView orderNumberText;
        LinearLayout statusLayout;
        ListView productList;
        TextView detailText;
        RelativeLayout detailLayout;

        OrderItemViewHolder(View contentView) {
            timeText = (TextView) contentView.findViewById(R.id.time_tv);
            orderNameText = (TextView) contentView.findViewById(R.id.order_name);
            orderNumberText = (TextView) contentView.findViewById(R.id.order_number);
            statusLayout = (LinearLayout) contentView.findViewById(R.id.status_layout);
            productList = (ListView) contentView.findViewById(R.id.lv);
            detailText = (TextView) contentView.findViewById(R.id.order_detail);
            detailLayout = (RelativeLayout) contentView.findViewById(R.id.order_detail_layout);
        }
    }
}
