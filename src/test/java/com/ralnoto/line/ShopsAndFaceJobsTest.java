/*
 * Drives two user journeys end to end under Robolectric, each through the AppHost rule. The first
 * goes from the home bar's Me list to the shop list, its district tabs, one shop's detail page and
 * that shop's map marker. The second goes from a home picture into the face T-shirt editor, then
 * through a saved face, a login and a style and size choice to the order confirmation. Each step
 * waits with host.runUntil until views have loaded, then acts with clicks. Helpers find views by
 * walking the view tree, by pager offset or by fragment tag. Because the WebView runs no script,
 * the test calls the JavaScript bridge itself, and it reads the map's markers through reflection.
 */
package com.ralnoto.line;

import static com.ralnoto.line.AppHost.find;
import static com.ralnoto.line.AppHost.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.line.ui.face.EditorFaceActivity;
import com.ralnoto.line.ui.face.ProductFaceActivity;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.product.ConfirmOrderActivity;
import com.ralnoto.line.ui.shop.ShopActivity;
import com.ralnoto.line.ui.shop.ShopDetailActivity;
import com.ralnoto.ui.main.fragment.bean.StoresLocationBean;
import com.ralnoto.ui.main.fragment.faceq.ABLEEditorFaceActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shops with their districts and map, and the face T-shirt from the editor to the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ShopsAndFaceJobsTest {

    /**
     * Child index in the home bottom bar whose view_layout is clicked to bring up the list that
     * holds the "Our shops" row.
     */
    private static final int ME = 6;

    @Rule
    public final AppHost host = new AppHost();
    /**
     * Kept so that shadowOf(app) can grant the location permission before the home screen is
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ----- helpers -----

    /** Taps the text as a finger would, once it shows. */
    private void tapText(Activity activity, String text) {
        // The first argument only describes the wait; the text is quoted and tagged with the
        // activity's class, for example "\"2XL\" on ProductFaceActivity". The tap comes only after
        // the text is found, so it never runs against a screen that is still loading.
        host.runUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> find(root(activity), text) != null, 30_000);
        AppHost.tap(root(activity), text);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException instead of being found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // ----- shops -----

    /** The shown scrolling list under root, or null. */
    private static RecyclerView shownList(View root) {
        // Depth-first walk that returns the first RecyclerView which is shown; hidden lists, such
        // as those on other bottom-bar pages, are skipped even when they are in the tree.
        if (root instanceof RecyclerView && root.isShown()) {
            return (RecyclerView) root;
        }
        // The instanceof test sits in the loop condition, so a plain View ends the search at once
        // and gives null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The store list of the page the pager shows (smooth scrolls don't run without drawing: the page it goes to). */
    private static ListView shownList(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager lays its pages side by side at position times width, so the page for the
            // current item is the one at that offset even before a scroll has moved it. For
            // example, item 2 in a 1080-wide pager is the child whose left edge is at 2160.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page.findViewById(R.id.list_view);
            }
        }
        return null;
    }

    /** A finger's swipe up over the list; false, so a wait goes on. */
    private static boolean scrollDown(RecyclerView list) {
        // Moves the list by half its height on each check, so runUntil keeps calling this until
        // the wanted row is bound or the time runs out.
        list.scrollBy(0, list.getHeight() / 2);
        return false;
    }

    @Test
    public void aDistrictNarrowsTheShopsAndAShopsMapGetsItsMarker() throws ReflectiveOperationException {
        // Fine location is granted before the home screen starts, so the app finds the permission
        // already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = host.startToHome();
        ViewGroup bar = home.findViewById(R.id.home_bottom_layout);
        bar.getChildAt(ME).findViewById(R.id.view_layout).performClick();
        // A shown list with a single item is not yet enough; the wait holds until more than one
        // row has been bound.
        host.runUntil("the Me list", () -> shownList(root(home)) != null && shownList(root(home)).getAdapter().getItemCount() > 1, 30_000);
        RecyclerView meList = shownList(root(home));
        // When the row is missing, the || scrolls the list once and yields false, so the next
        // check looks again.
        host.runUntil("the shops row", () -> find(meList, "Our shops") != null || scrollDown(meList), 30_000);
        tapText(home, "Our shops");
        ShopActivity shops = host.await(ShopActivity.class);
        TabLayout tabs = shops.findViewById(R.id.tab_layout);
        ViewPager pager = shops.findViewById(R.id.vp);
        // Three tabs means the district names have arrived; tab 0, "Complete", shows every shop,
        // which here are two.
        host.runUntil("the districts", () -> tabs.getTabCount() == 3, 30_000);
        assertEquals("Complete", tabs.getTabAt(0).getText().toString());
        assertEquals(2, shownList(pager).getAdapter().getCount());

        assertEquals("Kowloon", tabs.getTabAt(2).getText().toString());
        ((View) tabs.getTabAt(2).view).performClick();
        // After the tab click, the pager's current item changes, and shownList(pager) then picks
        // the page at the new offset.
        host.runUntil("the Kowloon page", () -> shownList(pager) != null, 30_000);
        ListView kowloon = shownList(pager);
        assertEquals(1, kowloon.getAdapter().getCount());
        assertEquals("Mong Kok shop", ((StoresLocationBean.Stores) kowloon.getAdapter().getItem(0)).storeName);

        // Position 0 with id 0 stands for the one Kowloon row, which the assertion above proves is
        // the Mong Kok shop.
        kowloon.performItemClick(kowloon.getChildAt(0), 0, 0);
        ShopDetailActivity detail = host.await(ShopDetailActivity.class);
        assertTrue(AppHost.texts(root(detail)).contains("88 Nathan Road, Kowloon"));
        Fragment map = detail.getSupportFragmentManager().findFragmentById(R.id.google_map);
        // Reads the fragment's private "map" field and then that object's "markers" list. The list
        // is fetched once, so the wait below can only see markers added to this same list object.
        List<?> markers = (List<?>) field(field(map, "map"), "markers");
        host.runUntil("the marker", () -> !markers.isEmpty(), 30_000);
        LatLng place = (LatLng) field(markers.get(0), "position");
        // The 1e-9 tolerance makes the check effectively exact, so the marker must carry the
        // shop's coordinates unchanged.
        assertEquals(22.3193, place.latitude, 1e-9);
        assertEquals(114.1694, place.longitude, 1e-9);
    }

    // ----- the face T-shirt -----

    /** The face T-shirt from the home feed's picture; its editor opens by itself. */
    private EditorFaceActivity openFaceShirt(HomeActivity home) {
        // Waits until the home feed has built exactly two picture cards. The second card, index 1,
        // opens the face T-shirt.
        host.runUntil("the home pictures", () -> home.findViewById(R.id.images_layout) != null
                && ((ViewGroup) home.findViewById(R.id.images_layout)).getChildCount() == 2, 30_000);
        ((ViewGroup) home.findViewById(R.id.images_layout)).getChildAt(1).findViewById(R.id.card_view).performClick();
        // ProductFaceActivity has to appear first. The editor then comes up without a further tap,
        // and the caller later reaches the shirt page through host.current.
        host.await(ProductFaceActivity.class);
        return host.await(EditorFaceActivity.class);
    }

    /** The hair tab's grid of pictures, once the pager made it. */
    private static GridView hairGrid(EditorFaceActivity editor) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 2 is the hair tab. The result stays null until the pager has created
        // that page.
        Fragment page = editor.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.moretab_viewPager + ":2");
        return page == null ? null : (GridView) page.getView();
    }

    /** "OK" asks the page to save; the page hands its picture back through the "JsCallback" bridge. */
    private static void saveFromPage(EditorFaceActivity editor, String dataUrl) {
        WebView page = editor.findViewById(R.id.webview);
        editor.findViewById(R.id.right_tv).performClick();
        // The OK button only asks the page to save, by loading saveImage() as a javascript: URL;
        // the shadow WebView records that URL but runs no script.
        assertEquals("javascript: saveImage()", shadowOf(page).getLastLoadedUrl());
        ((ABLEEditorFaceActivity.ImageSaveBridge) shadowOf(page).getJavascriptInterface("JsCallback")).saveImageCallback(dataUrl);
    }

    @Test
    public void aFaceFromTheEditorReachesTheOrderConfirmation() throws IOException {
        EditorFaceActivity editor = openFaceShirt(host.startToHome());
        ProductFaceActivity shirt = host.current(ProductFaceActivity.class);
        // With "\\A" as the delimiter, Scanner returns the whole asset as one token, so this
        // checks that the bundled editor page really calls the JsCallback bridge which
        // saveFromPage calls by hand.
        assertTrue(new Scanner(editor.getAssets().open("headEdit.html")).useDelimiter("\\A").next().contains("JsCallback.saveImageCallback("));
        ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.moretab_indicator)).getChildAt(0)).getChildAt(2).performClick();
        // Clicking child 2 of the indicator's first child switches to the hair tab. The grid's
        // pictures load asynchronously, hence the wait for more than one child.
        host.runUntil("the hair pictures", () -> hairGrid(editor) != null && hairGrid(editor).getChildCount() > 1, 30_000);
        hairGrid(editor).performItemClick(hairGrid(editor).getChildAt(1), 1, 1);
        // Picking the picture at position 1 makes the editor load hairChange('2') into the
        // WebView.
        assertEquals("javascript:hairChange('2')", shadowOf((WebView) editor.findViewById(R.id.webview)).getLastLoadedUrl());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40×40 PNG, encoded with NO_WRAP so the data URL holds no line breaks, which gives
        // the bridge a picture it can decode and save.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        saveFromPage(editor, "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        // One host step lets the work started by the bridge callback run before the results are
        // checked.
        host.step();
        assertTrue(editor.isFinishing());
        assertEquals(View.VISIBLE, shirt.findViewById(R.id.face_iv).getVisibility());
        // The saved face must be the only file in the T-shirt folder.
        assertEquals(1, VersionUtil.getTshritFile().listFiles().length);

        shirt.findViewById(R.id.button).performClick();
        // Ordering before logging in leads to the login screen. After login, no confirmation opens
        // yet, because no style and size have been picked.
        host.logIn(host.await(LoginActivity.class), "demo", "demo1234");
        assertNull(host.current(ConfirmOrderActivity.class));

        tapText(shirt, "童裝Tee");
        tapText(shirt, "2XL");
        shirt.findViewById(R.id.button).performClick();
        ConfirmOrderActivity confirm = host.await(ConfirmOrderActivity.class);
        // The chosen style and size reach the confirmation joined by " , ".
        assertEquals("童裝Tee , 2XL", confirm.getIntent().getStringExtra("propertys"));
        // The fileName extra must name a non-empty file inside the T-shirt folder, which ties the
        // order to the saved face.
        assertTrue(new File(VersionUtil.getTshritFile(), confirm.getIntent().getStringExtra("fileName")).length() > 0);
        host.runUntil("the shirt on the confirmation", () -> find(root(confirm), "Your face T-shirt") != null, 30_000);
        List<String> shown = AppHost.texts(root(confirm));
        // The list of texts is passed as the failure message, so a missing price shows what was on
        // screen instead.
        assertTrue(shown.toString(), shown.contains("HK$168.00"));
    }

    @Test
    public void aCutOffPictureKeepsTheEditorOpen() {
        EditorFaceActivity editor = openFaceShirt(host.startToHome());
        // A short payload that cannot be decoded as a full picture; the editor must stay open and
        // the shirt's face view must stay invisible.
        saveFromPage(editor, "data:image/png;base64,iVBORw0KG");
        host.step();
        assertFalse(editor.isFinishing());
        assertEquals(View.INVISIBLE, host.current(ProductFaceActivity.class).findViewById(R.id.face_iv).getVisibility());
    }
}
