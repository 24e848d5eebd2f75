/*
 * Builds one layout variant of the member-centre screen on top of BaseMeFragmentV4, which calls
 * these hooks from its initView and from its event handlers. initVariantViews finds four
 * order-status slots, three count badges and a module grid, sends slot clicks to the base onClick,
 * and attaches the header view the base class created. loadModules reads the stored module
 * configuration, walks the grid list removing entries typed OrderAll, refreshes the badges, labels
 * the slots from moduleListOrder and binds the grid. updateOrderTips shows each badge only for a
 * positive count taken from the orderTips field that the base class sets.
 */
package com.ralnoto.ui.main.fragment.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.model.MeModuleV5;
import com.ralnoto.base.util.MeFragmentModuleUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.me.LoginHeardView2;
import com.ralnoto.ui.main.fragment.view.me.base.LoginHeardView;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.listadapter.CommonListAdapter;
import com.fingerth.commonadapter.listadapter.ListHolder;

//子类就干两件事: 1) inflate 不同的 layoutid, 2) 加载不同的 model (填充view)
public abstract class ABLEMeFragmentV4_model_2 extends BaseMeFragmentV4 {

    /**
     * Container from the content layout; initVariantViews adds the base class's headerView to it.
     */
    private FrameLayout headLayout;

    /**
     * Badges for the three counted order states; the completed slot has a label and icon but no
     * badge.
     */
    private TextView unpaidTips;
    private TextView shippedTips;
    private TextView deliveryTips;
    /**
     * Slot captions, overwritten by loadModules with the names of moduleListOrder entries 0 to 3
     * in this order.
     */
    private TextView unpaidLabel;
    private TextView shippingLabel;
    private TextView deliveryLabel;
    private TextView completedLabel;

    /**
     * Slot icons, filled in the same index order as the captions.
     */
    private ImageView orderIcon1;
    private ImageView orderIcon2;
    private ImageView orderIcon3;
    private ImageView orderIcon4;
    private GridView gridView;

    /**
     * Created on the first loadModules call and kept, so later calls only hand it a new list.
     */
    private CommonListAdapter<MeModuleV5.ModuleListBean> gridAdapter;

    @Override
    public int getContentLayoutId(){
        // The base getLayoutId returns this id, so every view looked up in initVariantViews must
        // exist in this layout.
        return R.layout.able_fragment_my_self_v4_m2;
    }

    @Override
    public LoginHeardView createHeaderView(){
        // The base initView calls this before initVariantViews, so headerView is already set when
        // it is added to headLayout.
        return new LoginHeardView2(getContext());
    }

    /**
     * Runs once from the base initView, after the header is created and before styling, member
     * info and modules are applied; rootView must already be inflated.
     */
    @Override
    public void initVariantViews() {
        headLayout = (FrameLayout) rootView.findViewById(R.id.add_head_layout);

        gridView = (GridView) rootView.findViewById(R.id.myself_grid_view);

        // The base onClick maps each slot layout id to openOrderList tabs 1 to 4, or calls
        // gotoLogin when no member id is stored.
        rootView.findViewById(R.id.myself_head_btn_order_weifukuan_layout).setOnClickListener(this);
        orderIcon1 = (ImageView) rootView.findViewById(R.id.icon1);
        unpaidTips = (TextView) rootView.findViewById(R.id.tv1_tips_order);
        unpaidLabel = (TextView) rootView.findViewById(R.id.myself_head_btn_order_weifukuan);

        rootView.findViewById(R.id.myself_head_btn_order_daifahuo_layout).setOnClickListener(this);
        orderIcon2 = (ImageView) rootView.findViewById(R.id.icon2);
        shippedTips = (TextView) rootView.findViewById(R.id.tv2_tips_order);
        shippingLabel = (TextView) rootView.findViewById(R.id.myself_head_btn_order_daifahuo);

        rootView.findViewById(R.id.myself_head_btn_order_songhuo_ing_layout).setOnClickListener(this);
        orderIcon3 = (ImageView) rootView.findViewById(R.id.icon3);
        deliveryTips = (TextView) rootView.findViewById(R.id.tv3_tips_order);
        deliveryLabel = (TextView) rootView.findViewById(R.id.myself_head_btn_order_songhuo_ing);

        rootView.findViewById(R.id.myself_head_btn_order_ok_layout).setOnClickListener(this);
        orderIcon4 = (ImageView) rootView.findViewById(R.id.icon4);
        completedLabel = (TextView) rootView.findViewById(R.id.myself_head_btn_order_ok);
        // headerView becomes a child of headLayout here; Android's addView throws if the view
        // already has a parent.
        headLayout.addView(headerView);
    }

