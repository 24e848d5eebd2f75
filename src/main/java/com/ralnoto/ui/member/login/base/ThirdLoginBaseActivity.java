/*
 * Runs Facebook and Google sign-in for a login screen and hands the outcome to a subclass. A
 * caller first passes the server's platform list to initThirdLogins, which registers the Facebook
 * callback and clears any Firebase session. A tap then reaches startThirdLogin, which records the
 * platform and launches that provider's flow. Results come back through onActivityResult: a Google
 * account is exchanged for a Firebase credential and ends in onThirdLoginSuccess, while a Facebook
 * result goes through the callback manager to onFacebookLoginResult. The platform field and the
 * callback manager are the state these steps share.
 */
package com.ralnoto.ui.member.login.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.model.login.LoginOrRegistEnterBean;
import com.ralnoto.base.ui.ABLENormalActivity;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.view.ThirdLogin.listener.ThirdLoginListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Arrays;

/**
 * 第三方登录通用基页面
 */

public abstract class ThirdLoginBaseActivity extends ABLENormalActivity implements ThirdLoginListener {

    private final String logTag = "GoogleLoginActivity";
    public FirebaseAuth auth;
    /**
     * Request code that marks the Google sign-in result, so onActivityResult can tell it apart
     * from every other result, including Facebook's.
     */
    public final int googleSignInRequestCode = 77;

    /**
     * Created only in initThirdLogins when a FACEBOOK entry is listed, so a Facebook login needs
     * that call to have run first for this to be set when the result arrives.
     */
    private CallbackManager callbackManager;
    /**
     * Upper-cased name of the platform last started; it routes results that are not Google's to
     * Facebook.
     */
    public String platform;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google branch is chosen by request code alone, whatever platform holds; any other
        // result goes to Facebook only while the last started platform is FACEBOOK.
        if (requestCode == googleSignInRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Throws ApiException when sign-in was cancelled or failed; that case is only
                // logged and no subclass callback runs.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                authWithGoogle(account);
            } catch (ApiException e) {
                Log.w(logTag, "Google sign in failed", e);
            }
        } else if (TextUtils.equals(platform, "FACEBOOK")) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startThirdLogin(LoginOrRegistEnterBean.ThirdLogin thirdLogin) {
        // Upper-casing makes the match case-insensitive, so "facebook" and "Facebook" both take
        // the FACEBOOK branch; a platform not listed below does nothing.
        platform = thirdLogin.platForm.toUpperCase();
        switch (thirdLogin.platForm.toUpperCase()) {
            case "FACEBOOK":
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
                break;

            case "GOOGLE":
                Log.d(logTag, "firebaseAuthWithGoogle: ThirdLoginUtils.GOOGLE ");

                //FIREBASE 谷歌登录

                GoogleSignInClient mGoogleSignInClient;
                // Requests an ID token and the email; the token is what authWithGoogle turns into
                // a Firebase credential.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(ABLEBaseApplication.processName)
                        .requestEmail()
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(ThirdLoginBaseActivity.this, gso);
                auth = FirebaseAuth.getInstance();
                // The sign-in screen answers in onActivityResult under googleSignInRequestCode.
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), googleSignInRequestCode);
                break;

            // These platforms only show a toast with their name; no login is started.
            case "TWITTER":
                ABLEToastUtils.showToast(this,"twitter");
                break;

            case "WECHAT":
                ABLEToastUtils.showToast(this,"wechat");
                break;

            case "QQ":
                ABLEToastUtils.showToast(this,"qq");
                break;
        }
    }

    /**
     * Walks the platforms the server offers and prepares each one: FACEBOOK gets a new callback
     * manager registered with the shared LoginManager, and GOOGLE signs out of Firebase so the
     * next Google login starts without a leftover session. Other names are skipped.
     */
    public void initThirdLogins(LoginOrRegistEnterBean loginOrRegistEnterBean){
        for (int i = 0; i < loginOrRegistEnterBean.data.third.size(); i++) {
            switch (loginOrRegistEnterBean.data.third.get(i).platForm.toUpperCase()) {
                case "FACEBOOK":
                    //创建一个回调管理器init facebook，并注册到登录管理器
                    callbackManager = CallbackManager.Factory.create();
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // A successful result is cast to LoginResult and handed to the
                            // subclass; a cancel is ignored and an error is only printed.
                            onFacebookLoginResult((LoginResult)o);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(FacebookException e) {
                            e.printStackTrace();
                        }
                    });
                    break;

                case "GOOGLE":
                    try {
                        // A failure here is printed and swallowed, so the rest of the list is
                        // still prepared.
                        FirebaseAuth.getInstance().signOut();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * FACEBOOK第三方登录结果回调
     */
    public abstract void onFacebookLoginResult(LoginResult loginResult);

    private void authWithGoogle(GoogleSignInAccount account) {
        Log.d(logTag, "firebaseAuthWithGoogle:" + account.getId());
        // Only the ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        if (auth == null) {
            auth = FirebaseAuth.getInstance();
        }
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(logTag, "signInWithCredential:success");
                            FirebaseUser user = auth.getCurrentUser();
                            Log.d(logTag, "suser.getDisplayName()  :  " + user.getDisplayName());
                            Log.d(logTag, "suser.getEmail()  :  " + user.getEmail());
                            Log.d(logTag, "suser.getPhoneNumber()  :  " + user.getPhoneNumber());
                            Log.d(logTag, "suser.getProviderId()  :  " + user.getProviderId());
                            Log.d(logTag, "suser.getUid()  :  " + user.getUid());

                            //没有显示名时以邮箱作为姓名
                            String name = TextUtils.isEmpty(user.getDisplayName()) ?
                                    user.getEmail() :
                                    user.getDisplayName();
                            // The uid passed on is the Firebase user id, not the Google account
                            // id.
                            onThirdLoginSuccess(name, user.getUid());
                        } else {
                            Log.w(logTag, "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }

    /**
     * Called after Firebase accepts the Google credential, with the display name (or the email
     * when that is empty) and the Firebase uid.
     */
    public abstract void onThirdLoginSuccess(String name, String uid);
}
