/*
 * Binds each order card in an order list. A card shows the order number, status, source, product
 * count, a two-part total and a nested product list built from the order's sub-orders, plus pay,
 * cancel, detail and delete actions. CommonRecyclerAdapter calls onBind, which casts the item and
 * hands it to bindOrderItem, and every item uses the same layout. Payment and detail navigation go
 * to the hosting ABLEOrderListActivity. Cancel and delete go to the OrderListPresenter passed in
 * by the page delegate, so those requests share the page's presenter.
 */
package com.ralnoto.ui.member.adapter;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.model.member.OrderListBeanV5;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.background.BgUtils;
import com.ralnoto.base.util.dialog.AlertDialogUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.R;
import com.ralnoto.ui.member.helper.OrderProductHelper;
import com.ralnoto.ui.member.orderlist.OrderListPresenter;
import com.ralnoto.ui.member.order.ABLEOrderListActivity;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class OrderRecycleViewAdapter extends CommonRecyclerAdapter
{

    private ABLEOrderListActivity activity;
    private OrderListPresenter orderPresenter;

    @Override
    public void onBind(Holder holder, int position, Object o)
    {
        // Assumes every item in the list is an OrderListBeanV5.Order, because the cast has no type
        // check.
        bindOrderItem(holder, position, (OrderListBeanV5.Order) o);
    }

    public OrderRecycleViewAdapter(ABLEOrderListActivity activity, ArrayList<OrderListBeanV5.Order> orderList
            , OrderListPresenter orderPresenter)
    {
        super(activity, orderList);
        this.activity = activity;
        this.orderPresenter = orderPresenter;
    }

    @Override
    public int setLayoutId(int itemType)
    {
        // All rows use one layout regardless of itemType.
        return R.layout.item_activity_order_recycle_view;
    }

    public void bindOrderItem(Holder holder, int position, final OrderListBeanV5.Order order)
    {

        RecyclerView reOrderProduct = (RecyclerView) holder.getView(R.id.rv);
        View cardView = holder.getView(R.id.card_view_layout);
        final ImageView deleteIcon = (ImageView) holder.getView(R.id.delete_icon);

        // The delete icon appears only for orderStatusCode 4. Every other code hides it, so each
        // card's icon matches its own order.
        if (order.orderStatusCode == 4)
        {
            deleteIcon.setVisibility(View.VISIBLE);
        } else
        {
            deleteIcon.setVisibility(View.GONE);
        }


        View bottomLayout = holder.getView(R.id.order_detail_bottom_layout);
        TextView cancelOrder = (TextView) holder.getView(R.id.order_detail_btn_cance);
        TextView goPay = (TextView) holder.getView(R.id.order_detail_btn_ok);


        holder.setText(R.id.order_number, order.orderNo);
        holder.setText(R.id.pay_style, order.orderStatus);
        holder.setText(R.id.order_from, order.orderFrom);

        holder.setText(R.id.total_tv, LanguageDaoUtils.getStrByFlag(activity, "total") + ": ");
        holder.setText(R.id.total_product, order.productSum);
        if (!TextUtils.isEmpty(order.orderMoney))
        {
            // Splits the amount at the dot into two views. For example, "12.50" becomes "12." and
            // "50". A value without exactly one dot, such as "12", goes whole into the first view
            // and clears the second, and an empty or null amount clears both.
            String[] split = order.orderMoney.split("\\.");
            if (split.length == 2)
            {
                holder.setText(R.id.total_money1, split[0] + ".");
                holder.setText(R.id.total_money2, split[1]);
            } else
            {
                holder.setText(R.id.total_money1, order.orderMoney);
                holder.setText(R.id.total_money2, "");
            }
        } else
        {
            holder.setText(R.id.total_money1, "");
            holder.setText(R.id.total_money2, "");
        }


        //为嵌套的商品数据设置adapter
        if (order.subOrderList != null && order.subOrderList.size() > 0 &&
                order.subOrderList.get(0).productList != null &&
                order.subOrderList.get(0).productList.size() > 0 &&
                order.subOrderList.get(0).productList.get(0) != null)
        {
            // The guard checks only the first sub-order's first product. A new layout manager and
            // SubOrderProductAdapter are set on every bind, fed with the ProductInOrder rows that
            // OrderProductHelper builds from all sub-orders.
            reOrderProduct.setVisibility(View.VISIBLE);
            reOrderProduct.setLayoutManager(new LinearLayoutManager(context));
            // 273: sub-order header rows are shown without their top part
            reOrderProduct.setAdapter(new SubOrderProductAdapter(context, OrderProductHelper.getInstance().toProductList(order.subOrderList), 273));
        } else
        {
            reOrderProduct.setVisibility(View.GONE);
        }


        // The bottom bar is shown when either flag is 1, and each button is then shown or hidden
        // by its own flag.
        if (order.canPay == 1 || order.cancelOrder == 1)
        {
            bottomLayout.setVisibility(View.VISIBLE);
            if (order.canPay == 1)
            {
                goPay.setVisibility(View.VISIBLE);
                goPay.setBackground(BgUtils.getSelectBg(context));
                goPay.setTextColor(AppInfoUtils.getButtonTextColor());
                goPay.setText(LanguageDaoUtils.getStrByFlag(context, "payment"));
                goPay.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The progress dialog is shown on the click. A background thread waits
                        // 3000 ms and then returns to the UI thread, where the dialog is dismissed
                        // and the activity's payment screen opens with the order amount and id.
                        DiaLogUtils.showProgress(activity,
                                LanguageDaoUtils.getStrByFlag(activity, "RedirectingPaymentInterface"));
                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                SystemClock.sleep(3000);
                                activity.runOnUiThread(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        DiaLogUtils.dismissProgress();
                                        activity.openPayment(order.orderMoney, order.orderId);
                                    }
                                });
                            }
                        }.start();
                    }
                });
            } else
            {
                goPay.setVisibility(View.GONE);
            }

            if (order.cancelOrder == 1)
            {
                cancelOrder.setVisibility(View.VISIBLE);
                // The cancel button uses an opaque gray background built with the color
                // 0xff888888.
                cancelOrder.setBackground(BgUtils.getMeLoginBgV3(context, 0xff888888));
                cancelOrder.setText(LanguageDaoUtils.getStrByFlag(context, "cancelOrder"));
                cancelOrder.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Cancel goes straight to the presenter with no confirmation step, unlike
                        // delete below.
                        orderPresenter.cancelOrder(activity,order.orderId);
                    }
                });
            } else
            {
                cancelOrder.setVisibility(View.GONE);
            }
        } else
        {
            bottomLayout.setVisibility(View.GONE);
        }

        cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping anywhere on the card opens the order detail for this order id.
                activity.openOrderDetail(order.orderId);
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialogUtils.showConfirmDialog(activity, LanguageDaoUtils.getStrByFlag(activity, "ConfirmDeleteOrder"), new AlertDialogUtils.ConfirmDialogListener()
                {
                    @Override
                    public void onClickButton(boolean btnCancel, boolean btnOK)
                    {
                        // Only the OK button triggers deletion; cancelling the dialog does
                        // nothing.
                        if (btnOK)
                            orderPresenter.deleteOrder(activity,order.orderId);
                    }
                });
            }
        });
    }
}
