/*
 * Shows stored push messages in a left-swipe list whose rows can be deleted, and refreshes that
 * store from a server. onCreate wires the views and swipe menu, shows the first local page, then
 * starts a pull-to-refresh. The refresh calls requestNews, which inserts messages newer than the
 * saved last-get time into the News table and always ends in loadNews. loadNews reads pages of 10
 * from the table, newest OrderKey first, into newsList, which the adapter shares with the
 * activity. Subclasses decide what tapping a row and going back do.
 */
package com.ralnoto.ui.member.news;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.event.GiftMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.setting.NewsBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.ui.ZoomInImageActivity;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.green_dao.news.NewsListUtils;
import com.ralnoto.greendao.NewsDao;
import com.ralnoto.greendao.entity.News;
import com.ralnoto.ui.member.R;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLENewsListActivity extends SwipeBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Handed to NewsListUtils.addNews each time a fetched message is inserted.
     */
    private Cursor daoCursor;//数据表cursor

    public abstract void openNewsDetail(String title, String url);

    public abstract void goBack();

    private NewsAdapter adapter;
    /**
     * The same list object is given to NewsAdapter, so list positions and adapter positions stay
     * equal for item clicks, deletes and binding.
     */
    private List newsList = new ArrayList<News>();

    /**
     * Zero-based page number; each page is 10 rows, so page 2 starts at row offset 20.
     */
    private int pageIndex = 0;
    /**
     * Row count of the News table, read again on each loadNews and used to decide whether loading
     * more can continue.
     */
    private long totalCount;

    private Toolbar toolbar;
    private SwipeMenuListView listView;
    private BGARefreshLayout refreshLayout;

    @Override
    public void setContentView(int layoutResID) {
        // Any layout set through this method gets the immersive status bar, so the layout needs a
        // view with id my_toolbar for titleBar to attach to.
        super.setContentView(layoutResID);
        initStatusBar();
    }

    protected void initStatusBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.my_toolbar)
                .statusBarColor(R.color.black)//自定义状态栏颜色
                .init();//初始化沉浸式状态栏
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setupSwipeMenu and loadNews because both use listView, and
        // loadNews also uses refreshLayout when paging.
        setContentView(R.layout.able_activity_news_list);
        initViews();
        setupSwipeMenu();
        // Shows whatever is already stored before the network refresh started below replaces it.
        loadNews();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row straight from newsList, which is valid because the adapter is
                // backed by the same list.
                openNewsDetail(((News) newsList.get(position)).getTitle(), ((News) newsList.get(position)).getUrl());
            }
        });
        // Runs last, because beginRefreshing leads to the delegate callback and a network request
        // that reloads the list.
        initRefresh();
    }

    /**
     * 设置滑动按钮
     */
    private void setupSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                openItem.setWidth(ABLEStaticUtils.dp2px(ABLENewsListActivity.this, 90));
                openItem.setIcon(R.drawable.d_red);
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The creator adds a single item, so index 0 is the delete button.
                if (index == 0) {
                    listView.smoothCloseMenu();
                    ABLEToastUtils.showToast(ABLENewsListActivity.this, "77777");
                    // The removal waits 400 ms off the UI thread after smoothCloseMenu starts,
                    // then runs on the UI thread, where the adapter's data may be changed.
                    new Thread() {
                        @Override
                        public void run() {
                            SystemClock.sleep(400);
                            ABLENewsListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    removeNewsAt(position);
                                }
                            });
                        }
                    }.start();
                }
                return true;
            }
        });
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    private void removeNewsAt(int position) {
        // The row is deleted from the database before it leaves the in-memory list, so it does not
        // come back on the next loadNews.
        NewsListUtils.deleteNews(this, (News) newsList.get(position));
        newsList.remove(position);
        if (newsList != null) {
            if (adapter == null) {
                adapter = new NewsAdapter(this, newsList);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(newsList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        listView = (SwipeMenuListView) findViewById(R.id.news_listView);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.bga);

        String title = "";
        // Uses the localized "PushMessage" string when the language table has one, otherwise the
        // built-in Chinese title.
        if (TextUtils.isEmpty(LanguageDaoUtils.getStrByFlag(ABLENewsListActivity.this, "PushMessage"))) {
            title = "推送消息";
        } else {
            title = LanguageDaoUtils.getStrByFlag(ABLENewsListActivity.this, "PushMessage");
        }

        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Color.parseColor throws IllegalArgumentException if the configured button color is not a
        // parseable color string.
        toolbar.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        daoCursor = NewsListUtils.getDaoCursor(this);
        // Opening the list clears the stored unread count to 0 and posts a GiftMarker on the
        // default EventBus for subscribers to react to.
        ABLESharedPreferencesUtils.setNewsListCountTip(ABLENewsListActivity.this, 0);
        EventBus.getDefault().post(new GiftMarker());
    }

    private NewsDao getNewsDao() {
        // Requires the application object to be an ABLEBaseApplication, otherwise this cast throws
        // ClassCastException.
        return ((ABLEBaseApplication) getApplicationContext()).getDaoSession().getNewsDao();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        viewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(ABLENewsListActivity.this, "PullDownToRefresh"));
        viewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(ABLENewsListActivity.this, "RefreshRelease"));
        viewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(ABLENewsListActivity.this, "Refreshing"));
        refreshLayout.setRefreshViewHolder(viewHolder);
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts from page 0, so the loadNews that follows the request clears
        // the list before adding rows.
        pageIndex = 0;
        requestNews();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Compares the start of the current page with the row count. With 25 rows, the checks at
        // pageIndex 0, 1 and 2 pass (0, 10 and 20 are below 25) and load offsets 10, 20 and 30. At
        // pageIndex 3, 30 is not below 25, so loading more just ends.
        if (pageIndex * 10 < totalCount) {
            pageIndex++;
            loadNews();
        } else {
            refreshLayout.endLoadingMore();
        }
        return false;
    }

    /**
     * 请求消息列表
     */
    private void requestNews() {
        Map<String, String> params = CommonParams.getCommonParams(this);
        // Sends the last-get time saved from the previous successful fetch.
        params.put("lastGetTime", "" + ABLESharedPreferencesUtils.getNewsListLastTiem(this));

        RequestManager.getInstance(this).getRequest("https://api.shop.example/shop/api/pushinfo/getlist", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                // The spinner is stopped first so it ends whether or not the body parses.
                refreshLayout.endRefreshing();
                Gson gson = new Gson();
                NewsBean newsBean = null;
                try {
                    // A parse exception is printed and leaves newsBean null, which skips storing;
                    // the local list is still reloaded below.
                    newsBean = gson.fromJson(json, NewsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (newsBean != null && newsBean.data != null && newsBean.data.Messages != null && newsBean.data.Messages.size() > 0) {
                    List<NewsBean.NewsItems> messages = newsBean.data.Messages;
                    // Messages are stored only if the first one has a Createdate and the server's
                    // LastGetTime is newer than the saved one, so replaying the same response adds
                    // nothing.
                    if (!TextUtils.isEmpty(messages.get(0).Createdate) && newsBean.data.LastGetTime > ABLESharedPreferencesUtils.getNewsListLastTiem(ABLENewsListActivity.this)) {
                        for (int i = 0; i < newsBean.data.Messages.size(); i++) {
                            List<News> news = NewsListUtils.querySqlByMsgId(ABLENewsListActivity.this, newsBean.data.Messages.get(i).Id);
                            // A message is inserted only if no stored row has its Id, which skips
                            // duplicates across refreshes.
                            if (news == null || news.size() < 1) {
                                NewsListUtils.addNews(ABLENewsListActivity.this, daoCursor, newsBean.data.Messages.get(i));
                            }
                        }
                        // The new time is saved only after all inserts, so the next request asks
                        // from that point.
                        ABLESharedPreferencesUtils.setNewsListLastTiem(ABLENewsListActivity.this, newsBean.data.LastGetTime);
                    }
                }
                // Called for every response, including empty or unparseable ones, so the list
                // always reflects the table.
                loadNews();
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // On failure the localized "NetworkError" text is shown and the rows already
                // stored are still displayed.
                refreshLayout.endRefreshing();
                ABLEToastUtils.showToast(ABLENewsListActivity.this, LanguageDaoUtils.getStrByFlag(ABLENewsListActivity.this, "NetworkError"));
                loadNews();
            }
        });
    }

    /**
     * 加载消息列表
     */
    private void loadNews() {
        //总条数
        totalCount = getNewsDao().queryBuilder().buildCount().count();
        LogUtils.info("ABLENewsListActivity", "表单长度" + totalCount);
        // Page pageIndex covers rows pageIndex*10 to pageIndex*10+9 in descending OrderKey order;
        // pageIndex 1 gives offset 10, limit 10.
        List<News> messages = getNewsDao().queryBuilder().offset(pageIndex * 10).limit(10).orderDesc(NewsDao.Properties.OrderKey).build().list();
        // Page 0 replaces the list; later pages are appended and end the load-more indicator.
        if (pageIndex == 0) {
            newsList.clear();
        } else {
            refreshLayout.endLoadingMore();
        }
        newsList.addAll(messages);

        LogUtils.info("ABLENewsListActivity", "推送消息的条数=" + newsList.size());
        if (newsList.size() > 0) {
            // The adapter is created on the first non-empty load and notified on later ones.
            if (adapter == null) {
                adapter = new NewsAdapter(ABLENewsListActivity.this, newsList);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(newsList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    class NewsAdapter extends BaseAdapter {
        private Context context;
        private List items;

        public NewsAdapter(Context context, List items) {
            super();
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

        @Override
        public Object getItem(int position) {
            return getNews(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; positions are not stable across deletes.
            return position;
        }

        public News getNews(int position) {
            return (News) items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewsViewHolder holder = null;
            // Recycled rows reuse the holder stored in the view's tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_news_activity_listview, null);
                holder = new NewsViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NewsViewHolder) convertView.getTag();
            }

            holder.title.setText(getNews(position).getTitle());
            holder.time.setText(getNews(position).getTime());
            // The list image loads from the image URL with a fixed suffix appended, while a tap
            // below opens the unsuffixed URL.
            FingerthGlideUtils.loadC(context, getNews(position).getImageUrl() + "_110x110.ashx", holder.image);


            final String imageUrl = getNews(position).getImageUrl();
            // The listener is set again on every bind so a recycled row opens its current item's
            // image, not the one it showed before.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        String[] s = {imageUrl};
                        Intent intent = new Intent(ABLENewsListActivity.this, ZoomInImageActivity.class);
                        // ZoomInImageActivity receives the URL as a one-element String array under
                        // the "ImgPath" extra.
                        intent.putExtra("ImgPath", s);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Static, so holders keep no reference to the activity; it holds the three child views of one
     * row layout.
     */
    static class NewsViewHolder {
        ImageView image;
        TextView title;
        TextView time;

        NewsViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time_tv);
        }
    }
}
