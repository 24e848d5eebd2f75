/*
 * Newer-shaped paged product list plus a converter from the deprecated ProductListBean. parse
 * copies the page counters and turns each old item into a ProductListData, using the parsed sale
 * price to choose which price text to show and which to gray.
 */
package com.ralnoto.base.model.product;

import java.util.ArrayList;

/**
 * 新V5接口获取的商品信息bean
 */

public class ProductListBeanV5 {
    public int code = 0;
    public String message = "";
    public String reason = "";

    public ProductListBeanV5() {
    }

    /**
     * Created up front, so a default bean holds an empty, non-null product list.
     */
    public Data data = new Data();


    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        public int currentPage;
        public int totalPages;
        public ArrayList<ProductListData> productListData;

        public Data() {
            productListData = new ArrayList<>();
        }

        /**
         * Leaves productListData null; parse sets it afterwards through setProductListData.
         */
        public Data(int currentPage, int totalPages) {
            this.currentPage = currentPage;
            this.totalPages = totalPages;
        }

        public void setProductListData(ArrayList<ProductListData> productListData) {
            this.productListData = productListData;
        }
    }

    /**
     * Expects a non-null bean with data and items set; a null on that path throws.
     */
    public static ProductListBeanV5 parse(ProductListBean productListBean) {
        ProductListBeanV5 productListBeanV5 = new ProductListBeanV5();
        Data data = productListBeanV5.new Data(productListBean.data.currentPage, productListBean.data.totalPages);
        ArrayList<ProductListData> productListData = new ArrayList<>();
        for (int i = 0; i < productListBean.data.items.size(); i++) {
            double salesPrice = 0;
            double price = 0;
            // One try covers both parses, so if the sale price text fails both stay 0, and if only
            // the price fails the sale price keeps its value.
            try {
                salesPrice = Double.parseDouble(productListBean.data.items.get(i).SalesPriceStr);
                price = Double.parseDouble(productListBean.data.items.get(i).PriceStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String showPrice;
            String grayPrice;
            // With SalesPriceStr "8.5" and PriceStr "10" the row shows 8.5 with 10 grayed; a sale
            // price of 0 or unparseable gives PriceStr and an empty gray price.
            if (salesPrice > 0) {
                showPrice = productListBean.data.items.get(i).SalesPriceStr;
                grayPrice = productListBean.data.items.get(i).PriceStr;
            } else {
                showPrice = productListBean.data.items.get(i).PriceStr;
                grayPrice = "";
            }
            // Discount is always empty here, and grayPrice comes before showPrice in the argument
            // order.
            ProductListData item = new ProductListData(
                    productListBean.data.items.get(i).getEshopProductId(),
                    productListBean.data.items.get(i).ProductName,
                    productListBean.data.items.get(i).ImgPath,
                    "",
                    grayPrice,
                    showPrice);
            productListData.add(item);
        }
        data.setProductListData(productListData);
        productListBeanV5.setData(data);
        return productListBeanV5;
    }

}