    /**
     * Called from loadModules, from onOrderTipsLoaded, and from the base reloadOrderTips when
     * logged out. A missing member id, a null orderTips or null data each hides all three badges.
     */
    @Override
    public void updateOrderTips() {
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity())) || orderTips == null ||
                orderTips.data == null){
            unpaidTips.setVisibility(View.GONE);
            shippedTips.setVisibility(View.GONE);
            deliveryTips.setVisibility(View.GONE);
        }else{
            // A count of 0 or less hides the badge; for example, order_no_payment 3 shows the
            // badge with text "3".
            if (orderTips.data.order_no_payment > 0){
                unpaidTips.setVisibility(View.VISIBLE);
                unpaidTips.setText(orderTips.data.order_no_payment + "");
            }else{
                unpaidTips.setVisibility(View.GONE);
            }

            if (orderTips.data.order_shipped > 0){
                shippedTips.setVisibility(View.VISIBLE);
                shippedTips.setText(orderTips.data.order_shipped + "");
            }else{
                shippedTips.setVisibility(View.GONE);
            }

            if (orderTips.data.order_delivery > 0){
                deliveryTips.setVisibility(View.VISIBLE);
                deliveryTips.setText(orderTips.data.order_delivery + "");
            }else{
                deliveryTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from the base initView and again on a CategoryMarker event. meModule is a base-class
     * field, so onItemClick indexes the same list the grid shows. Without stored module data it
     * returns before the badges, slots or grid are touched.
     */
    @Override
    public void loadModules() {
        meModule = MeFragmentModuleUtils.getMeModule(getContext());
        if(meModule == null || meModule.data == null || meModule.data.moduleList == null){
            return;
        }
        // moduleList is the list the grid adapter and the base onItemClick both index into, so
        // removals here change which item a grid position maps to.
        for(int i = 0; i < meModule.data.moduleList.size(); i++){
            if(TextUtils.equals("OrderAll", meModule.data.moduleList.get(i).typeEnum)){
                meModule.data.moduleList.remove(i);
            }
        }
        // Badges are refreshed against the new module data.
        updateOrderTips();
        // The four order slots take moduleListOrder entries 0 to 3 in order; a slot without an
        // entry keeps its layout defaults, and the grid below is still created or updated.
        if (meModule.data.moduleListOrder.size() >= 1){
            unpaidLabel.setText(meModule.data.moduleListOrder.get(0).name);
            // The image URL with the "_800x800.ashx" suffix is the main request, and the
            // "_40x40.ashx" URL is Glide's thumbnail request, displayed until the main one
            // completes.
            Glide.with(getContext())
                    .load(meModule.data.moduleListOrder.get(0).imageUrl + "_800x800.ashx")
                    .thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(0).imageUrl + "_40x40.ashx"))
                    .into(orderIcon1);
        }

        if (meModule.data.moduleListOrder.size() >= 2){
            shippingLabel.setText(meModule.data.moduleListOrder.get(1).name);
            Glide.with(getContext())
                    .load(meModule.data.moduleListOrder.get(1).imageUrl + "_800x800.ashx")
                    .thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(1).imageUrl + "_40x40.ashx"))
                    .into(orderIcon2);
        }

        if (meModule.data.moduleListOrder.size() >= 3){
            deliveryLabel.setText(meModule.data.moduleListOrder.get(2).name);
            Glide.with(getContext())
                    .load(meModule.data.moduleListOrder.get(2).imageUrl + "_800x800.ashx")
                    .thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(2).imageUrl + "_40x40.ashx"))
                    .into(orderIcon3);
        }

        if (meModule.data.moduleListOrder.size() >= 4){
            completedLabel.setText(meModule.data.moduleListOrder.get(3).name);
            Glide.with(getContext())
                    .load(meModule.data.moduleListOrder.get(3).imageUrl + "_800x800.ashx")
                    .thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(3).imageUrl + "_40x40.ashx"))
                    .into(orderIcon4);
        }

        // The first call creates the adapter and routes item clicks to the base
        // onItemClick(AdapterView, ...), which maps the position back into
        // meModule.data.moduleList. Later calls pass the new list to setData.
        if (gridAdapter == null){
            gridAdapter = new CommonListAdapter<MeModuleV5.ModuleListBean>
                    (getContext(), meModule.data.moduleList, R.layout.item_mefragment_grid_view) {
                @Override
                public void convert(ListHolder holder, int pos, MeModuleV5.ModuleListBean item) {
                    ImageView imageView = (ImageView) holder.getView(R.id.item_menu_icon);
                    holder.setText(R.id.item_menu_name, item.name);
                    Glide.with(ABLEMeFragmentV4_model_2.this.getContext())
                            .load(item.imageUrl + "_800x800.ashx")
                            .thumbnail(Glide.with(ABLEMeFragmentV4_model_2.this.getContext()).load(item.imageUrl + "_40x40.ashx"))
                            .into(imageView);
                }
            };
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(this);
        }else {
            gridAdapter.setData(meModule.data.moduleList);
        }
    }
}
