/*
 * Loads the message categories through the presenter and builds one tab view and one pager page
 * for each, opening the category that a notification names. The host mode comes from the "action"
 * argument and is handed to the tab views and the pager adapter. The two EventBus handlers compare
 * the flag carried by each event with that mode, so only the fragment whose mode matches reacts. A
 * tapped order message needs a stored member; otherwise the subclass is asked to prompt a login.
 */
package com.ralnoto.ui.main.fragment.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.event.MessageSelection;
import com.ralnoto.base.event.SelectionState;
import com.ralnoto.base.model.MessageCategoryBean;
import com.ralnoto.base.model.MessageDetailBean;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.MessageCategoryTabView;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.adapter.message.MessagePagerAdapter;
import com.ralnoto.ui.main.fragment.presenter.message.MessageCategoryPresenter;
import com.ralnoto.ui.main.fragment.presenter.message.MessageCategoryView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Push-message centre: one tab and one pager page per message category. Hosted as a tab, or in
 * ABLEMessageActivity (action "activity"), which has its own title bar. The tab views and pages
 * post their clicks with the host flag, so a tab and a standalone screen alive at the same time
 * each handle only their own.
 */
public abstract class ABLEMessageFragment extends ABLEBaseFragment implements MessageCategoryView {

    protected String action;
    /**
     * typeEnum of the category to open first, from a notification tap.
     */
    private String actionStr;

    private LinearLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Kept in pager order, so index i is both the tab and the page; the list is rebuilt on every
     * showCategories.
     */
    private ArrayList<MessageCategoryTabView> tabViews = new ArrayList<>();
    private MessageCategoryPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave action null, which counts as the tab mode.
        try {
            action = getArguments().getString("action");
            actionStr = getArguments().getString("ACTION_STR");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered in onCreate and unregistered in onDestroy, so the subscription spans the
        // fragment's life rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.able_fragment_message;
    }

    @Override
    protected void initImmersionBar() {
        // An "activity" host owns the title bar, so the fragment's bar is neither styled nor shown.
        if (!TextUtils.equals("activity", action)) {
            super.initImmersionBar();
            applyTitleStyle((TitlebarFrameLayout) rootView.findViewById(R.id.public_title_layout));
        }
    }

    @Override
    protected void initView() {
        if (TextUtils.equals("activity", action)) {
            // In activity mode the fragment's own header is hidden as well.
            rootView.findViewById(R.id.head_layout).setVisibility(View.GONE);
        }
        ((TextView) rootView.findViewById(R.id.cart_fragment_head_title)).setText(LanguageDaoUtils.getStrByFlag(getContext(), "news"));

        tabLayout = (LinearLayout) rootView.findViewById(R.id.message_tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.message_view_pager);
        // Swipes move the highlight: only the tab at the new page's index stays selected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabViews.size(); i++) {
                    tabViews.get(i).setTitleIsSelected(i == position);
                }
            }
        });

        presenter = new MessageCategoryPresenter(this);
        presenter.loadCategories(getActivity());
    }

    @Override
    public void showCategories(MessageCategoryBean response) {
        // An empty or failed response leaves the tabs and pages as they were.
        if (response == null || response.data == null || response.data.newsList == null) {
            return;
        }
        boolean inActivity = TextUtils.equals("activity", action);
        ArrayList<MessageCategoryBean.NewsListBean> categories = response.data.newsList;
        // A notification names its category by typeEnum; otherwise the first category opens.
        int current = 0;
        // The last match wins. With no actionStr, TextUtils.equals also matches a category whose
        // typeEnum is null.
        for (int i = 0; i < categories.size(); i++) {
            if (TextUtils.equals(actionStr, categories.get(i).typeEnum)) {
                current = i;
            }
        }

        // Cleared first so that a repeated load does not append a second set of tabs.
        tabLayout.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < categories.size(); i++) {
            MessageCategoryTabView tabView = new MessageCategoryTabView(getContext());
            // The host flag goes into each tab so its click event can be matched to this mode.
            tabView.setInActivity(inActivity);
            tabView.bindTab(categories.get(i).name, categories.get(i).unreadQuantity, i, i == current);
            tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tabView);
        }
        viewPager.setAdapter(new MessagePagerAdapter(getActivity(), categories, inActivity));
        // The initial highlight is already set through bindTab, so it does not depend on the pager
        // reporting this page as a change.
        viewPager.setCurrentItem(current, false);
    }

    @Override
    public void showLoadError() {
        ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));
    }

    /**
     * A category tab was tapped; index is its position.
     */
    @Subscribe
    public void onEvent(SelectionState state) {
        // Handles only tabs of its own mode. A tab in the activity posts selected true, and a
        // tab-mode fragment, where the comparison gives false, ignores it.
        if (state.selected == TextUtils.equals("activity", action)) {
            viewPager.setCurrentItem(state.index);
        }
    }

    /**
     * A message row was tapped. Order messages open the member's order, so they need a login.
     */
    @Subscribe
    public void onEvent(MessageSelection selection) {
        // The same check as for tabs: isChosen must equal this fragment's mode.
        if (selection.isChosen != TextUtils.equals("activity", action)) {
            return;
        }
        // A PORDER message without a stored member id asks for a login instead of opening the
        // detail.
        if (TextUtils.equals("PORDER", selection.message.action) && TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))) {
            promptLogin(true);
            return;
        }
        showMessageDetail(selection.title, selection.message);
    }

    public abstract void showMessageDetail(String title, MessageDetailBean.MessageListBean bean);

    /**
     * goMe true lets login return to the main screen on this tab.
     */
    public abstract void promptLogin(boolean goMe);
}
