/*
 * Checks the settings screen's region and logout choices and the beacon detection the beacon
 * switch starts, all under Robolectric with AppHost pumping work until conditions hold. Settings
 * is reached from the Me tab of a home that is either a guest's or the demo member's after logging
 * in. The beacon tests clear AltBeacon's per-process manager, grant location, Bluetooth LE and, if
 * needed, the Bluetooth-enable result, then wait until a region with UDID is monitored. One test
 * then calls the monitoring and ranging notifiers by hand with a built beacon and follows the
 * visit to the server, the notification and the beacon list.
 */
package com.ralnoto.line;

import static com.ralnoto.line.AppHost.serverData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.line.service.BeaconDetectService;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.setting.SettingActivity;
import com.ralnoto.line.ui.setting.beacon.BeaconListActicity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (region, logout) and the beacons they switch on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Indices into the bottom bar's children, as tapTab uses them.
     */
    private static final int COUPON = 3;
    private static final int ME = 6;
    /**
     * The id1 the monitored region is looked up by and the ranged beacon carries; the server's
     * visits are searched for it too.
     */
    private static final String UDID = "fda50693-a4e2-4fb1-afcf-c6eb07647825";

    @Rule
    public final AppHost host = new AppHost();
    /**
     * The app under test, for permissions, features, services and shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void tapTab(HomeActivity home, int index) {
        ViewGroup bar = home.findViewById(R.id.home_bottom_layout);
        bar.getChildAt(index).findViewById(R.id.view_layout).performClick();
        host.step();
    }

    /**
     * Opening the coupon tab as a guest leads to LoginActivity; demo logs in and the same home is
     * returned.
     */
    private HomeActivity homeAsMember() {
        HomeActivity home = host.startToHome();
        tapTab(home, COUPON);
        host.logIn(host.await(LoginActivity.class), "demo", "demo1234");
        return home;
    }

    /** Settings, from the Me tab's settings button. */
    private SettingActivity openSettings(HomeActivity home) {
        tapTab(home, ME);
        // The settings button exists only once the Me tab has laid out and is shown, so the wait
        // checks both before clicking.
        host.runUntil("the Me tab", () -> home.findViewById(R.id.myself_head_btn_setting) != null
                && home.findViewById(R.id.myself_head_btn_setting).isShown(), 30_000);
        home.findViewById(R.id.myself_head_btn_setting).performClick();
        return host.await(SettingActivity.class);
    }

    /**
     * True when any text under the root contains the part.
     */
    private static boolean shows(View root, String part) {
        for (String text : AppHost.texts(root)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    // ----- settings -----

    @Test
    public void aRegionChangeChangesThePricesAndTheBarsLanguage() {
        HomeActivity home = host.startToHome();
        SettingActivity settings = openSettings(home);
        settings.findViewById(R.id.setting_select_language_layout).performClick();
        host.runUntil("the regions", () -> AppHost.dialog() instanceof AlertDialog, 30_000);
        ((AlertDialog) AppHost.dialog()).getListView().performItemClick(null, 2, 2);
        host.runUntil("the settings to close", settings::isFinishing, 30_000);
        assertEquals("首页", AppHost.texts(home.findViewById(R.id.home_bottom_layout)).get(0));
        assertEquals("CNY", ABLEStaticUtils.getCurrency(home));
        tapTab(home, 0);
        // Prices on the first tab reload with the yen sign once the region has changed.
        host.runUntil("prices in yuan", () -> shows(home.getWindow().getDecorView(), "¥"), 30_000);
    }

    @Test
    public void logoutForgetsTheMember() {
        SettingActivity settings = openSettings(homeAsMember());
        settings.findViewById(R.id.setting_exit_layout).performClick();
        // Logout asks first; the positive button confirms.
        host.runUntil("the question", () -> AppHost.dialog() instanceof AlertDialog, 30_000);
        ((AlertDialog) AppHost.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.step();
        assertTrue(settings.isFinishing());
        // A null member id counts as logged out, the same as an empty one.
        assertEquals("", MemberInfoUtilsV5.getMemberId(app) == null ? "" : MemberInfoUtilsV5.getMemberId(app));
    }

    // ----- beacons -----

    /** The beacon switch turned on in settings, Bluetooth allowed: the detection service runs. */
    private SettingActivity switchBeaconsOn(HomeActivity home) throws ReflectiveOperationException {
        // Bluetooth starts off, so the app must ask to enable it.
        return switchBeaconsOn(home, false);
    }

    private SettingActivity switchBeaconsOn(HomeActivity home, boolean bluetoothOn) throws ReflectiveOperationException {
        // AltBeacon keeps one manager per process; a new process (this test's app) starts without it.
        for (Field field : BeaconManager.class.getDeclaredFields()) {
            // Clears every static BeaconManager field, so getInstanceForApplication builds a
            // manager for this test's app.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == BeaconManager.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // Location permission, BLE support and the adapter state are set before the switch is
        // tapped, since it checks them then.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        SettingActivity settings = openSettings(home);
        settings.findViewById(R.id.beacon_sw).performClick();
        host.step();
        // With Bluetooth off the switch launches the enable request; answering RESULT_OK to home
        // lets detection go on.
        if (!bluetoothOn) {
            Intent askBluetooth = host.elsewhere.get(host.elsewhere.size() - 1);
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, askBluetooth.getAction());
            shadowOf(home).receiveResult(askBluetooth, Activity.RESULT_OK, null);
        }
        // Detection counts as running once a region for UDID is monitored and a monitoring
        // notifier is registered.
        host.runUntil("the beacon's region", () -> regionOf(UDID) != null
                && !BeaconManager.getInstanceForApplication(app).getMonitoringNotifiers().isEmpty(), 30_000);
        return settings;
    }

    private Region regionOf(String udid) {
        for (Region region : BeaconManager.getInstanceForApplication(app).getMonitoredRegions()) {
            // Compares id1 as text, so the string form must match UDID exactly; regions without
            // id1 are skipped.
            if (region.getId1() != null && udid.equals(region.getId1().toString())) {
                return region;
            }
        }
        return null;
    }

    @Test
    public void theBeaconSwitchStartsAndStopsDetection() throws ReflectiveOperationException {
        SettingActivity settings = switchBeaconsOn(host.startToHome());
        // The second tap turns the switch off and must stop BeaconDetectService.
        settings.findViewById(R.id.beacon_sw).performClick();
        host.step();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(BeaconDetectService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void withBluetoothAlreadyOnTheBeaconSwitchStartsDetectionWithoutAsking() throws ReflectiveOperationException {
        switchBeaconsOn(host.startToHome(), true);
        // Already on, the switch must never launch the Bluetooth enable request.
        assertTrue(host.elsewhere.stream().noneMatch(intent -> BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction())));
    }

    @Test
    public void aRangedBeaconIsRecordedNotifiedAndListed() throws ReflectiveOperationException {
        HomeActivity home = host.startToHome();
        SettingActivity settings = switchBeaconsOn(home);
        Region region = regionOf(UDID);
        BeaconManager manager = BeaconManager.getInstanceForApplication(app);
        for (MonitorNotifier notifier : manager.getMonitoringNotifiers()) {
            // Entering the region is reported to every registered monitoring notifier, as the
            // library would.
            notifier.didEnterRegion(region);
        }
        // The user has left the app, so the beacon comes as a notification, not a dialog.
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        // Gives Beacon a distance calculator so the beacon built below reports a distance when
        // ranged.
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
        // The id1 is given in upper case, while the visit is then looked for under UDID as
        // written.
        Beacon beacon = new Beacon.Builder().setId1(UDID.toUpperCase()).setId2("10001").setId3("1").setTxPower(-59).setRssi(-59).build();
        for (RangeNotifier notifier : manager.getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(Collections.singletonList(beacon), region);
        }
        // The ranged beacon must first be recorded as a visit on the server before the
        // notification is checked.
        host.runUntil("the visit", () -> serverData("beaconVisits").contains(UDID), 30_000);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Try the wireless headphones at the counter!",
                shadowOf(shadowOf(notices).getNotification(291)).getContentText().toString());

        // The beacon list in settings must then show the same message as the notification.
        settings.findViewById(R.id.beacon_layout).performClick();
        BeaconListActicity list = host.await(BeaconListActicity.class);
        host.runUntil("the beacon in the list", () -> shows(list.getWindow().getDecorView(), "Try the wireless headphones at the counter!"), 30_000);
    }
}
