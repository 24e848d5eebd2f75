/*
 * Lets the user pick a smart-cabinet area: cabinet types are loaded first, then the areas for the
 * chosen type fill a pull-to-refresh list, and a tapped row is returned over EventBus as a
 * CabinetAreaHolder. The flow runs onCreate, then loadCabinetTypes, then onTypesLoaded, which
 * selects the first type. selectArea sets the label and selectedArea and starts a refresh, whose
 * delegate callback calls loadCabinetAreas with selectedArea, ending in onAreasLoaded. Tapping the
 * area header opens a single-choice dialog over the types, and a choice goes back through
 * selectArea.
 */
package com.ralnoto.ui.buy.smart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.adapter.listview.SmartCabinetAreaAdapter;
import com.ralnoto.base.event.CabinetAreaHolder;
import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.model.buy.SmartCabinetTypeBean;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.buy.R;
import com.ralnoto.ui.buy.smartcabinet.SmartCabinetListener;
import com.ralnoto.ui.buy.smartcabinet.SmartCabinetPresenter;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLESmartCabinetAreaActivity extends ABLENormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, SmartCabinetListener {

    private BGARefreshLayout refreshLayout;
    private TextView firstAreaText;
    private ListView areaListView;

    private SmartCabinetPresenter presenter;
    /**
     * Stays null until onTypesLoaded, so the type dialog cannot open before the types arrive.
     */
    private SmartCabinetTypeBean typeData;
    /**
     * Replaced on every area result, failures included; item clicks index into its data.list.
     */
    private SmartCabinetAreaBean areaData;
    private SmartCabinetAreaAdapter areaAdapter;
    /**
     * Taken from the "id" extra and passed to the adapter when it is created.
     */
    private String cabinetId = "";
    /**
     * Name of the chosen type; every refresh loads areas for this value, so selectArea sets it
     * before starting a refresh.
     */
    private String selectedArea = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_cabinet_area);
        presenter = new SmartCabinetPresenter(this);
        initViews();
        cabinetId = getIntent().getStringExtra("id");
        // Only the types are requested here; the first area load waits until onTypesLoaded picks a
        // type.
        presenter.loadCabinetTypes(this);
    }

    private void initViews() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.bga);
        areaListView = (ListView) findViewById(R.id.ziqu_address_listview);
        firstAreaText = (TextView) findViewById(R.id.first_area_tv);
        findViewById(R.id.area_layout).setOnClickListener(this);
        areaListView.setOnItemClickListener(this);
        setEventTextBar(((TitlebarFrameLayout) findViewById(R.id.public_title_layout)), LanguageDaoUtils.getStrByFlag(this, "Smartcabinet"), "", null);
        initPlaceholder();
        initRefreshLayout(refreshLayout);
    }

    private void initRefreshLayout(BGARefreshLayout refreshLayout) {
        refreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, false);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.area_layout) {
            showAreaDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post(new CabinetAreaHolder(areaData.data.list.get(position)));
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reached both from a pull-down and from selectArea's beginRefreshing, and it always
        // reloads the currently selected type.
        presenter.loadCabinetAreas(this, selectedArea);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is no further page to load.
        return false;
    }

    @Override
    public void onTypesLoaded(SmartCabinetTypeBean typeData) {
        this.typeData = typeData;
        // The first type becomes the starting selection, which triggers the first area load.
        selectArea(this.typeData.allItems.get(0).name);
    }

    @Override
    public void onAreasLoaded(boolean success, SmartCabinetAreaBean areaData) {
        // The refresh indicator is stopped whatever the result.
        refreshLayout.endRefreshing();
        this.areaData = areaData;
        if (success) {
            areaListView.setVisibility(View.VISIBLE);
            if (areaAdapter == null) {
                // The adapter is created once; later results replace its list through setAreaList.
                areaAdapter = new SmartCabinetAreaAdapter(this, areaData.data.list, cabinetId);
                areaListView.setAdapter(areaAdapter);
            } else {
                areaAdapter.setAreaList(areaData.data.list);
            }
        } else {
            areaListView.setVisibility(View.GONE);
        }
        // Scrolls back to the top so a newly chosen type's areas start from their first row.
        areaListView.smoothScrollToPosition(0);
    }

    @Override
    public void onLoadFailed() {
        refreshLayout.endRefreshing();
    }

    private void selectArea(String areaStr) {
        firstAreaText.setText(areaStr);
        selectedArea = areaStr;
        try {
            // Ends any refresh already running, so beginRefreshing below starts a new one for the
            // new type; errors here are only printed.
            refreshLayout.endRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.beginRefreshing();
    }

    private void showAreaDialog() {
        if (typeData != null) {
            if ((typeData != null) && (typeData.allItems != null) && (typeData.allItems.size() > 0)) {
                String[] itemTypeStr = new String[typeData.allItems.size()];
                String selectItem = firstAreaText.getText().toString();
                // -1 leaves no item checked when the label matches no type; with the label "B" and
                // types [A, B] it becomes 1.
                int selectIndex = -1;
                for (int i = 0; i < typeData.allItems.size(); i++) {
                    itemTypeStr[i] = typeData.allItems.get(i).name;
                    if (TextUtils.equals(selectItem, typeData.allItems.get(i).name)) {
                        selectIndex = i;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogAppTheme);
                builder.setSingleChoiceItems(itemTypeStr, selectIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A choice reloads the areas for that type and then closes the dialog.
                        selectArea(typeData.allItems.get(which).name);
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    private void initPlaceholder() {

    }
}
