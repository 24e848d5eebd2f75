/*
 * Wraps a set of shop-server calls for member, address, login, order, cart, delivery, favourite
 * and coupon data. Each method builds a parameter map from CommonParams, sends it through the
 * RequestManager singleton and parses the JSON reply with Gson. Results come back through the
 * nested RequestCallBack: successListener gets a flag computed from the parsed bean plus the bean,
 * raw text or chosen value, and failListener reports a URL failure where it is used. Several
 * methods open a DiaLogUtils progress dialog before the request and close it in the callbacks, so
 * callers should not show their own dialog around those calls. The class keeps no fields besides
 * the log tag; login results are written through RegisterUtlis and MemberInfoUtilsV5.
 */
package com.ralnoto.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ralnoto.base.R;
import com.ralnoto.base.adapter.CountryCodeAdapter;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.CountryCodeBean;
import com.ralnoto.base.model.buy.ExpressCompanyBean;
import com.ralnoto.base.model.cart.ShopCartUpdateBean;
import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.model.member.ConfirmOrderProductIdsModel;
import com.ralnoto.base.model.member.CouponV5Bean;
import com.ralnoto.base.model.member.OrderDetailV5Bean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.gson.GsonUtils;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 主要存放一些公共边缘常用請求
 * 慎防請求是出現兩個Dialog
 */
public class AllRequestUtils {
    private static final String TAG = "AllRequestUtils";

