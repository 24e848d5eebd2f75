/*
 * Supplies a view pager with one pull-to-refresh news list per title, each driven by its own
 * controller that asks a news presenter for pages sorted newest, hot or top according to the page
 * position. Building a page starts its refresh at once; the presenter answers through showNews,
 * which stores the response, records the page total and binds the list. Controllers are kept in a
 * list so refreshNewsItems can rebuild every list's adapter, picking up the stored layout type.
 */
package com.ralnoto.ui.main.fragment.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.BgaUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;
import com.ralnoto.ui.main.fragment.bean.StartToNewsDetailsEvent;
import com.ralnoto.ui.main.fragment.presenter.news.NewsPresenter;
import com.ralnoto.ui.main.fragment.presenter.news.NewsPresenterContract;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class NewsPagerAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Controllers of built pages; destroyItem leaves them here, and since equals is not overridden
     * the contains check never matches a new controller.
     */
    private ArrayList<NewsPageController> pageHandlers = new ArrayList<>();
    private String[] titles;

    public NewsPagerAdapter(Activity activity, @NonNull String[] titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Positions beyond 2 still get a page, but their controller's switch sends no request.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.pager_view_news_fragment, null, false);
        BGARefreshLayout BGA_news = view.findViewById(R.id.news_bga);
        ListView news_lv = view.findViewById(R.id.news_lv);
        LinearLayout news_none = view.findViewById(R.id.news_none);
        TextView no_news = view.findViewById(R.id.no_news);
        // The empty panel stays hidden until the first response decides it.
        news_none.setVisibility(View.GONE);
        // Joins two translated strings with no separator.
        no_news.setText(LanguageDaoUtils.getStrByFlag(activity, "No") +
                LanguageDaoUtils.getStrByFlag(activity, "AbleNews"));

        // The page position doubles as the sort type.
        NewsPageController handler = new NewsPageController(position, BGA_news, news_lv, news_none);
        if (!pageHandlers.contains(handler)) {
            pageHandlers.add(handler);
        }
        BGA_news.setDelegate(handler);
        BGA_news.setRefreshViewHolder(BgaUtils.getViewHolder(activity));
        // Triggers the delegate's begin-refreshing callback, so each page loads its first page as
        // soon as it is built.
        BGA_news.beginRefreshing();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view goes; its controller stays in pageHandlers.
        container.removeView((View) object);
    }

    /**
     * Drives one page: sends load requests for its sort type, keeps the last response for binding
     * and taps, and tracks paging.
     */
    private class NewsPageController extends AbstractRefreshDelegate {

        private BGARefreshLayout refreshLayout;
        private ListView listView;
        private LinearLayout emptyView;
        /**
         * 1-based page being shown; reset to 1 on refresh.
         */
        private int pageNum = 1;
        /**
         * Zero until a response arrives, so load-more sends nothing before then.
         */
        private int pageTotal = 0;
        private int type;
        private NewsResponseBean response;
        private NewsListAdapter listAdapter;
        /**
         * Built before the constructor body runs, with this controller as the view that receives
         * results.
         */
        private NewsPresenterContract presenter = new NewsPresenter(this);

        public NewsPageController(int type, BGARefreshLayout refreshLayout, ListView lv, LinearLayout emptyView) {
            this.type = type;
            this.refreshLayout = refreshLayout;
            this.listView = lv;
            this.emptyView = emptyView;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores taps before any response or past the stored list; otherwise posts
                    // the tapped item on the default EventBus as a details request.
                    if (response == null) return;
                    if (response.data == null) return;
                    if (response.data.list == null) return;
                    if (response.data.list.size() > position) {
                        EventBus.getDefault().post(new StartToNewsDetailsEvent(response.data.list.get(position)));
                    }
                }
            });
        }

        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            pageNum = 1;
            // Refresh always asks for page 1; the three other fields are empty.
            NewsRequestBean bean = new NewsRequestBean(pageNum, "", "", "");
            switch (type) {
                case 0:
                    presenter.loadNews(activity, NewsPresenterContract.NewsSortType.NEWEST, bean);
                    break;
                case 1:
                    presenter.loadNews(activity, NewsPresenterContract.NewsSortType.HOT, bean);
                    break;
                case 2:
                    presenter.loadNews(activity, NewsPresenterContract.NewsSortType.TOP, bean);
                    break;
            }
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // With pageTotal 3: at page 2 this requests page 3 and returns true so the layout
            // shows loading; at page 3 nothing is sent.
            if (pageNum < pageTotal) {
                pageNum++;
                NewsRequestBean bean = new NewsRequestBean(pageNum, "", "", "");
                switch (type) {
                    case 0:
                        presenter.loadNews(activity, NewsPresenterContract.NewsSortType.NEWEST, bean);
                        break;
                    case 1:
                        presenter.loadNews(activity, NewsPresenterContract.NewsSortType.HOT, bean);
                        break;
                    case 2:
                        presenter.loadNews(activity, NewsPresenterContract.NewsSortType.TOP, bean);
                        break;
                }
                return true;
            }
            // The end toast shows only once extra pages were loaded, not when the first page was
            // already the last.
            if (pageNum > 1) {
                ABLEToastUtils.showToast(activity,
                        LanguageDaoUtils.getStrByFlag(activity, "InTheEnd"));
            }
            return false;
        }

        @Override
        public void showNews(boolean isFirstPage, NewsResponseBean bean) {
            // The first branch ends a refresh and updates the empty view; the other ends a
            // load-more, or a failed first load, and leaves the empty view as it is.
            if (isFirstPage) {
                refreshLayout.endRefreshing();
                // The list counts as empty unless its first item has a non-empty id.
                if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0
                        && !TextUtils.isEmpty(bean.data.list.get(0).id)) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
            // The response replaces the stored one; the model hands on every page loaded so far.
            response = bean;
            // The new total bounds later load-more requests.
            pageTotal = bean.data.pageTotal;
            // Keeps the existing adapter when there is one.
            refreshList(false);
        }

        // Reuses the current adapter unless a rebuild is forced, which applies the stored list layout type.
        public void refreshList(boolean rebuildAdapter) {
            // Needs a stored response, since both branches read response.data.list.
            if (listAdapter != null && !rebuildAdapter) {
                listAdapter.setData(response.data.list);
            } else {
                // Any type but 1 picks the big-picture row, matching the branch NewsListAdapter
                // takes for the same value.
                int layoutId = ABLESharedPreferencesUtils.getNewsListType(activity) != 1 ?
                        R.layout.item_news_list_view_big_pic : R.layout.item_news_list_view;
                listAdapter = new NewsListAdapter(
                        activity,
                        response.data.list,
                        layoutId);
                listView.setAdapter(listAdapter);
            }
        }
    }

    /**
     * Rebuilds every tracked page's adapter so rows follow the current stored layout type; each
     * page must already have a response.
     */
    public void refreshNewsItems() {
        LogUtils.verbose("ABLENewsFragment", "adapter.changesNewsItemModel()  進來了");
        for (int i = 0; i < pageHandlers.size(); i++) {
            LogUtils.verbose("ABLENewsFragment", "adapter.changesNewsItemModel() " + i);
            pageHandlers.get(i).refreshList(true);
        }
    }
}
