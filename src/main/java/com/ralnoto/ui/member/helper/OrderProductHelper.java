package com.ralnoto.ui.member.helper;

import com.ralnoto.base.model.member.ProductInOrder;
import com.ralnoto.base.model.member.SubOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens sub-orders into the rows of SubOrderProductAdapter: a start row, then for each
 * sub-order its products followed by a row with its number and charges (mid, or end for the last).
 */
public class OrderProductHelper {
    private static OrderProductHelper instance;

    /**
     * Created on first use; the helper keeps no state between calls.
     */
    public static OrderProductHelper getInstance() {
        if (instance == null) {
            instance = new OrderProductHelper();
        }
        return instance;
    }

    public ArrayList<ProductInOrder> toProductList(List<SubOrder> subOrderList) {
        ArrayList<ProductInOrder> rows = new ArrayList<>();
        // The start row is always first, so an empty list gives exactly one row.
        rows.add(new ProductInOrder(ProductInOrder.SUB_ORDER_START, null, null, null));
        for (int i = 0; i < subOrderList.size(); i++) {
            SubOrder subOrder = subOrderList.get(i);
            // A sub-order with no product list still gets its charges row.
            if (subOrder.productList != null) {
                rows.addAll(subOrder.productList);
            }
            // Only the last sub-order's row is an end row; for example three sub-orders give
            // start, products, mid, products, mid, products, end.
            int type = i == subOrderList.size() - 1 ? ProductInOrder.SUB_ORDER_END : ProductInOrder.SUB_ORDER_MID;
            rows.add(new ProductInOrder(type, subOrder.subOrderNo, subOrder.moneyItemFreight, subOrder.moneyItemSurcharge));
        }
        return rows;
    }
}
