/*
 * Runs the app's message, notice, scanning, push, update and device-registration paths under
 * Robolectric and checks the results in the shop server's data or in the screens that open. Tests
 * either start at home as a guest or log in through the login screen the coupon tab opens, then
 * move on with taps followed by AppHost waits. Scans are fed a generated QR picture through the
 * album result, push and registration arrive as broadcasts sent to the app itself, and the server
 * data is replaced up front where a test needs a given version or device entry. host.elsewhere is
 * read as the record of intents launched outside the app's own activities.
 */
package com.ralnoto.line;

import static com.ralnoto.line.AppHost.find;
import static com.ralnoto.line.AppHost.root;
import static com.ralnoto.line.AppHost.serverData;
import static com.ralnoto.line.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnoto.base.util.ABLEDeviceIdUtil;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.line.navigation.NavigationHelper;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.main.fragment.CouponFragment;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.member.message.CouponNewsActivity;
import com.ralnoto.line.ui.member.message.NewsCenterActivity;
import com.ralnoto.line.ui.member.message.TransactionNewsActivity;
import com.ralnoto.line.ui.member.order.OrderDetailActivity;
import com.ralnoto.line.ui.message.MessageActivity;
import com.ralnoto.line.ui.message.MessageDetailActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.zxing.CaptureActivity;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** Messages, notices, scanning, push, the update and device bookkeeping. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndDeviceJobsTest {

    /**
     * Indices into the bottom bar's children, as tapTab uses them; COUPON is also compared with
     * the home's current tab index.
     */
    private static final int COUPON = 3;
    private static final int MESSAGE = 11;

    @Rule
    public final AppHost host = new AppHost();
    /**
     * The same application the activities run in, used for broadcasts, files and shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ----- helpers: views -----

    private void waitForText(Activity activity, String text) {
        // Finds the text anywhere under the activity's root view, with a description naming the
        // text and screen for a failed wait.
        host.runUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> find(root(activity), text) != null, 30_000);
    }

    /**
     * Clicks the tab's view_layout rather than the child itself, then steps so the tab change
     * runs.
     */
    private void tapTab(HomeActivity home, int index) {
        ViewGroup bar = home.findViewById(R.id.home_bottom_layout);
        bar.getChildAt(index).findViewById(R.id.view_layout).performClick();
        host.step();
    }

    /** From the start to home, logged in as demo through the login screen a member tab opens. */
    private HomeActivity homeAsMember() {
        // homeAs with the demo account.
        return homeAs("demo", "demo1234");
    }

    /**
     * Tapping the coupon tab as a guest opens LoginActivity; after logIn the same home instance is
     * returned.
     */
    private HomeActivity homeAs(String account, String password) {
        HomeActivity home = host.startToHome();
        tapTab(home, COUPON);
        host.logIn(host.await(LoginActivity.class), account, password);
        return home;
    }

    /**
     * Waits for a dialog that both exists and contains the text, since an earlier dialog may still
     * be the current one.
     */
    private Dialog waitForDialog(String text) {
        host.runUntil("a dialog with " + text, () -> AppHost.dialog() != null
                && find(AppHost.dialog().getWindow().getDecorView(), text) != null, 30_000);
        return AppHost.dialog();
    }

    // ----- the message tab -----

    @Test
    public void aMessageOpensItsTargetAndALongPressDeletesIt() {
        HomeActivity home = homeAsMember();
        // The messages are only listed for a logged-in member, hence the login first.
        tapTab(home, MESSAGE);
        waitForText(home, "Summer opening hours");
        tap(root(home), "Summer opening hours");
        MessageDetailActivity detail = host.await(MessageDetailActivity.class);
        // The row's tap must carry that message's newsId to the detail screen; finishing it
        // returns to the list.
        assertEquals("2", detail.getIntent().getStringExtra("newsId"));
        detail.finish();

        View row = rowOf(find(root(home), "Summer opening hours"));
        ListView list = (ListView) row.getParent();
        // Calls the long-click listener directly with the row's own position, as a real long press
        // would.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        host.step();
        AppHost.dialog().findViewById(R.id.right_sure_tv).performClick();
        host.runUntil("the message to go", () -> find(root(home), "Summer opening hours") == null, 30_000);
        // The server records the removal by id in the member's removedMessages array, which must
        // then hold only 1.
        assertTrue(serverData("members").contains("\"removedMessages\":[\"1\"]"));
    }

    /**
     * Climbs parents until the one just below the ListView, which is the row the list's position
     * lookup accepts; the text must be inside a ListView or this walks past the root.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * True when any text under the root contains the part, so partial texts such as an order
     * number match.
     */
    private static boolean shows(Activity activity, String part) {
        for (String text : AppHost.texts(root(activity))) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The news centre, as the navigation screens' menu opens it. */
    private NewsCenterActivity openNewsCenter(HomeActivity home) {
        // The news centre is opened through NavigationHelper, not through a tap on a view.
        NavigationHelper.openNewsCenter(home);
        return host.await(NewsCenterActivity.class);
    }

    // ----- the news centre -----

    @Test
    public void anOrderNoticeOpensItsOrder() {
        NewsCenterActivity centre = openNewsCenter(homeAsMember());
        centre.findViewById(R.id.transaction_layout).performClick();
        TransactionNewsActivity notices = host.await(TransactionNewsActivity.class);
        // Order notices open the order detail, which must then show the order's number once
        // loaded.
        waitForText(notices, "Order details");
        tap(root(notices), "Order details");
        OrderDetailActivity order = host.await(OrderDetailActivity.class);
        host.runUntil("the order", () -> shows(order, "SO2024052800002"), 30_000);
    }

    @Test
    public void aCouponNoticeIsListedAndItsUseOpensTheCouponTab() {
        HomeActivity home = homeAsMember();
        // Leaves home on tab 0 so that landing on the coupon tab shows the notice's use really
        // switched tabs.
        tapTab(home, 0);
        NewsCenterActivity centre = openNewsCenter(home);
        centre.findViewById(R.id.coupon_layout).performClick();
        CouponNewsActivity notices = host.await(CouponNewsActivity.class);
        waitForText(notices, "HK$50 off orders over HK$300");
        tap(root(notices), "HK$50 off orders over HK$300");
        host.step();
        // The notice must bring back the running home, not a new one, and select the coupon tab
        // with a CouponFragment as its first fragment.
        assertSame("the running home comes back, no second one", home, host.current(HomeActivity.class));
        assertEquals(COUPON, home.tabManager.currentIndex);
        assertTrue(home.tabManager.tabs.get(COUPON).fragments.get(0) instanceof CouponFragment);
    }

    // ----- scanning a picture -----

    private CaptureActivity openScanner(HomeActivity home) {
        // The head menu button opens the scanner.
        home.findViewById(R.id.head_menu).performClick();
        return host.await(CaptureActivity.class);
    }

    /** Picks a picture of a QR code of the text with the album button, as the gallery would hand it back. */
    private void scanPicture(CaptureActivity scanner, String code) throws Exception {
        // Encodes the code as a 400-pixel QR image and writes it as a PNG into the cache folder,
        // where the album result can point.
        File picture = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            EncodingHandler.createQRCode(code, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scanner.findViewById(R.id.album_tv).performClick();
        host.step();
        // The album button launches an outside picker; its intent is the newest in host.elsewhere,
        // and the result comes back as the gallery's would, with the picture's file URI.
        Intent picker = host.elsewhere.get(host.elsewhere.size() - 1);
        shadowOf(scanner).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aProductCodeInAPictureOpensTheProduct() throws Exception {
        CaptureActivity scanner = openScanner(host.startToHome());
        tap(root(scanner), "Products");
        // Selects the scanner's Products mode first; the barcode must open the detail of product
        // 1001.
        scanPicture(scanner, "4890000010011");
        assertEquals("1001", host.await(ProductDetailActivity.class).getIntent().getStringExtra("ProductId"));
    }

    @Test
    public void aCouponCodeAsksAGuestToLogInAndIsAddedOnceForAMember() throws Exception {
        CaptureActivity scanner = openScanner(host.startToHome());
        scanPicture(scanner, "SCAN-10OFF");
        // The split length is one more than the number of T2 tokens in the data, so comparing
        // lengths before and after counts added T2 coupons.
        int claimed = serverData("coupons").split("\"T2\"").length;
        AlertDialog guest = (AlertDialog) waitForDialog("Please log in first");
        // A guest's scan must add nothing before the login prompt is answered.
        assertEquals(claimed, serverData("coupons").split("\"T2\"").length);
        guest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        scanner.finish();

        // Logs in as lee, so the one added T2 coupon is that member's.
        HomeActivity home = homeAs("lee", "lee12345");
        tapTab(home, 0);
        scanner = openScanner(home);
        scanPicture(scanner, "SCAN-10OFF");
        ((AlertDialog) waitForDialog("View now")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertEquals(COUPON, home.tabManager.currentIndex);
        assertEquals(claimed + 1, serverData("coupons").split("\"T2\"").length);
    }

    // ----- push -----

    @Test
    public void aPushedOrderMessageAfterANewsMessageOpensTheOrdersPage() {
        host.startToHome();
        // NewsInfo is sent first and OrderMsg second; the one notification left must be for the
        // later order message.
        for (String type : new String[] {"NewsInfo", "OrderMsg"}) {
            app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                    .putExtra("cn.jpush.android.TITLE", type)
                    .putExtra("cn.jpush.android.MESSAGE", "A message of " + type)
                    .putExtra("cn.jpush.android.EXTRA", "{\"typeEnum\":\"" + type + "\"}"));
            host.step();
        }
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // Starts the activity the notification's content intent would start.
        MessageActivity messages = (MessageActivity) host.start(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        ViewPager pager = messages.findViewById(R.id.message_view_pager);
        host.runUntil("the categories", () -> pager.getAdapter() != null, 30_000);
        // The categories load before the pager has an adapter; an order push must open the Orders
        // page.
        assertEquals("Orders", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    // ----- the update -----

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Offers version 2.0 with forced set to 0, so starting the app shows the update dialog.
        ShopServer.replaceData("appVersion", "{\"newVersion\":\"2.0\",\"forced\":0,\"upgradeContent\":{\"en\":\"Faster\"},"
                + "\"downloadUrl\":\"https://files.shop.example/app/demo-shop.apk\"}");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // FileProvider keeps its roots per process; a new process (this test's fresh storage) starts without them.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        host.startToHome();
        waitForDialog("Update now");
        tap(AppHost.dialog().getWindow().getDecorView(), "Update now");
        // The download ends in an intent with the package-archive type handed outside the app.
        host.runUntil("the installer", () -> !host.elsewhere.isEmpty()
                && "application/vnd.android.package-archive".equals(host.elsewhere.get(host.elsewhere.size() - 1).getType()), 30_000);
        // The file is named after the app's property_name string plus 2.0.apk in the app's apk
        // folder, and must hold exactly the downloaded body.
        File apk = new File(VersionUtil.getApkFiles(), app.getString(R.string.property_name) + "2.0.apk");
        assertEquals("Demo shop 2.0\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    // ----- device bookkeeping -----

    @Test
    public void theRegistrationTokenRegistersTheDeviceAndRemovalDeletesIt() {
        host.startToHome();
        // A registration broadcast carrying the push id must make the app register this device
        // with the server.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a1b2c3d"));
        host.runUntil("the device's registration", () -> serverData("devices").contains("\"PushId\":\"1a0018970a1b2c3d\""), 30_000);

        String deviceId = ABLEDeviceIdUtil.getDeviceId(app);
        // Replaces the device list with one entry under this device's id, so the removal has that
        // entry to delete.
        ShopServer.replaceData("devices", "[{\"DeviceId\":\"" + deviceId + "\",\"RegisterId\":\"RID1\"}]");
        // Robolectric's broadcast matching drops the filter's data scheme, so the receivers the manifest names get it directly.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app.getPackageName()));
        // Each matching receiver's onReceive runs right away on the test thread, with the same
        // removal intent.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(removed)) {
            receiver.onReceive(app, removed);
        }
        host.runUntil("the device's removal", () -> !serverData("devices").contains(deviceId), 30_000);
    }
}
