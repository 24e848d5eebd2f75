/*
 * Computes cart figures from the items of a cart response and writes them into a button or text
 * view, counting only items whose IsChecked is 1. The count methods label the button with a
 * localized delete or settlement caption, adding the count in parentheses when it is positive, and
 * the price method sums price times quantity and shows the total as HTML.
 */
package com.ralnoto.base.util;

import android.content.Context;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoto.base.model.cart.ShopCartBean;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class CartUtil {

    /**
     * 选中的商品数量
     */
    public static void selectCount(boolean isDiscardCart, ShopCartBean shopCartBean, Button mBtnShopCart) {
        int cou = 0;
        // Precondition: shopCartBean.data.items must be non-null. Example: checked items with
        // quantities 2 and 3 plus an unchecked one give 5, labelled like Settlement(5).
        for (int i = 0; i < shopCartBean.data.items.size(); i++) {
            if (shopCartBean.data.items.get(i).IsChecked == 1) {
                cou = cou + shopCartBean.data.items.get(i).Quantity;
            }
        }

        if (cou > 0) {
            if (isDiscardCart) {
                mBtnShopCart.setText(LanguageDaoUtils.getStrByFlag(mBtnShopCart.getContext(), "delete")
                        + "(" + cou + ")");
            } else {
                mBtnShopCart.setText(LanguageDaoUtils.getStrByFlag(mBtnShopCart.getContext(), "Settlement") + "(" + cou + ")");
            }
        } else {
            if (isDiscardCart) {
                mBtnShopCart.setText(LanguageDaoUtils.getStrByFlag(mBtnShopCart.getContext(), "delete"));
            } else {
                mBtnShopCart.setText(LanguageDaoUtils.getStrByFlag(mBtnShopCart.getContext(), "Settlement"));
            }
        }
    }

    /**
     * Same labelling as selectCount but with a count already computed by the caller; a zero or
     * negative count shows the bare caption.
     */
    public static void setSelectCount(boolean isDiscardCart, int cou, Button mBtnShopCart) {

        if (cou > 0) {
            if (isDiscardCart) {
                mBtnShopCart.setText(LanguageDaoUtils.getStrByFlag(mBtnShopCart.getContext(), "delete") + "(" + cou + ")");
            } else {
                mBtnShopCart.setText(LanguageDaoUtils.getStrByFlag(mBtnShopCart.getContext(), "Settlement") + "(" + cou + ")");
            }
        } else {
            if (isDiscardCart) {
                mBtnShopCart.setText(LanguageDaoUtils.getStrByFlag(mBtnShopCart.getContext(), "delete"));
            } else {
                mBtnShopCart.setText(LanguageDaoUtils.getStrByFlag(mBtnShopCart.getContext(), "Settlement"));
            }
        }
    }

    /**
     * 选中的商品总价
     */
    public static double setTotalPrice(Context context, ShopCartBean shopCartBean, TextView mTvTotle) {

        double allPriceNum = 0;
        for (int i = 0; i < shopCartBean.data.items.size(); i++) {
            //获取商品数量
            if (shopCartBean.data.items.get(i).IsChecked == 1) {
                double num = shopCartBean.data.items.get(i).Quantity;
                //获取商品单价
                double cartPrice;

                // A price string that does not parse counts as 0, so one bad item lowers the total
                // instead of aborting it; e.g. price 12.5 times 2 plus an unparsable price gives
                // 25.0.
                try {
                    cartPrice = Double.parseDouble(shopCartBean.data.items.get(i).Price);
                } catch (Exception e) {
                    e.printStackTrace();
                    cartPrice = 0;
                }
                //计算总价
                double allprice = cartPrice * num;
                allPriceNum = allPriceNum + allprice;
            }
        }
        if (mTvTotle != null) {
            // A zero total clears the text rather than showing a zero amount; the view is optional
            // and the sum is returned either way.
            if (allPriceNum == 0) mTvTotle.setText("");
            else
                mTvTotle.setText(Html.fromHtml(LanguageDaoUtils.getStrByFlag(context, "total") + "：" + "<font color='#EE0000'>" + ABLEStaticUtils.getCurrencySymbol(context) + " " + ABLEStaticUtils.getDoubleToFormatString(context, allPriceNum) + "</font>"));
        }
        return allPriceNum;
    }
}
