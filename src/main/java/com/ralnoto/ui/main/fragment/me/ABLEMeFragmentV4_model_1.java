/*
 * Shows one "me" screen variant as a single RecyclerView list: a header view, an order block row
 * and plain menu rows built from the module list. The fields topBgImage, meModule, orderTips and
 * headerView are inherited from BaseMeFragmentV4 and are read here. loadModules reads the module
 * list from MeFragmentModuleUtils. It creates the adapter on the first successful load and passes
 * new data to that same adapter on later loads. updateOrderTips rebinds every row so the order
 * badges reflect the current orderTips. A scroll listener hides the top background image until the
 * list has scrolled past the title height.
 */
package com.ralnoto.ui.main.fragment.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.model.MeModuleV5;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.MeFragmentModuleUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.me.LoginHeardView1;
import com.ralnoto.ui.main.fragment.view.me.base.LoginHeardView;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

public abstract class ABLEMeFragmentV4_model_1 extends BaseMeFragmentV4 {
    private RecyclerView recyclerView;

    /**
     * Stays null until loadModules finds a usable module list; updateOrderTips does nothing until
     * then.
     */
    private CommonRecyclerAdapter<MeModuleV5.ModuleListBean> adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.able_fragment_my_self_v4_m1;
    }

    @Override
    public LoginHeardView createHeaderView() {
        // The base class's headerView is expected to hold this view; loadModules installs it as
        // the adapter's header.
        return new LoginHeardView1(getContext());
    }

    @Override
    public void initVariantViews() {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.me_rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

        // Threshold in pixels: 105 dp minus the status bar height. For example, at density 3 with
        // a 72 px status bar it is 315 - 72 = 243 px.
        final int titleMaxHeight = ABLEStaticUtils.dp2px(getContext(), 105) - ABLEStaticUtils.getStatusBarHeight(getContext());
        // hide the top background while the header is still in view, show it once scrolled past
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) ABLEMeFragmentV4_model_1.this.recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstPosition);
                // Estimates the scroll offset as the first visible position times that row's
                // height, minus its top. For example, position 2 with 200 px rows and top -50
                // gives 400 + 50 = 450 px. The estimate treats every row as the same height as the
                // first visible one.
                int loc = firstPosition * firstView.getHeight() - firstView.getTop();
                // Below the threshold the background is hidden, otherwise shown. The visibility
                // checks call setVisibility only when the state actually changes.
                if (loc < titleMaxHeight) {
                    if (ABLEMeFragmentV4_model_1.this.topBgImage.getVisibility() == View.VISIBLE) {
                        ABLEMeFragmentV4_model_1.this.topBgImage.setVisibility(View.GONE);
                    }
                } else {
                    if (ABLEMeFragmentV4_model_1.this.topBgImage.getVisibility() == View.GONE) {
                        ABLEMeFragmentV4_model_1.this.topBgImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    @Override
    public void updateOrderTips() {
        if (adapter != null) {
            // A full rebind makes the order row read orderTips again and redraw its badges.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadModules() {
        // Re-read on every call, so the order row's itemViewType and bindModule below always see
        // the latest module data.
        this.meModule = MeFragmentModuleUtils.getMeModule(this.getContext());

        // With no usable data, any existing adapter keeps the rows it already has.
        if (this.meModule == null || this.meModule.data == null || this.meModule.data.moduleList == null) {
            return;
        }

        if (adapter == null) {
            // Built only once. Later calls take the else branch and pass the new list through
            // addDatas.
            adapter = new CommonRecyclerAdapter<MeModuleV5.ModuleListBean>(getContext(), this.meModule.data.moduleList) {
                @Override
                public void onBind(Holder holder, int position, MeModuleV5.ModuleListBean bean) {
                    bindModule(holder, position, bean);
                }

                @Override
                public int itemViewType(int position) {
                    // The "OrderAll" module gets view type 0x88 and uses the order layout; every
                    // other module gets 0x11 and uses the plain menu row.
                    return TextUtils.equals("OrderAll", ABLEMeFragmentV4_model_1.this.meModule.data.moduleList.get(position).typeEnum) ? 0x88 : 0x11;
                }

                @Override
                public int setLayoutId(int type) {
                    if (type == 0x88) {
                        return R.layout.item_rv_mefragment_order_view;
                    }
                    return R.layout.item_rv_mefragment_view;
                }


                public void bindModule(Holder holder, int position, MeModuleV5.ModuleListBean bean) {
                    if (holder.getItemViewType() == 0x88) {
                        // Clicks go to the fragment's own onClick, as do the four status areas
                        // bound below.
                        holder.getView(R.id.my_order_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                        ImageView iconIv = (ImageView) holder.getView(R.id.my_order_icon);
                        holder.setText(R.id.my_order_tv, bean.name);
                        holder.setText(R.id.my_order_all, LanguageDaoUtils.getStrByFlag(ABLEMeFragmentV4_model_1.this.getContext(), "Viewallorders"));
                        // Loads the "_800x800" variant of the image URL and shows the "_40x40"
                        // variant as a Glide thumbnail while the larger one loads.
                        Glide.with(ABLEMeFragmentV4_model_1.this.getContext())
                                .load(bean.imageUrl + "_800x800.ashx")
                                .thumbnail(Glide.with(ABLEMeFragmentV4_model_1.this.getContext()).load(bean.imageUrl + "_40x40.ashx"))
                                .into(iconIv);

                        //订单状态
                        if (ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder == null) {
                            return;
                        }
                        holder.getView(R.id.myself_head_btn_order_weifukuan_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                        ImageView icon1 = (ImageView) holder.getView(R.id.icon1);
                        TextView tv1 = (TextView) holder.getView(R.id.tv1_tips_order);

                        holder.getView(R.id.myself_head_btn_order_daifahuo_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                        ImageView icon2 = (ImageView) holder.getView(R.id.icon2);
                        TextView tv2 = (TextView) holder.getView(R.id.tv2_tips_order);

                        holder.getView(R.id.myself_head_btn_order_songhuo_ing_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                        ImageView icon3 = (ImageView) holder.getView(R.id.icon3);
                        TextView tv3 = (TextView) holder.getView(R.id.tv3_tips_order);

                        holder.getView(R.id.myself_head_btn_order_ok_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                        ImageView icon4 = (ImageView) holder.getView(R.id.icon4);

                        // All three badges are hidden when there is no member id, no orderTips or
                        // no tips data.
                        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLEMeFragmentV4_model_1.this.getActivity())) || ABLEMeFragmentV4_model_1.this.orderTips == null || ABLEMeFragmentV4_model_1.this.orderTips.data == null) {
                            tv1.setVisibility(View.GONE);
                            tv2.setVisibility(View.GONE);
                            tv3.setVisibility(View.GONE);
                        } else {
                            // Each badge shows only a positive count; for example, 3 unpaid orders
                            // shows "3" and 0 hides the badge. The fourth status has no badge.
                            if (ABLEMeFragmentV4_model_1.this.orderTips.data.order_no_payment > 0) {
                                tv1.setVisibility(View.VISIBLE);
                                tv1.setText(ABLEMeFragmentV4_model_1.this.orderTips.data.order_no_payment + "");
                            } else {
                                tv1.setVisibility(View.GONE);
                            }

                            if (ABLEMeFragmentV4_model_1.this.orderTips.data.order_shipped > 0) {
                                tv2.setVisibility(View.VISIBLE);
                                tv2.setText(ABLEMeFragmentV4_model_1.this.orderTips.data.order_shipped + "");
                            } else {
                                tv2.setVisibility(View.GONE);
                            }

                            if (ABLEMeFragmentV4_model_1.this.orderTips.data.order_delivery > 0) {
                                tv3.setVisibility(View.VISIBLE);
                                tv3.setText(ABLEMeFragmentV4_model_1.this.orderTips.data.order_delivery + "");
                            } else {
                                tv3.setVisibility(View.GONE);
                            }
                        }


                        // Each status slot is labelled only if the list is long enough. With two
                        // entries, only the first two get a name and an icon, and the early return
                        // skips the rest.
                        if (ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.size() < 1) {
                            return;
                        }
                        holder.setText(R.id.myself_head_btn_order_weifukuan, ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(0).name);
                        Glide.with(ABLEMeFragmentV4_model_1.this.getContext())
                                .load(ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(0).imageUrl + "_800x800.ashx")
                                .thumbnail(Glide.with(ABLEMeFragmentV4_model_1.this.getContext()).load(ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(0).imageUrl + "_40x40.ashx"))
                                .into(icon1);

                        if (ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.size() < 2) {
                            return;
                        }
                        holder.setText(R.id.myself_head_btn_order_daifahuo, ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(1).name);
                        Glide.with(ABLEMeFragmentV4_model_1.this.getContext())
                                .load(ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(1).imageUrl + "_800x800.ashx")
                                .thumbnail(Glide.with(ABLEMeFragmentV4_model_1.this.getContext()).load(ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(1).imageUrl + "_40x40.ashx"))
                                .into(icon2);

                        if (ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.size() < 3) {
                            return;
                        }
                        holder.setText(R.id.myself_head_btn_order_songhuo_ing, ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(2).name);
                        Glide.with(ABLEMeFragmentV4_model_1.this.getContext())
                                .load(ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(2).imageUrl + "_800x800.ashx")
                                .thumbnail(Glide.with(ABLEMeFragmentV4_model_1.this.getContext()).load(ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(2).imageUrl + "_40x40.ashx"))
                                .into(icon3);

                        if (ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.size() < 4) {
                            return;
                        }
                        holder.setText(R.id.myself_head_btn_order_ok, ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(3).name);
                        Glide.with(ABLEMeFragmentV4_model_1.this.getContext())
                                .load(ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(3).imageUrl + "_800x800.ashx")
                                .thumbnail(Glide.with(ABLEMeFragmentV4_model_1.this.getContext()).load(ABLEMeFragmentV4_model_1.this.meModule.data.moduleListOrder.get(3).imageUrl + "_40x40.ashx"))
                                .into(icon4);
                    } else {
                        // Only the row at position getItemCount() - 2 hides its bottom divider.
                        // Setting VISIBLE in the other branch is needed because RecyclerView
                        // reuses holders.
                        if (position == getItemCount() - 2) {
                            holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
                        } else {
                            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
                        }
                        ImageView iconIv = (ImageView) holder.getView(R.id.item_menu_icon);
                        holder.setText(R.id.item_menu_name, bean.name);

                        Glide.with(ABLEMeFragmentV4_model_1.this.getContext())
                                .load(bean.imageUrl + "_800x800.ashx")
                                .thumbnail(Glide.with(ABLEMeFragmentV4_model_1.this.getContext()).load(bean.imageUrl + "_40x40.ashx"))
                                .into(iconIv);
                    }
                }

            };
            // The header is attached before the adapter is set on the list, and item clicks go to
            // the fragment.
            adapter.setHeaderView(this.headerView);
            this.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.addDatas(this.meModule.data.moduleList);
        }
    }

}
