/*
 * Binds shopping cart rows of three kinds, chosen by each item's salesType: normal items, expired
 * items, and a header row above the expired items. On a normal row the user can toggle selection,
 * switch to an edit panel, change the quantity with minus and plus, open the product, or choose
 * move-to-favorites or delete from a long-press dialog. Selection and quantity changes go to the
 * server first, and the row changes only on a reply with code 0. Results and user choices leave
 * the adapter as EventBus events that carry the item and, for server calls, the returned cart
 * data.
 */
package com.ralnoto.ui.main.fragment.adapter.shopcart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.CartPositionEvent;
import com.ralnoto.base.event.CartQuantityEvent;
import com.ralnoto.base.event.CartSalesEvent;
import com.ralnoto.base.event.DeliveryMarker;
import com.ralnoto.base.event.NameHolder;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.cart.ShopCartUpdateBean;
import com.ralnoto.base.model.cart.ShopCartV5Bean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.base.view.check.SmoothCheckBox;
import com.ralnoto.ui.main.fragment.R;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

/**
 * Also acts as the click listener for the clear-expired button in the header row.
 */
public class ShopCartAdapter extends CommonRecyclerAdapter implements View.OnClickListener {

    public ShopCartAdapter(Context context, ArrayList<ShopCartV5Bean.ShopCartCommonSales> datas) {
        super(context, datas);
    }

    @Override
    public void onBind(Holder holder, int position, Object o) {
        bindSalesItem(holder, position, (ShopCartV5Bean.ShopCartCommonSales) o);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the item's own salesType, which setLayoutId then maps to a layout.
        return ((ShopCartV5Bean.ShopCartCommonSales) mDatas.get(position)).getsalesType();
    }

    @Override
    public int setLayoutId(int itemType) {
        // Type 0 and any value not matched below fall back to the normal item layout.
        switch (itemType) {
            case 0:
            default:
                return R.layout.item_shopcart_recycle_view;
            case ShopCartV5Bean.INVALID_SALES_TYPE:
                return R.layout.item_shopcart_recycle_view_invalid;
            case ShopCartV5Bean.INVALID_SALES_TITLE:
                return R.layout.item_shopcart_recycle_view_invalid_title;
        }

    }

