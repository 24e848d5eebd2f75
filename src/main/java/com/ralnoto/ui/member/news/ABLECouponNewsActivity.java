/*
 * Shows the signed-in member's coupon messages as a paged list backed by a local greenDAO table.
 * Opening the screen starts a pull-down refresh, which asks the server for messages newer than the
 * stored last-get time. Any new messages are written to the table, and then the first page of ten
 * rows is read back. Loading more reads further pages of ten from the table only, with no network
 * call. `newsList` is the list the adapter displays, and it is shared with it by reference.
 * Subclasses decide where back navigation goes and what a tapped row opens.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.event.GiftMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.setting.CouponNewsBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.green_dao.news.CouponNewsUtil;
import com.ralnoto.greendao.CouponNewsDao;
import com.ralnoto.greendao.entity.CouponNews;
import com.ralnoto.ui.member.R;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Concrete subclasses supply `goBack`, used by both the system back key and the toolbar navigation
 * icon, and `openDetail`, which receives the tapped row's position in `newsList`.
 */
public abstract class ABLECouponNewsActivity extends SwipeBaseActivity implements  BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Created lazily by the first `loadLocalNews` call that finds at least one row.
     */
    private CouponNewsAdapter adapter;

    Toolbar toolbar;
    ListView listView;
    BGARefreshLayout refreshLayout;
    /**
     * Zero-based page index, ten rows per page. A refresh resets it to 0 and each accepted
     * load-more increments it before querying.
     */
    private int page = 0;
    /**
     * Set from a count of the whole table on every `loadLocalNews` call and read by the load-more
     * check.
     */
    private long totalCount;
    /**
     * The adapter keeps this same list object, so clearing or appending here changes what the
     * adapter sees.
     */
    private List newsList = new ArrayList<CouponNews>();
    /**
     * Obtained in `onCreate` and handed to `CouponNewsUtil.addCouponNewsBean` for every stored
     * message.
     */
    private Cursor cursor;
    private CouponNewsBean couponNewsBean;

    /**
     * Applying the immersion bar here, right after the layout is set, ensures `R.id.my_toolbar`
     * already exists when `titleBar` looks it up.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initImmersionBar();
    }
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.my_toolbar).statusBarColor(R.color.black).init();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_coupon_news);
        initViews();


        String title = "";
        // Uses the localized "ShippingNews" string when the language table has one, otherwise a
        // fixed fallback title.
        if (!TextUtils.isEmpty(LanguageDaoUtils.getStrByFlag(this, "ShippingNews"))) {
            title = LanguageDaoUtils.getStrByFlag(this, "ShippingNews");
        } else {
            title = "優惠消息";
        }
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // `Color.parseColor` throws `IllegalArgumentException` if `getBtnColor` returns a string
        // it cannot parse.
        toolbar.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));

        // Must be assigned before `initRefreshLayout`, because `beginRefreshing` leads to
        // `fetchNews`, whose response passes this cursor on.
        cursor = CouponNewsUtil.getDaoCursor(this);

        initRefreshLayout();
        // Clears the stored unread-count tip, then posts a `GiftMarker` on the default EventBus.
        ABLESharedPreferencesUtils.setCouponNewsCountTip(this,0);
        EventBus.getDefault().post(new GiftMarker());


    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.bga);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public abstract void goBack();



    public abstract void openDetail(int position);

    private CouponNewsDao getCouponNewsDao() {
        return ((ABLEBaseApplication) getApplicationContext()).getDaoSession().getCouponNewsDao();
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(ABLECouponNewsActivity.this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(ABLECouponNewsActivity.this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(ABLECouponNewsActivity.this, "Refreshing"));
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Triggers `onBGARefreshLayoutBeginRefreshing` and so performs the first fetch and load.
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With `page` at 0, the following `loadLocalNews` replaces the list instead of appending
        // to it.
        page = 0;
        fetchNews();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The check uses `page` before it is incremented, so more rows are queried while `page*10`
        // is below `totalCount`. Once it reaches `totalCount`, the spinner is stopped without a
        // query.
        if ((page * 10) < totalCount) {
            page++;
            loadLocalNews();
        } else {
            this.refreshLayout.endLoadingMore();
        }
        return false;
    }

    private void fetchNews() {
        Map params = CommonParams.getCommonParams(this);
        // Sends the stored last-get time as a string so the server can limit its reply to newer
        // messages.
        params.put("lastGetTime", "" + ABLESharedPreferencesUtils.getNewsCouponLastTiem(this));

        String url = "https://api.shopapp.example/shop/api/pushinfo/GetPreferentialMessages";
        RequestManager.getInstance(this).getRequest(url, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                refreshLayout.endRefreshing();
                com.ralnoto.base.log.LogUtils.info("ABLECouponNewsActivity", "优惠券消息"+json);
                Gson gson = new Gson();
                // Reset first, so a parse exception leaves it null and the storing step is
                // skipped.
                couponNewsBean = null;
                try {
                    couponNewsBean = gson.fromJson(json, CouponNewsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Messages are stored only when the list is non-empty, the first Id is non-blank,
                // and the returned `LastGetTime` is newer than the stored one. The stored time is
                // then advanced, so the same batch is not inserted again on the next refresh.
                if (couponNewsBean != null && couponNewsBean.data != null
                        && couponNewsBean.data.Messages != null && couponNewsBean.data.Messages.size() > 0) {
                    if (!TextUtils.isEmpty(couponNewsBean.data.Messages.get(0).Id)){
                        if (couponNewsBean.data.LastGetTime > ABLESharedPreferencesUtils.getNewsCouponLastTiem(ABLECouponNewsActivity.this)) {
                            for (int i = 0; i < couponNewsBean.data.Messages.size(); i++) {
                                CouponNewsUtil.addCouponNewsBean(ABLECouponNewsActivity.this, cursor, couponNewsBean.data.Messages.get(i));
                            }
                            ABLESharedPreferencesUtils.setNewsCouponLastTiem(ABLECouponNewsActivity.this, couponNewsBean.data.LastGetTime);
                        }
                    }
                }
                // Both the success and failure paths end here, so the list always shows whatever
                // the local table holds, including when offline.
                loadLocalNews();
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                refreshLayout.endRefreshing();
                loadLocalNews();
            }
        });
    }


    private void loadLocalNews() {

        // Counts every row in the table, without the MemberId filter used by the page query below.
        totalCount = getCouponNewsDao().queryBuilder().buildCount().count();

        com.ralnoto.base.log.LogUtils.info("ABLECouponNewsActivity", "表单长度" + totalCount);

        // items for the given page
        List<CouponNews> list = getCouponNewsDao().queryBuilder()
                .offset(page * 10).limit(10)
                .where(CouponNewsDao.Properties.MemberId.eq(MemberInfoUtilsV5.getMemberId(this)))
                .orderAsc(CouponNewsDao.Properties.Id)
                .build()
                .list();

        // Page 0 replaces the contents of the list. Later pages stop the load-more spinner and
        // then append their rows.
        if (page==0){
            newsList.clear();
        }else{
            refreshLayout.endLoadingMore();
        }

        newsList.addAll(list);

        LogUtils.info("ABLECouponNewsActivity", "推送消息的条数" + newsList.size());

        // An empty result leaves the adapter as it was: it is neither created nor notified.
        if (newsList.size() > 0) {
            if (null == adapter) {
                adapter = new CouponNewsAdapter(this,newsList);
                listView.setAdapter(adapter);
            } else {
                // Passes the same list reference again, so `notifyDataSetChanged` is what actually
                // triggers the redraw.
                adapter.setItems(newsList);
                adapter.notifyDataSetChanged();
            }
        }

        // Reassigned on every load. Rows have no header offset, so `position` indexes `newsList`
        // directly.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                openDetail(position);
            }
        });


    }


    /**
     * Casts each element to `CouponNews`, so the list must hold only that type.
     */
    class CouponNewsAdapter extends BaseAdapter {
        private Context context;
        private List items;

        @Override
        public Object getItem(int position) {
            return getCouponNews(position);
        }

        public CouponNewsAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
        }

        public void setItems(List items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public CouponNews getCouponNews(int position) {
            return (CouponNews) items.get(position);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a row and its holder only when no recycled view is supplied, and otherwise
            // reuses the holder stored in the view's tag.
            CouponViewHolder holder = null;
            // 初始化，inflate
            if (convertView == null) {
                // 取得view和对应的holder
                convertView = View.inflate(context, R.layout.item_couponnews_lv, null);
                holder = new CouponViewHolder(convertView);
                // 把holder放到View中
                convertView.setTag(holder);
            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }
            // Every row shows the same localized "coupon" label. Only the number, description and
            // time vary per row.
            holder.titleView.setText(LanguageDaoUtils.getStrByFlag(ABLECouponNewsActivity.this, "coupon"));
            holder.numberView.setText(getCouponNews(position).getCouponNo());
            holder.descView.setText(getCouponNews(position).getCouponDes());
            holder.timeView.setText(getCouponNews(position).getCouponTime());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    static class CouponViewHolder {
        TextView titleView;
        TextView numberView;
        TextView descView;
        TextView timeView;

        CouponViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.coupon_no_title);
            numberView = (TextView) view.findViewById(R.id.coupon_no);
            descView = (TextView) view.findViewById(R.id.coupon_des);
            timeView = (TextView) view.findViewById(R.id.coupon_no_time);
        }
    }



}
