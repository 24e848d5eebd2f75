package com.ralnoto.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.information.send.SendEmailActivity;
import com.ralnoto.line.ui.member.information.send.SendEmailInputCodeActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.ui.member.util.CaptchaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The member's jobs J11-J15, J17, J20, J24 from the app's start, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    private static final int ME = 4;
    private static final String CODE = "123456";

    private final AppHost host = new AppHost();
    private HomeActivity home;

    // ----- helpers -----

    private <T extends Activity> T await(Class<T> type) {
        host.runUntil(type.getSimpleName(), () -> host.current(type) != null, 30_000);
        return host.current(type);
    }

    private void awaitText(String what, String text) {
        host.runUntil(what + ": " + text, () -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains(text), 30_000);
    }

    private static String member() {
        return MemberInfoUtilsV5.getMemberId(RuntimeEnvironment.getApplication());
    }

    /** Taps the home tab of the given tab id (found by its id, not its place). */
    private View openTab(int tabId) {
        ViewGroup bar = home.findViewById(R.id.home_bottom_layout);
        for (int i = 0; i < home.tabManager.tabs.size(); i++) {
            if (home.tabManager.tabs.get(i).tabId == tabId) {
                bar.getChildAt(i).findViewById(R.id.view_layout).performClick();
                host.step();
                host.step();
                return home.tabManager.tabs.get(i).fragments.get(0).getView();
            }
        }
        throw new AssertionError("no tab " + tabId);
    }

    /** Home, then the "me" tab's login button: the login screen once its entries have loaded. */
    private LoginActivity openLogin() {
        home = host.startToHome();
        openTab(ME).findViewById(R.id.myself_head_btn_login).performClick();
        LoginActivity login = await(LoginActivity.class);
        host.runUntil("the login entries", () -> login.findViewById(R.id.login_button_register).getVisibility() == View.VISIBLE, 30_000);
        return login;
    }

    private void passwordLogin(LoginActivity login, String account, String password) {
        ((TextView) login.findViewById(R.id.login_edit_email)).setText(account);
        ((TextView) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_button_login).performClick();
    }

    /** The icon of a third-party sign-in, named by its description. */
    private static View thirdButton(Activity login, String name) {
        ViewGroup row = (ViewGroup) ((ViewGroup) login.findViewById(R.id.third_login_view_layout)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (name.contentEquals(row.getChildAt(i).getContentDescription())) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " button");
    }

    private static void set(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    // ----- J11 log in -----

    @Test
    public void passwordLoginRefusesAWrongPasswordThenLogsIn() {
        LoginActivity login = openLogin();
        passwordLogin(login, "demo", "");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        passwordLogin(login, "demo", "wrong99");
        awaitText("refused", "Wrong account or password");
        assertEquals("", member());

        passwordLogin(login, "demo", "demo1234");
        host.runUntil("login to close", login::isFinishing, 30_000);
        assertEquals("10001", member());
    }

    @Test
    public void emailCodeLogsInTheMember() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.email_verify_layout).performClick();
        SendEmailActivity send = await(SendEmailActivity.class);
        set(send, R.id.email_et, "demo@shop.example");
        set(send, R.id.verification_code, CaptchaManager.getInstance(send).getCode());
        send.findViewById(R.id.btn_ok).performClick();
        SendEmailInputCodeActivity input = await(SendEmailInputCodeActivity.class);
        set(input, R.id.code_et, CODE);
        input.findViewById(R.id.btn_ok).performClick();
        host.runUntil("login to close", login::isFinishing, 30_000);
        assertEquals("10001", member());
    }

    /** Taps a third-party button: its sign-in screen is asked for, runs, and signs nobody in. */
    private void signInWith(LoginActivity login, String name, Class<? extends Activity> screen) {
        thirdButton(login, name).performClick();
        assertEquals(screen.getName(), shadowOf(login).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        for (int i = 0; i < 20; i++) {
            host.step();
        }
        assertEquals("", member());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void googleAndFacebookSignNobodyIn() {
        LoginActivity login = openLogin();
        signInWith(login, "Google", SignInHubActivity.class);
        signInWith(login, "Facebook", FacebookActivity.class);
    }
}
