/*
 * Shows a flat list of ProductInOrder rows in which some rows are sub-order headers and the rest
 * are products. itemViewType returns each row's sub-order id, and setLayoutId maps the three
 * header ids to header layouts and any other value to the product layout. bindProduct switches on
 * the same view type to fill the row. The mode given to the constructor decides how MID and END
 * headers are bound: 273 hides their top part, 546 fills in the sub-order number, freight and
 * surcharge, and any other value binds only the bottom section.
 */
package com.ralnoto.ui.member.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.model.member.ProductInOrder;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.R;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class SubOrderProductAdapter extends CommonRecyclerAdapter {
    /**
     * Header binding mode. Only 273 and 546 are handled; other values skip the mode-specific part.
     */
    private int mode;


    @Override
    public void onBind(Holder holder, int position, Object o) {
        bindProduct(holder, position, (ProductInOrder) o);
    }

    public SubOrderProductAdapter(Context context, ArrayList<ProductInOrder> productList, int mode) {
        super(context, productList);
        this.mode = mode;
    }

    @Override
    public int itemViewType(int position) {
        // The sub-order id is used directly as the view type, so the SUB_ORDER_START, MID and END
        // ids select header layouts.
        return ((ProductInOrder) mDatas.get(position)).getSubOrderId();
    }

    // SUB_ORDER_START: first sub-order header, MID/END: following sub-order headers, others:
    // product rows
    @Override
    public int setLayoutId(int itemType) {
        switch (itemType) {
            case ProductInOrder.SUB_ORDER_MID:
            case ProductInOrder.SUB_ORDER_END:
                return R.layout.item_sub_order_title_view_mid_and_end;
            case ProductInOrder.SUB_ORDER_START:
                return R.layout.item_sub_order_title_view_first;
            default:
                return R.layout.item_sub_order_product_list;
        }
    }


    public void bindProduct(Holder holder, int position, ProductInOrder productInOrder) {
        // SUB_ORDER_START headers need no binding beyond their layout.
        switch (holder.getItemViewType()) {
            case ProductInOrder.SUB_ORDER_START:
                break;
            case ProductInOrder.SUB_ORDER_MID:
            case ProductInOrder.SUB_ORDER_END:
                // 273 hides the header's top part, 546 shows sub-order number and freight
                if (mode == 273) {
                    holder.getView(R.id.top_layout).setVisibility(View.GONE);
                } else if (mode == 546) {
                    View surchargeLayout = holder.getView(R.id.moneyItemSurchargeLayout);
                    String subOrderNo = productInOrder.getSubOrderNo();
                    holder.setText(R.id.subOrderNoTitle, LanguageDaoUtils.getStrByFlag(context,"SubOrderNumber") + "：");
                    holder.setText(R.id.subOrderNo, subOrderNo);

                    holder.setText(R.id.moneyItemFreightTitle, LanguageDaoUtils.getStrByFlag(context,"Shipment") + "：");
                    holder.setText(R.id.moneyItemFreight, productInOrder.getMoneyItemFreight());

                    if (ABLEStaticUtils.valueIsEmpty(true, productInOrder.moneyItemSurcharge)) {
                        // INVISIBLE rather than GONE keeps the surcharge row's space, so headers
                        // with and without a surcharge keep the same height.
                        surchargeLayout.setVisibility(View.INVISIBLE);
                    } else {
                        surchargeLayout.setVisibility(View.VISIBLE);
                        holder.setText(R.id.moneyItemSurchargeTitle, LanguageDaoUtils.getStrByFlag(context,"additionalShippingCosts") + "：");
                        holder.setText(R.id.moneyItemSurcharge, productInOrder.moneyItemSurcharge);
                    }


                }
                // This step runs for every MID or END header, whatever the mode.
                View bottomLayout = holder.getView(R.id.bottom_layout);
                // SUB_ORDER_END headers hide their bottom section; SUB_ORDER_MID shows it.
                if (holder.getItemViewType() == ProductInOrder.SUB_ORDER_END) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                break;
            default:
                ImageView itemImage = (ImageView) holder.getView(R.id.item_image);
                TextView itemOldPrice = (TextView) holder.getView(R.id.item_old_price);

                // Loads the 400x400 variant with the 40x40 variant as a thumbnail, both built by
                // appending a suffix to imgPath.
                Glide.with(context)
                        .load(productInOrder.imgPath + "_400x400.ashx")
                        .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                        .thumbnail(Glide.with(context).load(productInOrder.imgPath + "_40x40.ashx")).into(itemImage);
                holder.setText(R.id.item_name, productInOrder.productName);
                holder.setText(R.id.item_property, productInOrder.salesPropertys);
                holder.setText(R.id.item_price, productInOrder.showPrice);
                // The old price is shown struck through only when grayPrice is non-empty and
                // differs from showPrice. For example, grayPrice "20" with showPrice "15" shows a
                // struck "20", while equal prices hide it and keep its space.
                if (TextUtils.isEmpty(productInOrder.grayPrice) ||
                        TextUtils.equals(productInOrder.grayPrice, productInOrder.showPrice)) {
                    itemOldPrice.setVisibility(View.INVISIBLE);
                } else {
                    itemOldPrice.setVisibility(View.VISIBLE);
                    itemOldPrice.setText(productInOrder.grayPrice);
                    // setFlags replaces the paint's flags with just the strike-through flag.
                    itemOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                holder.setText(R.id.item_num, "x" + productInOrder.quantity);
                break;
        }

    }
}
