package com.ralnoto.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.product.ProductListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalogue jobs from the app's start: home feed, categories, product lists, search, articles, web pages. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

    private final AppHost host = new AppHost();

    /** The views under root (root included) that match, in layout order. */
    private static List<View> all(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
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
        return view.isShown();
    }

    /** The shown text view under root with exactly that text, or null. */
    private static TextView text(View root, String text) {
        List<View> found = all(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && shown(v));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the view, or the nearest ancestor that takes taps. */
    private static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void tapText(Activity activity, String text) {
        host.runUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> text(root(activity), text) != null, 30_000);
        tap(text(root(activity), text));
    }

    private <T extends Activity> T await(Class<T> type) {
        host.runUntil(type.getSimpleName(), () -> host.current(type) != null, 30_000);
        return host.current(type);
    }

    /** Opens the home tab of that module type (found by type, not by place). */
    private void openTab(HomeActivity home, String type) {
        int index = -1;
        for (int i = 0; i < AppInfoUtils.getAppInfo(home).data.modules.size(); i++) {
            if (type.equals(AppInfoUtils.getAppInfo(home).data.modules.get(i).type)) {
                index = i;
            }
        }
        ViewGroup bar = home.findViewById(R.id.home_bottom_layout);
        bar.getChildAt(index).findViewById(R.id.view_layout).performClick();
        host.step();
    }

    /** Scrolls the view's content to its end, then a finger drags upwards over it, as to pull up the next page. */
    private static void dragUp(ViewGroup view) {
        ViewGroup content = (ViewGroup) all(view, v -> v instanceof ScrollView).get(0);
        content.scrollTo(0, content.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        for (int y = 850; y >= 300; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    private static int count(View root, int id) {
        return all(root, v -> v.getId() == id).size();
    }

    // J2 -------------------------------------------------------------------------------------

    @Test
    public void homeFeedOpensItsProductsAndBannersAndLoadsMore() {
        HomeActivity home = host.startToHome();
        View feed = home.findViewById(R.id.content_layout);
        host.runUntil("the feed's last module", () -> text(feed, "For you") != null, 30_000);
        AdapterView<?> forYou = (AdapterView<?>) all(feed, v -> v.getId() == R.id.gv_item).get(all(feed, v -> v.getId() == R.id.gv_item).size() - 1);
        assertEquals(4, forYou.getAdapter().getCount());

        forYou.performItemClick(forYou.getChildAt(0), 0, 0);
        assertEquals("1001", await(ProductDetailActivity.class).getIntent().getStringExtra("ProductId"));
        host.current(ProductDetailActivity.class).finish();

        tap(all(feed, v -> v.getId() == R.id.banner_iv && shown(v)).get(0));
        host.step();
        assertNotNull(host.current(ProductDetailActivity.class));
        assertEquals("1008", host.current(ProductDetailActivity.class).getIntent().getStringExtra("ProductId"));

        dragUp(home.findViewById(R.id.refreshLayout));
        host.runUntil("the next page", () -> forYou.getAdapter().getCount() == 8, 30_000);
    }
}
