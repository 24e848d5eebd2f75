package com.ralnoto.ui.main.fragment.bean;

/**
 * Tips/Get response: order counts for the badges on the Me page's order shortcuts.
 */
public class OrderTipsBean {
    public OrderTipsData data;

    public class OrderTipsData {
        /**
         * Primitive ints, so an unset count reads 0, never null.
         */
        public int order_no_payment;
        public int order_shipped;
        public int order_delivery;
    }
}
