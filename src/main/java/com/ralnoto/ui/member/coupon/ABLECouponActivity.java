/*
 * Shows a pageable, pull-to-refresh list of coupons for a purchase and lets the user pick one or
 * type a coupon number, then checks that choice against the price. The price and a preselected
 * barcode come from the launching intent. CouponPresenter does the loading and answers through the
 * CouponListener callbacks, which store the latest CouponV5Bean and rebuild the adapter. Row
 * selection arrives as TypeHolder events on the EventBus, and leaving without a coupon posts an
 * empty NameValueHolder.
 */
package com.ralnoto.ui.member.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.adapter.listview.UseCouponListAdapter;
import com.ralnoto.base.event.NameValueHolder;
import com.ralnoto.base.event.TypeHolder;
import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.coupon2.CouponListener;
import com.ralnoto.ui.member.coupon2.CouponPresenter;
import com.ralnoto.ui.member.coupon2.CouponPresenterApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLECouponActivity extends ABLENavigationActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, CouponListener {

    RecyclerView couponRecyclerView;
    private UseCouponListAdapter couponAdapter;
    BGARefreshLayout refreshLayout;

    private String price;
    private CouponV5Bean couponBean;
    private String barcode;
    private CouponPresenterApi presenter;
    private Button useButton;
    private EditText couponInput;

    /**
     * Page sent to the presenter. It starts at 1, is reset to 1 on every refresh, rises by one per
     * load-more attempt and drops back by one when a load-more fails.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_coupon);
        // Either extra may be null. price goes unchanged into every presenter call, and barcode is
        // only compared with TextUtils.equals, which accepts null.
        price = getIntent().getStringExtra("price");
        barcode = getIntent().getStringExtra("barcode");
        presenter = new CouponPresenter(this);
        initViews();
        // Registering after initViews means useButton and the adapter field are already set up
        // when a TypeHolder event reaches onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        couponRecyclerView = (RecyclerView) findViewById(R.id.coupon_rv);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.bga);
        useButton = (Button) findViewById(R.id.now_use);
        useButton.setOnClickListener(this);

        couponInput = (EditText) findViewById(R.id.item_coupon_et);
        couponInput.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterCouponNumber"));
        TextView inputCouponSure = (TextView) findViewById(R.id.input_coupon_sure);
        inputCouponSure.setBackground(BgUtils.getSelectBg(this));
        inputCouponSure.setTextColor(AppInfoUtils.getButtonTextColor());
        inputCouponSure.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
        inputCouponSure.setOnClickListener(this);

        couponRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        useButton.setBackground(BgUtils.getSelectBg(this));
        useButton.setTextColor(AppInfoUtils.getButtonTextColor());
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "coupon"));

        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        viewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        viewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        viewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshLayout.setRefreshViewHolder(viewHolder);
        // Starting the refresh here makes the layout call onBGARefreshLayoutBeginRefreshing, so
        // the first page is requested as soon as the views exist.
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.now_use) {
            if (couponAdapter == null) return;
            int checkPosition = couponAdapter.getSelectedIndex();
            // With no row selected, the user is declining a coupon. An empty NameValueHolder is
            // posted as the result and the screen slides out.
            if (checkPosition < 0) {
                EventBus.getDefault().post(new NameValueHolder(""));
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
                return;
            }
            // A selection index past the loaded list is ignored. For example, index 5 with only 3
            // coupons held does nothing.
            if (couponBean != null && couponBean.data != null && couponBean.data.data != null && couponBean.data.data.size() > checkPosition) {
                presenter.checkPreferential(this, couponBean.data.data.get(checkPosition).barcode, price);
            }
        } else if (v.getId() == R.id.input_coupon_sure) {
            String couponNumber = couponInput.getText().toString();
            // An empty field is ignored. A typed number goes through the same checkPreferential
            // path as a listed coupon.
            if (TextUtils.isEmpty(couponNumber)) return;
            presenter.checkPreferential(this, couponNumber, price);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        presenter.loadCouponList(this, pageIndex, price);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        pageIndex++;
        // Loading stops when there is no data yet or the next page exceeds totalPages. With
        // totalPages 3 and page 3 loaded, pageIndex becomes 4 and 3 < 4, so the footer is closed
        // and false reports that no load started.
        if (couponBean == null || couponBean.data == null || couponBean.data.totalPages < pageIndex) {
            try {
                refreshLayout.endLoadingMore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            presenter.loadCouponList(this, pageIndex, price);
            return true;
        }
    }

    @Override
    public void onRefreshFinished() {
        // The end calls are wrapped so that an exception thrown by the refresh layout is printed
        // rather than propagated.
        try {
            refreshLayout.endRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreFinished() {
        try {
            refreshLayout.endLoadingMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshFailed() {
        couponBean = new CouponV5Bean();
        refreshCouponList();
    }

    @Override
    public void onLoadMoreFailed() {
        // Undoes the increment from onBGARefreshLayoutBeginLoadingMore, so the next attempt asks
        // for the same page again.
        pageIndex--;
    }

    @Override
    public void onRefreshed(CouponV5Bean couponListBean) {
        couponBean = couponListBean;
        refreshCouponList();
    }

    private void refreshCouponList() {
        // Preselect the coupon whose barcode was passed in, if present
        int selectPosition = -1;
        // Keeps the first matching row, so duplicate barcodes select the earliest one. The index
        // stays -1 when nothing matches.
        for (int i = 0; i < couponBean.data.data.size(); i++) {
            if (TextUtils.equals(couponBean.data.data.get(i).barcode, barcode)) {
                selectPosition = i;
                break;
            }
        }
        // The adapter is built once, and only that first build receives the preselected index.
        // Later calls hand the whole current list to addDatas.
        if (couponAdapter == null) {
            couponAdapter = new UseCouponListAdapter(this, couponBean.data.data, selectPosition);
            couponRecyclerView.setAdapter(couponAdapter);
        } else {
            couponAdapter.addDatas(couponBean.data.data);
        }

        // The label follows the selection: "use" when a row is selected, otherwise the option to
        // continue without a coupon.
        if (selectPosition >= 0) {
            useButton.setText(LanguageDaoUtils.getStrByFlag(this, "use"));
        } else {
            useButton.setText(LanguageDaoUtils.getStrByFlag(this, "DoNotUseCoupons"));
        }
    }

    @Override
    public void onLoadedMore(CouponV5Bean couponBeanNew) {
        couponBean.data.data.addAll(couponBeanNew.data.data);
        refreshCouponList();
    }


    /**
     * POSTING runs this on the posting thread, so the event must be posted from the main thread
     * because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TypeHolder typeHolder) {
        // TypeHolder.type is treated as a row index and is ignored when it falls outside the
        // loaded list.
        if (couponBean == null || couponBean.data == null || couponBean.data.data == null || couponBean.data.data.size() <= typeHolder.type)
            return;
        if (couponAdapter == null) return;
        int selectIndex = couponAdapter.getSelectedIndex();
        // Tapping another row selects it. Tapping the selected row again clears the selection to
        // -1, which onClick then treats as declining a coupon.
        if (selectIndex != typeHolder.type) {
            couponAdapter.setSelectedIndex(typeHolder.type);
            useButton.setText(LanguageDaoUtils.getStrByFlag(this, "use"));
        } else {
            couponAdapter.setSelectedIndex(-1);
            useButton.setText(LanguageDaoUtils.getStrByFlag(this, "DoNotUseCoupons"));
        }
    }
}
