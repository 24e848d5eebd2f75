/*
 * Shows the member's shipping addresses, lets them pick one, and reports the choice over EventBus
 * as an AddressHolder. onCreate reads the preselected "addressId" extra, creates the presenter and
 * starts a load. The presenter answers through onAddressListLoaded, which works out the selected
 * address, posts it and rebuilds the list adapter. Adding or editing an address is left to
 * subclasses through applyAddress, and an AddressMarker event reloads the list, so the activity
 * stays registered on EventBus from onCreate until onDestroy.
 */
package com.ralnoto.ui.buy.delivery;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoto.base.adapter.listview.AddressListAdapter2;
import com.ralnoto.base.event.AddressHolder;
import com.ralnoto.base.event.AddressMarker;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.buy.R;
import com.ralnoto.ui.buy.address.list.AddressListPresenter;
import com.ralnoto.ui.buy.address.list.AddressListStarter;
import com.ralnoto.ui.buy.address.list.AddressListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLESelectAddressListActivity extends ABLENavigationActivity implements View.OnClickListener, AddressListAdapter2.OnAddressActionListener, AddressListView {

    private ListView addressListView;
    private View emptyPageLayout;
    private TextView emptyTextView;
    private ImageView emptyImageView;
    private Button addButton;
    /**
     * Result of the last load; row positions from the adapter callbacks index into its data list.
     */
    private AddressListBean addressList;
    /**
     * Id of the address to mark as chosen; an empty string means nothing was preselected, and it
     * is replaced by the fallback id when no row matches.
     */
    private String selectedAddressId;
    private AddressListStarter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_select_address_list);
        presenter = new AddressListPresenter(this);
        initViews();
        selectedAddressId = getIntent().getStringExtra("addressId");
        // A missing extra becomes "" so later TextUtils.equals checks and the adapter always get a
        // non-null id.
        if (TextUtils.isEmpty(selectedAddressId)) {
            selectedAddressId = "";
        }
        presenter.start(this);
        // Registration is needed for onEvent to receive AddressMarker, and it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        addressListView = (ListView) findViewById(R.id.select_address_listview);
        emptyPageLayout = findViewById(R.id.empty_page_layout);
        emptyImageView = (ImageView) findViewById(R.id.empty_page);
        emptyTextView = (TextView) findViewById(R.id.empty_tv);
        addButton = (Button) findViewById(R.id.select_address_list_btn_add);
        addButton.setOnClickListener(this);
        setNavigationBar(((TitlebarFrameLayout) findViewById(R.id.public_title_layout)), LanguageDaoUtils.getStrByFlag(this, "SelectShippingAddress"));
        addButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        addButton.setTextColor(AppInfoUtils.getButtonTextColor());
        initPlaceholder();
        updateLabels();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_address_list_btn_add) {
            // Action 0 with null data asks the subclass to create a new address.
            applyAddress(0, null);
        }
    }

    @Override
    public void onAddressClick(int position) {
        // The tapped row is sent to subscribers before the screen closes; tapping position 2 posts
        // data.get(2).
        EventBus.getDefault().post(new AddressHolder(addressList.data.get(position)));
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }

    @Override
    public void onEditClick(int position) {
        // Action 1 with the tapped row's data asks the subclass to edit that address.
        applyAddress(1, addressList.data.get(position));
    }

    public abstract void applyAddress(int action, AddressListBean.AddressListData data);

    @Override
    public void onAddressListLoaded(boolean success, AddressListBean addressList) {
        if (success) {
            emptyPageLayout.setVisibility(View.GONE);
            this.addressList = addressList;
            int position = 0;
            boolean found = false;
            // Looks for the preselected id; with ids [A, B, C] and "B" selected this gives
            // position 1 and found true.
            for (int i = 0; i < this.addressList.data.size(); i++) {
                if (TextUtils.equals(selectedAddressId, this.addressList.data.get(i).AddressId)) {
                    position = i;
                    found = true;
                    break;
                }
            }
            if (found) {
                EventBus.getDefault().post(new AddressHolder(this.addressList.data.get(position)));
            } else {
                // No matching address id: fall back to the default address, or the first one
                if ((addressList.data != null) && (addressList.data.size() > 0)) {
                    // With IsDefault values [0, 1, 0] this picks index 1; if no entry has
                    // IsDefault 1, index 0 (the first address) is used.
                    int defaultIndex = 0;
                    for (int i = 0; i < addressList.data.size(); i++) {
                        if (addressList.data.get(i).IsDefault == 1) {
                            defaultIndex = i;
                            break;
                        }
                    }
                    // Storing the fallback id lets the adapter mark that row as selected.
                    selectedAddressId = addressList.data.get(defaultIndex).AddressId;
                    EventBus.getDefault().post(new AddressHolder(addressList.data.get(defaultIndex)));
                }
            }
            AddressListAdapter2 adapter = new AddressListAdapter2(this, addressList, selectedAddressId, this);
            addressListView.setAdapter(adapter);
        } else {
            emptyPageLayout.setVisibility(View.VISIBLE);
            this.addressList = null;
            // Here addressList is the method parameter, not the field nulled above, so the adapter
            // receives the callback's argument.
            AddressListAdapter2 adapter = new AddressListAdapter2(this, addressList, selectedAddressId, this);
            addressListView.setAdapter(adapter);
            // A null holder tells subscribers that no address is available.
            EventBus.getDefault().post(new AddressHolder(null));
        }
    }

    @Subscribe
    public void onEvent(AddressMarker event) {
        // Any AddressMarker reloads the list, which repeats the selection logic in
        // onAddressListLoaded.
        presenter.start(this);
    }

    private void updateLabels() {
        addButton.setText(LanguageDaoUtils.getStrByFlag(this, "NewShippingAddress"));
        // The empty-page text is built by joining two localized strings.
        emptyTextView.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "ShippingAddress"));
    }

    private void initPlaceholder() {
    }


}
