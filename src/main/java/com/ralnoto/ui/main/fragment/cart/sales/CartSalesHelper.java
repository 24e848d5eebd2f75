/*
 * Derives cart screen data from a ShopCartV5Bean and edits its lists in place. Reads and edits
 * work on bean.data.salesList (valid items); reads also use bean.data.invalidList (invalid items).
 * Each method first applies the same gate: a list counts only if it is non-null, non-empty and its
 * first element has a non-empty eshopProductId. If that first id is empty, the whole list is
 * ignored. The display list, the count, the selected-product lists and the JSON are computed fresh
 * on each call. Selection, quantity and removal change the bean itself, so later reads see those
 * changes.
 */
package com.ralnoto.ui.main.fragment.cart.sales;

import android.text.TextUtils;

import com.ralnoto.base.model.cart.ShopCartV5Bean;
import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.base.model.member.MultipleCollectionSalesModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CartSalesHelper {
    /**
     * Created on the first getInstance call and reused after that; the class holds no other state.
     */
    private static CartSalesHelper instance;

    private CartSalesHelper() {
    }

    public static CartSalesHelper getInstance() {
        if (instance == null) {
            instance = new CartSalesHelper();
        }
        return instance;
    }

    /**
     * 组合商品列表，如果有失效商品
     */
    public ArrayList<ShopCartV5Bean.ShopCartCommonSales> getDisplaySales(ShopCartV5Bean bean) {
        List<ShopCartV5Bean.ShopCartCommonSales> salesList = bean.data.salesList;
        boolean hasValidSales = false;
        boolean hasInvalidSales = false;
        if (salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)) {
            hasValidSales = true;
        }
        if (bean.data.invalidList != null && bean.data.invalidList.size() > 0 && !TextUtils.isEmpty(bean.data.invalidList.get(0).eshopProductId)) {
            hasInvalidSales = true;
        }
        ArrayList<ShopCartV5Bean.ShopCartCommonSales> displaySales = new ArrayList<>();
        if (hasValidSales) {
            displaySales.addAll(bean.data.salesList);
        }
        if (hasInvalidSales) {
            // The title row is built through a throwaway outer ShopCartV5Bean because
            // ShopCartCommonSales is an inner class.
            ShopCartV5Bean.ShopCartCommonSales invalidTitle = new ShopCartV5Bean().new ShopCartCommonSales();
            invalidTitle.setTypeForInvalidSalesTitle("" + bean.data.invalidTotalNum);
            displaySales.add(invalidTitle);
            for (int i = 0; i < bean.data.invalidList.size(); i++) {
                bean.data.invalidList.get(i).setsalesType(ShopCartV5Bean.INVALID_SALES_TYPE);
            }
            displaySales.addAll(bean.data.invalidList);
        }
        return displaySales;
    }

    /**
     * 获取显示的商品数量（处理有效和失效商品的显示）
     */
    public int getDisplayCount(ShopCartV5Bean bean) {
        List<ShopCartV5Bean.ShopCartCommonSales> salesList = bean.data.salesList;
        boolean hasValidSales = false;
        boolean hasInvalidSales = false;
        if (salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)) {
            hasValidSales = true;
        }
        if (bean.data.invalidList != null && bean.data.invalidList.size() > 0 && !TextUtils.isEmpty(bean.data.invalidList.get(0).eshopProductId)) {
            hasInvalidSales = true;
        }
        int size = 0;
        if (hasValidSales) {
            size = size + bean.data.salesList.size();
        }
        if (hasInvalidSales) {
            size = size + bean.data.invalidList.size();
        }
        return size;
    }


    /**
     * 检查购物车是否为空
     */
    public boolean isCartEmpty(ShopCartV5Bean bean) {
        // Unlike the other methods, this tolerates a null bean or null data and reports them as
        // empty. The cart is non-empty as soon as either list passes the gate.
        boolean isEmpty = false;
        if (bean != null && bean.data != null
                && ((bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId))
                || (bean.data.invalidList != null && bean.data.invalidList.size() > 0 && !TextUtils.isEmpty(bean.data.invalidList.get(0).eshopProductId)))) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        return isEmpty;
    }


    /**
     * Only valid items with isSelect == 1 are collected, in list order. Each one becomes a model
     * of posChildProductId, quantity and eshopProductId. A null bean or an empty cart gives an
     * empty list.
     */
    public ArrayList<ConfirmOrderProductIdsModel> getSelectedProducts(ShopCartV5Bean bean) {

        ArrayList<ConfirmOrderProductIdsModel> selectedProducts = new ArrayList<>();

        boolean hasValidSales = false;
        if (bean != null && bean.data != null && bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)) {
            hasValidSales = true;
        }
        if (hasValidSales) {
            for (int i = 0; i < bean.data.salesList.size(); i++) {
                if (bean.data.salesList.get(i).isSelect == 1) {
                    selectedProducts.add(new ConfirmOrderProductIdsModel(bean.data.salesList.get(i).posChildProductId
                            , bean.data.salesList.get(i).getQuantity()
                            , bean.data.salesList.get(i).eshopProductId));
                }
            }
        }
        return selectedProducts;
    }

    /**
     * Selected valid items become eshopProductId-only models, which Gson serialises as a JSON
     * array. When nothing is selected, this returns an empty string rather than an empty array.
     */
    public String getSelectedProductsJson(ShopCartV5Bean bean) {

        ArrayList<MultipleCollectionSalesModel> selectedProducts = new ArrayList<>();

        boolean hasValidSales = false;
        if (bean != null && bean.data != null && bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)) {
            hasValidSales = true;
        }
        if (hasValidSales) {
            for (int i = 0; i < bean.data.salesList.size(); i++) {
                if (bean.data.salesList.get(i).isSelect == 1) {
                    selectedProducts.add(new MultipleCollectionSalesModel(bean.data.salesList.get(i).eshopProductId));
                }
            }
        }
        String salesIdJson = "";
        if (selectedProducts.size() > 0) {
            salesIdJson = new Gson().toJson(selectedProducts);
        }
        return salesIdJson;
    }

    /**
     * Finds the first valid item that isOneSales treats as the same as salesItem, sets its
     * isSelect to 1 or 0, and stops. Invalid items are never touched.
     */
    public void setSalesSelected(ShopCartV5Bean bean, ShopCartV5Bean.ShopCartCommonSales salesItem, boolean isSelect) {
        List<ShopCartV5Bean.ShopCartCommonSales> salesList = bean.data.salesList;
        boolean hasValidSales = false;
        if (salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)) {
            hasValidSales = true;
        }
        if (hasValidSales) {
            for (int i = 0; i < bean.data.salesList.size(); i++) {
                if (bean.data.salesList.get(i).isOneSales(salesItem)) {
                    bean.data.salesList.get(i).isSelect = isSelect ? 1 : 0;
                    break;
                }
            }
        }
    }

    /**
     * The quantity is stored as its decimal string. Only the first matching valid item is updated.
     */
    public void setSalesQuantity(ShopCartV5Bean bean, ShopCartV5Bean.ShopCartCommonSales salesItem, int quantity) {
        List<ShopCartV5Bean.ShopCartCommonSales> salesList = bean.data.salesList;
        boolean hasValidSales = false;
        if (salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)) {
            hasValidSales = true;
        }
        if (hasValidSales) {
            for (int i = 0; i < bean.data.salesList.size(); i++) {
                if (bean.data.salesList.get(i).isOneSales(salesItem)) {
                    bean.data.salesList.get(i).setQuantity("" + quantity);
                    break;
                }
            }
        }
    }

    /**
     * Each id is compared with posChildProductId, not eshopProductId, and matching items are
     * removed from salesList in place. The gate is evaluated once, before any removal.
     */
    public void removeSalesByIds(ShopCartV5Bean bean, String[] ids) {
        boolean hasValidSales = false;
        if (bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)) {
            hasValidSales = true;
        }
        if (hasValidSales) {
            for (String id : ids) {
                for (int i = 0; i < bean.data.salesList.size(); i++) {
                    if (TextUtils.equals(id, bean.data.salesList.get(i).posChildProductId)) {
                        bean.data.salesList.remove(i);
                    }
                }
            }
        }
    }


    /**
     * 全选和反选
     */
    public void selectAllSales(ShopCartV5Bean bean, boolean isSelectAll) {

        boolean hasValidSales = false;
        if (bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)) {
            hasValidSales = true;
        }
        if (hasValidSales) {
            for (ShopCartV5Bean.ShopCartCommonSales sales : bean.data.salesList) {
                sales.isSelect = isSelectAll ? 1 : 0;
            }
        }
    }


}