    public void bindSalesItem(Holder holder, int position, final ShopCartV5Bean.ShopCartCommonSales sales) {

        // Switches on the holder's view type, which comes from getItemViewType, instead of reading
        // the item again.
        switch (holder.getItemViewType()) {

            // 无效商品
            case ShopCartV5Bean.INVALID_SALES_TYPE:
                View bottomView = holder.getView(R.id.bottom_view);
                // The bottom view is shown only under the last row of the whole list.
                if (position == mDatas.size() - 1) {
                    bottomView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                }
                ImageView invalidProductImg = (ImageView) holder.getView(R.id.invalid_product_image);
                Glide.with(context)
                        .load(sales.imgPath + "_400x400.ashx")
                        .apply(FingerthGlideUtils.getDefaultOptions())
                        .thumbnail(Glide.with(context).load(sales.imgPath + "_40x40.ashx"))
                        .into(invalidProductImg);
                holder.setText(R.id.invalid_tab, LanguageDaoUtils.getStrByFlag(context, "Expired"));
                holder.setText(R.id.invalid_product_name, sales.productName);
                holder.setText(R.id.invalid_product_property, sales.salesPropertys);
                holder.setText(R.id.invalid_product_reason, sales.invalidReason);
                break;
            //无效商品标题
            case ShopCartV5Bean.INVALID_SALES_TITLE:
                // The count string is shown as given, and the clear button is routed to this
                // adapter's onClick.
                holder.setText(R.id.invalid_product_total_num, sales.invalidTotalNumStr);
                TextView deleteAll = (TextView) holder.getView(R.id.delect_all_invalid_product);
                deleteAll.setText(LanguageDaoUtils.getStrByFlag(context, "ClearFailureGoods"));
                deleteAll.setOnClickListener(this);
                break;
            //有效商品
            default:

                final SmoothCheckBox checkBox = (SmoothCheckBox) holder.getView(R.id.cart_box);
                final View cartNormaLayout = holder.getView(R.id.cart_normal_layout);
                final View cartProductEdit = holder.getView(R.id.cart_product_edit);
                final View productNoPruchase = holder.getView(R.id.view_no_purchase_margin);

                final TextView grayPrice = (TextView) holder.getView(R.id.cart_gray_price);
                final TextView propertyView = (TextView) holder.getView(R.id.cart_product_property);
                final TextView purchaseView = (TextView) holder.getView(R.id.cart_product_purchase);
                final View disLayout = holder.getView(R.id.cart_dis_layout);
                final TextView completView = (TextView) holder.getView(R.id.cart_complete);
                final ImageButton minus = (ImageButton) holder.getView(R.id.cart_btn_minus);
                final ImageButton plus = (ImageButton) holder.getView(R.id.cart_btn_plus);
                final TextView numText = (TextView) holder.getView(R.id.cart_num_tv);

                // Holders are reused between positions, so each bind resets the row to the normal
                // layout with the edit panel hidden before filling it.
                disLayout.setVisibility(View.GONE);
                cartNormaLayout.setVisibility(View.VISIBLE);
                completView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                // The stored selection, where 1 means selected, is applied before this bind
                // attaches the change listener below.
                checkBox.setCheckedNoListener(sales.isSelect == 1);
                final ImageView productImage = (ImageView) holder.getView(R.id.cart_product_image);
                Glide.with(context)
                        .load(sales.imgPath + "_400x400.ashx")
                        .apply(FingerthGlideUtils.getDefaultOptions())
                        .thumbnail(Glide.with(context).load(sales.imgPath + "_40x40.ashx"))
                        .into(productImage);
                holder.setText(R.id.cart_product_name, sales.productName);
                holder.setText(R.id.cart_product_property, sales.salesPropertys);

                // There are three layouts. With no purchase-limit text, the limit line is hidden
                // and the spacer is shown. With a limit but no properties, the properties line is
                // hidden and the limit line gets a fixed 30dp height. With both, properties are
                // shown, the spacer is hidden and the limit line wraps its content.
                if (TextUtils.isEmpty(sales.quantityPurchaseStr)) {
                    purchaseView.setVisibility(View.GONE);
                    productNoPruchase.setVisibility(View.VISIBLE);
                } else {
                    purchaseView.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(sales.salesPropertys)) {
                        propertyView.setVisibility(View.GONE);
                        purchaseView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(context, 30)));
                    } else {
                        propertyView.setVisibility(View.VISIBLE);
                        productNoPruchase.setVisibility(View.GONE);
                        purchaseView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    holder.setText(R.id.cart_product_purchase, sales.quantityPurchaseStr);
                }

                holder.setText(R.id.cart_show_price, sales.showPrice);

                // The second price is shown struck through only when it is set and differs from
                // the shown price; INVISIBLE keeps its space so the row layout does not shift.
                if (!TextUtils.isEmpty(sales.grayPrice) && !TextUtils.equals(sales.grayPrice, sales.showPrice)) {
                    grayPrice.setVisibility(View.VISIBLE);
                    grayPrice.setText(sales.grayPrice);
                    grayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    grayPrice.setVisibility(View.INVISIBLE);
                }

                holder.setText(R.id.cart_num, "x" + sales.getQuantity());

