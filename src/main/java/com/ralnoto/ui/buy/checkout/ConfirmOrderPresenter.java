/*
 * Drives the checkout screen. It requests member info, send types, addresses, pickup and cabinet
 * locations, express companies, delivery times, the order price and order submission, and reports
 * each parsed result or failure to the ConfirmOrderView passed to the constructor. It also builds
 * dialogs whose choices go back to the view as list indexes or values instead of being kept here.
 * Each callback checks the view for null, so late results are dropped while toasts and info
 * dialogs still show. The one chained call is that a non-empty send-type response starts the
 * address-list load.
 */
package com.ralnoto.ui.buy.checkout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.ConfirmOrderAddressModel;
import com.ralnoto.base.model.ShopPickupBean;
import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.model.buy.DeliverySendTimeBean;
import com.ralnoto.base.model.buy.ExpressCompanyBean;
import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.model.member.ComfirmOrderBean;
import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.base.model.member.SendTypeBeanV6;
import com.ralnoto.base.model.member.SubmitOrderV5Bean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.AllRequestUtils2;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.address.RequestCallBack;
import com.ralnoto.base.util.address.SmartCabinetAddressUtils;
import com.ralnoto.base.util.address.ZiquAdressUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.buy.R;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class ConfirmOrderPresenter {

    /**
     * Receives every result. It is assigned only in the constructor, and each callback tests it
     * for null before use.
     */
    private ConfirmOrderView view;

    public ConfirmOrderPresenter(ConfirmOrderView view) {
        this.view = view;
    }

    /**
     * Fetches member info and, when the helper reports success, reads the info through
     * getMemberInfo to pass to the view; on failure it toasts the NetworkError text. It dismisses
     * a progress indicator without showing one, so any indicator the caller showed is closed here.
     */
    public void loadMemberInfo(Activity activity) {
        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
            @Override
            public void onGetInfoData(boolean result) {
                DiaLogUtils.dismissProgress();
                if (result) {
                    if (view != null) view.onMemberInfoLoaded(MemberInfoUtilsV5.getMemberInfo(activity));
                } else
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * Shows a progress indicator and GETs the send types with the common parameters. A non-empty
     * data list reaches onSendTypesLoaded and then starts loadAddressList. A null, unparsable or
     * empty response ends in onSendTypesEmpty, and so does a network failure, which also shows a
     * NetworkError toast.
     */
    public void loadSendTypes(Activity activity) {
        Map<String, String> params = CommonParams.getCommonParams(activity);
        DiaLogUtils.showProgress(activity, true);
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/checkout/GetSendTypeV6", params,
                new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        LogUtils.verbose("ConfirmOrderPresenter", "获取收货地址列表：" + json);
                        DiaLogUtils.dismissProgress();
                        SendTypeBeanV6 sendTypeBean = null;
                        // Parse errors are caught and leave the bean null, so malformed JSON takes
                        // the empty branch instead of throwing inside the callback.
                        try {
                            sendTypeBean = new Gson().fromJson(json, SendTypeBeanV6.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (sendTypeBean != null && sendTypeBean.data != null && sendTypeBean.data.size() > 0) {
                            if (view != null) view.onSendTypesLoaded(sendTypeBean);
                            // 加载地址列表
                            loadAddressList(activity);
                        } else {
                            if (view != null) view.onSendTypesEmpty();
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                        if (view != null) view.onSendTypesEmpty();
                    }
                });
    }

    /**
     * Runs only after send types arrive. A true hasList means result is an AddressListBean, and
     * false reaches onAddressListEmpty. The failure callback makes no view call, so the view hears
     * nothing when the request fails.
     */
    private void loadAddressList(Activity activity) {
        new AllRequestUtils().onGetAddressList(activity, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean hasList, Object result) {
                if (hasList) {
                    AddressListBean addressListBean = (AddressListBean) result;
                    if (view != null) view.onAddressListLoaded(addressListBean);
                } else {
                    if (view != null) view.onAddressListEmpty();
                }
            }

            @Override
            public void failListener() {

            }
        });
    }

    /**
     * The dialog is not cancelable, so back presses and outside touches cannot close it. The
     * confirm button is the only way out, and it always finishes the activity.
     */
    public void showMessageAndFinish(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                activity.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The result is cast to ShopPickupBean whatever hasData is, so the helper must pass that type
     * or null; hasData is forwarded unchanged for the view to interpret.
     */
    public void loadShopPickup(Activity activity, String posChildProductJson, String addressId) {
        // A null or empty product JSON is sent as an empty string.
        if (TextUtils.isEmpty(posChildProductJson)) posChildProductJson = "";
        new AllRequestUtils2().getShopPickup(activity, posChildProductJson, addressId, new AllRequestUtils2.RequestCallBack() {
            @Override
            public void successListener(boolean hasData, Object result) {
                if (view != null) {
                    view.onShopPickupLoaded(hasData, (ShopPickupBean) result);
                }
            }

            @Override
            public void failListener() {
                if (view != null) view.onShopPickupFailed();
            }
        });
    }

    /**
     * Same pattern for the default pickup address: the data object is cast to
     * ZiQuDetailedAddressBeanV2 and paired with hasData, and a failure reaches
     * onZiquAddressFailed.
     */
    public void loadDefaultZiquAddress(Activity activity) {
        new ZiquAdressUtils().getDefaultZiquAddress(activity, new RequestCallBack() {
            @Override
            public void successListener(boolean hasData, Object data) {
                if (view != null) {
                    view.onZiquAddressLoaded(hasData, (ZiQuDetailedAddressBeanV2) data);
                }
            }

            @Override
            public void failListener() {
                if (view != null) view.onZiquAddressFailed();
            }
        });
    }

    /**
     * Default smart-cabinet area, cast to SmartCabinetAreaBean; success and failure each map to
     * one view method.
     */
    public void loadDefaultSmartCabinetAddress(Activity activity) {
        new SmartCabinetAddressUtils().getDefaultSmartCabinetAddress(activity, new RequestCallBack() {

            @Override
            public void successListener(boolean hasData, Object data) {
                if (view != null) view.onSmartCabinetLoaded(hasData, (SmartCabinetAreaBean) data);
            }

            @Override
            public void failListener() {
                if (view != null) view.onSmartCabinetFailed();
            }
        });
    }

    /**
     * POSTs the caller's parameters to price the order before submission, without a progress
     * indicator. Only a response whose data and data.productList are both non-null counts as
     * success. Parse errors, a missing list and network failures all reach onOrderPriceFailed, and
     * no toast is shown.
     */
    public void calculateOrderPrice(Activity activity, Map<String, String> params) {
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shop/api/ConfirmOrder/ShopingConfimOrderV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose("ConfirmOrderPresenter", "計算價錢（提交訂單前）：" + json);
                ComfirmOrderBean bean = null;
                try {
                    bean = new Gson().fromJson(json, ComfirmOrderBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.data != null && bean.data.productList != null) {
                    if (view != null) view.onOrderPriceLoaded(bean);
                } else {
                    if (view != null) view.onOrderPriceFailed();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                if (view != null) view.onOrderPriceFailed();
            }
        });
    }

    /**
     * Requests the express companies for an address and product list, with a black-masked progress
     * indicator. An empty list and a network failure both end in onExpressLoadFailed; only the
     * failure also toasts NetworkError.
     */
    public void loadExpressCompanies(
            Activity activity,
            String isDelivery,
            String addressId,
            ArrayList<ConfirmOrderProductIdsModel> confirmOrderProductIdsModels) {
        // Without an address id no request is made and the view is told the load failed.
        if (TextUtils.isEmpty(addressId)) {
            if (view != null) view.onExpressLoadFailed();
            return;
        }
        DiaLogUtils.showProgress(activity, SVProgressHUD.SVProgressHUDMaskType.Black);
        AllRequestUtils.onGetExpressCompany(activity, isDelivery, addressId, confirmOrderProductIdsModels, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean hasList, Object result) {
                // Dismissed before the view check, so the indicator closes even when the view is
                // gone.
                DiaLogUtils.dismissProgress();
                if (view == null) return;
                if (hasList) {
                    ExpressCompanyBean requestBean = (ExpressCompanyBean) result;
                    view.onExpressCompaniesLoaded(requestBean);
                } else {
                    view.onExpressLoadFailed();
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                if (view == null) return;
                view.onExpressLoadFailed();
            }
        });
    }

    /**
     * Shows a single-choice list of express names and reports the tapped index to the view. It
     * returns without a dialog when the bean or its list is missing or empty, or when the first
     * entry is null or nameless. The entry whose name equals expressCompany is preselected. If
     * none matches, defaultIndex stays -1 and nothing is checked; if several match, the last one
     * wins.
     */
    public void showExpressChooser(Activity activity, ExpressCompanyBean expressCompanyBean, String expressCompany) {
        if (expressCompanyBean == null) return;
        if (expressCompanyBean.data == null || expressCompanyBean.data.size() <= 0) return;
        if (expressCompanyBean.data.get(0) == null || TextUtils.isEmpty(expressCompanyBean.data.get(0).ExpressName)) {
            return;
        }
        // Names are stored at the same positions as in data, so the index given to onExpressChosen
        // indexes data directly.
        String[] expressList = new String[expressCompanyBean.data.size()];
        int defaultIndex = -1;
        for (int i = 0; i < expressCompanyBean.data.size(); i++) {
            expressList[i] = expressCompanyBean.data.get(i).ExpressName;
            if (TextUtils.equals(expressCompanyBean.data.get(i).ExpressName, expressCompany)) {
                defaultIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LanguageDaoUtils.getStrByFlag(activity, "ChooseExpressDelivery"));
        builder.setSingleChoiceItems(expressList, defaultIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (view != null) view.onExpressChosen(which);
                // Tapping an item both reports it and closes the dialog, as the dialog has no
                // buttons.
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Fetches delivery time slots for a date and send type, without a progress indicator. An empty
     * date is replaced with the system date, and that case is remembered so the state-1 notice
     * below is skipped. The response's data.state chooses the outcome: 1 calls onSendTimeLoaded
     * with false, 2 calls it with true, and 3 passes data.fastest to onFastestDeliveryTime. Any
     * other state, a missing data object or a network failure reaches onSendTimeFailed.
     */
    public void loadDeliveryTime(final Activity activity, String date, int sendType, String shopId, String posChildProduct) {
        boolean isDefaultDate = false;
        if (TextUtils.isEmpty(date)) {
            date = ABLEStaticUtils.getSystemDate();
            isDefaultDate = true;
        }
        // Copied into a final local because date is reassigned above and the anonymous callback
        // can only capture effectively final variables; requestDate below exists for the same
        // reason.
        final boolean usedToday = isDefaultDate;
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("posChildProduct", posChildProduct);
        params.put("date", date);
        // Map the send type to the server's isDelivery code
        String isDelivery = "";
        // Example: SELECT_STORE sends isDelivery 2 and is the only case that also adds shopId; an
        // unrecognised sendType sends an empty isDelivery.
        switch (sendType) {
            case ConfirmOrderAddressModel.SELECT_DELIVERY:
                isDelivery = "1";
                break;
            case ConfirmOrderAddressModel.SELECT_STORE:
                isDelivery = "2";
                params.put("shopId", shopId);
                break;
            case ConfirmOrderAddressModel.SELECT_PICK:
                isDelivery = "0";
                break;
            case ConfirmOrderAddressModel.SELECT_SMART:
                isDelivery = "3";
                break;
            default:
                break;
        }
        params.put("isDelivery", isDelivery);
        final String requestDate = date;
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shop/api/Delivery/GetSendTimeV6", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String result) {
                LogUtils.verbose("ConfirmOrderPresenter", "指定送貨日期返回：" + result);
                DeliverySendTimeBean deliverySendTimeBean = null;
                try {
                    deliverySendTimeBean = new Gson().fromJson(result, DeliverySendTimeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (deliverySendTimeBean != null && deliverySendTimeBean.data != null) {
                    switch (deliverySendTimeBean.data.state) {
                        case 1:
                            if (view != null) view.onSendTimeLoaded(false, requestDate, deliverySendTimeBean.data);
                            // Example: when the caller passed a date and state is 1, the slots
                            // still go to the view and an info dialog with the Notimetochoose text
                            // follows. With an empty date, usedToday is true and only the view
                            // call happens.
                            if (!usedToday) {
                                DiaLogUtils.showInfo(activity, LanguageDaoUtils.getStrByFlag(activity, "Notimetochoose"));
                            }
                            break;
                        case 2:
                            if (view != null) view.onSendTimeLoaded(true, requestDate, deliverySendTimeBean.data);
                            break;
                        case 3:
                            if (view != null) view.onFastestDeliveryTime(deliverySendTimeBean.data.fastest);
                            break;
                        default:
                            if (view != null) view.onSendTimeFailed();
                            break;
                    }
                } else {
                    if (view != null) view.onSendTimeFailed();
                }

            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String result) {
                if (view != null) view.onSendTimeFailed();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }


    /**
     * Hold the date last preselected or picked, with a 1-based month. showDatePicker resets them
     * on every call and the picker listener overwrites them; no other method reads them.
     */
    private int year, month, day;

    /**
     * minDaysAhead offsets today to give the earliest selectable date. dates is an optional {year,
     * month, day} with a 1-based month that preselects the picker; any zero field falls back to
     * the earliest date. A non-numeric entry throws NumberFormatException.
     */
    public void showDatePicker(Activity activity, int minDaysAhead, String[] dates) {
        // A negative offset shows no picker.
        if (minDaysAhead < 0) return;
        year = 0;
        month = 0;
        day = 0;
        // Only an array of exactly three entries is parsed; any other length keeps all three at
        // zero and so preselects the earliest date.
        if (dates != null && dates.length == 3) {
            year = Integer.parseInt(dates[0]);
            month = Integer.parseInt(dates[1]);
            day = Integer.parseInt(dates[2]);
        }
        // The earliest selectable moment, minDaysAhead after now. It is also the preselected date
        // when dates gives no complete value.
        Date date = ABLEStaticUtils.getDateAfter(new Date(), minDaysAhead);
        int dateSetYear;
        int dateSetMonth;
        int dateSetDay;
        // Calendar.MONTH is 0-based, so one is added to match the 1-based month of dates; the
        // dialog constructor below subtracts it again. Example: a dates month of 3 stays 3 here
        // and reaches the picker as 2.
        if (year == 0 || month == 0 || day == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            dateSetYear = calendar.get(Calendar.YEAR);
            dateSetMonth = calendar.get(Calendar.MONTH) + 1;
            dateSetDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            dateSetYear = year;
            dateSetMonth = month;
            dateSetDay = day;
        }
        // The earliest selectable date is never before (slightly less than) now
        long minDate = date.getTime();
        if (date.getTime() <= Calendar.getInstance().getTimeInMillis() - 6000) {
            minDate = Calendar.getInstance().getTimeInMillis() - 6000;
        }
        // from the start of its day, as the picker's dates are at 00:00
        Calendar minDay = Calendar.getInstance();
        minDay.setTimeInMillis(minDate);
        minDay.set(minDay.get(Calendar.YEAR), minDay.get(Calendar.MONTH), minDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        minDay.set(Calendar.MILLISECOND, 0);
        minDate = minDay.getTimeInMillis();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                activity,
                android.app.AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePickerF, int y, int m, int d) {
                        // The picker's m is 0-based, so month is stored as m + 1 to keep the
                        // fields' 1-based rule.
                        year = y;
                        month = m + 1;
                        day = d;
                        // Zero-padding for the year-month-day string: month 3 and day 7 give the
                        // suffix -03-07, while month 11 and day 25 get no padding.
                        String monthStr = month < 10 ? "0" : "";
                        String dayStr = d < 10 ? "0" : "";
                        if (view != null)
                            view.onDateSelected(year, month, day, year + "-" + monthStr + month + "-" + dayStr + day);
                    }
                },
                dateSetYear, dateSetMonth - 1, dateSetDay);
        // Days before minDate are disabled, so the earliest selectable day is today plus
        // minDaysAhead and never earlier than today.
        datePickerDialog.getDatePicker().setMinDate(minDate);
        datePickerDialog.show();
    }

    /**
     * Shows the time slots of a send-time response as a single-choice list and reports the tapped
     * index, which matches data.timeData. Unlike the express chooser, defaultIndex starts at 0, so
     * the first slot is checked when changeTime matches none; if several match, the last one wins.
     * A null data or an empty list shows nothing.
     */
    public void showTimeChooser(Activity activity, DeliverySendTimeBean.DeliverySendTimeData data, String changeTime) {
        if (data == null) return;
        if (data.timeData == null || data.timeData.size() <= 0) return;
        String[] timePickerStrings = new String[data.timeData.size()];
        int defaultIndex = 0;
        for (int i = 0; i < data.timeData.size(); i++) {
            timePickerStrings[i] = data.timeData.get(i).time;
            if (TextUtils.equals(data.timeData.get(i).time, changeTime)) {
                defaultIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setSingleChoiceItems(timePickerStrings, defaultIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (view != null) view.onSendTimeChosen(which);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks how many points to use and shows the available count in the hint. The entered number is
     * not compared with points here, and the view receives it as typed. Cancel only closes the
     * dialog; outside touches are ignored, but the back key still cancels.
     */
    public void showPointsDialog(final Activity activity, int points) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_use_intger, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.editText);
        editText.setHint(LanguageDaoUtils.getStrByFlag(activity, "PointsAvailable") + ":" + points);
        builder.setView(dialogView);
        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The keyboard is hidden before the value is read, so it closes even when the
                // field is empty and nothing is reported.
                ABLEStaticUtils.softKeyHide(activity, editText);
                if (!TextUtils.isEmpty(editText.getText().toString()) && view != null) {
                    // Integer.parseInt accepts only an optional sign and decimal digits within int
                    // range; any other text throws NumberFormatException here.
                    int usePoint = Integer.parseInt(editText.getText().toString());
                    view.onPointsEntered(usePoint);
                }
            }
        });
        builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Submits the order. Success means data.orderId is non-empty. Without one, codes 220101–220104
     * and "2201xx" show the server message, and 220105–220107 ask for confirmation before calling
     * onOrderNeedsConfirm. Other codes show nothing. posChildProductId is not read here.
     */
    public void submitOrder(final Activity activity, Map<String, String> params, final String posChildProductId) {
        // Progress is shown for the submission and dismissed first in either callback.
        DiaLogUtils.showProgress(activity, false);
        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shop/api/ConfirmOrder/SubmitOrderv6", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("ConfirmOrderPresenter", "提交訂單 ：" + json);
                SubmitOrderV5Bean bean = null;
                try {
                    bean = new Gson().fromJson(json, SubmitOrderV5Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stays empty unless the bean carries a message, so a null bean shows nothing.
                String message = "";
                if (bean != null && bean.data != null) {
                    // An empty orderId takes the error-code path, while a non-empty one passes the
                    // whole bean to onOrderSubmitted.
                    if (TextUtils.isEmpty(bean.data.orderId)) {
                        switch (bean.code) {
                            case "220101":
                            case "220102":
                            case "220103":
                            case "220104":
                            case "2201xx":
                                message = bean.message;
                                DiaLogUtils.showInfo(activity, message);
                                break;
                            case "220105":
                            case "220106":
                            case "220107":
                                message = bean.message;
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(LanguageDaoUtils.getStrByFlag(activity, "prompt"));
                                builder.setMessage(message);
                                // A final copy is needed for the anonymous listener, because bean
                                // is a reassigned local.
                                final SubmitOrderV5Bean confirmBean = bean;
                                // Only a confirm button is added, so the view is called only on
                                // confirm; leaving the dialog with the back key makes no view
                                // call.
                                builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (view != null) view.onOrderNeedsConfirm(confirmBean);
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                break;
                        }
                    } else {
                        if (view != null)
                            view.onOrderSubmitted(bean);
                    }
                } else {
                    // Reached when parsing failed or data is null: a non-empty server message is
                    // shown, otherwise nothing. Example: a bean with null data and a message text
                    // shows that text in an info dialog.
                    if (bean != null)
                        message = bean.message;
                    if (!TextUtils.isEmpty(message)) {
                        DiaLogUtils.showInfo(activity, message);
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String json) {
                // A network failure dismisses progress and toasts NetworkError but calls no view
                // method.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
}
