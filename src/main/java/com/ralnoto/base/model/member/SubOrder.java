/*
 * One sub-order: its number, product rows, and freight and surcharge text.
 */
package com.ralnoto.base.model.member;

import java.util.ArrayList;

public class SubOrder {


    public String            subOrderNo;
    public ArrayList<ProductInOrder> productList;
    public String                    moneyItemFreight;
    public  String moneyItemSurcharge;
}
