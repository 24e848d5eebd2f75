/*
 * Shows a paged news list for a keyword, a category and labels, loaded through a presenter and
 * driven by a pull-to-refresh layout. onCreate sets the layout, creates the presenter and reads
 * the filters from the intent. initRefreshLayout then starts a refresh that asks for page 1, and
 * each load-more asks for the next page while currentPage is below totalPages. The presenter
 * replies through showNews, which stores the response, updates totalPages and feeds the list to an
 * adapter that is created once. Subclasses decide what a tapped item opens, and tapping the search
 * field or pressing back closes the screen with a slide animation.
 */
package com.ralnoto.ui.main.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.presenter.news.list.NewsListPresenterContract;
import com.ralnoto.ui.main.fragment.presenter.news.list.NewsListPresenter;
import com.ralnoto.ui.main.fragment.presenter.news.list.NewsListView;
import com.ralnoto.ui.main.fragment.adapter.NewsListAdapter;
import com.ralnoto.ui.main.fragment.bean.NewsRequestBean;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;

public abstract class ABLENewsSearchResultActivity extends ABLENavigationActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, NewsListView {
    private EditText searchEditText;
    private BGARefreshLayout refreshLayout;
    private ListView listView;
    private NewsResponseBean response;
    private NewsListAdapter adapter;
    private NewsListPresenterContract presenter;
    /**
     * Page most recently requested: 0 before the first refresh, reset to 1 on every refresh, and
     * raised by one for each load-more.
     */
    private int currentPage;
    /**
     * Page count from the last response. While it is 0, a load-more compares 0 < 0, requests
     * nothing and shows no toast.
     */
    private int totalPages = 0;
    private TextView emptyText;
    private View emptyLayout;
    private ImageView emptyImage;

    private String categoryId;
    private String searchKey;
    private String labelIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call goes through the override below, so onLayoutReady runs here, before the
        // presenter exists and before any view field is set.
        setContentView(R.layout.able_activity_news_search_result);
        // Created before initViews, because initViews ends by starting the refresh whose callback
        // calls presenter.loadNews.
        presenter = new NewsListPresenter(this);
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onLayoutReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ABLEStaticUtils.closeSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(com.ralnoto.base.R.anim.smooth_left_to_right, com.ralnoto.base.R.anim.smooth_right_to_right);
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.search_et);
        ABLEStaticUtils.softKeyHide(this, searchEditText);
        searchEditText.setOnClickListener(this);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.news_bga);
        listView = (ListView) findViewById(R.id.news_lv);
        listView.setOnItemClickListener(this);

        emptyLayout = findViewById(R.id.empty_page_layout);
        emptyImage = (ImageView) findViewById(R.id.empty_page);
        emptyText = (TextView) findViewById(R.id.empty_tv);

        initHints();

        Intent intent = getIntent();
        String searchText = intent.getStringExtra("keyword");
        categoryId = intent.getStringExtra("categoryId");
        searchKey = intent.getStringExtra("searchKey");
        // The filter is read under the key "lableIdList" exactly as written, so senders must use
        // that same key.
        labelIdList = intent.getStringExtra("lableIdList");
        if (!TextUtils.isEmpty(searchText)) {
            searchEditText.setText(searchText);
            searchEditText.setSelection(searchText.length());
        }

        TitlebarFrameLayout titlebar = (TitlebarFrameLayout) findViewById(R.id.public_search_result_title_layout);
        // With no categoryId, the search-result title bar is shown. Otherwise it becomes
        // INVISIBLE, which keeps its space, and a navigation bar titled with the keyword is used
        // instead.
        if (TextUtils.isEmpty(categoryId)) {
            titlebar.setVisibility(View.VISIBLE);
            setSearchResultBar(titlebar);
        } else {
            titlebar.setVisibility(View.INVISIBLE);
            titlebar = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
            setNavigationBar(titlebar, "" + searchText);
        }

        initRefreshLayout(refreshLayout);
    }

    private void initHints() {
        searchEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterKeyWords"));
        // The empty-page text is two localized strings joined with no separator.
        emptyText.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "AbleNews"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_et) {
            finish();
            overridePendingTransition(com.ralnoto.base.R.anim.smooth_left_to_right, com.ralnoto.base.R.anim.smooth_right_to_right);
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 with the same categoryId, searchKey and labelIdList
        // that later pages use.
        currentPage = 1;
        NewsRequestBean bean = new NewsRequestBean(currentPage, categoryId, searchKey, labelIdList);
        presenter.loadNews(this, bean);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with totalPages 3 and currentPage 3, nothing is requested, the "InTheEnd" toast
        // shows because the page is above 1, and false is returned so the layout shows no loading
        // state. With a single page, currentPage is 1 and no toast appears. Returning true means a
        // load is under way, and showNews ends it with endLoadingMore.
        if (currentPage < totalPages) {
            currentPage++;
            NewsRequestBean bean = new NewsRequestBean(currentPage, categoryId, searchKey, labelIdList);
            presenter.loadNews(this, bean);
            return true;
        } else {
            if (currentPage > 1) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "InTheEnd"));
            }
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the list currently held, so a tap on a row the stored
        // response lacks does nothing.
        if (response != null && response.data != null && response.data.list != null && response.data.list.size() > position) {
            onNewsItemSelected(response.data.list.get(position));
        }
    }

    /**
     * Called with the item at the tapped row of the latest response.
     */
    public abstract void onNewsItemSelected(NewsResponseBean.NewsItemBean item);

    @Override
    public void showNews(boolean isFirstPage, @NonNull NewsResponseBean result) {
        // Only a first-page result decides the empty page. It counts as empty when data or list is
        // null, the list has no items, or the first item has an empty id.
        if (isFirstPage) {
            refreshLayout.endRefreshing();


            if (result.data == null || result.data.list == null || result.data.list.size() <= 0 || TextUtils.isEmpty(result.data.list.get(0).id)) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            // Later pages may end either a refresh or a load-more, so both states are closed.
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
        // The stored response is replaced, not merged. Both the adapter and onItemClick then use
        // this result's list.
        response = result;
        totalPages = result.data.pageTotal;
        updateList();
    }

    private void initRefreshLayout(BGARefreshLayout refreshLayout) {
        refreshLayout.setDelegate(this);
        // The second argument turns on the load-more footer, which makes
        // onBGARefreshLayoutBeginLoadingMore reachable.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));

        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Starts the first load through onBGARefreshLayoutBeginRefreshing.
        refreshLayout.beginRefreshing();
    }

    private void updateList() {
        if (adapter == null) {
            // The item layout is fixed when the adapter is first built: a stored type of 1 selects
            // item_news_list_view, and any other value selects the big-picture layout. Later
            // responses only call setData.
            int type = ABLESharedPreferencesUtils.getNewsListType(this);
            int resId = type == 1 ? R.layout.item_news_list_view : R.layout.item_news_list_view_big_pic;
            adapter = new NewsListAdapter(this, response.data.list, resId);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(response.data.list);
        }
    }

    /**
     * Empty hook that subclasses may override. It runs from setContentView, so it must not rely on
     * the presenter or on views found in initViews.
     */
    protected void onLayoutReady() {
    }

}
