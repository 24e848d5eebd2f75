package com.ralnoto.ui.main.fragment.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.NewsPagerAdapter;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;
import com.ralnoto.ui.main.fragment.bean.StartToNewsDetailsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * News feed with Newest, Hot and Top pages, each loaded by its own NewsPagerAdapter page. Hosted
 * as a tab, or in an activity (action "activity"), where the bar's left icon is a back arrow and
 * menu and search move to the right; the subclass opens the category menu, search and details.
 */
public abstract class ABLENewsFragment extends ABLEBaseFragment implements View.OnClickListener {

    protected String action;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave action null, which counts as the tab mode.
        try {
            action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered in onCreate and unregistered in onDestroy, so the pair spans the whole
        // fragment life and EventBus keeps no destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.able_fragment_news;
    }

    @Override
    protected void initImmersionBar() {
        // The fragment keeps its own bar in both hosts; in an activity it shows the back arrow.
        super.initImmersionBar();
        applyTitlebarStyle((TitlebarFrameLayout) rootView.findViewById(R.id.public_title_layout), TextUtils.equals("activity", action));
    }

    @Override
    protected void initView() {
        ((TextView) rootView.findViewById(R.id.top_news_title)).setText(LanguageDaoUtils.getStrByFlag(getContext(), "AbleNews"));
        rootView.findViewById(R.id.top_news_more_mune_left).setOnClickListener(this);
        rootView.findViewById(R.id.top_news_search).setOnClickListener(this);
        rootView.findViewById(R.id.top_news_more_mune_right).setOnClickListener(this);

        tabLayout = (TabLayout) rootView.findViewById(R.id.news_tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.news_view_pager);
        // getButtonColor must give a string Color.parseColor accepts, such as "#RRGGBB"; anything
        // else throws IllegalArgumentException.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        tabLayout.setTabTextColors(Color.GRAY, Color.parseColor(AppInfoUtils.getButtonColor()));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The page order is the sort order the adapter loads: 0 newest, 1 hot, 2 top.
        String[] titles = new String[]{LanguageDaoUtils.getStrByFlag(getContext(), "Newest"),
                LanguageDaoUtils.getStrByFlag(getContext(), "Hot"),
                LanguageDaoUtils.getStrByFlag(getContext(), "Top")};
        viewPager.setAdapter(new NewsPagerAdapter(getActivity(), titles));
        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild or reload a
        // page.
        viewPager.setOffscreenPageLimit(2);
        // Called after setAdapter so the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // applyTitlebarStyle puts the back arrow on the left, the menu in the search slot and the
        // search on the right in an activity; as a tab the menu is on the left and search next to it.
        boolean inActivity = TextUtils.equals("activity", action);
        if (v.getId() == R.id.top_news_more_mune_left) {
            if (inActivity) {
                getActivity().onBackPressed();
            } else {
                onMenuClick();
            }
        } else if (v.getId() == R.id.top_news_search) {
            if (inActivity) {
                onMenuClick();
            } else {
                onSearchClick();
            }
        } else if (v.getId() == R.id.top_news_more_mune_right) {
            onSearchClick();
        }
    }

    /**
     * Posted by a tapped row of any page. Only the resumed fragment opens it, so a news tab left
     * behind a standalone news screen does not open the article a second time.
     */
    @Subscribe
    public void onEvent(StartToNewsDetailsEvent event) {
        if (isResumed()) {
            openNewsDetails(event.itemBean);
        }
    }

    /**
     * Opens the category menu, from the left icon as a tab or the middle icon in an activity.
     */
    public abstract void onMenuClick();

    /**
     * Opens the search screen.
     */
    public abstract void onSearchClick();

    /**
     * Called only while this fragment is resumed.
     */
    public abstract void openNewsDetails(NewsResponseBean.NewsItemBean newsItemBean);
}
