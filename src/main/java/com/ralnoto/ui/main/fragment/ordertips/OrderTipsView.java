package com.ralnoto.ui.main.fragment.ordertips;

import android.app.Activity;

/**
 * MVP 模式訂單Tip: View 視圖功能接口
 *
 */
public interface OrderTipsView {

    /**
     * 請求會員信息
     */
    void loadMemberInfo(Activity activity);

    /**
     * 獲取訂單提示
     */
    void fetchOrderTips(Activity activity);

}
