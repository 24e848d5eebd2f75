/*
 * Drives the member's address book, favourites and browsing history screens under Robolectric
 * while logged in as demo, and checks each change both on screen and in the data the shop server
 * holds. AppHost, a JUnit rule, starts the app, opens screens and pumps work through runUntil
 * until a condition holds or its 30_000 limit runs out. The helpers here read the demo member's
 * JSON back from AppHost.serverData and find list rows by the texts they show. Each test is a
 * chain of taps, each followed by a wait, because server replies and list refreshes arrive
 * asynchronously.
 */
package com.ralnoto.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.address.AddressListActivity;
import com.ralnoto.line.ui.member.address.AddressManageActivity;
import com.ralnoto.line.ui.product.BrowsingHistoryActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.product.ShouCangProductListActicity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The member's lists (addresses, favourites, browsing history) as member demo, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MemberListsJobsTest {

    /**
     * A fresh host per test; every wait and screen lookup in this class goes through it.
     */
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Assigned by each test from startAsMember; the helpers never read it.
     */
    private HomeActivity home;

    /**
     * Parses the whole members array again on every call, so a lookup inside a runUntil condition
     * always sees the server's latest state; with no loginName of demo it throws AssertionError,
     * which fails the test instead of handing back null.
     */
    private static JsonObject demo() {
        for (JsonElement m : new JsonParser().parse(AppHost.serverData("members")).getAsJsonArray()) {
            if ("demo".equals(m.getAsJsonObject().get("loginName").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        throw new AssertionError("no member demo");
    }

    /** The values of the field in the demo member's list. */
    private static List<String> serverList(String list, String field) {
        // Object entries give the named field's value and plain string entries give themselves, so
        // a list of bare ids is read whatever field is passed, as the favourites calls do with an
        // empty one.
        List<String> values = new ArrayList<>();
        for (JsonElement e : demo().getAsJsonArray(list)) {
            values.add(e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString());
        }
        return values;
    }

    /**
     * First entry whose ReceiverName matches exactly, or null, which is what the delete wait polls
     * for.
     */
    private static JsonObject address(String name) {
        for (JsonElement e : demo().getAsJsonArray("addresses")) {
            if (name.equals(e.getAsJsonObject().get("ReceiverName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The list's row with a text holding the text, or null. */
    private static View row(ViewGroup list, String text) {
        // Searches only the children currently attached to the list, so a recycled row that is off
        // screen is not found; the class's h1600dp height leaves room for more rows. It returns
        // the row itself, not the text view, so callers can look up that row's own buttons.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : AppHost.texts(list.getChildAt(i))) {
                if (shown.contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Expects the current dialog to be a support AlertDialog and presses its positive button.
     */
    private static void confirm() {
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The title bar's text button (save, manage). */
    private static void titleButton(Activity screen) {
        // The right_tv inside the shared title layout: on the address editor it saves, on the
        // favourites and history lists it opens the checkbox mode that the delete steps need.
        screen.findViewById(R.id.public_title_layout).findViewById(R.id.right_tv).performClick();
    }

    /** In the region picker, the first region of each level as it arrives from the server. */
    private void pickFirstRegions(AddressManageActivity editor) {
        // The picker fills one level at a time, so each pass first waits for real entries in place
        // of the Loading... row, or for the dialog to close.
        editor.findViewById(R.id.address_layout).performClick();
        Dialog picker = AppHost.dialog();
        ListView regions = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        // Picking a row asks for the next level; the loop ends only when a pick dismisses the
        // picker, so the number of levels is never fixed here.
        while (picker.isShowing()) {
            host.runUntil("the regions", () -> !picker.isShowing() || regions.getCount() > 0
                    && !"Loading...".equals(regions.getAdapter().getItem(0)), 30_000);
            if (picker.isShowing()) {
                regions.performItemClick(null, 0, 0);
                host.step();
            }
        }
    }

    /**
     * Depth-first, in pre-order: the root wins if it matches, otherwise the first matching
     * descendant, or null.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private AddressManageActivity editor(Runnable tap) {
        // Remembers the editor current before the tap, so the wait ends only when a different
        // AddressManageActivity instance is on top and not one left over from an earlier edit.
        AddressManageActivity before = host.current(AddressManageActivity.class);
        tap.run();
        host.runUntil("the address editor", () -> host.current(AddressManageActivity.class) != before, 30_000);
        return host.current(AddressManageActivity.class);
    }

    private void save(AddressManageActivity editor) {
        titleButton(editor);
        // The server lookups that follow a save depend on the editor finishing only once its save
        // is done.
        host.runUntil("the address saved", editor::isFinishing, 30_000);
    }

    @Test
    public void addEditDefaultAndDeleteAnAddress() {
        home = host.startAsMember();
        AddressListActivity list = host.open(home, AddressListActivity.class, "title", "Addresses");
        ListView rows = list.findViewById(R.id.address_listview);
        // The demo member starts with two addresses; the last wait in this test checks the count
        // is back to two.
        host.runUntil("the addresses", () -> rows.getChildCount() == 2, 30_000);

        AddressManageActivity add = editor(() -> list.findViewById(R.id.address_list_btn_add).performClick());
        add.findViewById(R.id.salutation2).performClick();
        ((EditText) add.findViewById(R.id.phone_et)).setText("93456789");
        pickFirstRegions(add);
        ((EditText) add.findViewById(R.id.address_detail_et)).setText("5 Harbour Road");
        // Saving with no name must show the toast and leave the server's list at two entries.
        titleButton(add);
        host.step();
        assertEquals("Please type in your name", ShadowToast.getTextOfLatestToast());
        assertEquals(2, serverList("addresses", "AddressId").size());
        ((EditText) add.findViewById(R.id.name_et)).setText("Kim Lee");
        save(add);
        JsonObject added = address("Kim Lee");
        // The new entry must carry the typed detail and a non-empty Address1 filled in by the
        // region picker.
        assertEquals("5 Harbour Road", added.get("AddressDetail").getAsString());
        assertFalse(added.get("Address1").getAsString().isEmpty());
        host.runUntil("the new address listed", () -> row(rows, "Kim Lee") != null, 30_000);

        AddressManageActivity edit = editor(() -> row(rows, "Kim Lee").findViewById(R.id.edit_layout).performClick());
        ((EditText) edit.findViewById(R.id.name_et)).setText("Kim Leung");
        save(edit);
        // An unchanged AddressId shows the edit updated the entry rather than adding a second one.
        assertEquals(added.get("AddressId"), address("Kim Leung").get("AddressId"));
        host.runUntil("the edit listed", () -> row(rows, "Kim Leung") != null, 30_000);

        row(rows, "Kim Leung").findViewById(R.id.default_layout).performClick();
        // Making it the default has to flip both flags on the server: 1 for the edited entry and 0
        // for the demo member's earlier default.
        host.runUntil("the new default", () -> address("Kim Leung").get("IsDefault").getAsInt() == 1
                && address("Alex Chan").get("IsDefault").getAsInt() == 0, 30_000);

        // The list reloads after the change, so the row is found again before checking that it
        // shows Default.
        host.runUntil("the new default listed", () -> row(rows, "Kim Leung") != null
                && AppHost.texts(row(rows, "Kim Leung")).contains("Default"), 30_000);
        row(rows, "Kim Leung").findViewById(R.id.delect_layout).performClick();
        // Deleting asks first; the positive button confirms.
        confirm();
        host.runUntil("the address deleted", () -> address("Kim Leung") == null, 30_000);
        // Waits on the view as well as the server, because the list redraws after the server has
        // already dropped the entry.
        host.runUntil("the list without it", () -> rows.getChildCount() == 2 && row(rows, "Kim Leung") == null, 30_000);
    }

    @Test
    public void aFavouriteFromTheDetailIsListedAndRemoved() {
        home = host.startAsMember();
        ProductDetailActivity detail = host.productDetail(home, "1005");
        detail.findViewById(R.id.shouchang_layout).performClick();
        // Tapping the favourite button on the detail of product 1005 adds its id to the demo
        // member's favourites.
        host.runUntil("the favourite saved", () -> serverList("favourites", "").contains("1005"), 30_000);

        ShouCangProductListActicity favourites = host.open(home, ShouCangProductListActicity.class, "title", "Favourites");
        RecyclerView products = favourites.findViewById(R.id.recyclerView);
        host.runUntil("the favourites", () -> row(products, "Non-stick frying pan 28cm") != null, 30_000);
        // Switches the list to selection mode; the step lets the checkboxes appear before the
        // row's checkbox is tapped.
        titleButton(favourites);
        host.step();
        row(products, "Non-stick frying pan 28cm").findViewById(R.id.checkbox).performClick();
        favourites.findViewById(R.id.delete).performClick();
        host.runUntil("the favourite removed", () -> !serverList("favourites", "").contains("1005")
                && row(products, "Non-stick frying pan 28cm") == null, 30_000);
        // Two favourites are left after the removal.
        assertEquals(2, serverList("favourites", "").size());
    }

    @Test
    public void aViewedProductIsListedAndDeleteClearsIt() {
        home = host.startAsMember();
        host.productDetail(home, "1010");
        // Just opening the detail of product 1010 records a visit in the member's history.
        host.runUntil("the visit recorded", () -> serverList("history", "eshopProductId").contains("1010"), 30_000);

        BrowsingHistoryActivity history = host.open(home, BrowsingHistoryActivity.class, "title", "Browsing history");
        RecyclerView products = history.findViewById(R.id.recyclerView);
        host.runUntil("the viewed product listed", () -> row(products, "USB-C charger 65W") != null, 30_000);
        titleButton(history);
        host.step();
        // Selects every row at once, so the delete must empty the whole history, not only the
        // product viewed here.
        history.findViewById(R.id.all_checkbox).performClick();
        history.findViewById(R.id.delete).performClick();
        host.runUntil("the history cleared", () -> demo().getAsJsonArray("history").size() == 0
                && row(products, "USB-C charger 65W") == null, 30_000);
    }
}