                cartProductEdit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The edit panel takes the normal layout's current height, so the row
                        // keeps its size when the two swap.
                        disLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cartNormaLayout.getHeight()));
                        disLayout.setVisibility(View.VISIBLE);
                        cartNormaLayout.setVisibility(View.GONE);
                    }
                });

                completView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        disLayout.setVisibility(View.GONE);
                        cartNormaLayout.setVisibility(View.VISIBLE);
                    }
                });

                checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(final SmoothCheckBox checkedBox, final boolean isChecked) {
                        LogUtils.verbose("ShopCartAdapter", "isChecked:" + isChecked);
                        // The progress overlay stays up until the server answers or the request
                        // fails.
                        DiaLogUtils.showProgress(context, SVProgressHUD.SVProgressHUDMaskType.Clear);

                        // The server receives the new state as "1" or "0" together with the device
                        // parameters and the item's posChildProductId.
                        String isCheck = isChecked ? "1" : "0";
                        Map<String, String> postMap = CommonParams.getDeviceParams(context);
                        postMap.put("posChildProductId", sales.posChildProductId);
                        postMap.put("ischeck", isCheck);

                        RequestManager.getInstance(context).postRequest("https://api.store.example/store/api/shopcart/CheckProductV5", postMap, new RequestManager.JsonCallback() {

                            @Override
                            public void onResponse(String json) {
                                DiaLogUtils.dismissProgress();

                                ShopCartUpdateBean bean = null;
                                try {
                                    bean = new Gson().fromJson(json, ShopCartUpdateBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // If the reply cannot be parsed or has no data, the progress is
                                // dismissed but the box keeps the state the user gave it.
                                if (bean != null && bean.data != null) {

                                    // Only code 0 counts as accepted; the event then carries the
                                    // item, the new state and the returned cart data.
                                    if (bean.code == 0) {
                                        EventBus.getDefault().post(new CartSalesEvent(sales, isChecked, bean.data));
                                    } else {
                                        // Revert the check state after a short delay
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                // The sleep runs on its own thread so the UI thread
                                                // is not blocked, and the box is set back on the UI
                                                // thread, since views may only be touched there;
                                                // this needs context to be an Activity.
                                                SystemClock.sleep(1500);
                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        checkedBox.setCheckedNoListener(!isChecked);
                                                    }
                                                });
                                            }
                                        }.start();
                                        DiaLogUtils.showError((Activity) context, bean.message);
                                    }
                                }
                            }
                        }, new RequestManager.UrlFailureCallback() {
                            @Override
                            public void failUrl(String url) {
                                // A failed request reverts the box the same way after 1.5 seconds
                                // and shows the localized network error.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        SystemClock.sleep(1500);
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                checkedBox.setCheckedNoListener(!isChecked);
                                            }
                                        });
                                    }
                                }.start();
                                DiaLogUtils.showError((Activity) context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
                            }
                        });
                    }
                });


                completView.setText(LanguageDaoUtils.getStrByFlag(context, "carryOut"));

                numText.setText(sales.getQuantity() + "");
                // Minus gets the normal drawable while the quantity is above 1 and the pressed
                // drawable at 1, where its click does nothing.
                if (sales.getQuantity() > 1) {
                    Glide.with(context).load(Integer.valueOf(R.drawable.detail_sku_sn_minus_normal)).thumbnail(0.3f).into(minus);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.detail_sku_sn_minus_press)).thumbnail(0.3f).into(minus);
                }

                // A cap applies only when quantityMin is positive, and then quantityMax is the
                // cap; otherwise -1 means no cap. With quantityMin 1, quantityMax 5 and quantity
                // 5, plus gets the pressed icon; with quantityMin 0 it gets the normal icon at any
                // quantity.
                final int maxNum = sales.quantityMin > 0 ? sales.quantityMax : -1;
                if (maxNum > 0 && sales.getQuantity() >= maxNum) {
                    Glide.with(context).load(Integer.valueOf(R.drawable.detail_sku_sn_plus_press)).thumbnail(0.3f).into(plus);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.detail_sku_sn_plus_normal)).thumbnail(0.3f).into(plus);
                }
                // Captured so the callbacks below can update this row's "x" count text.
                final Holder shopCartHolder = holder;
                minus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The current count is read back from the number text, which successful
                        // updates rewrite, rather than from the item's stored quantity.
                        int num = Integer.parseInt(numText.getText().toString());
                        final int maxValue = sales.quantityMin > 0 ? sales.quantityMax : -1;
                        // Nothing is sent at 1. Otherwise the new count is one less, lowered to
                        // the cap if still above it: 3 with no cap becomes 2, and 8 with cap 5
                        // becomes 5.
                        if (num > 1) {
                            num = (maxValue > 0 && num - 1 > maxValue) ? maxValue : num - 1;
                            final int Num = num;

                            AllRequestUtils.shopCartUpdateNum(context, sales.posChildProductId, sales.eshopProductId, num + "", new AllRequestUtils.RequestCallBack() {

                                @Override
                                public void successListener(boolean isSuccess, Object object) {
                                    if (isSuccess) {
                                        ShopCartUpdateBean bean = (ShopCartUpdateBean) object;

                                        // Texts and icons change only on code 0; any other code
                                        // toasts the server's message, and an unsuccessful call
                                        // changes nothing.
                                        if (bean.code == 0) {
                                            numText.setText("" + Num);
                                            shopCartHolder.setText(R.id.cart_num, "x" + Num);
                                            EventBus.getDefault().post(new CartQuantityEvent(sales, Num, bean.data));

                                            if (Num == 1) {
                                                Glide.with(context).load(Integer.valueOf(R.drawable.detail_sku_sn_minus_press)).thumbnail(0.3f).into(minus);
                                            }
                                            // Once the count is below the cap, the plus icon
                                            // returns to normal.
                                            if (maxValue > 0 && Num < maxValue) {
                                                Glide.with(context).load(Integer.valueOf(R.drawable.detail_sku_sn_plus_normal)).thumbnail(0.3f).into(plus);
                                            }
                                        } else {
                                            ABLEToastUtils.showToast(context, bean.message);
                                        }
                                    }
                                }

                                @Override
                                public void failListener() {
                                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
                                }
                            });
                        }
                    }
                });

                plus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        final int num = Integer.parseInt(numText.getText().toString());
                        final int maxValue = sales.quantityMin > 0 ? sales.quantityMax : -1;

                        // At or over the cap the purchase-limit text is toasted, and the condition
                        // below then sends no request.
                        if (maxValue > 0 && num >= maxValue) {
                            ABLEToastUtils.showToast(context, sales.quantityPurchaseStr);
                        }

                        // Otherwise one more is requested. With cap 5, a count of 4 asks for 5,
                        // and on success plus turns pressed because num equals the cap minus 1.
                        if ((maxValue > 0 && num < maxValue) || maxValue <= 0) {
                            AllRequestUtils.shopCartUpdateNum(context, sales.posChildProductId, sales.eshopProductId, (num + 1) + "", new AllRequestUtils.RequestCallBack() {

                                @Override
                                public void successListener(boolean isSuccess, Object object) {
                                    if (isSuccess) {
                                        ShopCartUpdateBean bean = (ShopCartUpdateBean) object;

                                        if (bean.code == 0) {
                                            if (maxValue > 0 && num == maxValue - 1) {
                                                Glide.with(context).load(Integer.valueOf(R.drawable.detail_sku_sn_plus_press)).thumbnail(0.3f).into(plus);
                                            }
                                            numText.setText("" + (num + 1));
                                            shopCartHolder.setText(R.id.cart_num, "x" + (num + 1));
                                            EventBus.getDefault().post(new CartQuantityEvent(sales, num + 1, bean.data));

                                            // Going from 1 to 2 makes minus usable again, so its
                                            // icon returns to normal.
                                            if (num == 1) {
                                                Glide.with(context).load(Integer.valueOf(R.drawable.detail_sku_sn_minus_normal)).thumbnail(0.3f).into(minus);
                                            }
                                        } else {
                                            ABLEToastUtils.showToast(context, bean.message);
                                        }
                                    }
                                }

                                @Override
                                public void failListener() {
                                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
                                }
                            });
                        }
                    }
                });

                View parentLayout = holder.getView(R.id.item_shapcart_parent_layout);
                parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored in edit mode. Otherwise the product image is cached
                        // locally under eshopProductId before a NameHolder event with that id is
                        // posted.
                        if (cartNormaLayout.getVisibility() == View.VISIBLE) {
                            ImageCacheUtils.setBitmapToLocal(context, productImage, sales.eshopProductId);
                            EventBus.getDefault().post(new NameHolder(sales.eshopProductId));
                        }
                    }
                });

                parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (cartNormaLayout.getVisibility() == View.VISIBLE) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            // The index of the chosen entry (0 for the first, 1 for the second) is
                            // passed in CartPositionEvent with the item, so subscribers tell the
                            // two actions apart only by that number.
                            builder.setItems(new String[]{LanguageDaoUtils.getStrByFlag(context, "MoveIntoFavorites"),
                                    LanguageDaoUtils.getStrByFlag(context, "delete")}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    EventBus.getDefault().post(new CartPositionEvent(which, sales));
                                }
                            });

                            builder.create().show();
                        }
                        // Returning true consumes the long press even in edit mode, so no tap is
                        // delivered after it.
                        return true;
                    }
                });

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the clear-expired button is handled here, and it posts a DeliveryMarker event that
        // carries no data.
        if (v.getId() == R.id.delect_all_invalid_product)
            EventBus.getDefault().post(new DeliveryMarker());
    }
}
