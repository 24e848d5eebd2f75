/*
 * String keys naming app destinations such as home, member pages, product list levels, news, web
 * links, coupons, cart, messages, membership card and exchange tickets; each value equals its
 * constant's name except the two product level keys.
 */
package com.ralnoto.base.util;

public class HomeConstants {
    public static final String HOME = "HOME";            //<!-- 首页 -->
    public static final String ME = "ME";              //<!-- 会员 -->
    public static final String ME2 = "ME2";              //<!-- 会员 -->
    public static final String PRODUCT = "PRODUCT";        //<!-- 商品列表 -->
    /**
     * These two values differ from their constant names, so compare against the values, not the
     * names.
     */
    public static final String PRODUCT_V2 = "PRODUCTLEVEL2";     //<!-- 二级商品列表 -->
    public static final String PRODUCT_V3 = "PRODUCTLEVEL3";     //<!-- 三级商品列表 -->
    public static final String NEWS = "NEWS";            //<!-- 新闻列表 -->
    public static final String WEB = "WEB";             //<!-- 网址跳转链接 -->
    public static final String COUPON = "COUPON";         //<!-- 优惠券 -->
    public static final String CART = "CART";           //<!-- 购物车 -->
    public static final String MESSAGE = "MESSAGE";       //<!-- 信息中心 -->
    public static final String MEMBERSHIPCARD = "MEMBERSHIPCARD";       //<!-- 会员卡 -->
    public static final String TOYSOUL_TICKETS = "TOYSOUL_TICKETS"; //兑换券
}
