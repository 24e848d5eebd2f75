/*
 * Shows a pull-to-refresh list of beacon records read from the local database and passes item taps
 * to subclasses. onCreate inflates the layout and wires the views. initRefresh then starts a
 * refresh, so onBGARefreshLayoutBeginRefreshing runs the query, shows or hides the empty page, and
 * builds or feeds the adapter. Each row's tap is routed by the record's type to one of three
 * abstract open methods, which concrete subclasses implement.
 */
package com.ralnoto.ui.member.setting.beacon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ralnoto.base.ui.ABLENavigationActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.BeaconDataDaoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.greendao.entity.BeaconData;
import com.ralnoto.ui.member.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public abstract class ABLEBeaconListActicity  extends ABLENavigationActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private TextView emptyText;

    /**
     * Holds the latest query result and is replaced on every refresh before it reaches the
     * adapter.
     */
    private ArrayList<BeaconData> dataList;
    private CommonRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_beacon_list);
        initViews();
    }

    private void initViews(){
        refreshLayout =findViewById(R.id.bga);
        recyclerView =findViewById(R.id.recyclerView);
        emptyView =findViewById(R.id.empty_page_layout);
        emptyText =findViewById(R.id.empty_tv);
        LinearLayoutManager manager =new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),"Beacon");
        loadEmptyText();
        initRefresh(refreshLayout);
    }
    private void loadEmptyText(){
        // The empty-page message joins two localized strings, looked up by flag, with nothing
        // between them.
        emptyText.setText(LanguageDaoUtils.getStrByFlag(ABLEBeaconListActicity.this, "No")+LanguageDaoUtils.getStrByFlag(ABLEBeaconListActicity.this, "news"));
    }
    private void initRefresh(BGARefreshLayout refreshLayout) {
        refreshLayout.setDelegate(this);
        // The second constructor argument turns off the load-more footer, which matches the
        // load-more callback below that does no work.
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this,false);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // This must come after setDelegate, because it makes the layout call
        // onBGARefreshLayoutBeginRefreshing, and that call does the first database load.
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // The query runs synchronously on the calling thread. Its result is cast to ArrayList, so
        // the DAO has to return an ArrayList or this throws ClassCastException.
        dataList = (ArrayList<BeaconData>) BeaconDataDaoUtils.querySqlSee(this);
        Log.v("BeaconDetectService", "dataList、" + dataList.size());
        // With at least one record, the empty page is hidden and the adapter is created or given
        // the new list. With zero records, only the empty page is shown and the adapter is left as
        // it was.
        if (dataList.size() > 0){
            emptyView.setVisibility(View.GONE);
            setupAdapter();

        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The refresh animation ends in both branches, since all the work above finishes before
        // this line.
        refreshLayout.endRefreshing();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false starts no loading-more, so only pull-down refresh loads data.
        return false;
    }


    private void setupAdapter() {
        // The first call builds the adapter over the current dataList and attaches it. Later calls
        // pass the newly queried list to addDatas on the existing adapter.
        if (adapter ==null){
            adapter =new CommonRecyclerAdapter<BeaconData>(this,dataList) {
                @Override
                public void onBind(Holder holder, int position, BeaconData itemData) {
                    bindItem(holder,position, itemData);
                }

                @Override
                public int setLayoutId(int type) {
                    return R.layout.item_beacon_list;
                }
                public void bindItem(Holder holder, int position, BeaconData beaconData) {
                    holder.setText(R.id.title,beaconData.getTitle());
                    holder.setText(R.id.context, ABLEStaticUtils.formatData(beaconData.getTime()));
                    holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A type other than URL, PLIST or PDETAIL matches no case, so tapping
                            // that row does nothing.
                            switch (beaconData.getType()){
                                case "URL":
                                    openUrl(beaconData.getUrl());
                                    break;
                                case "PLIST":
                                    openPlist(beaconData.getPlistId());
                                    break;
                                case "PDETAIL":
                                    openDetail(beaconData.getDetailId());
                                    break;
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }else {
            adapter.addDatas(dataList);
        }

    }

    /**
     * Subclasses supply the navigation for each record type, and the id or URL comes straight from
     * the tapped record.
     */
    protected abstract void openDetail(String articleId);

    protected abstract void openUrl(String url);

    protected abstract void openPlist(String plistId);

}
