package com.ralnoto.ui.member.bean;

import java.util.List;

/**
 * Body of one order message: the order, its step labels and the index of the current step.
 */
public class TransactionNewsDesBean {
    public String OrderNo;
    /**
     * state is text; parsed as a number it indexes point, so "1" makes point[1] the current step.
     */
    public String state;// index of the current step
    public String[] point;// step labels
    public List<TransactionNewsDesProducts> products;

    public class TransactionNewsDesProducts {
        public String ProductImg;
        public String ProductName;
        public String Price;
        public String Quantity;
        public List<TransactionNewsDesProperty> propertys;
    }

    public class TransactionNewsDesProperty {
        public String Property;
        public String PropertyValue;
    }
}
