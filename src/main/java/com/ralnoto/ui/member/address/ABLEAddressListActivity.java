/*
 * Shows the user's shipping addresses in a pull-to-refresh list and passes edit, set-default and
 * delete actions on to a presenter. onCreate creates the presenter, wires the views and registers
 * with EventBus. Setting up the refresh layout starts a refresh at once, and the refresh callback
 * asks the presenter to load addresses. The presenter reports back through showAddresses,
 * showError, hideLoading and showSaved. A save result and any AddressMarker event both trigger a
 * fresh load, and subclasses decide how the editor opens through openAddressEditor.
 */
package com.ralnoto.ui.member.address;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.adapter.listview.AddressListAdapter;
import com.ralnoto.base.event.AddressMarker;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.address.presenter.AddressPresenter;
import com.ralnoto.ui.member.address.presenter.AddressPresenterImpl;
import com.ralnoto.ui.member.address.presenter.AddressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEAddressListActivity extends ABLENavigationActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, AddressListAdapter.OnAddressActionListener, AddressView {

    BGARefreshLayout refreshLayout;
    ListView listView;
    private AddressPresenter presenter;
   Button addButton;


    private AddressListAdapter adapter;
    /**
     * Last list delivered by showAddresses, and the list that the position-based callbacks index
     * into. It is null until the first load reports back, so every handler checks it before use.
     */
    private AddressListBean addressList;
    private View emptyLayout;
    private TextView emptyTextView;
    private ImageView emptyImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_address_list);
        presenter = new AddressPresenterImpl(this);
        initViews();
        // Registered only after presenter and views exist, so an AddressMarker arriving at once
        // finds them ready; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {

        refreshLayout = (BGARefreshLayout) findViewById(R.id.bga);
        listView = (ListView) findViewById(R.id.address_listview);

        addButton = (Button) findViewById(R.id.address_list_btn_add);

         addButton.setOnClickListener(this);
        emptyLayout=findViewById(R.id.empty_page_layout);

        emptyImageView=(ImageView)findViewById(R.id.empty_page);
        emptyTextView=(TextView)findViewById(R.id.empty_tv);



        // Color.parseColor throws IllegalArgumentException if the configured string is not a
        // colour such as "#RRGGBB".
        addButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        addButton.setTextColor(AppInfoUtils.getButtonTextColor());
        // The title comes from the "title" intent extra and is null when the caller omits it.
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));

        initTexts();
        initRefreshLayout(refreshLayout);

    }


    private void initRefreshLayout(BGARefreshLayout refreshLayout) {

        refreshLayout.setDelegate(this);

        // 为BGARefreshLayout 设置下拉刷新的UI
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this,"PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this,"RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this,"Refreshing"));
        refreshLayout.setRefreshViewHolder(refreshViewHolder);


        // beginRefreshing runs the delegate's onBGARefreshLayoutBeginRefreshing, so the first load
        // starts here instead of being requested directly in onCreate.
        refreshLayout.beginRefreshing();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load, so the list is always
        // fetched whole by a pull-down refresh.
        return false;


    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        presenter.loadAddresses(this);
    }

    @Override
    public void onClick(View v) {
        // Flag 0 with no address opens the editor for a new entry.
        if (v.getId() == R.id.address_list_btn_add) {
            openAddressEditor(0, null);
        }
    }

    @Override
    public void onAddressClick(int position) {
        // The size check drops taps whose index no longer exists, e.g. position 2 after a reload
        // left two entries.
        if (addressList != null && addressList.data != null && addressList.data.size() > position) {
            openAddressEditor(1, addressList.data.get(position));
        }
    }


    // flag: 0 adds a new address, 1 edits the given one
    public abstract void openAddressEditor(int flag, AddressListBean.AddressListData address);

    @Override
    public void onSetDefault(int position) {
        if (addressList != null && addressList.data != null && addressList.data.size() > position) {
            // The whole entry goes to the presenter's save call rather than a separate
            // default-only request.
            presenter.saveAddress(this, addressList.data.get(position));
        }
    }

    @Override
    public void onDeleteAddress(final int position) {
        AlertDialog.Builder builder=  new AlertDialog.Builder(this);
        builder. setIcon(android.R.drawable.alert_light_frame);
        builder.     setMessage(LanguageDaoUtils.getStrByFlag(this,"IsDelete"));

        builder.  setPositiveButton(LanguageDaoUtils.getStrByFlag(this,"confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checked again at confirm time because a refresh or event-triggered reload may
                // replace the list while the dialog is open. The position then refers to whatever
                // entry now sits at that index.
                if (addressList != null && addressList.data != null && addressList.data.size() > position) {

                    presenter.deleteAddresses(ABLEAddressListActivity.this,addressList.data.get(position).AddressId);
                }
            }
        });
        builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(this,"cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();

    }

    /**
     * Ends the pull-down animation. The try block guards the case where the call comes after the
     * layout is torn down.
     */
    @Override
    public void hideLoading() {
        try {
            refreshLayout.endRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAddresses(AddressListBean addressList) {
        this.addressList = addressList;
        // The list counts as non-empty only if the first entry exists and has a non-blank
        // AddressId. A response whose first entry has an empty id shows the empty page, even if
        // the list has more items.
        if (addressList != null && addressList.data != null && addressList.data.size() > 0 && addressList.data.get(0) != null && !TextUtils.isEmpty(addressList.data.get(0).AddressId)) {
            emptyLayout.setVisibility(View.GONE);

            // The adapter is created once, and later loads swap its data through setAddressBean
            // instead of rebuilding it.
            if (adapter == null) {


                adapter = new AddressListAdapter(this, addressList, this);
                listView.setAdapter(adapter);


            } else {
                adapter.setAddressBean(addressList);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImageView.setImageResource(R.drawable.empty_page_address);

        }


    }

    @Override
    public void showError() {
        // A failed load uses the same empty-page image; addressList keeps whatever the last
        // successful load stored.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImageView.setImageResource(R.drawable.empty_page_address);
    }

    @Override
    public void showSaved() {
        // After a save the list is reloaded from the presenter rather than patched locally.
        presenter.loadAddresses(this);
    }


    @Subscribe
    public void onEvent(AddressMarker addressMarker) {
        // With no thread mode given, EventBus runs this on the posting thread.
        presenter.loadAddresses(this);
    }


    private void initTexts() {
        addButton.setText(LanguageDaoUtils.getStrByFlag(this,"NewShippingAddress"));
        // Two localized strings are joined with no separator between them.
        emptyTextView.setText(LanguageDaoUtils.getStrByFlag(this,"No")+LanguageDaoUtils.getStrByFlag(this,"ShippingAddress"));


    }


}
