/*
 * Backs the registration screen: it loads the country code, requests phone or email verification
 * codes, and submits registration, returning each result through the RegisterView it holds.
 * Requests carry the common device parameters plus the fields each call adds, and every completion
 * path closes the progress dialog opened at the start. A successful registration saves the raw
 * response and the member's login data, fetches member info, and posts EventBus events before
 * telling the view, with a message chosen by registration type. Server failures appear as dialogs
 * and transport failures as a localized network-error toast; in those cases the view is never
 * called.
 */
package com.ralnoto.ui.member.register.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.event.HistoryMarker;
import com.ralnoto.base.event.LabelHolder;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.util.VCodeType;
import com.ralnoto.ui.member.bean.SendPhoneBean;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 註冊 Presenter。
 * 負責業務邏輯、網路請求與資料轉換，透過 RegisterView interface 與 View 溝通。
 */
public class RegisterPresenter {

    /**
     * Set once by the constructor and checked for null in every callback, so a null view still
     * lets requests and dialogs run but reports nothing.
     */
    private RegisterView view;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    /**
     * 進行「取得國碼」操作
     */
    public void fetchCountryCode(final Activity activity) {
        // A new AllRequestUtils is made for each call; the success object is cast to String
        // without checking isSuccess, and failures leave the view untouched.
        AllRequestUtils allRequestUtils = new AllRequestUtils();
        allRequestUtils.onGetCountryCode(activity, new AllRequestUtils.RequestCallBack() {
                    @Override
                    public void successListener(boolean isSuccess, Object o) {
                        if (view != null) view.onCountryCodeLoaded((String) o);
                    }

                    @Override
                    public void failListener() {
                    }
                }
        );
    }

    /**
     * 發送網路請求，取得手機驗證碼，並解析為 java bean
     */
    public void sendPhoneCode(final Activity activity, final String area, final String phone) {
        // Progress opens before the request and is closed first thing in both callbacks.
        DiaLogUtils.showProgress(activity, false);

        Map<String, String> map = CommonParams.getDeviceParams(activity);
        // Appending "" turns a null area or phone into the text "null" rather than putting a null
        // value in the map.
        map.put("area", area + "");
        map.put("phone", phone + "");
        // The code type comes from the value field of a new VCodeType; the email request sends the
        // same field.
        map.put("VCodeType", new VCodeType().value);


        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shopapi/api/Account/SendPhoneVCodeV5", map, new RequestManager.JsonCallback() {

            @Override
            public void onResponse(String response) {
                DiaLogUtils.dismissProgress();
                LogUtils.warn("RegisterPresenterV2", "發送手機驗證碼,返回 :" + response);
                SendPhoneBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, SendPhoneBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When parsing fails, the progress dialog is already closed and nothing else
                // happens.
                if (bean != null) {
                    // Success needs data and a code equal to the string "0"; any other code shows
                    // the server message and the view is not called.
                    if (bean.data == null || !TextUtils.equals(bean.code, "0")) {
                        // 失敗
                        DiaLogUtils.showInfo(activity, bean.message);
                    } else {
                        // 成功
                        if (view != null) view.onPhoneCodeSent(bean.data);
                    }
                }
            }

        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String ex) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * 發送網路請求，取得 Email 驗證碼，並解析為 java bean
     */
    public void sendEmailCode(final Activity activity, String email) {
        DiaLogUtils.showProgress(activity, false);

        Map<String, String> map = CommonParams.getDeviceParams(activity);
        // As with the phone number, a null email is sent as the text "null".
        map.put("email", email + "");
        map.put("VCodeType", new VCodeType().value);

        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shopapi/api/Account/SendEmailVCodeV5", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String response) {
                DiaLogUtils.dismissProgress();
                LogUtils.warn("RegisterPresenterV2", "發送Email驗證碼,返回 :" + response);
                SendPhoneBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, SendPhoneBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bean != null) {
                    // The email code uses the same rule as the phone code: data present and code
                    // "0", otherwise the server message appears in a dialog.
                    if (bean.data == null || !TextUtils.equals(bean.code, "0")) {
                        // 失敗
                        DiaLogUtils.showInfo(activity, bean.message);
                    } else {
                        // 成功
                        if (view != null) view.onEmailCodeSent(bean.data);
                    }
                }
            }

        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String ex) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * 送出註冊請求
     */
    public void register(final Activity activity, Map<String, String> paramsMap, final String loginName, final String password, final int type) {
        // paramsMap is sent exactly as the caller built it; loginName and password are not added
        // to it and serve only to store the member after success.
        DiaLogUtils.showProgress(activity, false);

        RequestManager.getInstance(activity).postRequest("https://api.shop.example/shopapi/api/Account/RegistV5", paramsMap, new RequestManager.JsonCallback() {

            @Override
            public void onResponse(String response) {
                RegisterBean bean = null;
                try {
                    bean = new Gson().fromJson(response, RegisterBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error closes progress and shows the network-error toast here; bean
                    // then stays null, so the check below skips everything else.
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }

                if (bean != null) {
                    // Success needs a memberId that is neither empty nor "0"; for example,
                    // memberId "0" goes to the error dialog even when data is present.
                    if (bean.data != null && !TextUtils.isEmpty(bean.data.memberId) && !TextUtils.equals(bean.data.memberId, "0")) {
                        // 成功
                        EventBus.getDefault().post(new LabelHolder(loginName));
                        RegisterUtlis.saveRegister(activity, response);
                        MemberInfoUtilsV5.saveLoginMemberMsg(activity, bean.data.memberId, loginName, password);

                        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean success) {
                                // This runs after the member-info fetch whatever its success flag:
                                // progress closes, the memberId and HistoryMarker events go out,
                                // then the view gets its message.
                                DiaLogUtils.dismissProgress();
                                EventBus.getDefault().post(new TextHolder(MemberInfoUtilsV5.getMemberId(activity)));
                                EventBus.getDefault().post(new HistoryMarker());
                                if (view != null) {
                                    String msg;
                                    // Types 10 and 11 get the login-success text; every other
                                    // type, including unknown values, gets the
                                    // registration-success text.
                                    switch (type) {
                                        case 10:
                                        case 11:
                                            msg = LanguageDaoUtils.getStrByFlag(activity, "LoginSuccessful");
                                            break;
                                        default:
                                            msg = LanguageDaoUtils.getStrByFlag(activity, "registrationSuccess");
                                            break;
                                    }
                                    view.onRegisterSuccess(msg);
                                }
                            }
                        });

                    } else {
                        // 失敗
                        DiaLogUtils.dismissProgress();
                        // Rejected registrations use showError, while failed verification-code
                        // requests use showInfo.
                        DiaLogUtils.showError(activity, bean.message);
                    }
                }
            }

        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String erro) {
                // On a transport failure the view is not called; only the network-error toast
                // appears.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }


}
