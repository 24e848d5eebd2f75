/*
 * Each test gets a new AppHost from its constructor, which clears the app's static state and
 * resets the stub server, and as a rule it stops the request queue when the test ends. The tests
 * start the app to HomeActivity, then press the bottom bar, post an event or press back, and step
 * the host. They check the tab manager's current index and whether the matching fragment is
 * visible.
 */
package com.ralnoto.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ralnoto.base.event.QuantityHolder;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** The home screen: its tabs from the theme, tab switches, the login gate and back handling. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Bottom-bar positions that open LoginActivity instead of switching tabs when no member is
     * logged in. The bar's order comes from the server's theme, so these numbers must follow it.
     */
    private static final int COUPON = 3;
    private static final int MEMBERSHIP_CARD = 8;

    @Rule
    public final AppHost host = new AppHost();

    /**
     * The first fragment held for the tab at this index. The tests check only whether it is
     * visible.
     */
    private static Fragment shown(HomeActivity home, int index) {
        return home.tabManager.tabs.get(index).fragments.get(0);
    }

    @Test
    public void everyTabOpensItsScreenAndMemberTabsAskForLoginFirst() {
        HomeActivity home = host.startToHome();
        ViewGroup bar = home.findViewById(R.id.home_bottom_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).findViewById(R.id.view_layout).performClick();
            // Ten steps give about one second of looper time, so the tab's screen or the login
            // activity can start.
            for (int step = 0; step < 10; step++) {
                host.step();
            }
            if (i == COUPON || i == MEMBERSHIP_CARD) {
                LoginActivity login = host.current(LoginActivity.class);
                assertNotNull("tab " + i + " asks for login", login);
                // This only marks LoginActivity finishing. AppHost closes it and resumes home on a
                // later step.
                login.finish();
            } else {
                assertEquals(i, home.tabManager.currentIndex);
                assertTrue("tab " + i + " shows its screen", shown(home, i).isVisible());
            }
        }
    }

    @Test
    public void aNewerVersionIsOfferedWhenHomeResumes() {
        // Keeps the earlier version JSON so the finally block can put it back for the tests that
        // follow.
        String version = ShopServer.replaceData("appVersion", "{\"newVersion\":\"2.0\",\"forced\":0,"
                + "\"upgradeContent\":{\"en\":\"Faster start\"},\"downloadUrl\":\"https://files.shop.example/app/shop.apk\"}");
        try {
            host.startToHome();
            // Waits until the showing dialog holds the upgrade text. Then it checks that the new
            // version number is shown in the same dialog.
            host.runUntil("the update dialog", () -> AppHost.dialog() != null
                    && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Faster start"), 30_000);
            assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("2.0"));
        } finally {
            ShopServer.replaceData("appVersion", version);
        }
    }

    @Test
    public void tabSwitchesAskedThroughEventBusAndBackReturnsHomeThenAsksTwice() {
        HomeActivity home = host.startToHome();
        // Posting a QuantityHolder with 4 asks home to switch to tab 4. One step runs the main
        // looper so the switch is done before the checks.
        EventBus.getDefault().post(new QuantityHolder(4));
        host.step();
        assertEquals(4, home.tabManager.currentIndex);
        assertTrue(shown(home, 4).isVisible());

        // Pressing back on a tab other than 0 returns to tab 0. Pressing back again on tab 0 only
        // shows the quit toast.
        home.onBackPressed();
        host.step();
        assertEquals(0, home.tabManager.currentIndex);
        assertTrue(shown(home, 0).isVisible());

        home.onBackPressed();
        assertEquals("Press again to quit", ShadowToast.getTextOfLatestToast());
    }
}
