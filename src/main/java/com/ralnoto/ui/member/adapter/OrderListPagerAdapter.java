/*
 * Backs a ViewPager with one order-list page per title, each page with its own pull-to-refresh
 * layout, recycler view and empty-state panel. instantiateItem inflates a page and builds an
 * OrderPageDelegate with a 1-based page index. It registers the delegate with the refresh layout
 * and starts refreshing at once, which makes the delegate's presenter request the first page.
 * Results come back through the OrderListView methods the delegate implements: showOrderList or
 * showEmpty for the first page, appendOrderList for later pages, onReachedEnd, and the two hide
 * methods that stop the indicators. Paging state (pageNo and the last response) lives in each
 * delegate, so tabs page independently.
 */
package com.ralnoto.ui.member.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.model.member.OrderListBeanV5;
import com.ralnoto.base.util.BgaUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.orderlist.OrderListPresenter;
import com.ralnoto.ui.member.orderlist.OrderListView;
import com.ralnoto.ui.member.order.ABLEOrderListActivity;

import java.util.ArrayList;

public class OrderListPagerAdapter extends PagerAdapter
{
    /**
     * Holds delegates created by instantiateItem. OrderPageDelegate keeps Object identity
     * equality, so the contains check only skips an instance that is already in the list.
     */
    private ArrayList<OrderPageDelegate> delegates = new ArrayList<>();
    private ABLEOrderListActivity         activity;
    private String[]                      titles;

    public OrderListPagerAdapter(ABLEOrderListActivity activity, @NonNull String[] titles)
    {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles define both the tab labels and the page count, so the array order fixes which
        // page index each tab requests.
        return titles[position];
    }

    @Override
    public int getCount()
    {
        return titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The page is inflated without a parent and attached to the container at the end of this
        // method.
        View root = LayoutInflater.from(activity).inflate(R.layout.able_vp_view_activity_order, null, false);
        BGARefreshLayout refreshLayout = (BGARefreshLayout) root.findViewById(R.id.bga);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.rv);

        LinearLayout emptyLayout = (LinearLayout) root.findViewById(R.id.order_none);
        TextView no_order = (TextView) root.findViewById(R.id.no_order);
        // The empty panel starts hidden and is shown only when the delegate's showEmpty is called.
        emptyLayout.setVisibility(View.GONE);
        no_order.setText(LanguageDaoUtils.getStrByFlag(activity, "NoOrders"));

        // The delegate gets position + 1, so the first tab requests list index 1, the second index
        // 2, and so on.
        OrderPageDelegate delegate = new OrderPageDelegate(refreshLayout, recyclerView, emptyLayout, position + 1);

        if (!delegates.contains(delegate))
        {
            delegates.add(delegate);
        }

        refreshLayout.setDelegate(delegate);
        refreshLayout.setRefreshViewHolder(BgaUtils.getViewHolder(activity));
        // The delegate must be set before this call, because beginRefreshing invokes
        // onBGARefreshLayoutBeginRefreshing, which starts the load. Each time a page is
        // instantiated, its data is fetched again.
        refreshLayout.beginRefreshing();

        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object root)
    {
        // The inflated root is both the page view and the key object returned by instantiateItem,
        // which is why isViewFromObject compares by identity.
        container.removeView((View) root);
    }

    @Override
    public boolean isViewFromObject(View root, Object o)
    {
        return root == o;
    }

    /**
     * Per-page controller that is both the refresh layout's delegate and the presenter's view. It
     * keeps the current page number, the last response and the recycler adapter for one tab.
     */
    private class OrderPageDelegate implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderListView
    {
        private LinearLayout          emptyLayout;
        private BGARefreshLayout      refreshLayout;
        private RecyclerView          recyclerView;
        private OrderListBeanV5       orderListData;
        private OrderRecycleViewAdapter orderAdapter;
        private int pageIndex;
        /**
         * pageNo is the last page requested; it is reset to 1 on every refresh.
         */
        private int pageNo = 1;

        private OrderListPresenter presenter = new OrderListPresenter(this);

        public OrderPageDelegate(BGARefreshLayout refreshLayout, RecyclerView recyclerView, LinearLayout emptyLayout, int pageIndex)
        {
            this.pageIndex = pageIndex;
            this.refreshLayout = refreshLayout;
            this.recyclerView = recyclerView;
            this.emptyLayout = emptyLayout;

            // The footer is built once per delegate and attached to the list only when
            // onReachedEnd is called.
            footView = android.view.View.inflate(activity, R.layout.foot_view_product_list, null);
            footView.findViewById(R.id.bottom_drag_layout).setBackgroundResource(R.color.white_f4);

            TextView mBottomDragTv = (TextView) footView.findViewById(R.id.bottom_drag_tv);
            mBottomDragTv.setText(LanguageDaoUtils.getStrByFlag(activity, "InTheEnd"));
        }


        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout)
        {
            // Resetting to 1 makes the next load-more request page 2 again after a
            // pull-to-refresh.
            pageNo = 1;
            presenter.loadOrderList(activity, pageIndex);
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout)
        {
            // pageNo is incremented before the check. For example, with totalPages 3, the calls
            // after page 1 request pages 2 and 3, and the next one makes pageNo 4 and stops. With
            // no response stored yet, loading more stops as well.
            pageNo++;
            if (orderListData != null && orderListData.data != null &&
                    orderListData.data.totalPages >= pageNo)
            {
                presenter.loadOrderPage(activity, pageIndex, pageNo);
                return true;
            } else
            {
                try
                {
                    // Ends the load-more indicator right away when there is nothing further to
                    // fetch. Returning false reports to the refresh layout that no loading was
                    // started.
                    refreshLayout.endLoadingMore();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                return false;
            }
        }

        @Override
        public void hideRefreshing()
        {
            refreshLayout.endRefreshing();
        }

        @Override
        public void hideLoadingMore()
        {
            refreshLayout.endLoadingMore();
        }

        @Override
        public void showOrderList(OrderListBeanV5 orderListData)
        {
            // Keeps the latest response so that load-more can read its totalPages.
            this.orderListData = orderListData;
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The first result sets up the layout manager and the adapter. Later results, such as
            // those after a refresh, are passed to addDatas on the existing adapter.
            if (orderAdapter == null)
            {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                orderAdapter = new OrderRecycleViewAdapter(activity, orderListData.data.orderList, presenter);
                recyclerView.setAdapter(orderAdapter);
            } else
            {
                orderAdapter.addDatas(orderListData.data.orderList);
            }
        }

        @Override
        public void appendOrderList(OrderListBeanV5 orderListData)
        {
            // Appending happens only when a non-empty list is already stored. The new orders are
            // added to that stored list, and the whole combined list is handed to addDatas. If
            // nothing is stored yet, the appended page is ignored.
            if (this.orderListData != null && this.orderListData.data != null &&
                    this.orderListData.data.orderList != null && this.orderListData.data.orderList.size() > 0)
            {
                this.orderListData.data.orderList.addAll(orderListData.data.orderList);
                if (orderAdapter != null)
                {
                    orderAdapter.addDatas(this.orderListData.data.orderList);
                }
            }
        }

        @Override
        public void onReachedEnd()
        {
            orderAdapter.setFootView(footView);
        }

        @Override
        public void showEmpty()
        {
            // Swaps the list for the empty panel. showOrderList swaps them back when data arrives.
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        private final View footView;
    }
}
