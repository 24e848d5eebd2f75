/*
 * Drives the login screen: it fetches the available login and registration entries, runs
 * account-and-password login, and hands Facebook and Google identities to the server's third-party
 * login, reporting each outcome to the LoginView it holds. Each public method starts an
 * asynchronous request, and most show a shared progress dialog that every completion path is
 * expected to close. On a successful password login the member is stored and member info is
 * loaded, then EventBus events are posted and AddDeviceService is started before the view is told.
 * Facebook login first asks the Graph API for the current user, then joins the same server path
 * that Google login uses.
 */
package com.ralnoto.ui.member.login.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ralnoto.base.event.CountHolder;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.login.LoginOrRegistEnterBean;
import com.ralnoto.base.model.member.FaceBookPersonBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.server.AddDeviceService;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.gson.GsonUtils;
import com.ralnoto.base.util.pay.DESUtil;
import com.ralnoto.ui.member.bean.NormalLoginBean;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登入 Presenter。
 * 負責業務邏輯、網路請求與資料轉換，透過 LoginView interface 與 View 溝通。
 */
public class LoginPresenter {

    /**
     * Comma-joined field list for the Graph "me" request, giving "id,name,picture,email"; only
     * name and id are read afterwards.
     */
    private static final String FACEBOOK_FIELDS = TextUtils.join(",", new String[]{"id", "name", "picture", "email"});

