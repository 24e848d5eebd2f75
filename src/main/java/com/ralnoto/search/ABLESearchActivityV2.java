/*
 * Search screen where typing fetches suggested keywords and every way of submitting ends in
 * performSearch. Non-empty text makes afterTextChanged ask SearchPresenter for associations, which
 * come back through onKeywordsLoaded into the suggestion list. The editor action, a history row, a
 * suggestion row and a hot keyword each put a keyword in the edit box and call performSearch. That
 * method saves the keyword to history, reloads the history list and then passes the keyword to the
 * subclass through onKeywordSearch. Hot keywords come from conditions the presenter loads into the
 * static searchCondition. Two EventBus events either show those keywords again or refocus the box.
 */
package com.ralnoto.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoto.base.adapter.keyword.KeywordAdapter;
import com.ralnoto.base.event.FavoriteMarker;
import com.ralnoto.base.event.VoucherMarker;
import com.ralnoto.base.ui.ABLESearchActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.dialog.AlertDialogUtils;
import com.ralnoto.base.util.green_dao.SearchHistoryDaoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.greendao.entity.SearchHistory;
import com.ralnoto.search.adapter.SearchHistoryAdapter;
import com.ralnoto.search.adapter.SearchKeywordAdapter;
import com.ralnoto.search.bean.SearchConditionBean;
import com.ralnoto.search.mvp.SearchPresenter;
import com.ralnoto.search.mvp.SearchPresenterImpl;
import com.ralnoto.search.mvp.SearchResultListener;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLESearchActivityV2 extends ABLESearchActivity
		implements TextWatcher, View.OnClickListener, AbsListView.OnScrollListener, TextView.OnEditorActionListener,
		SearchResultListener, OnItemClickListener, OnItemLongClickListener {

	private EditText           searchEditText;
	private ListView           historyListView;
	private ListView           keywordListView;
	private TextView           clearHistoryButton;
	private TextView           cancelView;
	private FrameLayout        keywordListLayout;   //关键字列表的容器
	private SearchHistoryAdapter historyAdapter;
	private SearchKeywordAdapter keywordAdapter;
	private LinearLayout hotSearchContainer;
    /**
     * Replaced on every refreshHistory call. Click and long-click positions index into it, so it
     * must match what historyAdapter shows.
     */
    private List<SearchHistory> historyKeywords;
    private LinearLayout           historySearchLayout;
    private LinearLayout           hotSearchLayout;
    private TextView               historySearchTitle;
    private TextView               hotSearchTitle;
    private SearchPresenter searchPresenter;

    /**
     * Static, so it is shared by every instance and outlives this activity. It is only assigned in
     * onConditionsLoaded, and onItemClick and the FavoriteMarker handler read through it.
     */
    public static SearchConditionBean searchCondition;
    /**
     * Holds the latest suggestion array. It stays null until the first onKeywordsLoaded call.
     */
    private String[] keywords;

    /**
     * 历史记录被点击的处理
     */

    AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Fills the box with the stored keyword and puts the cursor at its end before
            // searching.
            String keyword = historyKeywords.get(i).getKeyword();
            searchEditText.setText(keyword);
            searchEditText.setSelection(historyKeywords.get(i).getKeyword().length());
            performSearch();
        }
    };

    AdapterView.OnItemClickListener keywordItemClickListener = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores the click while no suggestions have arrived yet, or when the position is
            // past the end of the current array.
            if(keywords!=null && keywords.length>position) {
                searchEditText.setText(keywords[position]);
                searchEditText.setSelection(keywords[position].length());
                performSearch();
            }
        }
    };


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_search2);

        // initViews has to run first, because refreshHistory uses historySearchLayout and
        // historyListView.
        initViews();

        /**初始化历史记录*/
        refreshHistory();
        // Registers for the two onEvent subscribers. onDestroy undoes this.
        EventBus.getDefault().register(this);

        searchPresenter = new SearchPresenterImpl(this);

        // The loaded conditions arrive asynchronously in onConditionsLoaded, which decides whether
        // the hot section appears.
        searchPresenter.loadConditions(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Applies the same slide-out animation that the cancel button uses.
        overridePendingTransition(com.ralnoto.base.R.anim.left_to_right, com.ralnoto.base.R.anim.right_to_right);
    }

    private void initViews() {
        initTitlebar((TitlebarFrameLayout) findViewById(R.id.public_title_layout));

        cancelView = (TextView) findViewById(R.id.cancel_tv);
        searchEditText = (EditText) findViewById(R.id.search_et);
        cancelView.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(this);

        // Opens the keyboard on the search box as soon as the screen is built.
        ABLEStaticUtils.showSoftInputFromWindow(this, searchEditText);

        hotSearchContainer = (LinearLayout) findViewById(R.id.search_hot_layout);

        clearHistoryButton = (TextView) findViewById(R.id.search_history_search_delect);
        clearHistoryButton.setOnClickListener(this);


        hotSearchTitle = (TextView) findViewById(R.id.search_hot_search_title);
        hotSearchLayout = (LinearLayout) findViewById(R.id.search_hot_search_layout);

        historySearchTitle = (TextView) findViewById(R.id.search_history_search_title);
        historySearchLayout = (LinearLayout) findViewById(R.id.search_history_search_layout);
        historyListView = (ListView) findViewById(R.id.search_history_list_view);
        historyListView.setOnItemClickListener(historyItemClickListener);
        historyListView.setOnItemLongClickListener(historyLongClickListener);

        keywordListLayout = (FrameLayout) findViewById(R.id.keyword_list_layout);
        keywordListView = (ListView) findViewById(R.id.keyword_list_view);
        keywordListView.setOnItemClickListener(keywordItemClickListener);
        keywordListView.setOnScrollListener(this);
        // Runs last, because it sets text on views found above.
        initHints();
    }

    private void initHints() {
        // Each label is looked up by a flag name in the language store instead of coming from
        // Android string resources.
        searchEditText.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterKeyWords"));
        hotSearchTitle.setText(LanguageDaoUtils.getStrByFlag(this, "popularSearches"));
        historySearchTitle.setText(LanguageDaoUtils.getStrByFlag(this, "HistoricalSearch"));
        clearHistoryButton.setText(LanguageDaoUtils.getStrByFlag(this, "EmptyHistorySearch"));
        cancelView.setText(LanguageDaoUtils.getStrByFlag(this, "cancel"));
    }

    /**
     * 点击空白关闭键盘事件
     */
    @Override public void onEdgeTouch() {
        ABLEStaticUtils.closeSoftInput(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_tv) {
            ABLEStaticUtils.closeSoftInput(this);
            finish();
            overridePendingTransition(com.ralnoto.base.R.anim.left_to_right, com.ralnoto.base.R.anim.right_to_right);
        } else if (id == R.id.search_history_search_delect) {
            //点击清除所有搜索历史
            AlertDialogUtils.showConfirmDialog(this, LanguageDaoUtils.getStrByFlag(this, "ClearHistorySearch"), new AlertDialogUtils.ConfirmDialogListener() {
                @Override
                public void onClickButton(boolean cancel, boolean sure) {
                    // History is deleted only when the user confirms. The list is then reloaded,
                    // which hides the history section if it is now empty.
                    if (sure) {
                        SearchHistoryDaoUtils.delectAll(ABLESearchActivityV2.this);
                        refreshHistory();
                    }
                }
            });
        }

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action searches, even with empty text. Returning false leaves the event
        // unconsumed, so the default handling for the action still runs.
        performSearch();
        return false;
    }

    AdapterView.OnItemLongClickListener historyLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            AlertDialogUtils.showConfirmDialog(ABLESearchActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLESearchActivityV2.this, "DeleteOneSearchHistory"), new AlertDialogUtils.ConfirmDialogListener() {
                @Override
                public void onClickButton(boolean cancel, boolean sure) {
                    if (sure) {
                        // Deletes the entry at the long-pressed position in historyKeywords, then
                        // reloads the list from storage.
                        SearchHistoryDaoUtils.delectSearchHistoryKeyword(ABLESearchActivityV2.this, historyKeywords.get(position));
                        refreshHistory();
                    }
                }
            });
            // Returning true consumes the long press, so no ordinary item click follows it.
            return true;
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles taps on hot keywords. The position indexes searchCondition.data.keywords, the
        // same array given to KeywordAdapter in showHotSearchKeywords.
        searchEditText.setText(searchCondition.data.keywords[position]);
        searchEditText.setSelection(searchCondition.data.keywords[position].length());
        performSearch();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long presses on hot keywords are not consumed and do nothing.
        return false;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box hides the suggestion container. INVISIBLE still keeps its space in the
        // layout. Any non-empty text requests associations for the whole current text, so typing
        // "ab" sends one request for "a" and another for "ab".
        if (TextUtils.isEmpty(s)) {
            keywordListLayout.setVisibility(View.INVISIBLE);

        } else {
            keywordListLayout.setVisibility(View.VISIBLE);
            searchPresenter.loadKeywordAssociation(this, s.toString());
        }
    }

    /** 当滚动状态改变时调用 **/
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Only a finger-driven scroll of the suggestion list closes the keyboard. Idle and fling
        // states do nothing.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                //隐藏键盘
                ABLEStaticUtils.closeSoftInput(ABLESearchActivityV2.this);
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    /** 滚动时一直调用直到滚动停止 **/
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onConditionsLoaded(SearchConditionBean searchConditionBean) {
        searchCondition = searchConditionBean;
        // The hot section appears only when the first keyword is non-empty. For example, keywords
        // {""} or an empty array leave it hidden.
        if (searchConditionBean.data.keywords!= null && searchConditionBean.data.keywords.length > 0 && !TextUtils.isEmpty(searchConditionBean.data.keywords[0])) {
            showHotSearchKeywords();
        }

    }

    @Override
    public void onKeywordsLoaded(String[]  keywordList) {
        keywords = keywordList;

        // The adapter is created on the first result, and later results only swap its data.
        if (keywordAdapter == null) {
            keywordAdapter = new SearchKeywordAdapter(this,keywordList);
            keywordListView.setAdapter(keywordAdapter);
        } else {
            keywordAdapter.updateKeywords(keywordList);
        }
    }

    /**
     * Each call makes the container visible, builds a new CustomListView over
     * searchCondition.data.keywords and appends it to hotSearchLayout. This activity handles the
     * list's item clicks and long clicks.
     */
    protected void showHotSearchKeywords() {
        hotSearchContainer.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        CustomListView customListView = new CustomListView(this,null);
        customListView.setLayoutParams(params);
        customListView.setDividerHeight(ABLEStaticUtils.px2dip(this, 60));
        customListView.setDividerWidth(ABLEStaticUtils.px2dip(this, 40));
        KeywordAdapter keywordAdapter = new KeywordAdapter(this,searchCondition.data.keywords);
        customListView.setAdapter(keywordAdapter);
        customListView.setOnItemClickListener(this);
        customListView.setOnItemLongClickListener(this);
        hotSearchLayout.addView(customListView);
    }


    /** 根据选择的条件进行搜索 **/
    private void performSearch() {
        // setRestData is called only once conditions have loaded. Before that, searchCondition is
        // null.
        if (searchCondition != null) {
            searchCondition.setRestData();
        }
        // The keyword is taken exactly as typed, including an empty string. It goes into history
        // before the subclass sees it.
        String keyword = searchEditText.getText().toString();

        //向历史记录中添加
        SearchHistoryDaoUtils.addSearchHistoryKeyword(this, keyword);
        //刷新历史记录数据
        refreshHistory();

        // The subclass runs the actual search only after history has been refreshed.
        onKeywordSearch(keyword);
    }

    protected void refreshHistory() {
        // The history section is GONE when storage returns no entries, so it takes no space.
        historyKeywords = SearchHistoryDaoUtils.querySqlAll(this);
        if (historyKeywords.size() > 0) {
            historySearchLayout.setVisibility(View.VISIBLE);
        } else {
            historySearchLayout.setVisibility(View.GONE);
        }
        // The adapter is bound once, and later calls only update its items with the newly queried
        // list.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(this, historyKeywords);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.updateItems(historyKeywords);
        }
    }

    @Subscribe
    public void onEvent(FavoriteMarker bean) {
        // Uses the same non-empty-first-keyword test as onConditionsLoaded before showing hot
        // keywords again.
        if (searchCondition.data.keywords != null && searchCondition.data.keywords.length > 0 && !TextUtils.isEmpty(searchCondition.data.keywords[0])) {
            showHotSearchKeywords();
        }
    }

    @Subscribe
    public void onEvent(VoucherMarker bean) {
        // Puts focus back in the search box and moves the cursor to the end of its text.
        searchEditText.requestFocus();
        searchEditText.setSelection(searchEditText.getText().toString().length());
    }

    /**
     * Subclasses get the submitted keyword here after it has been recorded in history.
     */
    public abstract void onKeywordSearch(String keyword);

}
