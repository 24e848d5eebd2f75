/*
 * Turns a ComfirmOrderBean.OrderProductList into three things for the confirm-order screen: the id
 * list sent at checkout, the rows for the product list, and a height for that list's layout. A
 * sales group is used only when its productItem list is non-empty and its first item has a
 * posChildProductId. The invalid list is judged by its first entry in hasInvalidProducts and
 * buildProductList, but createListLayoutParams counts every invalid entry. The helper has no
 * fields apart from its lazily created shared instance.
 */
package com.ralnoto.ui.buy.confirmorder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.member.ComfirmOrderBean;
import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.base.model.member.ProductInConfirmOrder;
import com.ralnoto.base.util.ABLEStaticUtils;

import java.util.ArrayList;

public class ConfirmOrderHelper {
    /**
     * The instance is created on the first getInstance call; it keeps no other state.
     */
    private static ConfirmOrderHelper instance;

    private ConfirmOrderHelper() {

    }

    public static ConfirmOrderHelper getInstance() {
        if (instance == null) {
            instance = new ConfirmOrderHelper();
        }
        return instance;
    }

    /**
     * 是否有失效商品
     */
    public boolean hasInvalidProducts(ComfirmOrderBean.OrderProductList productList) {
        // Only the first invalid entry's posChildProductId is checked; an empty id there means no
        // invalid products, whatever follows it.
        if (productList.invalidList != null && productList.invalidList.size() > 0 && !TextUtils.isEmpty(productList.invalidList.get(0).posChildProductId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 构造结算时的商品带入List
     */
    public ArrayList<ConfirmOrderProductIdsModel> buildProductIds(ComfirmOrderBean.OrderProductList productList) {
        // Invalid products never enter this list. Each item of a qualifying sales group yields one
        // model holding posChildProductId, quantity and eshopProductId.
        ArrayList<ConfirmOrderProductIdsModel> data = new ArrayList<>();
        if (productList.salesList != null && productList.salesList.size() > 0) {
            for (int i = 0; i < productList.salesList.size(); i++) {
                // A group whose first item has an empty posChildProductId is skipped whole, even
                // if later items have ids.
                if (productList.salesList.get(i).productItem != null && productList.salesList.get(i).productItem.size() > 0 && !TextUtils.isEmpty(productList.salesList.get(i).productItem.get(0).posChildProductId)) {
                    //添加商品
                    for (int k = 0; k < productList.salesList.get(i).productItem.size(); k++) {
                        LogUtils.verbose("ABLEConfirmOrderActivity", "位置   i=" + i + "; k=" + k);
                        data.add(new ConfirmOrderProductIdsModel(productList.salesList.get(i).productItem.get(k).posChildProductId,
                                productList.salesList.get(i).productItem.get(k).getQuantity(),
                                productList.salesList.get(i).productItem.get(k).eshopProductId));
                    }
                }
            }
        }
        return data;
    }

    /**
     * 构造显示在结算界面的商品信息
     */
    public ArrayList<ProductInConfirmOrder> buildProductList(ComfirmOrderBean.OrderProductList productList) {
        //创建商品List
        ArrayList<ProductInConfirmOrder> rows = new ArrayList<>();
        if (productList.salesList != null && productList.salesList.size() > 0) {
            // The header row and the per-group freight rows appear only with more than one sales
            // group. For example, two groups of 3 and 1 items give header, 3 items, freight, 1
            // item, freight: 7 rows, with isLast true only on the final freight row.
            if (productList.salesList.size() > 1) {
                rows.add(new ProductInConfirmOrder(ProductInConfirmOrder.PRODUCT_SALES_FIRST));
            }
            for (int i = 0; i < productList.salesList.size(); i++) {
                if (productList.salesList.get(i).productItem != null && productList.salesList.get(i).productItem.size() > 0 && !TextUtils.isEmpty(productList.salesList.get(i).productItem.get(0).posChildProductId)) {
                    //添加商品
                    rows.addAll(productList.salesList.get(i).productItem);
                    if (productList.salesList.size() > 1) {
                        boolean isLast = false;
                        if (i == productList.salesList.size() - 1) {
                            //最后一个
                            isLast = true;
                        }
                        //添加配送方式
                        rows.add(new ProductInConfirmOrder(isLast, productList.salesList.get(i).moneyItemFreight, productList.salesList.get(i).moneyItemSurcharge));
                    }
                }
            }
        }
        if (productList.invalidList != null && productList.invalidList.size() > 0 && !TextUtils.isEmpty(productList.invalidList.get(0).posChildProductId)) {
            //添加失效商品的列表头部标志，条目type为119
            rows.add(new ProductInConfirmOrder(ProductInConfirmOrder.PRODUCT_MID_IN_SALES_AND_INVALID));
            //添加失效商品
            for (int i = 0; i < productList.invalidList.size(); i++) {
                //标记为失效商品类型
                productList.invalidList.get(i).setProductType(ProductInConfirmOrder.PRODUCT_INVALID);

            }
            // Invalid items sit between a start marker row and an end marker row.
            rows.addAll(productList.invalidList);
            //添加失效商品的列表底部标志，条目type为136
            rows.add(new ProductInConfirmOrder(ProductInConfirmOrder.PRODUCT_IN_INVALID_END));
        }
        return rows;
    }

    /**
     * 创建 商品信息List布局的高度
     */
    public LinearLayout.LayoutParams createListLayoutParams(Context context, ComfirmOrderBean.OrderProductList productList, int fgSpace) {
        //商品数量
        int productCount = 0;
        //有销售方式头布局时，头布局高度
        int salesHeaderLayoutHeight = 0;
        // Heights are summed in dp here and converted to pixels at the end.
        if (productList.salesList != null) {
            if (productList.salesList != null && productList.salesList.size() > 0) {
                for (int i = 0; i < productList.salesList.size(); i++) {
                    if (productList.salesList.get(i).productItem != null && productList.salesList.get(i).productItem.size() > 0 && !TextUtils.isEmpty(productList.salesList.get(i).productItem.get(0).posChildProductId)) {
                        productCount = productCount + productList.salesList.get(i).productItem.size();
                    }
                }
                if (productList.salesList.size() > 1) {
                    // Three groups give 60 * 3 - 5 = 175 dp of header space; a single group adds
                    // none.
                    salesHeaderLayoutHeight = 60 * productList.salesList.size() - 5;
                }
            }
        }
        //失效商品数量
        int invaildProductCount = 0;
        //失效商品顶部分割线的高度
        int invaildTopLineHeight = 0;
        if (productList.invalidList != null) {
            // Every invalid entry is counted here, including when the first entry has an empty id.
            invaildProductCount = productList.invalidList.size();
            if (invaildProductCount > 0) {
                //失效商品的列的顶部分隔线高度和头部到列表顶部的高度。
                invaildTopLineHeight = 65;
            }
        }
        //商品信息布局高度（顶部头布局  +  商品)
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (productCount + invaildProductCount) * ABLEStaticUtils.dp2px(context, 110) + ABLEStaticUtils.dp2px(context, fgSpace * 2 + salesHeaderLayoutHeight + invaildTopLineHeight));
        // The height is 110 dp per product or invalid row plus 2 * fgSpace, the sales header and
        // the invalid top line. For example, 4 products in 2 groups with fgSpace 10 and no invalid
        // items give 4 * px(110) + px(20 + 115) = 4 * px(110) + px(135).
        return params;
    }
}
