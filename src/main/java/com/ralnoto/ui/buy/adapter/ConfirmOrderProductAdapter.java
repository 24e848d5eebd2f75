/*
 * Shows the product rows of an order-confirmation list in a RecyclerView, and picks each row's
 * layout and binding from the item's product type. itemViewType returns that type as the view
 * type, setLayoutId maps it to a layout, and onBind passes each row to bindProduct, which switches
 * on the holder's view type again. Product rows get an image, name, properties, price, an optional
 * old price and a quantity. The type named mid-in-sales-and-invalid shows a translated heading and
 * a clear button, bottom types show freight and surcharge, and the first and invalid-end types
 * bind nothing.
 */
package com.ralnoto.ui.buy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.event.ShareMarker;
import com.ralnoto.base.model.member.ProductInConfirmOrder;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.buy.R;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ConfirmOrderProductAdapter extends CommonRecyclerAdapter<ProductInConfirmOrder> {
    public ConfirmOrderProductAdapter(Context context, ArrayList<ProductInConfirmOrder> datas) {
        super(context, datas);
    }

    @Override
    public int itemViewType(int position) {
        // The product type doubles as the view type, so setLayoutId and bindProduct must use the
        // same constants.
        return mDatas.get(position).getProductType();
    }

    @Override
    public int setLayoutId(int viewType) {
        // The two bottom types share one layout. Any type not listed here, such as PRODUCT_SALES
        // or PRODUCT_INVALID, gets the default product-card layout.
        switch (viewType) {
            case ProductInConfirmOrder.PRODUCT_SALES_FIRST:
                return R.layout.item_product_rv_sub_order_first;
            case ProductInConfirmOrder.PRODUCT_SALES_BOTTOM:
            case ProductInConfirmOrder.PRODUCT_SALES_BOTTOM_END:
                return R.layout.item_product_rv_sub_order_mid_and_end;
            case ProductInConfirmOrder.PRODUCT_MID_IN_SALES_AND_INVALID:
                return R.layout.item_product_rv_mid_in_sales_and_invalid;
            case ProductInConfirmOrder.PRODUCT_IN_INVALID_END:
                return R.layout.item_product_rv_in_invalid_end;
            default:
                return R.layout.item_product_rv_in_confirm_order;
        }
    }

    @Override
    public void onBind(Holder viewHolder, int position, ProductInConfirmOrder o) {
        bindProduct(viewHolder, position, o);

    }

    /**
     * When non-empty, every product row shows the picture derived from this style in place of the
     * item's own image.
     */
    private String picStyle;   /*普通商品订单tshirt图片*/

    public void bindProduct(final Holder holder, int position, ProductInConfirmOrder productInConfirmOrder) {
        // Switching on the holder's view type, not on the item, keeps the binding matched to the
        // layout that was inflated.
        switch (holder.getItemViewType()) {
            case ProductInConfirmOrder.PRODUCT_SALES_FIRST:
            case ProductInConfirmOrder.PRODUCT_IN_INVALID_END:
                // nothing to bind for these row types
                break;
            // Default covers every type without its own case. Java still matches the later cases
            // by value, and the break below stops fall-through into them.
            default:
                CardView cardView = holder.getView(R.id.card_view_layout);
                View noPurchaseMargin = holder.getView(R.id.item_no_purchase_margin);
                TextView purchase = holder.getView(R.id.item_product_purchase);
                // Only these two types restyle the card. Any other type that reaches here keeps
                // the background and visibility its recycled view last had.
                switch (holder.getItemViewType()) {
                    case ProductInConfirmOrder.PRODUCT_INVALID:
                        cardView.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
                        noPurchaseMargin.setVisibility(View.GONE);
                        purchase.setVisibility(View.VISIBLE);
                        // Invalid rows get a grey card and show the item's reason in the purchase
                        // text, while sales rows get a lighter card and hide that text.
                        purchase.setText(productInConfirmOrder.reason);
                        break;
                    case ProductInConfirmOrder.PRODUCT_SALES:
                        cardView.setCardBackgroundColor(Color.parseColor("#F8F8F8"));
                        noPurchaseMargin.setVisibility(View.VISIBLE);
                        purchase.setVisibility(View.GONE);
                        break;
                }

                ImageView item_image = holder.getView(R.id.item_image);
                TextView old_price = holder.getView(R.id.item_old_price);
                if (TextUtils.isEmpty(picStyle)) {
                    // Size suffixes are appended to imgPath, so "a/b" loads "a/b_400x400.ashx" as
                    // the main image and "a/b_40x40.ashx" as a thumbnail shown until the larger
                    // one arrives.
                    Glide.with(context).load(productInConfirmOrder.imgPath + "_400x400.ashx")
                            .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                            .thumbnail(Glide.with(context).load(productInConfirmOrder.imgPath + "_40x40.ashx"))
                            .into(item_image);
                } else {
                    String tShirtPic = VersionUtil.getTshritPic(picStyle).getPath();
                    Glide.with(context).load(tShirtPic).apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                            .into(item_image);
                }
                holder.setText(R.id.item_name, productInConfirmOrder.productName);
                holder.setText(R.id.item_property, productInConfirmOrder.salesPropertys);
                holder.setText(R.id.item_price, productInConfirmOrder.showPrice);
                // With grayPrice "20" and showPrice "15", a struck-through "20" is shown. An empty
                // grayPrice, or one equal to showPrice, makes the view INVISIBLE, so the row keeps
                // its space.
                if (!TextUtils.isEmpty(productInConfirmOrder.grayPrice) && !TextUtils.equals(productInConfirmOrder.grayPrice,
                        productInConfirmOrder.showPrice)) {
                    old_price.setVisibility(View.VISIBLE);
                    old_price.setText(productInConfirmOrder.grayPrice);
                    // setFlags sets the paint's flags to the strike-through flag.
                    old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    old_price.setVisibility(View.INVISIBLE);
                }
                // A quantity of 3 shows as "x3".
                holder.setText(R.id.item_num, "x" + productInConfirmOrder.quantity);
                break;
            case ProductInConfirmOrder.PRODUCT_MID_IN_SALES_AND_INVALID:
                holder.setText(R.id.invalid_tv, LanguageDaoUtils.getStrByFlag(context, "ExpiredGoods"));
                final TextView delect_invalid_tv = holder.getView(R.id.delect_invalid_tv);
                // At position 0 the clear button is hidden, so it appears only when at least one
                // row comes before this one.
                if (position == 0) {
                    delect_invalid_tv.setVisibility(View.GONE);
                } else {
                    delect_invalid_tv.setVisibility(View.VISIBLE);
                    delect_invalid_tv.setText(LanguageDaoUtils.getStrByFlag(context, "ClearTheFailureOfGoods"));
                    delect_invalid_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A click only posts a ShareMarker on the default EventBus, and the
                            // adapter's data is left unchanged. A subscriber to that event has to
                            // act on it.
                            EventBus.getDefault().post(new ShareMarker());
                        }
                    });
                }
                break;
            case ProductInConfirmOrder.PRODUCT_SALES_BOTTOM:
            case ProductInConfirmOrder.PRODUCT_SALES_BOTTOM_END:
                View view = holder.getView(R.id.moneyItemSurchargeLayout);
                // Titles come from the language table by key, with a full-width colon appended.
                holder.setText(R.id.moneyItemFreightTitle, LanguageDaoUtils.getStrByFlag(context, "Shipment") + "：");
                String freightStr = productInConfirmOrder.getMoneyItemFreight();
                holder.setText(R.id.moneyItemFreight, freightStr);
                // When ABLEStaticUtils.valueIsEmpty reports the surcharge as empty, its block is
                // made INVISIBLE but keeps its space. Otherwise its title and value are filled.
                if (ABLEStaticUtils.valueIsEmpty(true, productInConfirmOrder.moneyItemSurcharge)) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    holder.setText(R.id.moneyItemSurchargeTitle, LanguageDaoUtils.getStrByFlag(context, "additionalShippingCosts") + "：");
                    holder.setText(R.id.moneyItemSurcharge, productInConfirmOrder.moneyItemSurcharge);
                }

                View bottom_layout = holder.getView(R.id.bottom_layout);
                // Only the END variant hides bottom_layout, and GONE removes its space as well.
                if (holder.getItemViewType() == ProductInConfirmOrder.PRODUCT_SALES_BOTTOM_END) {
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    bottom_layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
