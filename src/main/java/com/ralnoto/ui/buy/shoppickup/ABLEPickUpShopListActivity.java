/*
 * Lists the shops where an order can be picked up and returns the tapped shop over EventBus as a
 * ShopHolder, then closes. onCreate reads the currently chosen shop id from the "id" extra and
 * asks the presenter to load shops for the "posChildProduct" and "addressId" extras. The presenter
 * answers through onLoaded, which builds the list adapter on the first success and only swaps its
 * data on later ones. The chosen shop is shown by toggling two radio views in each row.
 */
package com.ralnoto.ui.buy.shoppickup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoto.base.event.ShopHolder;
import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.buy.R;
import com.ralnoto.ui.buy.shoppickup2.ShopPickupListener;
import com.ralnoto.ui.buy.shoppickup2.ShopPickupPresenter;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLEPickUpShopListActivity extends ABLENormalActivity implements AdapterView.OnItemClickListener, ShopPickupListener {

    private ListView shopListView;
    /**
     * Created lazily on the first successful load; while it is null, no list adapter or click
     * listener is attached.
     */
    private com.fingerth.commonadapter.listadapter.CommonListAdapter shopAdapter;
    private ShopPickupPresenter presenter;
    /**
     * Last successful result; click positions index into its data.list.
     */
    private ShopPickupBean shopPickup;
    /**
     * Compared with each shop's id as text to decide which row shows the selected radio.
     */
    private String shopId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_shop_list);
        presenter = new ShopPickupPresenter(this);
        initViews();
        // If the extra is absent, shopId is null, and since "" + item.id is never null, no row is
        // marked as selected.
        shopId = getIntent().getStringExtra("id");
        presenter.loadShopPickup(this, getIntent().getStringExtra("posChildProduct"), getIntent().getStringExtra("addressId"));
    }

    private void initViews() {
        shopListView = (ListView) findViewById(R.id.shop_list_view);
        setEventTextBar(((TitlebarFrameLayout) findViewById(R.id.public_title_layout)), LanguageDaoUtils.getStrByFlag(this, "ShopPickUP"), "", null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shop is posted only when the position lies inside the list, but the screen closes
        // either way.
        if (shopPickup.data.list.size() > position) {
            EventBus.getDefault().post(new ShopHolder(shopPickup.data.list.get(position)));
        }
        finish();
    }

    @Override
    public void onLoaded(boolean success, ShopPickupBean shopPickup) {
        if (success) {
            this.shopPickup = shopPickup;
            if (shopAdapter == null) {
                shopAdapter = new com.fingerth.commonadapter.listadapter.CommonListAdapter<ShopPickupBean.ShopBean>(this, shopPickup.data.list, R.layout.item_activity_pick_up_shop_listview) {

                    @Override
                    public void convert(com.fingerth.commonadapter.listadapter.ListHolder holder, int position, ShopPickupBean.ShopBean item) {
                        TextView nameView = (TextView) holder.getView(R.id.tv_name);
                        TextView phoneView = (TextView) holder.getView(R.id.tv_phone);
                        TextView addressView = (TextView) holder.getView(R.id.tv_address);
                        TextView timeView = (TextView) holder.getView(R.id.tv_time);
                        nameView.setText(item.warehouseName);
                        phoneView.setText(item.mobile);
                        timeView.setText(item.businessHours);

                        // The id is turned into text for the comparison; an id of 15 becomes "15"
                        // and matches a shopId of "15".
                        if (TextUtils.equals(shopId, "" + item.id)) {
                            holder.getView(R.id.radio_select).setVisibility(View.VISIBLE);
                            holder.getView(R.id.radio_normal).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.radio_select).setVisibility(View.GONE);
                            holder.getView(R.id.radio_normal).setVisibility(View.VISIBLE);
                        }

                        addressView.setText(item.warehouseAddress);
                    }
                };
                shopListView.setAdapter(shopAdapter);
                // Setting the listener together with the adapter means taps are handled only after
                // the first successful load.
                shopListView.setOnItemClickListener(this);
            } else {
                // Later loads reuse the existing adapter and only replace its rows.
                shopAdapter.setData(shopPickup.data.list);
            }
        }
    }

    @Override
    public void onLoadFailed() {

    }
}
