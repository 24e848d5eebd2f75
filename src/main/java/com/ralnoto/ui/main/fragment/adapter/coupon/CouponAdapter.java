/*
 * Builds one pull-to-refresh coupon list per tab title inside a ViewPager. Each instantiated page
 * gets a CouponPage that is both the refresh layout's delegate and the presenter's view. Refresh
 * and load-more gestures call into CouponPage, which asks a CouponPagePresenter to load one page
 * of coupons for the tab position. The presenter answers through onCouponsLoaded, onEmpty,
 * onRefresh and onLoadMore. The tab position doubles as the coupon status handed to
 * CouponListAdapter, and item taps go to the listener supplied here.
 */
package com.ralnoto.ui.main.fragment.adapter.coupon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.coupon2.CouponPagePresenter;
import com.ralnoto.ui.main.fragment.coupon2.CouponPageView;

import java.util.ArrayList;

public class CouponAdapter extends PagerAdapter {
    private Context context;
    private String[] titles;
    /**
     * Holds the CouponPage of each page built by instantiateItem.
     */
    private ArrayList<CouponPage> pages = new ArrayList<>();
    private CouponListAdapter.CouponItemListener listener;

    public CouponAdapter(Context context, String[] titles, CouponListAdapter.CouponItemListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // There is one page per title, so the titles array fixes the tab count and order.
        return titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.vp_view_fragment_coupon, null);
        BGARefreshLayout bga = (BGARefreshLayout) view.findViewById(R.id.bga);
        ListView listView = (ListView) view.findViewById(R.id.lv);
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.coupon_none);
        TextView noYhq = (TextView) view.findViewById(R.id.no_yhq);
        // The empty state starts hidden and is shown only when the presenter calls onEmpty.
        emptyView.setVisibility(View.GONE);
        noYhq.setText(LanguageDaoUtils.getStrByFlag(context,"noCoupon"));
        CouponPage couponPage = new CouponPage(position, bga, listView, emptyView);
        if (!pages.contains(couponPage)) pages.add(couponPage);

        // The page listens to the layout's gestures, and beginRefreshing below then starts the
        // first load through it.
        bga.setDelegate(couponPage);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder viewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context,
                true);
        viewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(context,"PullDownToRefresh"));
        viewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(context,"RefreshRelease"));
        viewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(context,"Refreshing"));
        bga.setRefreshViewHolder(viewHolder);
        // Each page starts loading as soon as it is created, so a page that is recreated fetches
        // from page 1 again.
        bga.beginRefreshing();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container,
                            int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view,
                                    Object object) {
        return view == object;
    }

    private class CouponPage extends BaseCouponPageListener {
        private int position;
        private BGARefreshLayout bga;
        private ListView listView;
        private LinearLayout emptyView;
        private CouponV5Bean data;
        private CouponListAdapter adapter;
        private CouponPageView presenter;

        /**
         * Next page number to request, counted from 1 and reset to 1 on every refresh.
         */
        private int currentPage = 1;

        public CouponPage(int position, BGARefreshLayout bga, ListView listView, LinearLayout emptyView) {
            this.presenter = new CouponPagePresenter(this);
            this.position = position;
            this.bga = bga;
            this.listView = listView;
            this.emptyView = emptyView;
        }

        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
            currentPage = 1;
            // Clearing the adapter makes the next onCouponsLoaded replace the list rather than
            // append to it.
            adapter = null;
            presenter.load(context, position, currentPage);
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
            currentPage++;
            // Example: with totalPages 3, requests for pages 2 and 3 go ahead. The next gesture
            // makes currentPage 4, which exceeds 3, so loading-more is ended and false is
            // returned. Nothing is requested either while data is still null, before the first
            // response arrives.
            if (data == null || data.data == null || data.data.totalPages < currentPage) {
                try {
                    bga.endLoadingMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            presenter.load(context, position, currentPage);
            return true;
        }

        @Override
        public void onRefresh() {
            bga.endRefreshing();
        }

        @Override
        public void onLoadMore() {
            bga.endLoadingMore();
        }

        @Override
        public void onCouponsLoaded(boolean success, CouponV5Bean data) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (adapter == null) {
                this.data = data;
                // The page position is passed as the list's status, so tab 0 shows usable coupons,
                // tab 1 used ones and tab 2 expired ones.
                adapter = new CouponListAdapter(context, this.data.data.data, position, listener);
                listView.setAdapter(adapter);
            } else {
                // Later pages are appended to the list kept from the first response, and the
                // adapter is pointed at that same grown list.
                this.data.data.data.addAll(data.data.data);
                adapter.setData(this.data.data.data);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEmpty() {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
