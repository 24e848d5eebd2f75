/*
 * Abstract base for the member-centre screen. It owns the refresh layout, the login header, the
 * order-tips presenter and the EventBus subscription, and leaves layout, header type, view lookup,
 * badges, module loading and every navigation target to subclasses. getLayoutId registers with
 * EventBus and creates the presenter, and onDestroy unregisters. initView wires the shared views,
 * styles them from stored app info, then loads member info, modules and order tips. Load results
 * arrive through onMemberInfoLoaded and onOrderTipsLoaded, which stop the spinner. Clicks on grid
 * items, order slots and header actions are routed here, and member-only actions go to gotoLogin
 * when no member id is stored.
 */
package com.ralnoto.ui.main.fragment.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.event.BannerMarker;
import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.event.OrderMarker;
import com.ralnoto.base.event.ProfileMarker;
import com.ralnoto.base.event.RatingMarker;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.model.MeModuleV5;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ImageUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.OrderTipsBean;
import com.ralnoto.ui.main.fragment.ordertips.OrderTipsListener;
import com.ralnoto.ui.main.fragment.ordertips.OrderTipsPresenter;
import com.ralnoto.ui.main.fragment.ordertips.OrderTipsView;
import com.ralnoto.ui.main.fragment.view.me.base.LoginCallBack;
import com.ralnoto.ui.main.fragment.view.me.base.LoginHeardView;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 会员中心主页面主类
public abstract class BaseMeFragmentV4 extends ABLEBaseFragment implements SwipeRefreshLayout
        .OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, OrderTipsListener,
        LoginCallBack, CommonRecyclerAdapter.OnItemClickListener<MeModuleV5.ModuleListBean> {

    /**
     * Set by the subclass's loadModules; grid positions in onItemClick index into its moduleList.
     */
    public MeModuleV5 meModule;

    /**
     * Latest order counts. onOrderTipsLoaded sets it, reloadOrderTips clears it to null when
     * logged out, and the subclass's updateOrderTips reads it.
     */
    public OrderTipsBean orderTips;

    /**
     * Created in initView through createHeaderView and released in onDestroyView.
     */
    public LoginHeardView headerView;
    public SwipeRefreshLayout refreshLayout;

    public View fixedHead;
    public ImageView topBgImage;
    public ImageButton settingButton;

    /**
     * Created in getLayoutId with this fragment as its listener; it loads member info and order
     * tips.
     */
    public OrderTipsView presenter;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Registration happens together with handing out the layout id and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new OrderTipsPresenter(this);
        return getContentLayoutId();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // The toolbar is black with light status-bar text when there are no app modules or
        // meBgResource contains "http". Otherwise meBgResource is parsed as a colour, and
        // getColorGrayLevel on it decides dark text; for example, "#FFFFFF" gives a white toolbar,
        // with dark text if that check returns true.
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(getContext());
        if (appInfo == null || appInfo.data == null || appInfo.data.modules == null || appInfo.data
                .modules.size() <= 0){
            rootView.findViewById(R.id.toolbar).setBackgroundColor(Color.BLACK);
            immersionBar.titleBar(R.id.toolbar)
                    .statusBarDarkFont(false)
                    .init();
        }else{
            // A value containing "http" is used as a background image URL by applyHeaderStyle, so
            // the toolbar falls back to black here.
            if (appInfo.data.meBgResource.contains("http")){
                rootView.findViewById(R.id.toolbar).setBackgroundColor(Color.BLACK);
                immersionBar.titleBar(R.id.toolbar)
                        .statusBarDarkFont(false)
                        .init();
            }else{
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse,
                // such as "red1", and the catch then applies the same black style as the branches
                // above.
                try {
                    rootView.findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor
                            (appInfo.data.meBgResource));

                    immersionBar.titleBar(R.id.toolbar)
                            .statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(appInfo.data.meBgResource))
                            .init();
                } catch (Exception e) {
                    rootView.findViewById(R.id.toolbar).setBackgroundColor(Color.BLACK);
                    immersionBar.titleBar(R.id.toolbar)
                            .statusBarDarkFont(false)
                            .init();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The header goes with the view hierarchy; initView creates a new one if the view is
        // rebuilt.
        headerView.onRelease();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters here. The header must exist before initVariantViews attaches it. Styling and member
     * info need the views found above. loadModules fills the views that reloadOrderTips updates
     * later.
     */
    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.google_swipe);
        refreshLayout.setOnRefreshListener(this);

        fixedHead = rootView.findViewById(R.id.fixed_head);

        // Height is 55dp converted to pixels plus the status-bar height in pixels, set with
        // RelativeLayout parameters.
        fixedHead.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(getContext(), 55)
                + ABLEStaticUtils.getStatusBarHeight(getContext())));

        topBgImage = (ImageView) rootView.findViewById(R.id.top_bg_iv2);

        settingButton = (ImageButton) rootView.findViewById(R.id.myself_head_btn_setting);
        settingButton.setOnClickListener(this);

        headerView = createHeaderView();
        // Lets the header report login and member-card clicks back to onLoginClick and
        // onMemberCardClick.
        headerView.setCallBack(this);
        initVariantViews();
        applyHeaderStyle();
        refreshMemberInfo();
        loadModules();
        reloadOrderTips();
    }

    public abstract int getContentLayoutId();

    public abstract LoginHeardView createHeaderView();

    public abstract void initVariantViews();

    @Override
    public void onRefresh() {
        // A pull only reloads order tips. The spinner stops in onOrderTipsLoaded, or at once in
        // reloadOrderTips when logged out.
        reloadOrderTips();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks when there is no module list or the position is past its end, for example
        // after setData has handed the adapter a shorter list.
        if(meModule == null || meModule.data == null || meModule.data.moduleList == null || meModule.data.moduleList.size() <= position){
            return;
        }
        onItemClick(position, meModule.data.moduleList.get(position));
    }

    @Override
    public void onItemClick(int pos, MeModuleV5.ModuleListBean item) {
        // The first switch sends member-only types to gotoLogin and returns when no member id is
        // stored; types it does not list, such as Coupon or WebPage, open without login. The
        // second switch dispatches by type, and an unmatched typeEnum does nothing.
        switch (item.typeEnum){
            case "OrderAll":
            case "MyProfile":
            case "ShippingAddress":
            case "MyCollect":
            case "BrowseRecords":
            case "MembershipCard":
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
                    gotoLogin();
                    return;
                }
                break;
        }
        switch (item.typeEnum){
            case "OrderAll":
                // Tab 0 opens the full order list; onClick uses tabs 1 to 4 for the four status
                // slots.
                openOrderList(0, item.name);
                break;
            case "MyProfile":
                openProfile(item.name);
                break;
            case "ShippingAddress":
                openAddress(item.name);
                break;
            case "Coupon":
                openCoupon(item.name);
                break;
            case "News":
                openNews(item.name);
                break;
            case "Message":
                openMessage(item.name);
                break;
            case "Store":
                openStore(item.name);
                break;
            case "WebPage":
                // WebPage is the only type opened directly here, passing webUrl and name as the
                // "link" and "title" extras.
                Intent intent = new Intent(getContext(), ABLELinkWebActivity.class);
                intent.putExtra("link", item.webUrl);
                intent.putExtra("title", item.name);
                startActivity(intent);
                break;
            case "MembershipCard":
                openMembershipCard(item.name);
                break;
            case "MyCollect":
                openCollect(item.name);
                break;
            case "BrowseRecords":
                openBrowseRecords(item.name);
        }
    }

    protected abstract void openOrderList(int position, String title);

    protected abstract void openProfile(String title);

    protected abstract void openAddress(String title);

    protected abstract void openCoupon(String title);

    protected abstract void openNews(String title);

    protected abstract void openMembershipCard(String title);

    protected abstract void openCollect(String title);

    protected abstract void openBrowseRecords(String title);

    protected abstract void openStore(String title);

    @Override
    public void onClick(View v) {
        // Every view except the settings button needs a stored member id; without one the click
        // only calls gotoLogin.
        if(v.getId() != R.id.myself_head_btn_setting && TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
            gotoLogin();
            return;
        }

        // my_order_layout opens tab 0 and the four slot layouts open tabs 1 to 4, all with an
        // empty title; other ids do nothing.
        if(v.getId() == R.id.myself_head_btn_setting){
            openSettings();
        }else if(v.getId() == R.id.my_order_layout){
            openOrderList(0, "");
        }else if(v.getId() == R.id.myself_head_btn_order_weifukuan_layout){
            openOrderList(1, "");
        }else if(v.getId() == R.id.myself_head_btn_order_daifahuo_layout){
            openOrderList(2, "");
        }else if(v.getId() == R.id.myself_head_btn_order_songhuo_ing_layout){
            openOrderList(3, "");
        }else if(v.getId() == R.id.myself_head_btn_order_ok_layout){
            openOrderList(4, "");
        }
    }

    protected abstract void openSettings();

    @Override
    public void onLoginClick() {
        gotoLogin();
    }

    protected abstract void gotoLogin();

    @Override
    public void onMemberCardClick() {
        openProfile("");
    }

    @Override
    public void onMemberInfoLoaded(boolean success) {
        // Stops the spinner started by refreshMemberInfo. On failure a localized "NetworkError"
        // toast is shown and the header keeps its previous data.
        refreshLayout.setRefreshing(false);
        if(success){
            headerView.refreshUserInfo();
        }else{
            ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag(getContext(),"NetworkError"));
        }
    }

    @Override
    public void onOrderTipsLoaded(boolean success, OrderTipsBean orderTips) {
        refreshLayout.setRefreshing(false);
        // The bean is stored whatever success is, so updateOrderTips decides visibility from
        // whatever arrived, including null.
        this.orderTips = orderTips;
        updateOrderTips();
    }

    private void applyHeaderStyle(){
        // Uses the same app-info checks as initImmersionBar. Without modules, the background is
        // light gray when the button colour is "#FFFFFF" and black otherwise. A URL is loaded as
        // an image over a black fill. A colour value is parsed, and if getColorGrayLevel returns
        // true, the settings icon is tinted black and the spinner uses grays.
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(getContext());
        if (appInfo == null || appInfo.data == null || appInfo.data.modules == null || appInfo.data
                .modules.size() <= 0){
            if (TextUtils.equals(AppInfoUtils.getBtnColor(), "#FFFFFF")){
                topBgImage.setBackgroundColor(Color.parseColor("#F4F4F4"));
            }else{
                topBgImage.setBackgroundColor(Color.BLACK);
            }
            settingButton.setImageResource(R.drawable.setting);
            // getBtnColor must return a string Color.parseColor accepts; the spinner cycles
            // through that colour, green and yellow.
            refreshLayout.setColorSchemeColors(Color.parseColor(AppInfoUtils.getBtnColor()), Color.GREEN, Color.YELLOW);
        }else{
            if (appInfo.data.meBgResource.contains("http")){
                Glide.with(getContext()).load(appInfo.data.meBgResource + "_800x800.ashx")
                        .thumbnail(Glide.with(getContext()).load(appInfo.data.meBgResource + "_40x40.ashx")).into(topBgImage);
                topBgImage.setBackgroundColor(Color.BLACK);
                settingButton.setImageResource(R.drawable.setting);
                refreshLayout.setColorSchemeColors(Color.parseColor(AppInfoUtils.getBtnColor()), Color.GREEN, Color.YELLOW);
            }else{
                try {
                    topBgImage.setBackgroundColor(Color.parseColor(appInfo.data.meBgResource));
                } catch (Exception e) {
                    topBgImage.setBackgroundColor(Color.BLACK);
                }
                if (ABLEStaticUtils.getColorGrayLevel(appInfo.data.meBgResource)){
                    settingButton.setImageDrawable(ImageUtils.getHook(getContext(), R.drawable.setting, Color.BLACK));
                    refreshLayout.setColorSchemeColors(Color.BLACK, Color.GRAY, Color.LTGRAY);
                }else {
                    settingButton.setImageResource(R.drawable.setting);
                    refreshLayout.setColorSchemeColors(Color.parseColor(AppInfoUtils.getBtnColor()), Color.GREEN, Color.YELLOW);
                }
            }
        }
    }

    // 刷新用户登录状态和信息
    private void refreshMemberInfo(){
        headerView.refreshLoginState();
        if(!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
            // Posting defers setRefreshing(true) until the refresh layout's queued run, after the
            // current initView pass.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            presenter.loadMemberInfo(getActivity());
        }
    }

    /**
     * When logged in, it asks the presenter and waits for onOrderTipsLoaded. When logged out, no
     * load will run, so it stops the spinner, clears orderTips and hides the badges at once.
     */
    private void reloadOrderTips(){
        if(!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))){
            presenter.fetchOrderTips(getActivity());
        }else{
            refreshLayout.setRefreshing(false);
            orderTips = null;
            updateOrderTips();
        }
    }

    @Subscribe
    public void onEvent(TextHolder textHolder){
        // A TextHolder event refreshes login state, member info and order tips.
        refreshMemberInfo();
        reloadOrderTips();
    }

    @Subscribe
    public void onEvent(BannerMarker bannerMarker){
        // A BannerMarker event refetches order tips through the presenter directly.
        presenter.fetchOrderTips(getActivity());
    }

    @Subscribe
    public void onEvent(CategoryMarker categoryMarker){
        // A CategoryMarker event refreshes header labels and reruns loadModules, which reuses the
        // subclass's existing grid adapter.
        headerView.refreshLabels();
        loadModules();
    }

    @Subscribe
    public void onEvent(RatingMarker ratingMarker){
        // A RatingMarker event refreshes login state and member info but not order tips.
        refreshMemberInfo();
    }

    @Subscribe
    public void onEvent(ProfileMarker profileMarker){
        // ProfileMarker and OrderMarker events only reload member info; the header updates in
        // onMemberInfoLoaded on success.
        presenter.loadMemberInfo(getActivity());
    }

    @Subscribe
    public void onEvent(OrderMarker orderMarker){
        presenter.loadMemberInfo(getActivity());
    }

    /**
     * The layout variant shows or hides its badges from orderTips here and must accept orderTips
     * being null.
     */
    public abstract void updateOrderTips();

    /**
     * The layout variant sets meModule and fills its module views; this runs from initView and
     * again on each CategoryMarker.
     */
    public abstract void loadModules();

    protected abstract void openMessage(String title);
}