    /**
     * Set once by the constructor and checked for null in every callback, so a null view still
     * lets requests and dialogs run but reports nothing.
     */
    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * 發送網路請求，取得「登入/註冊所有入口資料」，並解析為 java bean
     */
    public void loadLoginEntries(final Activity activity) {
        // Progress is shown before the request and closed first thing in both callbacks, so it
        // closes whether the call succeeds or fails.
        DiaLogUtils.showProgress(activity, true);

        // The common device parameters form the base map; normal login adds account and password
        // to a map built the same way.
        Map<String, String> paramsMap = CommonParams.getDeviceParams(activity);


        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shopapi/api/Account/GetLoginOrRegistV6", paramsMap, new RequestManager.JsonCallback() {

            @Override
            public void onResponse(String response) {
                DiaLogUtils.dismissProgress();
                LogUtils.warn("LoginV2Presenter", "獲取登入\\註冊的所有入口:" + response);

                LoginOrRegistEnterBean bean = null;
                try {
                    bean = new GsonUtils().getGson().fromJson(response, LoginOrRegistEnterBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success needs both a parsed bean and a non-null data field; a parse failure
                // leaves bean null, so the view receives false together with a null bean and must
                // cope with both.
                if (view != null) view.onEntriesLoaded(bean != null && bean.data != null, bean);
            }

        }, new RequestManager.UrlFailureCallback() {

            @Override
            public void failUrl(String ex) {
                DiaLogUtils.dismissProgress();
                // On a transport failure the view is not called; the user only sees a localized
                // network-error toast.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }

        });
    }

    /**
     * 發送網路請求，使用「一般登入」，並解析為 java bean
     */
    public void normalLogin(final Activity activity, final String account, final String password, final boolean fromMain, final int tabPosition) {
        // The account is checked before the password, so with both empty only the account prompt
        // appears; neither empty case opens progress or sends a request.
        if (TextUtils.isEmpty(account)) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "pleaseEnterYourAccount"));
        } else if (TextUtils.isEmpty(password)) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "PleaseEnterYourPassword"));
        } else {
            DiaLogUtils.showProgress(activity, false);

            Map<String, String> paramsMap = CommonParams.getDeviceParams(activity);
            paramsMap.put("account", account);
            try {
                // The password field carries the result of DESUtil.EncryptAsDoNet rather than the
                // typed text.
                paramsMap.put("password", DESUtil.EncryptAsDoNet(password));
            } catch (Exception e) {
                e.printStackTrace();
                paramsMap.put("password", password);
            }

            RequestManager.getInstance(activity).postRequest("https://api.shop.example/shopapi/api/Account/NormalLoginV5", paramsMap, new RequestManager.JsonCallback() {

                @Override
                public void onResponse(String response) {
                    LogUtils.warn("LoginV2Presenter", "普通登入,返回：" + response);
                    NormalLoginBean result = null;
                    try {
                        result = new Gson().fromJson(response, NormalLoginBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If parsing failed, the progress dialog is closed with no message shown.
                    if (result != null) {
                        // A response without data or with an empty memberId counts as failure
                        // whatever its code, and the server message is shown in a dialog.
                        if (result.data == null || TextUtils.isEmpty(result.data.memberId)) {
                            // 失敗
                            DiaLogUtils.dismissProgress();
                            DiaLogUtils.showInfo(activity, result.message);
                        } else {
                            final String memberId = result.data.memberId;
                            // With a memberId present, the code picks the path: 0 logs in
                            // directly, 100418 opens a password dialog, and any other code shows
                            // the server message.
                            switch (result.code){
                                case 0:
                                    // 登入成功
                                    MemberInfoUtilsV5.saveLoginMemberMsg(activity, result.data.memberId, account, password);

                                    MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                                        @Override
                                        public void onGetInfoData(boolean success) {
                                            // The success flag is ignored: the same events,
                                            // service start and view callback run whether or not
                                            // the member-info fetch succeeded.
                                            DiaLogUtils.dismissProgress();
                                            if (fromMain) {
                                                // CountHolder with the tab index is posted only when
                                                // login was opened from the main screen; the
                                                // TextHolder with the stored memberId is posted in
                                                // every case.
                                                EventBus.getDefault().post(new CountHolder(tabPosition));
                                            }
                                            EventBus.getDefault().post(new TextHolder(MemberInfoUtilsV5.getMemberId(activity)));
                                            // AddDeviceService starts after the events and before
                                            // the view is told, on every completed login.
                                            activity.startService(new Intent(activity, AddDeviceService.class));

                                            if (view != null) view.onLoginSuccess();
                                        }
                                    });
                                    break;
                                case 100418:
                                    // 首次登入，提示設定密碼
                                    DiaLogUtils.dismissProgress();

                                    // Progress is already closed and the member has not been saved
                                    // yet, so nothing is stored unless the user picks the later
                                    // option.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(LanguageDaoUtils.getStrByFlag(activity, "prompt"));
                                    builder.setMessage(LanguageDaoUtils.getStrByFlag(activity, "FirstLoginSettingPassword"));

                                    // 下次再修改
                                    builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "NextRevision"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            // Choosing to change the password later reopens
                                            // progress and runs the same save, fetch, events and
                                            // service steps as code 0, using the memberId captured
                                            // above.
                                            DiaLogUtils.showProgress(activity, false);

                                            MemberInfoUtilsV5.saveLoginMemberMsg(activity, memberId, account, password);

                                            MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                                                @Override
                                                public void onGetInfoData(boolean success) {
                                                    DiaLogUtils.dismissProgress();
                                                    if (fromMain) {
                                                        EventBus.getDefault().post(new CountHolder(tabPosition));
                                                    }
                                                    EventBus.getDefault().post(new TextHolder(MemberInfoUtilsV5.getMemberId(activity)));
                                                    activity.startService(new Intent(activity, AddDeviceService.class));

                                                    if (view != null) view.onLoginSuccess();
                                                }
                                            });

                                        }
                                    });

                                    // 修改按鈕
                                    builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "ModifyNow"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            // Choosing to change it now saves nothing and hands
                                            // only the memberId to the view.
                                            if (view != null) view.onPasswordModifyRequired(memberId);
                                        }
                                    });

                                    AlertDialog dialog = builder.create();
                                    // Touches outside the dialog don't close it, which steers the
                                    // user to one of the two buttons.
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    break;
                                default:
                                    // 失敗
                                    DiaLogUtils.dismissProgress();
                                    DiaLogUtils.showInfo(activity, result.message);
                                    break;

                            }

                        }
                    } else {
                        DiaLogUtils.dismissProgress();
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
    }

    /**
     * 使用 facebook 的帳號登入，方法為：
     * 先取得 facebook 用戶資訊 bean，再取用裡面的名稱與 id 向自家 server 進行登入
     */
    public void facebookLogin(final Activity activity) {
        // Nothing happens when no Facebook access token is current, so the caller must finish
        // Facebook sign-in before calling this.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    // The Graph JSON result is mapped into FaceBookPersonBean through its string
                    // form.
                    FaceBookPersonBean facebookPersonBean = new Gson().fromJson(object.toString(), FaceBookPersonBean.class);
                    loginWithFacebookBean(facebookPersonBean, activity);
                }
            });

            Bundle parameters = new Bundle();
            parameters.putString("fields", FACEBOOK_FIELDS);
            request.setParameters(parameters);
            // executeBatchAsync runs the request in the background; the callback above fires once
            // the Graph response arrives.
            GraphRequest.executeBatchAsync(request);
        }
    }

    // 取用裡面的名稱與 id 向自家 server 進行登入
    private void loginWithFacebookBean(FaceBookPersonBean bean, Activity activity) {
        // The Facebook display name is passed as the account and the Facebook id as the token.
        thirdPartyLogin(activity, bean.name, bean.id, "FACEBOOK");
    }

    public void googleLogin(Activity activity, String name, String id) {
        // Google sign-in details follow the same mapping: the name is passed as the account and
        // the id as the token.
        thirdPartyLogin(activity, name, id, "GOOGLE");

    }

    // 第三方登入 google + facebook
    private void thirdPartyLogin(final Activity activity, String account, String token, String loginType) {
        // The server receives the token, the login type tag and the account; whatever object the
        // success callback returns is cast to String for the view, and isSuccess is not checked.
        AllRequestUtils.getThirdLoginState(activity, token, loginType, account, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object s) {
                if (view != null) view.onThirdLoginSuccess((String) s);
            }

            @Override
            public void failListener() {
            }

        });
    }

}
