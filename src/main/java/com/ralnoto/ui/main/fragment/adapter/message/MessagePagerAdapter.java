/*
 * Feeds a ViewPager with one page per message category, each page being a pull-to-refresh list of
 * that category's messages. instantiateItem inflates the page, makes a MessagePage its refresh
 * delegate and starts a refresh at once, which asks MessageDetailPresenter for page 1. The
 * presenter answers through showDetail, showLoadError and onDeleteSuccess. MessagePage keeps the
 * merged message list in detail and compares currentPage with the server's page total for
 * load-more. It reports item taps over EventBus along with the inActivity flag given to the
 * adapter.
 */
package com.ralnoto.ui.main.fragment.adapter.message;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.event.MessageSelection;
import com.ralnoto.base.model.MessageCategoryBean;
import com.ralnoto.base.model.MessageDetailBean;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.BgaUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.presenter.message.detail.MessageDetailPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MessagePagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<MessagePage> holders = new ArrayList<>();
    private ArrayList<MessageCategoryBean.NewsListBean> categories;
    /**
     * Not used for layout; it is only copied into each MessageSelection this adapter posts.
     */
    private boolean inActivity;

    public MessagePagerAdapter(Activity activity, ArrayList<MessageCategoryBean.NewsListBean> categories, boolean inActivity) {
        this.activity = activity;
        this.categories = categories;
        this.inActivity = inActivity;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // check is enough and destroyItem can cast the object back to a View.
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pager_view_message_fragment, null, false);

        BGARefreshLayout refreshLayout = (BGARefreshLayout) view.findViewById(R.id.message_bga);
        ListView listView = (ListView) view.findViewById(R.id.message_lv);
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.message_none);
        TextView messageTextView = (TextView) view.findViewById(R.id.no_message);

        emptyView.setVisibility(View.GONE);
        // The empty-state text is the language string for the flag "No" followed directly by the
        // category name, with no separator.
        messageTextView.setText(LanguageDaoUtils.getStrByFlag(activity, "No") + categories.get(position).name);

        MessagePage page = new MessagePage(categories.get(position).typeId, categories.get(position).name, refreshLayout, listView, emptyView);
        if (!holders.contains(page)) {
            holders.add(page);
        }

        refreshLayout.setDelegate(page);
        refreshLayout.setRefreshViewHolder(BgaUtils.getViewHolder(activity));
        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing on the new delegate, so
        // each page loads its first page of messages as soon as the pager creates its view.
        refreshLayout.beginRefreshing();

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private class MessagePage extends MessagePageBase {
        /**
         * totalPages stays 0 until the first response arrives, so load-more is refused before any
         * data is in.
         */
        private int currentPage = 1;
        private int totalPages = 0;
        private String typeId;
        private String title;
        private BGARefreshLayout refreshLayout;
        private ListView listView;
        private LinearLayout emptyView;
        private MessageDetailPresenter presenter;
        private MessageDetailBean detail;
        private MessageListAdapter listAdapter;

        public MessagePage(String typeId, String title, BGARefreshLayout refreshLayout, ListView listView, LinearLayout emptyView) {
            this.typeId = typeId;
            this.title = title;
            this.refreshLayout = refreshLayout;
            this.listView = listView;
            this.emptyView = emptyView;
            this.presenter = new MessageDetailPresenter(this);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps before the first response, or on a position past the loaded list, post
                    // nothing.
                    if (detail != null && detail.data != null && detail.data.messageList != null && detail.data.messageList.size() > position) {
                        EventBus.getDefault().post(new MessageSelection(inActivity, MessagePage.this.title, detail.data.messageList.get(position)));
                    }
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                    presenter.deleteMessage(activity, detail.data.messageList.get(position).messageId);
                    return true;
                }
            });
        }

        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
            // Pull-to-refresh always restarts from page 1, and showDetail then replaces detail
            // instead of appending to it.
            currentPage = 1;
            presenter.loadDetail(activity, typeId, currentPage);
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
            // With totalPages 3, pages 1 and 2 request the next page and return true to keep the
            // loading footer; page 3 returns false and shows the end toast, which is skipped when
            // there is only one page.
            if (currentPage < totalPages) {
                currentPage++;
                presenter.loadDetail(activity, typeId, currentPage);
                return true;
            } else {
                if (currentPage > 1) {
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "InTheEnd"));
                }
                return false;
            }
        }

        public void updateList(boolean refresh) {
            // A new adapter is built only when none exists or refresh is requested; otherwise the
            // existing one is handed the current merged list.
            if (listAdapter == null || refresh) {
                listAdapter = new MessageListAdapter(activity, detail.data.messageList);
                listView.setAdapter(listAdapter);
            } else {
                listAdapter.setData(detail.data.messageList);
            }
        }

        @Override
        public void showDetail(boolean refresh, MessageDetailBean detailBean) {
            if (refresh) {
                // The empty view is toggled only after a refresh that returned a non-null
                // response; load-more results leave it unchanged.
                refreshLayout.endRefreshing();
                if (detailBean != null) {
                    if (detailBean.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            } else {
                refreshLayout.endLoadingMore();
            }

            if (detailBean != null && detailBean.data != null) {
                if (refresh) {
                    detail = detailBean;
                } else {
                    if (detailBean.data.messageList != null) {
                        // Load-more pages are appended to the list kept from earlier responses, so
                        // it holds every page fetched since the last refresh.
                        detail.data.messageList.addAll(detailBean.data.messageList);
                    }
                }
                totalPages = detailBean.data.pageTotal;
                updateList(false);
            }
        }

        @Override
        public void showLoadError(boolean refresh) {
            if (refresh) {
                refreshLayout.endRefreshing();
            } else {
                refreshLayout.endLoadingMore();
                // A failed load-more rolls currentPage back, so the next attempt asks for the same
                // page: a move from 2 to 3 that fails leaves it at 2.
                if (currentPage > 1)
                    currentPage--;
            }
        }

        @Override
        public void onDeleteSuccess() {
            // Running the refresh again reloads page 1, so the list is rebuilt from the server
            // after the deletion.
            refreshLayout.beginRefreshing();
        }
    }
}