    /**
     * 更新用戶信息
     */
    public void onUpdateInfo(final Activity context, String fieldName, String value, final RequestCallBack callBack) {
        // Sends one member field as a key/value pair on top of the device params.
        final Map<String, String> params = CommonParams.getDeviceParams(context);
        // fieldName is chosen by the caller, so a key that matches a device parameter replaces
        // that parameter's value, since Map.put overwrites.
        params.put(fieldName, value);
        RequestManager.getInstance(context).postRequest("https://api.shop-service.example/shop/api/Member/UpdateInfoV6", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                if (callBack != null) {
                    // The reply is passed on unparsed and the flag is always true, so the caller
                    // must read the JSON to learn whether the server accepted the change.
                    callBack.successListener(true, json);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                if (callBack != null) {
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 获取收资料地址列表
     */
    public void onGetAddressList(final Activity context, final RequestCallBack callBack) {
        Map<String, String> params = CommonParams.getCommonParams(context);
        RequestManager.getInstance(context).getRequest("https://api.shop-service.example/shop/api/Address/GetList", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                // bean stays null when Gson throws, and the flag below treats that the same as an
                // empty list rather than as a failure.
                AddressListBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(json, AddressListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callBack != null) {
                    // Example: data holding three addresses gives true; a parsed reply whose data
                    // list is empty gives false, with the bean still passed.
                    callBack.successListener(bean != null && bean.data != null && bean.data.size() > 0, bean);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // A network failure shows a localized toast and then reports through
                // successListener(false, null), not failListener, so callers get the same false
                // flag as for an empty list but with a null object.
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));

                if (callBack != null) {
                    callBack.successListener(false, null);
                }
            }
        });
    }


    /**
     * 获取国码
     */
    public void onGetCountryCode(final Activity context, final RequestCallBack callBack) {
        // The progress dialog opened here is closed first thing in both callbacks.
        DiaLogUtils.showProgress(context, false);
        Map<String, String> params = CommonParams.getDeviceParams(context);
        params.put("phoneAreaId", ABLEStaticUtils.getPhoneAreaId(context));
        RequestManager.getInstance(context).getRequest("https://api.shop-service.example/shop/api/Account/GetPhoneAreaCodeV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                final CountryCodeBean bean;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(json, CountryCodeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error the method returns with no message and no callback.
                    return;
                }

                if (bean != null) {
                    // The reply is usable only when the first country has a non-empty areaCode;
                    // otherwise the server's message is shown and the callback is never called.
                    if (bean.data == null || bean.data.countryList == null || bean.data.countryList.size() <= 0
                            || TextUtils.isEmpty(bean.data.countryList.get(0).areaCode)) {
                        DiaLogUtils.showInfo(context, bean.message);
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAppTheme);
                    // Checked item -1 leaves no row preselected; the adapter is built from the
                    // same countryList, so the clicked position indexes it directly.
                    builder.setSingleChoiceItems(new CountryCodeAdapter(context, bean.data.countryList), -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int position) {
                            if (callBack != null) {
                                // Only the chosen areaCode string is returned, with flag true;
                                // closing the dialog without choosing calls nothing.
                                callBack.successListener(true, bean.data.countryList.get(position).areaCode);
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                // Failure only shows a toast; the callback is not called.
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }

    /**
     * 第三方登錄:facebook 和 谷歌登錄
     */
    public static void getThirdLoginState(final Activity context, String token, final String thirdPlatform, String nickName, final RequestCallBack callBack) {
        // This progress dialog stays up through both the login request and the member info lookup
        // that follows a success.
        DiaLogUtils.showProgress(context, false);
        Map<String, String> params = CommonParams.getDeviceParams(context);
        params.put("token", token);
        params.put("thirdPlatform", thirdPlatform);
        params.put("nickname", nickName);
        LogUtils.verbose(TAG, "==第三方登錄,平台==" + thirdPlatform);
        RequestManager.getInstance(context).postRequest("https://api.shop-service.example/shop/api/Account/ThiredLoginV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose(TAG, "==第三方登錄授權登入，返回==" + json);
                RegisterBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(json, RegisterBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bean != null) {
                    // An empty memberId or the value "0" means the server did not log the member
                    // in: the server message is shown and the Facebook or Firebase session is
                    // ended, so the device is not left signed in to the platform while the app is
                    // not.
                    if (bean.data == null || TextUtils.isEmpty(bean.data.memberId)
                            || TextUtils.equals(bean.data.memberId, "0")) {
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showError(context, bean.message);
                        // thirdPlatform must be exactly "FACEBOOK" or "GOOGLE" for a sign-out to
                        // happen; any other value skips it.
                        if (TextUtils.equals("FACEBOOK", thirdPlatform)) {
                            LoginManager.getInstance().logOut();
                        } else if (TextUtils.equals("GOOGLE", thirdPlatform)) {
                            try {
                                // Exceptions from signOut are only printed, so the error path
                                // still returns normally.
                                FirebaseAuth.getInstance().signOut();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }

                    //登入成功
                    RegisterUtlis.saveRegister(context, json);
                    //保存会员ID
                    MemberInfoUtilsV5.setMemberId(context, bean.data.memberId);
                    // The register JSON and member id are saved before onGetInfo runs, and the
                    // progress dialog closes only when that lookup answers.
                    MemberInfoUtilsV5.onGetInfo(context, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                        @Override
                        public void onGetInfoData(boolean isSucceed) {
                            DiaLogUtils.dismissProgress();
                            // The event and the callback fire whether or not isSucceed is true,
                            // carrying the saved member id and the fixed text "login_third".
                            EventBus.getDefault().post(new TextHolder(MemberInfoUtilsV5.getMemberId(context)));
                            if (callBack != null) {
                                callBack.successListener(true, "login_third");
                            }
                        }
                    });
                } else {
                    // An unparsable reply ends the platform session with no message and no
                    // callback.
                    DiaLogUtils.dismissProgress();
                    if (TextUtils.equals("FACEBOOK", thirdPlatform)) {
                        LoginManager.getInstance().logOut();
                    } else if (TextUtils.equals("GOOGLE", thirdPlatform)) {
                        try {
                            FirebaseAuth.getInstance().signOut();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // A network failure matches the rejection path, but it shows a toast instead of
                // the server message.
                DiaLogUtils.dismissProgress();
                if (TextUtils.equals("FACEBOOK", thirdPlatform)) {
                    LoginManager.getInstance().logOut();
                } else if (TextUtils.equals("GOOGLE", thirdPlatform)) {
                    try {
                        FirebaseAuth.getInstance().signOut();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }

    /**
     * 获取订单详情
     */
    public static void onGetOrderDetail(final Activity context, String orderId, final RequestCallBack callBack) {
        Map<String, String> params = CommonParams.getDeviceParams(context);
        params.put("orderId", orderId);
        RequestManager.getInstance(context).getRequest("https://api.shop-service.example/shop/api/order/DetailV6", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.verbose(TAG, "獲取訂單詳情:" + response);
                OrderDetailV5Bean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, OrderDetailV5Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callBack != null) {
                    // The flag is true whenever data parsed, whatever it contains; the bean,
                    // possibly null, goes with it.
                    callBack.successListener(bean != null && bean.data != null, bean);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                if (callBack != null) {
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 取消訂單
     */
    public static void cancelOrder(final Activity context, String orderId, final RequestCallBack callBack) {
        Map<String, String> params = CommonParams.getCommonParams(context);
        // The "" + concatenation turns a null orderId into the text "null".
        params.put("orderId", "" + orderId);
        DiaLogUtils.showProgress(context, LanguageDaoUtils.getStrByFlag(context, "cancelOrder"));
        RequestManager.getInstance(context).postRequest("https://api.shop-service.example/shop/api/order/CancelOrder", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.verbose(TAG, "取消訂單:" + response);
                if (callBack != null) {
                    // The flag is always true and the raw reply is passed on for the caller to
                    // check.
                    callBack.successListener(true, response);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                if (callBack != null) {
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 修改购物车数量
     */
    public static void shopCartUpdateNum(final Context context, String posChildProductId, String productId, String cartNum, final RequestCallBack callBack) {
        DiaLogUtils.showProgress(context, SVProgressHUD.SVProgressHUDMaskType.Clear);
        Map<String, String> params = CommonParams.getDeviceParams(context);
        // The three keys name the POS child product, the shop product and the new quantity;
        // cartNum is sent as given.
        params.put("POSChildProductId", posChildProductId);
        params.put("eshopProductID", productId);
        params.put("quantity", "" + cartNum);
        RequestManager.getInstance(context).postRequest("https://api.shop-service.example/shop/api/shopcart/UpdateV5",
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog closes before parsing, so it is gone even when parsing
                        // throws.
                        DiaLogUtils.dismissProgress();
                        LogUtils.verbose(TAG, "修改購物車數量:" + response);

                        ShopCartUpdateBean bean = null;
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(response, ShopCartUpdateBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (callBack != null) {
                            callBack.successListener(bean != null && bean.data != null, bean);
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        DiaLogUtils.dismissProgress();
                        if (callBack != null) {
                            callBack.failListener();
                        }
                    }
                });
    }

    /**
     * 獲取快遞公司列表
     */
    public static void onGetExpressCompany(final Context context, String isDelivery, String addressId, ArrayList<ConfirmOrderProductIdsModel> posChildProducts, final RequestCallBack callBack) {
        Map<String, String> params = CommonParams.getCommonParams(context);
        params.put("isDelivery", isDelivery);
        params.put("addressId", addressId);




        // posChildProducts is sent as one JSON array string under posChildProduct; when it is null
        // the key is left out.
        if(posChildProducts!=null){
            params.put("posChildProduct", new Gson().toJson(posChildProducts));
        }


        RequestManager.getInstance(context).postRequest("https://api.shop-service.example/shop/api/Delivery/GetExpressCompanyV5" , params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.verbose(TAG, "獲取快遞公司列表：" + response);
                ExpressCompanyBean bean = null;
                try {
                    // Parsing here uses the Gson from GsonUtils instead of a plain new Gson like
                    // the other replies.
                    bean = new GsonUtils().getGson().fromJson(response, ExpressCompanyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    // True only if at least one company exists and the first has a non-empty
                    // ExpressName; for example, a list whose first entry has an empty name gives
                    // false even when later entries are filled.
                    callBack.successListener(bean != null && bean.data != null && bean.data.size() > 0 && !TextUtils.isEmpty(bean.data.get(0).ExpressName), bean);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                if (callBack != null) {
                    callBack.failListener();
                }
                LogUtils.verbose(TAG, "獲取快遞公司列表：失敗！ url：" + url);
            }
        });
    }

    /**
     * 收藏多个商品
     */
    public static void onMultipleCollection(final Activity context, String productIds, String isLike, final RequestCallBack callBack) {
        DiaLogUtils.showProgress(context, false);
        Map<String, String> params = CommonParams.getDeviceParams(context);
        // productIds is one string holding all the ids, and isLike is passed as text; both are
        // sent unchanged.
        params.put("eshopProductIds", productIds);
        params.put("like", isLike);
        RequestManager.getInstance(context).postRequest("https://api.shop-service.example/shop/api/Favorite/MultipleProductV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose(TAG, "收藏,返回：" + response);
                if (callBack != null) {
                    // The flag is always true and the raw reply is handed on.
                    callBack.successListener(true, response);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                // Failure shows a toast but never calls the callback, so failListener is not
                // reached from this method.
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }

    /**
     * Shared callback for every method in this class: successListener carries an outcome flag plus
     * the parsed bean, raw JSON or area code, and failListener reports a request failure in the
     * methods that call it.
     */
    public interface RequestCallBack {
        void successListener(boolean isOk, Object object);

        void failListener();
    }

    /**
     * 獲取優惠券
     */
    public static void onGetCouponList(final Context context, int couponType, final int pageIndex, String productsPrice, final RequestCallBack callBack) {
        Map<String, String> params = CommonParams.getDeviceParams(context);
        // The caller's coupon type is mapped to the server's code before sending.
        params.put("type", getCouponType(couponType));
        params.put("pageIndex", "" + pageIndex);
        params.put("productsPrice", productsPrice);
        RequestManager.getInstance(context).getRequest("https://api.shop-service.example/shop/api/Preferential/getlistV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                // pageIndex is captured as final so the reply's log line can name the page.
                LogUtils.verbose(TAG, "==獲取優惠券列表==第" + pageIndex + "页:" + response);
                CouponV5Bean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, CouponV5Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callBack != null) {
                    // && binds tighter than ?:, so the whole conjunction picks the branch: with at
                    // least one coupon the flag is whether its barcode is non-empty, otherwise it
                    // is false.
                    boolean isOk = bean != null && bean.data != null && bean.data.data != null
                            && bean.data.data.size() > 0 ? !TextUtils
                            .isEmpty(bean.data.data.get(0).barcode) : false;
                    callBack.successListener(isOk, bean);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                if (callBack != null) {
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 優惠券类型轉換為請求參數
     */
    private static String getCouponType(int couponType) {
        String type = "";
        // Example: 1 gives "1", 0 gives "2", 2 gives "3", and any other value such as 5 falls back
        // to "2", the same as 0.
        switch (couponType) {
            case 1:
                type = "1";
                break;
            case 0:
                type = "2";
                break;
            case 2:
                type = "3";
                break;
            default:
                type = "2";
                break;
        }
        return type;
    }
}
