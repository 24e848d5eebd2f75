/*
 * Drives the catalogue screens from the app's start under Robolectric through AppHost. Each test
 * reaches the home screen, then taps, types, swipes and drags as a user would. runUntil steps the
 * main looper until the expected text or activity appears, failing after a real-time limit. Data
 * comes from ShopServer, which some tests switch off or change per key and set back in a finally
 * block. Small helpers find views in the tree by id, text or type and decide which view a tap
 * reaches.
 */
package com.ralnoto.line;

import static com.ralnoto.line.AppHost.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnoto.base.ui.ABLELinkWebActivity;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.HomeFragmentLayoutDataUtils;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.setting.SettingActivity;
import com.ralnoto.line.ui.news.NewsCategoryActivity;
import com.ralnoto.line.ui.news.NewsDetailsActivity;
import com.ralnoto.line.ui.news.NewsSearchResultActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.product.ProductListActivity;
import com.ralnoto.line.ui.product.search.SearchActivity;
import com.ralnoto.line.ui.product.search.SearchResultActivity;
import com.ralnoto.search.ABLESearchActivityV2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

/** The catalogue jobs from the app's start: home feed, categories, product lists, search, articles, web pages. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

    /**
     * A new AppHost for each test clears the app's static caches, and as a rule it stops the
     * request queue when the test ends, so late answers do not reach the next test.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** The views under root (root included) that match, in layout order. */
    private static List<View> all(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        // The root is tested before its children, so matches come in pre-order and index 0 is the
        // first in layout order. Visibility is not checked here; callers add shown() to the
        // predicate where it matters.
        if (match.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), match));
            }
        }
        return found;
    }

    private static boolean shown(View view) {
        // isShown needs this view and each ancestor to be VISIBLE, not only the view itself.
        return view.isShown();
    }

    /** The shown text view under root with exactly that text, or null. */
    private static TextView text(View root, String text) {
        // Only the first match is returned, so a text shown twice resolves to the earlier one in
        // layout order.
        List<View> found = all(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && shown(v));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** Taps the view, or the nearest ancestor that takes taps. */
    private static void tap(View view) {
        // A clickable view is clicked directly, even inside a list. Otherwise the walk climbs
        // parents, and a row of an AdapterView becomes an item click with its position and item
        // id.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        // Reached at a clickable view or at the top of the tree; there performClick runs even when
        // the view is not clickable.
        view.performClick();
    }

    private void tapText(Activity activity, String text) {
        // Waits up to 30 s of real time for the text, then looks it up again because the
        // condition's result is not kept.
        host.runUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> text(root(activity), text) != null, 30_000);
        tap(text(root(activity), text));
    }

    /** Opens the home tab of that module type (found by type, not by place). */
    private void openTab(HomeActivity home, String type) {
        // Every module is scanned and the last one of the type wins. If none matches, index stays
        // -1, getChildAt returns null and the click throws.
        int index = -1;
        for (int i = 0; i < AppInfoUtils.getAppInfo(home).data.modules.size(); i++) {
            if (type.equals(AppInfoUtils.getAppInfo(home).data.modules.get(i).type)) {
                index = i;
            }
        }
        // The bottom bar's children are taken in module order, and each child's view_layout
        // receives the tap.
        ViewGroup bar = home.findViewById(R.id.home_bottom_layout);
        bar.getChildAt(index).findViewById(R.id.view_layout).performClick();
        // One step lets the tab switch run what it posted to the main looper.
        host.step();
    }

    /** Scrolls the view's content to its end, then a finger drags upwards over it, as to pull up the next page. */
    private static boolean dragUp(ViewGroup view) {
        // The first ScrollView is scrolled by its content's height, so the drag starts at the end
        // of the content.
        ViewGroup content = (ViewGroup) all(view, v -> v instanceof ScrollView).get(0);
        content.scrollTo(0, content.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 900 and moves up in twelve 50 px moves from 850 to 300, then
        // lifts at 300, 600 px upward in all.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        for (int y = 850; y >= 300; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
        // Always false, so inside a runUntil condition the drag is one more pull per step and the
        // wait ends only on the other condition.
        return false;
    }

    private static int count(View root, int id) {
        // Counts views with the id whether shown or not.
        return all(root, v -> v.getId() == id).size();
    }


    @Test
    public void homeFeedOpensItsProductsAndBannersLoadsMoreAndShowsWithoutTheServer() {
        HomeActivity home = host.startToHome();
        View feed = home.findViewById(R.id.content_layout);
        host.runUntil("the feed's last module", () -> text(feed, "For you") != null, 30_000);
        // The feed's last gv_item grid is the For you module, which starts with 4 products.
        AdapterView<?> forYou = (AdapterView<?>) all(feed, v -> v.getId() == R.id.gv_item).get(all(feed, v -> v.getId() == R.id.gv_item).size() - 1);
        assertEquals(4, forYou.getAdapter().getCount());

        // Finishing the opened detail only marks it; AppHost closes it on its next step.
        forYou.performItemClick(forYou.getChildAt(0), 0, 0);
        assertEquals("1001", host.await(ProductDetailActivity.class).getIntent().getStringExtra("ProductId"));
        host.current(ProductDetailActivity.class).finish();

        // Only shown banner images count; the first one leads to product 1008.
        tap(all(feed, v -> v.getId() == R.id.banner_iv && shown(v)).get(0));
        host.step();
        assertNotNull(host.current(ProductDetailActivity.class));
        assertEquals("1008", host.current(ProductDetailActivity.class).getIntent().getStringExtra("ProductId"));

        // Pulled up again while the opening refresh still runs, as a user would.
        host.runUntil("the next page", () -> forYou.getAdapter().getCount() > 4 || dragUp(home.findViewById(R.id.refreshLayout)), 30_000);
        // The pages grow from 4 to 8 and then to 11, so the second pull adds three products.
        assertEquals(8, forYou.getAdapter().getCount());
        host.runUntil("the last page", () -> forYou.getAdapter().getCount() > 8 || dragUp(home.findViewById(R.id.refreshLayout)), 30_000);
        assertEquals(11, forYou.getAdapter().getCount());

        // The app quit and started again, as a new process, while the server does not answer.
        home.finish();
        // A new host destroys what the first one left running and clears the static caches, as a
        // restarted process would start without them.
        AppHost restarted = new AppHost();
        ShopServer.setAnswering(false);
        HomeActivity again;
        try {
            again = restarted.startToHome();
            View stored = again.findViewById(R.id.content_layout);
            // The server answers nothing here, so "For you" can only come from what the first run
            // stored.
            restarted.runUntil("the stored feed", () -> text(stored, "For you") != null, 30_000);
        } finally {
            // In finally, so a failure above does not leave the server silent for the rest of this
            // test.
            ShopServer.setAnswering(true);
        }
        // With the server back, the next page follows the stored first page and repeats nothing.
        List<View> grids = all(again.findViewById(R.id.content_layout), v -> v.getId() == R.id.gv_item);
        AdapterView<?> storedForYou = (AdapterView<?>) grids.get(grids.size() - 1);
        // Exactly 4 shows that only the first page was stored; 8 after one pull shows a single
        // page of 4 was added to it.
        assertEquals(4, storedForYou.getAdapter().getCount());
        restarted.runUntil("the next page", () -> storedForYou.getAdapter().getCount() > 4 || dragUp(again.findViewById(R.id.refreshLayout)), 30_000);
        assertEquals(8, storedForYou.getAdapter().getCount());
    }

    @Test
    public void aHomeWithoutModulesCanBePulledUp() {
        // The home layout is replaced with an empty list before the start, so the app receives no
        // modules.
        ShopServer.replaceData("homeLayout", "[]");
        HomeActivity home = host.startToHome();
        // getLayoutData becoming non-null marks the empty layout as received.
        host.runUntil("the empty home", () -> HomeFragmentLayoutDataUtils.getLayoutData(home) != null, 30_000);
        long until = System.currentTimeMillis() + 3000;
        // dragUp is always false, so this pulls once per step for about 3 s. Passing means no pull
        // threw and no grid appeared.
        host.runUntil("a few pulls", () -> dragUp(home.findViewById(R.id.refreshLayout)) || System.currentTimeMillis() > until, 30_000);
        assertEquals(0, count(home.findViewById(R.id.content_layout), R.id.gv_item));
    }

    /** The category row showing that name: its card opens the products, its arrow the sub-level. */
    private View categoryRow(HomeActivity home, String name) {
        host.runUntil("category " + name, () -> text(root(home), name) != null, 30_000);
        View row = text(root(home), name);
        // Climbs to the RecyclerView's direct child, the whole row, so its card and arrow can be
        // found by id.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void theDepartmentsTabsFollowASwipeSoTheFirstTabCanBeTappedAgain() {
        HomeActivity home = host.startToHome();
        openTab(home, "PRODUCTLEVEL3");
        // Waits until exactly one shown tab_layout has more than one tab, so that tab bar is the
        // departments'.
        host.runUntil("the departments", () -> all(root(home), v -> v.getId() == R.id.tab_layout && shown(v) && ((TabLayout) v).getTabCount() > 1).size() == 1, 30_000);
        TabLayout tabs = (TabLayout) all(root(home), v -> v.getId() == R.id.tab_layout && shown(v)).get(0);
        ViewPager pages = (ViewPager) all(root(home), v -> v.getId() == R.id.third_vp && shown(v)).get(0);
        // Setting the pager's page stands in for a swipe. The tabs must follow it, so that tapping
        // tab 0 afterwards brings the pager back to page 0.
        pages.setCurrentItem(1);
        host.step();
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        host.step();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void aCategoryOpensItsProductListAndASubLevelsBackArrowGoesBack() {
        HomeActivity home = host.startToHome();
        openTab(home, "PRODUCT");
        // Clothing's arrow opens its sub-level: Tops appears and the top-level Home & Living
        // leaves.
        categoryRow(home, "Clothing").findViewById(R.id.ivIcon).performClick();
        categoryRow(home, "Tops");
        assertTrue(text(root(home), "Home & Living") == null);

        all(root(home), v -> v.getId() == R.id.backIv && shown(v)).get(0).performClick();
        // Both conditions must hold: the top level is back and the sub-level's rows are gone.
        host.runUntil("the top level again", () -> text(root(home), "Home & Living") != null && text(root(home), "Tops") == null, 10_000);

        categoryRow(home, "Electronics").findViewById(R.id.card_view).performClick();
        ProductListActivity list = host.await(ProductListActivity.class);
        // Electronics' card opens its product list with classId 3.
        assertEquals("3", list.getIntent().getStringExtra("classId"));
        tapText(list, "Wireless headphones");
        assertEquals("1008", host.await(ProductDetailActivity.class).getIntent().getStringExtra("ProductId"));
    }


    private ProductListActivity openCategory(String name) {
        HomeActivity home = host.startToHome();
        openTab(home, "PRODUCT");
        // Goes through Clothing's sub-level, so name must be a child of Clothing.
        categoryRow(home, "Clothing").findViewById(R.id.ivIcon).performClick();
        categoryRow(home, name).findViewById(R.id.card_view).performClick();
        return host.await(ProductListActivity.class);
    }

    @Test
    public void aProductListShowsItsProductsWithoutTheEmptyState() {
        ProductListActivity list = openCategory("Tops");
        host.runUntil("the products", () -> text(root(list), "Oxford shirt") != null, 30_000);
        assertTrue(text(root(list), "Classic cotton T-shirt") != null);
        // With products shown, neither the empty page, its text nor delete_layout is shown.
        assertFalse(list.findViewById(R.id.empty_page_layout).isShown());
        assertFalse(list.findViewById(R.id.empty_tv).isShown());
        assertFalse(list.findViewById(R.id.delete_layout).isShown());
    }

    @Test
    public void aCategoryWithNoProductsShowsTheEmptyState() {
        // replaceData puts in an empty list and returns the JSON it replaced. That JSON is kept as
        // text for the finally block and amended here.
        JsonArray categories = new JsonParser().parse(ShopServer.replaceData("categories", "[]")).getAsJsonArray();
        String before = categories.toString();
        JsonObject hats = new JsonParser().parse("{\"classID\":\"13\",\"name\":{\"en\":\"Hats\"},\"summary\":{\"en\":\"Hats\"},"
                + "\"iconPath\":\"f553\",\"imgPath\":\"\",\"child\":[]}").getAsJsonObject();
        // Hats, with no children, is added under the first top-level category.
        categories.get(0).getAsJsonObject().getAsJsonArray("child").add(hats);
        ShopServer.replaceData("categories", categories.toString());
        try {
            ProductListActivity list = openCategory("Hats");
            // The empty page and its text show; delete_layout stays hidden.
            host.runUntil("the empty state", () -> list.findViewById(R.id.empty_page_layout).isShown(), 30_000);
            assertTrue(list.findViewById(R.id.empty_tv).isShown());
            assertFalse(list.findViewById(R.id.delete_layout).isShown());
        } finally {
            ShopServer.replaceData("categories", before);
        }
    }

    private static List<String> names(View root, int id) {
        List<String> names = new ArrayList<>();
        // Each shown view with the id is read as a TextView; any other view with that id would
        // throw ClassCastException.
        for (View v : all(root, v -> v.getId() == id && shown(v))) {
            names.add(((TextView) v).getText().toString());
        }
        return names;
    }

    /** A drawn frame's part for a sliding drawer (Robolectric draws none): its slide moves on. */
    private static boolean drawn(DrawerLayout drawer) {
        // One computeScroll moves the drawer's slide on by one frame. Returning true lets it lead
        // an && in a runUntil condition before the real check.
        drawer.computeScroll();
        return true;
    }

    @Test
    public void aWordGivesItsResultsThePriceFilterNarrowsThemAndTheHistoryKeepsAndClearsIt() {
        HomeActivity home = host.startToHome();
        all(root(home), v -> v.getId() == R.id.search_et && shown(v)).get(0).performClick();
        SearchActivity search = host.await(SearchActivity.class);
        // Waits until the static searchCondition, cleared by AppHost for each test, is set before
        // typing.
        host.runUntil("the search conditions", () -> ABLESearchActivityV2.searchCondition != null, 30_000);
        EditText word = search.findViewById(R.id.search_et);
        word.setText("shirt");
        // The search action on the field submits the word, as the keyboard's search key would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchResultActivity result = host.await(SearchResultActivity.class);
        host.runUntil("the results", () -> text(root(result), "Graphic T-shirt") != null, 30_000);
        assertTrue(text(root(result), "Classic cotton T-shirt") != null);
        result.findViewById(R.id.filter_layout).performClick();
        GridView prices = result.findViewById(R.id.search_price_grid_view);
        // Waits for all 4 price ranges.
        host.runUntil("the price ranges", () -> prices.getAdapter() != null && prices.getAdapter().getCount() == 4, 30_000);
        DrawerLayout drawer = result.findViewById(R.id.search_drawer_layout);
        host.runUntil("the filter drawer", () -> drawn(drawer) && drawer.isDrawerOpen(Gravity.RIGHT), 30_000);
        // The row view for range 0 is made by the adapter rather than taken from the grid's
        // children.
        prices.performItemClick(prices.getAdapter().getView(0, null, prices), 0, 0);
        result.findViewById(R.id.search_sure_bt).performClick();
        // The first range removes Graphic T-shirt and keeps Classic cotton T-shirt.
        host.runUntil("the narrowed results", () -> drawn(drawer) && text(root(result), "Graphic T-shirt") == null, 30_000);
        assertTrue(text(root(result), "Classic cotton T-shirt") != null);
        result.findViewById(R.id.filter_layout).performClick();
        host.runUntil("the filter drawer again", () -> drawn(drawer) && drawer.isDrawerOpen(Gravity.RIGHT), 30_000);
        // Reset, then confirm, brings all the results back.
        result.findViewById(R.id.search_rest_bt).performClick();
        result.findViewById(R.id.search_sure_bt).performClick();
        host.runUntil("all the results again", () -> drawn(drawer) && text(root(result), "Graphic T-shirt") != null, 30_000);

        result.finish();
        // The step closes the finished result screen, so SearchActivity is resumed with its
        // history.
        host.step();
        assertEquals(java.util.Collections.singletonList("shirt"), names(search.findViewById(R.id.search_history_list_view), R.id.item_history_tv));
        search.findViewById(R.id.search_history_search_delect).performClick();
        // Clearing asks for confirmation in a dialog; its right_sure_tv confirms.
        AppHost.dialog().findViewById(R.id.right_sure_tv).performClick();
        host.step();
        assertFalse(search.findViewById(R.id.search_history_search_layout).isShown());
        // After clearing, the history section is hidden and its list is empty.
        assertEquals(0, search.<ListView>findViewById(R.id.search_history_list_view).getAdapter().getCount());
    }

    @Test
    public void anArticleOpensFromTheListAndACategoryNarrowsTheList() {
        HomeActivity home = host.startToHome();
        openTab(home, "NEWS");
        host.runUntil("the articles", () -> text(root(home), "New shop in Mong Kok") != null, 30_000);
        // A refresh without the server keeps the articles shown.
        BGARefreshLayout refresh = (BGARefreshLayout) all(root(home), v -> v instanceof BGARefreshLayout && text(v, "New shop in Mong Kok") != null).get(0);
        ShopServer.setAnswering(false);
        try {
            // The refresh is started from code. The wait ends when the layout is IDLE again after
            // the failed request.
            refresh.beginRefreshing();
            host.runUntil("the failed refresh", () -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE, 30_000);
        } finally {
            ShopServer.setAnswering(true);
        }
        // The list still holds its articles after the failed refresh.
        assertTrue(((ListView) all(refresh, v -> v instanceof ListView).get(0)).getAdapter().getCount() > 0);
        tapText(home, "New shop in Mong Kok");
        NewsDetailsActivity article = host.await(NewsDetailsActivity.class);
        assertEquals("New shop in Mong Kok", article.<TextView>findViewById(R.id.title_tv).getText().toString());
        article.finish();

        // The shown top_news_more_mune_left button opens NewsCategoryActivity. Tapping Guides
        // opens a result list that must hold Caring for cotton and not the Mong Kok article.
        all(root(home), v -> v.getId() == R.id.top_news_more_mune_left && shown(v)).get(0).performClick();
        tapText(host.await(NewsCategoryActivity.class), "Guides");
        NewsSearchResultActivity guides = host.await(NewsSearchResultActivity.class);
        host.runUntil("the guides", () -> text(root(guides), "Caring for cotton") != null, 30_000);
        assertTrue(text(root(guides), "New shop in Mong Kok") == null);
        assertFalse(guides.findViewById(R.id.empty_page_layout).isShown());
    }


    @Test
    public void theWebTabLoadsTheThemesPageAndASettingsContentRowOpensItsLink() {
        HomeActivity home = host.startToHome();
        openTab(home, "WEB");
        WebView tab = (WebView) all(root(home), v -> v.getId() == R.id.webview && shown(v)).get(0);
        // getLastLoadedUrl gives the URL the tab's WebView last loaded, the about page.
        assertEquals("https://pages.shopsite.example/html/about.html", shadowOf(tab).getLastLoadedUrl());

        openTab(home, "ME");
        all(root(home), v -> v.getId() == R.id.myself_head_btn_setting && shown(v)).get(0).performClick();
        tapText(host.await(SettingActivity.class), "Terms of use");
        ABLELinkWebActivity page = host.await(ABLELinkWebActivity.class);
        // The terms page's link carries the current language as the langflag parameter, en here.
        assertEquals("https://pages.shopsite.example/html/terms.html?langflag=en", shadowOf(page.<WebView>findViewById(R.id.link_webview)).getLastLoadedUrl());
    }
}
