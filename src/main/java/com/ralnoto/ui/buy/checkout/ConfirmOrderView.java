/*
 * Callback contract through which the checkout presenter hands back results. Most loads have a
 * success method carrying the parsed bean and a matching empty or failed method with no arguments,
 * and chooser dialogs report the tapped list index.
 */
package com.ralnoto.ui.buy.checkout;

import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.model.buy.DeliverySendTimeBean;
import com.ralnoto.base.model.buy.ExpressCompanyBean;
import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.model.member.ComfirmOrderBean;
import com.ralnoto.base.model.member.MemberInfoBeanV6;
import com.ralnoto.base.model.member.SendTypeBeanV6;
import com.ralnoto.base.model.member.SubmitOrderV5Bean;

public interface ConfirmOrderView {
    void onMemberInfoLoaded(MemberInfoBeanV6 memberInfoBean);

    void onSendTypesLoaded(SendTypeBeanV6 sendTypeBean);

    void onAddressListLoaded(AddressListBean addressListBean);

    void onOrderPriceLoaded(ComfirmOrderBean confirmOrderBean);

    void onExpressCompaniesLoaded(ExpressCompanyBean expressCompanyBean);

    /**
     * position indexes ExpressCompanyBean.data in its original order.
     */
    void onExpressChosen(int position);

    /**
     * isRealTime is false for response state 1 and true for state 2; date is the requested date or
     * the system date.
     */
    void onSendTimeLoaded(boolean isRealTime, String date, DeliverySendTimeBean.DeliverySendTimeData timeData);

    void onFastestDeliveryTime(int fastest);

    /**
     * month is 1-based, and yearMonthDay zero-pads month and day.
     */
    void onDateSelected(int year, int month, int day, String yearMonthDay);

    /**
     * position indexes the response's timeData list.
     */
    void onSendTimeChosen(int position);

    void onPointsEntered(int points);

    void onOrderSubmitted(SubmitOrderV5Bean submitOrderV5Bean);

    void onShopPickupLoaded(boolean result, ShopPickupBean shopPickupBean);

    void onZiquAddressLoaded(boolean result, ZiQuDetailedAddressBeanV2 ziquAddress);

    void onSmartCabinetLoaded(boolean result, SmartCabinetAreaBean bean);

    void onOrderNeedsConfirm(SubmitOrderV5Bean submitOrderV5Bean);

    void onSendTypesEmpty();

    void onAddressListEmpty();

    void onExpressLoadFailed();

    void onSendTimeFailed();

    void onShopPickupFailed();

    void onZiquAddressFailed();

    void onSmartCabinetFailed();

    void onOrderPriceFailed();
}
