/*
 * Connects VerifyView to VerifyApiImpl. Each request method passes the activity and params
 * unchanged to the API with this object as the callback, and each callback method forwards its
 * result to the view if one is held. The only state is the view and API references, and params are
 * neither checked nor altered here, so callers must build them. Errors never reach this class,
 * because the API shows them itself and the callback interface has no failure method.
 */
package com.ralnoto.ui.member.sendcode;

import android.app.Activity;

import com.ralnoto.base.model.login.RegisterBean;
import com.ralnoto.ui.member.bean.SendPhoneBean;

import java.util.Map;

public class VerifyPresenterImpl implements PhoneEmailCallback, VerifyPresenter {
    /**
     * This may be null, in which case results arrive and are dropped without effect.
     */
    private VerifyView view;
    private VerifyApi api;

    public VerifyPresenterImpl(VerifyView view) {
        this.view = view;
        // The API object is created once per presenter, so its registerBean field belongs to this
        // presenter's login calls.
        this.api = new VerifyApiImpl();
    }

    @Override
    public void getCountryCode(Activity activity) {
        api.getCountryCode(activity, this);
    }

    @Override
    public void sendPhoneCode(Activity activity, Map<String, String> params) {
        api.sendPhoneCode(activity, params, this);
    }

    @Override
    public void sendEmailCode(Activity activity, Map<String, String> params) {
        api.sendEmailCode(activity, params, this);
    }

    @Override
    public void bindPhone(Activity activity, Map<String, String> params) {
        api.bindPhone(activity, params, this);
    }

    @Override
    public void bindEmail(Activity activity, Map<String, String> params) {
        api.bindEmail(activity, params, this);
    }

    @Override
    public void verifyPhoneCode(Activity activity, Map<String, String> params) {
        api.verifyPhoneCode(activity, params, this);
    }

    @Override
    public void verifyEmailCode(Activity activity, Map<String, String> params) {
        api.verifyEmailCode(activity, params, this);
    }

    @Override
    public void loginByPhone(Activity activity, Map<String, String> params) {
        api.loginByPhone(activity, params, this);
    }

    @Override
    public void loginByEmail(Activity activity, Map<String, String> params) {
        api.loginByEmail(activity, params, this);
    }

    /**
     * This is called only when the lookup succeeds, since the API ignores failures of the
     * country-code request.
     */
    @Override
    public void onCountryCode(String countryCode) {
        if (view != null) view.onCountryCode(countryCode);
    }

    @Override
    public void onCodeSent(SendPhoneBean.SendPhoneData data) {
        if (view != null) view.onCodeSent(data);
    }

    @Override
    public void onVerifySuccess(String message) {
        if (view != null) view.onVerifySuccess(message);
    }

    /**
     * type is "login_phone" or "login_email", depending on which API login method succeeded, and
     * data is the parsed login reply.
     */
    @Override
    public void onLoginSuccess(String type, RegisterBean data) {
        if (view != null) view.onLoginSuccess(type, data);
    }
}
