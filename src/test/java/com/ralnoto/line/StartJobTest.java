/*
 * Starts the app the way the launcher does and follows the start-up paths: the region dialog on a
 * first start and the home tabs it leads to, the splash ad with its countdown on a second start,
 * and tapping that ad. It also covers the language dialog when the server lists no regions and the
 * exit-or-retry dialog when the download fails. ShopServer holds static state that tests switch,
 * so each change is undone in @After or in finally. Dialogs and screens are reached by waiting on
 * AppHost.dialog() and host.current().
 */
package com.ralnoto.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.start.StartActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

/** The start from the launcher on a fresh install, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * ShopServer's answering switch is static, so it is reset after every test; without this, a
     * test that fails before turning answers back on would leave later tests with a silent server.
     */
    @After
    public void serverAnswersAgain() {
        ShopServer.setAnswering(true);
    }

    private AlertDialog waitForDialog() {
        // Waits until the dialog AppHost reports is an AlertDialog, so a dialog of another type
        // does not end the wait.
        host.runUntil("a dialog", () -> AppHost.dialog() instanceof AlertDialog, 30_000);
        return (AlertDialog) AppHost.dialog();
    }

    /**
     * Item labels come from toString() on each adapter entry, in adapter order.
     */
    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = dialog.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    private HomeActivity waitForHome() {
        // This wait allows 60 seconds, twice the others, to cover the whole start-up path to the
        // home screen.
        host.runUntil("the home screen", () -> host.current(HomeActivity.class) != null, 60_000);
        return host.current(HomeActivity.class);
    }

    private static List<String> tabNames(HomeActivity home) {
        return AppHost.texts(home.findViewById(R.id.home_bottom_layout));
    }

    @Test
    public void firstStartAsksTheRegionThenOpensHomeWithTheThemeTabs() {
        host.launch();
        AlertDialog regions = waitForDialog();
        assertEquals(4, regions.getListView().getAdapter().getCount());
        assertEquals("United States (English)", items(regions).get(3));
        // Item 3 is "United States (English)", as asserted above; choosing it must set the
        // currency to USD and the language to en.
        regions.getListView().performItemClick(null, 3, 3);

        HomeActivity home = waitForHome();
        assertEquals("USD", ABLEStaticUtils.getCurrency(home));
        assertEquals("en", ABLEStaticUtils.getLanguage(home));
        LinearLayout bar = home.findViewById(R.id.home_bottom_layout);
        // The bar has 12 child views, while the assertions check only the first tab's label and
        // that "Cart" is among the labels.
        assertEquals(12, bar.getChildCount());
        List<String> tabs = tabNames(home);
        assertEquals("Home", tabs.get(0));
        assertTrue(tabs.contains("Cart"));
    }

    /** A first start to home, the app quit, then the launcher again: the splash once its countdown shows. */
    private StartActivity secondStartShowingTheCountdown() {
        // The first start leaves its region choice behind, so the second launch shows the splash
        // ad and not the region dialog.
        host.startToHome().finish();
        StartActivity splash = (StartActivity) host.launch();
        TextView skip = splash.findViewById(R.id.start_tv);
        host.runUntil("the countdown", () -> skip.getVisibility() == View.VISIBLE, 30_000);
        return splash;
    }

    @Test
    public void secondStartShowsTheAdWithItsSkipCountdown() {
        StartActivity splash = secondStartShowingTheCountdown();
        TextView skip = splash.findViewById(R.id.start_tv);
        // Either Skip(3) or Skip(2) is accepted, because a countdown tick may pass before the text
        // becomes visible.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("Skip\\([23]\\)"));
        host.runUntil("the countdown to go on", () -> "Skip(1)".equals(skip.getText().toString()), 30_000);
        // After Skip(1), the splash finishing is what shows that it moved on by itself.
        host.runUntil("the home screen again", splash::isFinishing, 30_000);
    }

    @Test
    public void tappingTheAdOpensWhatItPointsAt() {
        StartActivity splash = secondStartShowingTheCountdown();
        splash.findViewById(R.id.img_bg).performClick();
        host.runUntil("the advertised product", () -> host.current(ProductDetailActivity.class) != null, 30_000);
        // Tapping the ad opens ProductDetailActivity with ProductId "1008" in its intent.
        assertEquals("1008", host.current(ProductDetailActivity.class).getIntent().getStringExtra("ProductId"));
    }

    @Test
    public void withoutRegionsTheLanguageIsAskedAndTheHomeScreenUsesIt() {
        // replaceData hands back the previous data, which finally puts back so that later tests
        // see the regions again.
        String regions = ShopServer.replaceData("regions", "[]");
        try {
            host.launch();
            AlertDialog languages = waitForDialog();
            List<String> names = items(languages);
            assertEquals(2, names.size());
            // With no regions the app asks for a language instead. Picking entry 1 of 2 must turn
            // the home tab labels into that language, shown by "首页".
            languages.getListView().performItemClick(null, 1, 1);
            assertEquals("首页", tabNames(waitForHome()).get(0));
        } finally {
            ShopServer.replaceData("regions", regions);
        }
    }

    @Test
    public void failedDownloadOffersExitOrRetry() {
        ShopServer.setAnswering(false);
        host.launch();
        AlertDialog failed = waitForDialog();
        // The failure dialog has to show its negative button, the way out, next to the retry.
        assertTrue(failed.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        // Answers are turned back on before the retry is clicked, so the retried download
        // succeeds.
        ShopServer.setAnswering(true);
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new dialog must be a different object from the failure dialog, so a failure dialog
        // that stays open cannot satisfy the wait.
        host.runUntil("the region list after the retry", () -> AppHost.dialog() != failed && AppHost.dialog() instanceof AlertDialog, 30_000);
        assertEquals(4, ((AlertDialog) AppHost.dialog()).getListView().getAdapter().getCount());
    }
}
