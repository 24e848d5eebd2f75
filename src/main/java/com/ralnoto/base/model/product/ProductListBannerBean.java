package com.ralnoto.base.model.product;

import java.util.List;

/**
 * Banner entries for the product list; Type decides what Link or EshopProductId means.
 */
public class ProductListBannerBean {

    public String status;
    public String msg;
    public List<BannerData> data;

    public class BannerData {
        public String Image;
        public String Link;
        public String EshopProductId;
        public int Type;

    }
}
