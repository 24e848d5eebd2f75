/*
 * Runs the verification and login requests for VerifyPresenterImpl. Every request except the
 * country-code lookup shows a progress dialog, posts params to its endpoint and, on a reply,
 * either calls the callback or shows the server message in an info dialog; transport failures show
 * a localized "NetworkError" toast. The code senders parse SendPhoneBean with Gson, bind and
 * verify use org.json's strict getters, and login parses RegisterBean, stores it and fetches
 * member info before it reports. Bind success finishes the activity, and bind and login success
 * post EventBus markers. The registerBean field carries the parsed login reply into the
 * member-info listener.
 */
package com.ralnoto.ui.member.sendcode;

import android.app.Activity;

import com.ralnoto.base.event.RegisterMarker;
import com.ralnoto.base.event.SettingMarker;
import com.ralnoto.base.event.ReceiptMarker;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.RegisterUtlis;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.member.bean.SendPhoneBean;

import java.util.Map;

public class VerifyApiImpl implements VerifyApi {
    /**
     * Holds the last parsed login reply. Both login methods write it, and the member-info listener
     * reads it when it fires, so it is state shared across calls on this instance.
     */
    private RegisterBean registerBean;

    @Override
    public void getCountryCode(Activity activity, PhoneEmailCallback callback) {
        // No progress dialog is shown here. isSuccess is not checked, and the value is cast to
        // String before it is forwarded. The failure hook is empty, so a failed lookup leaves the
        // view without a country code.
        new AllRequestUtils().onGetCountryCode(activity, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object value) {
                if (callback != null) callback.onCountryCode((String) value);
            }
            @Override
            public void failListener() {}
        });
    }

    @Override
    public void sendPhoneCode(final Activity activity, Map<String, String> params, final PhoneEmailCallback callback) {
        DiaLogUtils.showProgress(activity, false);
        String urlMethodName = "https://api.storefront.example/storefront/api/Account/SendPhoneVCodeV5";
        RequestManager.getInstance(activity).postRequest(urlMethodName, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("SendPhoneModelImpl", "發送手機驗證碼,返回 :" + json);
                // This stays null if the body is empty or fails to parse; in that case nothing is
                // shown, and only the dismissed dialog marks the end of the request.
                SendPhoneBean sendPhoneBean = null;
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    sendPhoneBean = gson.fromJson(json, SendPhoneBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sendPhoneBean != null) {
                    // Success needs non-null data and the code string "0". The comparison is
                    // textual, so a code of "00", or a null code, goes to the info dialog.
                    if (sendPhoneBean.data != null && android.text.TextUtils.equals(sendPhoneBean.code, "0")) {
                        if (callback != null) callback.onCodeSent(sendPhoneBean.data);
                    } else {
                        // A failure stays inside this class: the user sees the server's message,
                        // and the callback gets nothing.
                        DiaLogUtils.showInfo(activity, sendPhoneBean.message);
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                DiaLogUtils.dismissProgress();
                // On transport failure the callback is not called; only the toast tells the user.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * Same flow as sendPhoneCode against the email endpoint. Only the URL and the log text differ,
     * and success reaches the same onCodeSent.
     */
    @Override
    public void sendEmailCode(final Activity activity, Map<String, String> params, final PhoneEmailCallback callback) {
        DiaLogUtils.showProgress(activity, false);
        String urlMethodName = "https://api.storefront.example/storefront/api/Account/SendEmailVCodeV5";
        RequestManager.getInstance(activity).postRequest(urlMethodName, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("SendPhoneModelImpl", "發送郵箱驗證碼,返回 :" + json);
                SendPhoneBean sendPhoneBean = null;
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    sendPhoneBean = gson.fromJson(json, SendPhoneBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sendPhoneBean != null) {
                    if (sendPhoneBean.data != null && android.text.TextUtils.equals(sendPhoneBean.code, "0")) {
                        if (callback != null) callback.onCodeSent(sendPhoneBean.data);
                    } else {
                        DiaLogUtils.showInfo(activity, sendPhoneBean.message);
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * The callback parameter goes unused here. A successful bind is shown by a toast, a saved
     * flag, an event and the activity finishing.
     */
    @Override
    public void bindPhone(final Activity activity, Map<String, String> params, final PhoneEmailCallback callback) {
        DiaLogUtils.showProgress(activity, false);
        String urlMethodName = "https://api.storefront.example/storefront/api/Member/BindPhoneV5";
        RequestManager.getInstance(activity).postRequest(urlMethodName, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("SendPhoneModelImpl", "綁定手機,返回 :" + json);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(json);
                    // getInt and getString throw JSONException when a key is missing, or when code
                    // cannot be read as an int. The catch below then swallows it with no message,
                    // so a reply without "message" is dropped even when code is 0.
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    if (code == 0) {
                        ABLEToastUtils.showToast(activity, message);
                        // The bound state is saved locally before ReceiptMarker is posted and the
                        // activity finishes.
                        RegisterUtlis.saveHasBindPhone(activity);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ReceiptMarker());
                        activity.finish();
                    } else {
                        DiaLogUtils.showInfo(activity, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * This mirrors bindPhone against the email endpoint, but it saves the email-bound flag and
     * posts SettingMarker rather than ReceiptMarker.
     */
    @Override
    public void bindEmail(final Activity activity, Map<String, String> params, final PhoneEmailCallback callback) {
        DiaLogUtils.showProgress(activity, false);
        String urlMethodName = "https://api.storefront.example/storefront/api/Member/BindEmailV5";
        RequestManager.getInstance(activity).postRequest(urlMethodName, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("SendPhoneModelImpl", "綁定郵箱,返回 :" + json);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(json);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    if (code == 0) {
                        ABLEToastUtils.showToast(activity, message);
                        RegisterUtlis.saveHasBindEmail(activity);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SettingMarker());
                        activity.finish();
                    } else {
                        DiaLogUtils.showInfo(activity, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void verifyPhoneCode(final Activity activity, Map<String, String> params, final PhoneEmailCallback callback) {
        DiaLogUtils.showProgress(activity, false);
        String urlMethodName = "https://api.storefront.example/storefront/api/Account/VerifyPhoneVCodeV5";
        RequestManager.getInstance(activity).postRequest(urlMethodName, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("SendPhoneModelImpl", "驗證短信驗證碼,返回 :" + json);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(json);
                    // The getters are strict, as in bindPhone, so a missing key skips both the
                    // callback and the info dialog.
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    if (code == 0) {
                        // Only this branch reaches the callback, and it passes the server's
                        // message as the success text.
                        if (callback != null) callback.onVerifySuccess(message);
                    } else {
                        DiaLogUtils.showInfo(activity, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * Same as verifyPhoneCode apart from the endpoint and the log text, and success reaches the
     * same onVerifySuccess.
     */
    @Override
    public void verifyEmailCode(final Activity activity, Map<String, String> params, final PhoneEmailCallback callback) {
        DiaLogUtils.showProgress(activity, false);
        String urlMethodName = "https://api.storefront.example/storefront/api/Account/VerifyEmailVCodeV5";
        RequestManager.getInstance(activity).postRequest(urlMethodName, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                LogUtils.verbose("SendPhoneModelImpl", "驗證電郵驗證碼,返回 :" + json);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(json);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    if (code == 0) {
                        if (callback != null) callback.onVerifySuccess(message);
                    } else {
                        DiaLogUtils.showInfo(activity, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void loginByPhone(final Activity activity, Map<String, String> params, final PhoneEmailCallback callback) {
        // The dialog stays up through both the login request and the member-info fetch. On the
        // success path it is dismissed in the listener, not in onResponse.
        DiaLogUtils.showProgress(activity, false);
        String urlMethodName = "https://api.storefront.example/storefront/api/Account/PhoneLoginV5";
        RequestManager.getInstance(activity).postRequest(urlMethodName, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose("SendPhoneModelImpl", " 短信登錄,返回 :" + json);
                // The field is cleared first, so a failed parse leaves null here rather than the
                // bean from an earlier login.
                registerBean = null;
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    registerBean = gson.fromJson(json, RegisterBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (registerBean != null) {
                    if (registerBean.data != null) {
                        // The raw JSON reply is saved rather than the parsed bean. The member id
                        // is stored before the member-info fetch starts.
                        RegisterUtlis.saveRegister(activity, json);
                        MemberInfoUtilsV5.setMemberId(activity, registerBean.data.memberId);
                        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isSuccess) {
                                DiaLogUtils.dismissProgress();
                                org.greenrobot.eventbus.EventBus.getDefault().post(new TextHolder(MemberInfoUtilsV5.getMemberId(activity)));
                                org.greenrobot.eventbus.EventBus.getDefault().post(new RegisterMarker());
                                // "login_phone" tells the view which login produced the result;
                                // loginByEmail passes "login_email" instead.
                                if (callback != null) callback.onLoginSuccess("login_phone", registerBean);
                            }
                        });
                    } else {
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(activity, registerBean.message);
                    }
                } else {
                    // An unparsable or empty reply only closes the dialog, with no message.
                    DiaLogUtils.dismissProgress();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * Same sequence as loginByPhone against the email endpoint, reporting type "login_email". It
     * writes to the same registerBean field.
     */
    @Override
    public void loginByEmail(final Activity activity, Map<String, String> params, final PhoneEmailCallback callback) {
        DiaLogUtils.showProgress(activity, false);
        String urlMethodName = "https://api.storefront.example/storefront/api/Account/EmailLoginV5";
        RequestManager.getInstance(activity).postRequest(urlMethodName, params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                LogUtils.verbose("SendPhoneModelImpl", " 郵箱登錄,返回 :" + json);
                registerBean = null;
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    registerBean = gson.fromJson(json, RegisterBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (registerBean != null) {
                    if (registerBean.data != null) {
                        RegisterUtlis.saveRegister(activity, json);
                        MemberInfoUtilsV5.setMemberId(activity, registerBean.data.memberId);
                        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isSuccess) {
                                DiaLogUtils.dismissProgress();
                                org.greenrobot.eventbus.EventBus.getDefault().post(new TextHolder(MemberInfoUtilsV5.getMemberId(activity)));
                                org.greenrobot.eventbus.EventBus.getDefault().post(new RegisterMarker());
                                if (callback != null) callback.onLoginSuccess("login_email", registerBean);
                            }
                        });
                    } else {
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(activity, registerBean.message);
                    }
                } else {
                    DiaLogUtils.dismissProgress();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
			public void failUrl(String errorUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
}
