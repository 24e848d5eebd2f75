/*
 * Robolectric tests that drive the member's flows through the app's real screens, from the home
 * activity through log-in, registration, password recovery, profile, account safety, coupons,
 * orders and the membership card. Each test reaches the home screen through the AppHost rule, then
 * finds views and taps them much as a user would. It waits on visible texts, dialogs, toasts or
 * finishing activities through host.runUntil and host.await. It checks the outcome both on screen
 * and in the ShopServer data read back with serverData. The private helpers share the home field,
 * so any helper that opens a tab needs startToHome to have run first.
 */
package com.ralnoto.line;

import static com.ralnoto.line.AppHost.find;
import static com.ralnoto.line.AppHost.serverData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.information.MemberActivity;
import com.ralnoto.line.ui.member.information.MemberModifyActivity;
import com.ralnoto.line.ui.member.information.UpdatePasswordActivity;
import com.ralnoto.line.ui.member.information.send.SendEmailActivity;
import com.ralnoto.line.ui.member.information.send.SendEmailInputCodeActivity;
import com.ralnoto.line.ui.member.information.send.noverify.InputEmailActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.member.login.RegisterActivity;
import com.ralnoto.line.ui.member.login.RegisterSuccessfullyActivity;
import com.ralnoto.line.ui.member.login.findpassword.FindPasswordActivity;
import com.ralnoto.line.ui.member.login.findpassword.InputNewPasswordActivity;
import com.ralnoto.line.ui.member.order.DeliveNoteActivity;
import com.ralnoto.line.ui.member.order.OrderDetailActivity;
import com.ralnoto.line.ui.member.order.OrderListActivity;
import com.ralnoto.line.ui.membershipcard.MembershipCardActivity;
import com.ralnoto.line.ui.setting.SettingActivity;
import com.ralnoto.line.ui.setting.accountsafe.AccountSafeActivity;
import com.ralnoto.ui.member.util.CaptchaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** The member's jobs from the app's start, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    /** Home tab ids (HomeActivity.initTabs), whatever place the theme gives the tabs. */
    private static final int COUPON = 3;
    /**
     * Tab id of the "me" tab; openTab matches it against each tab's tabId rather than its position
     * in the bottom bar.
     */
    private static final int ME = 4;
    /**
     * Tab id of the membership-card tab, which asks a guest to log in before it shows the card.
     */
    private static final int MEMBERSHIP_CARD = 6;
    /** The code the stand-in server sends by SMS and e-mail. */
    private static final String CODE = "123456";

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own AppHost
     * rule instance.
     */
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Set by startToHome in openLogin or at the start of a test; openTab reads it, so calling
     * openTab before it is set fails with a NullPointerException.
     */
    private HomeActivity home;

    // ----- helpers -----

    /** Waits for a dialog (the app's message box) showing the text. */
    private void awaitMessage(String text) {
        // The description becomes part of the wait's label, and 30 000 ms is the limit handed to
        // runUntil.
        host.runUntil("the message " + text, () -> showing(text), 30_000);
    }

    /** Whether a showing dialog (the newest or one under it) shows the text. */
    private static boolean showing(String text) {
        // getShownDialogs returns every dialog shown so far, including closed ones, so each is
        // checked for isShowing; this lets a message count even while a progress dialog sits above
        // it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches a whole text among all the texts in the dialog's view tree, not a substring
            // of one.
            if (dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same whole-text match as showing, but within the given view tree rather than in dialogs.
     */
    private void awaitText(View root, String text) {
        host.runUntil("the text " + text, () -> AppHost.texts(root).contains(text), 30_000);
    }

    /**
     * Reads the stored member id: the tests take an empty string to mean nobody is logged in, and
     * "10001" to mean the demo account.
     */
    private static String member() {
        return MemberInfoUtilsV5.getMemberId(RuntimeEnvironment.getApplication());
    }

    /**
     * Only sets the text; it fires no click, so any checks on the field happen when the caller
     * taps the screen's button.
     */
    private static void set(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the visible text the way a finger would: the nearest view under it that takes a tap. */
    private static void tap(View root, String text) {
        // find returns the view that shows the text, which is often a plain label inside a
        // clickable row.
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the label to its nearest ancestor with a click listener; a label inside a
        // row therefore taps the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row showing the text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The page a pager shows (its neighbours are laid out beside it). */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager places page i at left i × width and scrolls to the shown page, so the
            // page whose left equals scrollX is the one on screen; with 480-px pages and scrollX
            // 480 this is the second page.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Taps the home tab of the given tab id (found by its id, not its place); returns its screen. */
    private View openTab(int tabId) {
        ViewGroup bar = home.findViewById(R.id.home_bottom_layout);
        // Index i of the tab list and child i of the bottom bar are the same tab, which is why the
        // tab is found by id and tapped by index.
        for (int i = 0; i < home.tabManager.tabs.size(); i++) {
            if (home.tabManager.tabs.get(i).tabId == tabId) {
                bar.getChildAt(i).findViewById(R.id.view_layout).performClick();
                // Two steps are run before the fragment's view is read, since getView returns null
                // until the fragment has created its view.
                host.step();
                host.step();
                return home.tabManager.tabs.get(i).fragments.get(0).getView();
            }
        }
        throw new AssertionError("no tab " + tabId);
    }

    /** Home, then the "me" tab's login button: the login screen once its entries have loaded. */
    private LoginActivity openLogin() {
        // Starts the app afresh and stores the home activity in the shared field for later openTab
        // calls.
        home = host.startToHome();
        openTab(ME).findViewById(R.id.myself_head_btn_login).performClick();
        return loginScreen();
    }

    private LoginActivity loginScreen() {
        // Waits for the login activity, then for the third-party row to fill; the tests use that
        // as the sign that the screen's entries have loaded.
        LoginActivity login = host.await(LoginActivity.class);
        ViewGroup thirdParty = login.findViewById(R.id.third_login_view_layout);
        host.runUntil("the login entries", () -> thirdParty.getChildCount() > 0, 30_000);
        return login;
    }

    /**
     * Fills both fields and taps login without waiting; callers then wait for a toast, a message
     * or the login itself.
     */
    private void passwordLogin(LoginActivity login, String account, String password) {
        set(login, R.id.login_edit_email, account);
        set(login, R.id.login_edit_password, password);
        login.findViewById(R.id.login_button_login).performClick();
    }

    /** Logged in from the "me" tab; returns that tab's screen. */
    private View loggedInAs(String account, String password) {
        // The log-in goes through the screen opened from the "me" tab; the tab is reopened
        // afterwards so the returned view shows the logged-in state.
        host.logIn(openLogin(), account, password);
        return openTab(ME);
    }

    /** The "me" page's settings gear, then its account-safety row. */
    private AccountSafeActivity openAccountSafety(View me) {
        // Gear, then the settings row, then a wait until the safety list has at least one row,
        // since the rows arrive after the screen opens.
        me.findViewById(R.id.myself_head_btn_setting).performClick();
        host.await(SettingActivity.class).findViewById(R.id.setting_salf_layout).performClick();
        AccountSafeActivity safety = host.await(AccountSafeActivity.class);
        host.runUntil("the safety rows", () -> ((ViewGroup) safety.findViewById(R.id.item_group)).getChildCount() > 0, 30_000);
        return safety;
    }

    /** The icon of a third-party sign-in, named by its description. */
    private static View thirdButton(Activity login, String name) {
        // The first child of the third-party layout is the row of sign-in icons; each icon is told
        // apart by its content description, e.g. "Google".
        ViewGroup row = (ViewGroup) ((ViewGroup) login.findViewById(R.id.third_login_view_layout)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (name.contentEquals(row.getChildAt(i).getContentDescription())) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " button");
    }

    private static void save(Activity editor) {
        // The editors' save action is the right-hand text of their title bar, not a button in the
        // form.
        editor.findViewById(R.id.public_title_layout).findViewById(R.id.right_tv).performClick();
    }

    // ----- log in -----

    @Test
    public void passwordLoginRefusesAWrongPasswordThenLogsIn() {
        // Empty password: the app refuses with a toast, read at once because the check runs on the
        // tap itself.
        LoginActivity login = openLogin();
        passwordLogin(login, "demo", "");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        // A wrong password goes to the server, which answers with a message box; the member id
        // stays empty.
        passwordLogin(login, "demo", "wrong99");
        awaitMessage("Wrong account or password");
        assertEquals("", member());

        host.logIn(login, "demo", "demo1234");
        assertEquals("10001", member());
        // After a good log-in, none of the values in the member-info shared preferences equals the
        // password typed.
        assertFalse(MemberInfoUtilsV5.getShare(RuntimeEnvironment.getApplication()).getAll().containsValue("demo1234"));
    }

    /** On the e-mail screen: demo's address and the captcha, then the code sent to it. */
    private void sendEmailCode() {
        // The captcha is read back from the CaptchaManager singleton for this context, so the
        // typed code matches the one the screen drew.
        SendEmailActivity send = host.await(SendEmailActivity.class);
        set(send, R.id.email_et, "demo@shop.example");
        set(send, R.id.verification_code, CaptchaManager.getInstance(send).getCode());
        send.findViewById(R.id.btn_ok).performClick();
        SendEmailInputCodeActivity input = host.await(SendEmailInputCodeActivity.class);
        set(input, R.id.code_et, CODE);
        input.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void emailCodeLogsInTheMember() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.email_verify_layout).performClick();
        sendEmailCode();
        // The login screen finishing is the sign that the e-mail code logged the member in.
        host.runUntil("login to close", login::isFinishing, 30_000);
        assertEquals("10001", member());
    }

    /** Taps a third-party button: its sign-in screen is asked for, runs, and signs nobody in. */
    private void signInWith(LoginActivity login, String name, Class<? extends Activity> screen) {
        // The tap must start the named provider's activity for a result; only its class name is
        // compared.
        thirdButton(login, name).performClick();
        assertEquals(screen.getName(), shadowOf(login).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // Twenty steps give the provider's flow time to run; no result is ever delivered to the
        // login screen, so it must stay open with no member.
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

    // ----- register -----

    @Test
    public void registeringByPhoneRefusesATakenNameThenMakesANewMember() {
        // Registration uses the taken name "demo" first, then a new name with the same phone and
        // code.
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_button_register).performClick();
        RegisterActivity register = host.await(RegisterActivity.class);
        set(register, R.id.register_name, "demo");
        set(register, R.id.register_password, "newbie123");
        set(register, R.id.register_phone, "66110012");
        View send = register.findViewById(R.id.register_phone_verification_reset);
        send.performClick();
        // The send button turning unclickable is taken as the sign that the SMS code was sent.
        host.runUntil("the code to be sent", () -> !send.isClickable(), 30_000);
        set(register, R.id.register_phone_verification, CODE);
        register.findViewById(R.id.register_btn_ok).performClick();
        awaitMessage("This login name is taken");
        // Every dialog, the message and the progress one, must be closed before the second try, or
        // a later awaitMessage could match the old one.
        host.runUntil("the message and the spinner to close", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 30_000);

        set(register, R.id.register_name, "newbie");
        register.findViewById(R.id.register_btn_ok).performClick();
        host.await(RegisterSuccessfullyActivity.class);
        // The new member's id must be neither empty nor demo's 10001, and the server's members
        // data must now hold the new login name.
        assertFalse(member().isEmpty() || "10001".equals(member()));
        assertTrue(serverData("members").contains("\"loginName\":\"newbie\""));
    }

    // ----- recover a forgotten password -----

    @Test
    public void aForgottenPasswordIsResetWithAnEmailCodeThenLogsIn() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_btn_find_password).performClick();
        FindPasswordActivity find = host.await(FindPasswordActivity.class);
        // The e-mail way is tapped only once it is shown, since it appears after the screen loads.
        host.runUntil("the e-mail way", () -> find.findViewById(R.id.email_layout).isShown(), 30_000);
        find.findViewById(R.id.email_layout).performClick();
        sendEmailCode();
        InputNewPasswordActivity reset = host.await(InputNewPasswordActivity.class);
        set(reset, R.id.password_et, "fresh5678");
        reset.findViewById(R.id.btn_ok).performClick();
        host.runUntil("the change", () -> "Your password has been changed".equals(ShadowToast.getTextOfLatestToast()), 30_000);

        // The old password must now be refused, and the new one must log in as demo.
        passwordLogin(login, "demo", "demo1234");
        awaitMessage("Wrong account or password");
        host.logIn(login, "demo", "fresh5678");
        assertEquals("10001", member());
    }

    // ----- profile -----

    @Test
    public void aProfileFieldAndTheAvatarReachTheServer() throws IOException {
        // From the "me" tab's avatar card to the profile, whose rows fill after a server reply.
        View me = loggedInAs("demo", "demo1234");
        me.findViewById(R.id.myself_icon_card_view).performClick();
        MemberActivity profile = host.await(MemberActivity.class);
        View rows = profile.getWindow().getDecorView();
        awaitText(rows, "Hong Kong");
        // Tapping the city value "Hong Kong" opens the shared one-field editor.
        tap(rows, "Hong Kong");
        MemberModifyActivity editor = host.await(MemberModifyActivity.class);
        set(editor, R.id.modify_et, "Kowloon");
        save(editor);
        host.runUntil("the editor to close", editor::isFinishing, 30_000);
        // The edit is checked in the server data, not just on screen.
        assertTrue(serverData("members").contains("\"city\":\"Kowloon\""));
        tap(rows, "Country");
        // The country picker is a dialog whose list arrives later, so the wait needs both the
        // dialog and the entry.
        host.runUntil("the country list", () -> AppHost.dialog() != null
                && find(AppHost.dialog().getWindow().getDecorView(), "China Mainland") != null, 30_000);
        AppHost.tap(AppHost.dialog().getWindow().getDecorView(), "China Mainland");
        awaitText(rows, "China Mainland");

        // Granting storage permission lets the local-photo choice go ahead with no permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.icon_layout).performClick();
        AppHost.dialog().findViewById(R.id.choose_by_local).performClick();
        host.step();
        // The last intent in host.elsewhere is taken as the picker request, and it is answered
        // with that same intent.
        Intent pick = host.elsewhere.get(host.elsewhere.size() - 1);
        File photo = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 × 40 PNG in the cache directory serves as the picked photo.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits up to 60 s for either outcome, then asserts, so a failed upload ends the wait
        // early with a clear message.
        host.runUntil("the avatar upload's answer", () -> serverData("members").contains("/upload/member/")
                || showing("Upload failed"), 60_000);
        assertTrue("the avatar on the server", serverData("members").contains("/upload/member/"));
    }

    // ----- account safety -----

    @Test
    public void bindAnEmailAndChangeThePasswordRefusingAWrongOldOne() {
        // Logs in as lee, whose safety rows include an e-mail row to bind.
        AccountSafeActivity safety = openAccountSafety(loggedInAs("lee", "lee12345"));
        tap(safety.findViewById(R.id.item_group), "E-mail");
        InputEmailActivity email = host.await(InputEmailActivity.class);
        set(email, R.id.email_et, "lee@shop.example");
        save(email);
        // The bound address must show up in the safety list once the editor saves.
        awaitText(safety.findViewById(R.id.item_group), "lee@shop.example");

        tap(safety.findViewById(R.id.item_group), "Change password");
        UpdatePasswordActivity update = host.await(UpdatePasswordActivity.class);
        set(update, R.id.old_password, "wrong99");
        set(update, R.id.new_password, "lee67890");
        set(update, R.id.new_password_again, "lee67890");
        // A wrong old password gets a message and the screen stays open; the right one closes it
        // with a toast.
        update.findViewById(R.id.update_password_btn_ok).performClick();
        awaitMessage("The old password is wrong");
        set(update, R.id.old_password, "lee12345");
        update.findViewById(R.id.update_password_btn_ok).performClick();
        host.runUntil("the change", update::isFinishing, 30_000);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWithoutALoginNameSetsOneAndATakenOneIsRefused() {
        // Clears lee's login name in the server data before log-in, so the account starts with no
        // name and has to log in by phone number.
        ShopServer.replaceData("members", serverData("members").replace("\"loginName\":\"lee\"", "\"loginName\":\"\""));
        AccountSafeActivity safety = openAccountSafety(loggedInAs("13800138000", "lee12345"));
        safety.findViewById(R.id.login_name_layout).performClick();
        MemberModifyActivity editor = host.await(MemberModifyActivity.class);
        // The shared editor's title must say it is editing the login name.
        assertTrue(AppHost.texts(editor.findViewById(R.id.public_title_layout)).contains("Login name"));
        set(editor, R.id.modify_et, "demo");
        save(editor);
        awaitMessage("This login name is taken");
        set(editor, R.id.modify_et, "leeming");
        save(editor);
        host.runUntil("the editor to close", editor::isFinishing, 30_000);

        // Reopening the safety screen from the "me" tab shows the name as newly loaded.
        safety.finish();
        safety = openAccountSafety(openTab(ME));
        assertEquals("leeming", ((TextView) safety.findViewById(R.id.login_name)).getText().toString());
        // Once a login name is set, its row no longer takes taps.
        assertFalse(safety.findViewById(R.id.login_name_layout).isClickable());
    }

    // ----- coupons -----

    @Test
    public void theCouponTabAsksAGuestToLogInThenListsTheMembersCouponsOnlyAnUnusedOneToUse() {
        // Opening the coupon tab as a guest brings up the login screen, which loginScreen waits
        // for.
        home = host.startToHome();
        openTab(COUPON);
        host.logIn(loginScreen(), "demo", "demo1234");
        // After log-in the current tab must still be the coupon tab; its fragment's view holds the
        // list.
        View coupons = home.tabManager.tabs.get(home.tabManager.currentIndex).fragments.get(0).getView();
        assertEquals(COUPON, home.tabManager.tabs.get(home.tabManager.currentIndex).tabId);
        awaitText(coupons, "HK$50 off orders over HK$300");
        // Rows are checked by their texts: the unused fixed-amount coupon shows "Use" and its
        // amount.
        List<String> unused = AppHost.texts(row(coupons, "HK$50 off orders over HK$300"));
        assertTrue(unused.containsAll(Arrays.asList("Use", "HKD", "50.00")));
        assertFalse(unused.contains("App only"));
        awaitText(coupons, "10% off");
        // The used percentage coupon shows "Used" and no "Use" button.
        List<String> used = AppHost.texts(row(coupons, "10% off"));
        assertTrue(used.containsAll(Arrays.asList("Used", "OFF", "10%")));
        assertFalse(used.contains("Use") || used.contains("App only"));
    }

    // ----- orders -----

    @Test
    public void ordersByStatusCancelOneAndADeliveryNote() {
        View me = loggedInAs("demo", "demo1234");
        // The order shortcuts sit lower in the recycler list, which may not have laid them out
        // yet, so each check first scrolls 300 px down.
        host.runUntil("the order rows, scrolled to as a user would", () -> {
            me.findViewById(R.id.me_rv).scrollBy(0, 300);
            return me.findViewById(R.id.myself_head_btn_order_weifukuan_layout) != null;
        }, 30_000);
        me.findViewById(R.id.myself_head_btn_order_weifukuan_layout).performClick();
        OrderListActivity list = host.await(OrderListActivity.class);
        // The tab strip's texts must be exactly these five, in this order.
        assertEquals(Arrays.asList("All orders", "Unpaid", "To be shipped", "Delivering", "Completed"),
                AppHost.texts(list.findViewById(R.id.tab_layout)));
        ViewPager pages = list.findViewById(R.id.view_pager);
        // The unpaid list must show the unpaid order and not the one being delivered.
        host.runUntil("the unpaid order", () -> AppHost.texts(shownPage(pages)).contains("SO2024060100004"), 30_000);
        assertFalse(AppHost.texts(shownPage(pages)).contains("SO2024052800002"));
        tap(shownPage(pages), "Cancel order");
        // The cancelled order must drop off the shown page within 60 s.
        host.runUntil("the cancelled order to leave the unpaid list",
                () -> !AppHost.texts(shownPage(pages)).contains("SO2024060100004"), 60_000);
        list.finish();

        // The delivering shortcut opens a second order list on its own tab.
        me.findViewById(R.id.myself_head_btn_order_songhuo_ing_layout).performClick();
        OrderListActivity shipping = host.await(OrderListActivity.class);
        awaitText(shipping.findViewById(R.id.view_pager), "SO2024052800002");
        tap(shipping.findViewById(R.id.view_pager), "SO2024052800002");
        OrderDetailActivity detail = host.await(OrderDetailActivity.class);
        // The delivery-note link shows only after the order detail loads.
        host.runUntil("the delivery-note link", () -> detail.findViewById(R.id.delive_note_tv).isShown(), 30_000);
        detail.findViewById(R.id.delive_note_tv).performClick();
        DeliveNoteActivity notes = host.await(DeliveNoteActivity.class);
        awaitText(notes.findViewById(R.id.delive_note_vp), "DN2024052900002");
    }

    // ----- membership card -----

    @Test
    public void theCardsQrCodeIsTheMembersNumber() throws Exception {
        // The card tab asks a guest to log in, as the coupon tab does.
        home = host.startToHome();
        openTab(MEMBERSHIP_CARD);
        host.logIn(loginScreen(), "demo", "demo1234");
        View card = home.tabManager.tabs.get(home.tabManager.currentIndex).fragments.get(0).getView();
        ImageView qr = card.findViewById(R.id.qr_iv);
        // Waits until the QR image is a bitmap, then feeds its pixels to ZXing through a
        // binarizer.
        host.runUntil("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable, 30_000);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The decoded text must be exactly "M10001".
        assertEquals("M10001", new MultiFormatReader().decode(image).getText());

        // The card screen closed before its card arrives.
        host.close(host.start(new Intent(RuntimeEnvironment.getApplication(), MembershipCardActivity.class)));
        // The card screen is closed before its reply arrives, and the test then waits until no
        // dialog is left showing.
        host.runUntil("the card's reply", () -> AppHost.dialog() == null, 30_000);
    }
}
