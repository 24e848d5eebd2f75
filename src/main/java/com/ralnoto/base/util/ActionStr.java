package com.ralnoto.base.util;

/**
 * 消息类型与跳转动作的字符串常量
 */
public class ActionStr {
    public static final String PRODUCT=  "PRODUCT";
    public static final String PRODUCT_LIST="PRODUCT_LIST";

    //消息列表处的URL跳转
    public static final String ACTION_PORDER = "PORDER";// 消息列表 - 订单消息
    public static final String ACTION_PLIST = "PLIST";// 消息列表 - 优惠活动
    public static final String ACTION_PDETAIL = "PDETAIL";// 消息列表 - 商品详情
    public static final String ACTION_URL = "URL";// 消息列表 - 列表（自定义）
    public static final String ACTION_NEWS = "NEWS";// 消息列表 - 新闻消息
    /**
     * Unlike the actions above, this value has no note on where it is used.
     */
    public static final String ACTION_PROMOTIONS = "PROMOTIONS";
    //消息列表处的type类型
    public static final String TYPEENUM_NEWS = "NewsInfo";// 消息列表 - type成员值 - 新闻消息
    public static final String TYPEENUM_PRES = "Preferential";// 消息列表 - type成员值 - 优惠活动
    public static final String TYPEENUM_ORDER = "OrderMsg";// 消息列表 - type成员值 - 订单消息

}
