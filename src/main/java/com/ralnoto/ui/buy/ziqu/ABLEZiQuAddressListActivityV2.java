/*
 * Lets the user choose an area and then a pick-up point in it. onAddressSelected stores the id of
 * the deepest chosen level in areaId and starts a refresh, which loads page 1 through the
 * presenter; load-more asks for the following pages. onDetailLoaded replaces or extends
 * addressData and feeds it to a single adapter, while onLoadFailed undoes a page step. pageIndex
 * is shared by all of these and always names the page last asked for.
 */
package com.ralnoto.ui.buy.ziqu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.adapter.listview.ZiQuAddressAdapter;
import com.ralnoto.base.event.PickupAddressHolder;
import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.buy.R;
import com.ralnoto.ui.buy.adapter.address.AddressDataProvider;
import com.ralnoto.ui.buy.adapter.address.LoadingAddressProvider;
import com.ralnoto.ui.buy.pickup.detail.ZiquDetailListener;
import com.ralnoto.ui.buy.pickup.detail.ZiquDetailPresenter;
import com.fingerth.jdaddressselector.AddressSelectorDialog;
import com.fingerth.jdaddressselector.listener.OnAddressSelectedListener;
import com.fingerth.jdaddressselector.model.City;
import com.fingerth.jdaddressselector.model.County;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;

import org.greenrobot.eventbus.EventBus;

/**
 * Pick-up point chooser. The area is chosen in the address selector (opened at start and from the
 * area row); its pick-up points are listed page by page. The tapped point is posted as a
 * PickupAddressHolder and the screen closes. The "id" extra marks the current point.
 */
public abstract class ABLEZiQuAddressListActivityV2 extends ABLENormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, OnAddressSelectedListener, ZiquDetailListener {

    private BGARefreshLayout refreshLayout;
    private ListView addressListView;
    private TextView areaText;
    private AddressSelectorDialog areaSelector;

    private ZiquDetailPresenter presenter;
    private ZiQuDetailedAddressBeanV2 addressData;
    private ZiQuAddressAdapter addressAdapter;
    private String selectedId;
    /**
     * Null until an area is chosen; a refresh started before then stops at once.
     */
    private String areaId;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_ziqu_address_list);
        presenter = new ZiquDetailPresenter(this);
        // The id of the current point, handed to the adapter to mark that row; it is null when the
        // extra is absent.
        selectedId = getIntent().getStringExtra("id");
        initViews();
        // The selector opens right away, so the list stays empty until an area is picked.
        showAreaSelector();
    }

    private void initViews() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.bga);
        addressListView = (ListView) findViewById(R.id.ziqu_address_listview);
        areaText = (TextView) findViewById(R.id.first_area_tv);
        areaText.setText(LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
        findViewById(R.id.area_layout).setOnClickListener(this);
        addressListView.setOnItemClickListener(this);
        setNavigationBar(findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "selectPickupAddress"));

        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void showAreaSelector() {
        // Every call shows a new dialog and replaces the reference, so the dismiss in
        // onAddressSelected acts on the latest one.
        areaSelector = AddressSelectorDialog.show(this, new AddressDataProvider(this), this, new LoadingAddressProvider(this), LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.area_layout) {
            showAreaSelector();
        }
    }

    /**
     * The deepest level chosen is the area whose pick-up points are listed.
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Town town) {
        areaSelector.dismiss();
        // Names are joined with no separator, and each non-null level overwrites areaId. With only
        // a province and a city chosen, the text is both names run together and areaId is the
        // city's id.
        String name = "";
        if (province != null) {
            name = province.name;
            areaId = "" + province.id;
        }
        if (city != null) {
            name = name + city.name;
            areaId = "" + city.id;
        }
        if (county != null) {
            name = name + county.name;
            areaId = "" + county.id;
        }
        if (town != null) {
            name = name + town.name;
            areaId = "" + town.id;
        }
        areaText.setText(name);
        // Starts the refresh through the layout, which calls onBGARefreshLayoutBeginRefreshing and
        // so loads page 1 of the new area.
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        if (areaId == null) {
            // Without ending it, the refresh header would stay in its refreshing state.
            refreshLayout.endRefreshing();
            return;
        }
        pageIndex = 1;
        presenter.loadDetail(this, areaId, pageIndex);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout there is nothing more to load. That happens before any
        // page has loaded, and also when pageIndex has reached totalPages: with totalPages 3 and
        // pageIndex 3, no request is made.
        if (addressData == null || addressData.data.totalPages <= pageIndex) {
            return false;
        }
        // Incremented before the request; onLoadFailed steps it back if the request fails.
        pageIndex++;
        presenter.loadDetail(this, areaId, pageIndex);
        return true;
    }

    @Override
    public void onDetailLoaded(boolean statue, ZiQuDetailedAddressBeanV2 ziQuDetailedAddressBeanV2) {
        // Either kind of load may have been running, so both indicators are ended.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // Page 1 replaces the data, and a failed page 1 clears it so the list hides. Later pages
        // are merged into the existing data only on success.
        if (pageIndex == 1) {
            addressData = statue ? ziQuDetailedAddressBeanV2 : null;
        } else if (statue) {
            addressData.addData(ziQuDetailedAddressBeanV2);
        }
        if (addressData == null) {
            addressListView.setVisibility(View.GONE);
            return;
        }
        addressListView.setVisibility(View.VISIBLE);
        // One adapter is kept and given the merged data on later loads.
        if (addressAdapter == null) {
            addressAdapter = new ZiQuAddressAdapter(this, addressData, selectedId);
            addressListView.setAdapter(addressAdapter);
        } else {
            addressAdapter.setData(addressData);
        }
    }

    @Override
    public void onLoadFailed() {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // Undoes the step from load-more: a failed page 3 sets pageIndex back to 2, so the next
        // load-more asks for page 3 again.
        if (pageIndex > 1) pageIndex--;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used directly as the index into data.list.
        EventBus.getDefault().post(new PickupAddressHolder(addressData.data.list.get(position)));
        finish();
    }
}
