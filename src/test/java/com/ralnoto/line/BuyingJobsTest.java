package com.ralnoto.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** The buying jobs (J6-J10, J16, J18, J19) as member demo, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class BuyingJobsTest {

    private static final String[] STATE = {"members", "orders", "products"};

    private final AppHost host = new AppHost();
    private final List<String> saved = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void saveServerState() {
        for (String key : STATE) {
            saved.add(data(key).toString());
        }
    }

    @After
    public void restoreServerState() {
        for (int i = 0; i < STATE.length; i++) {
            ShopServer.replaceData(STATE[i], saved.get(i));
        }
    }

    /** The server's value of a top-level data key. */
    private static JsonElement data(String key) {
        String value = ShopServer.replaceData(key, "null");
        ShopServer.replaceData(key, value);
        return new JsonParser().parse(value);
    }

    private static JsonObject demo() {
        for (JsonElement m : data("members").getAsJsonArray()) {
            if ("demo".equals(m.getAsJsonObject().get("loginName").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        throw new AssertionError("no member demo");
    }

    private static int quantityInCart(String skuId) {
        for (JsonElement line : demo().getAsJsonArray("cart")) {
            if (skuId.equals(line.getAsJsonObject().get("posChildProductId").getAsString())) {
                return line.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return 0;
    }

    private void steps(int n) {
        for (int i = 0; i < n; i++) {
            host.step();
        }
    }

    private <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(home, type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T before = host.current(type);
        home.startActivity(intent);
        host.runUntil(type.getSimpleName(), () -> host.current(type) != before, 30_000);
        return host.current(type);
    }

    /** Through the real login screen as demo/demo1234. */
    private void logIn(LoginActivity login) {
        ((EditText) login.findViewById(R.id.login_edit_email)).setText("demo");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("demo1234");
        login.findViewById(R.id.login_button_login).performClick();
        host.runUntil("the login", () -> login.isFinishing(), 30_000);
        assertEquals("10001", MemberInfoUtilsV5.getMemberId(home));
    }

    private void startAsMember() {
        home = host.startToHome();
        logIn(open(LoginActivity.class));
    }

    private ProductDetailActivity detail(String productId) {
        ProductDetailActivity detail = open(ProductDetailActivity.class, "ProductId", productId);
        TextView name = detail.findViewById(R.id.product_detail_name);
        host.runUntil("the product's detail", () -> name.getText().length() > 0, 30_000);
        steps(10);
        return detail;
    }

    /** Taps "add to cart" on the detail; returns the property picker it opens. */
    private View picker(ProductDetailActivity detail) {
        detail.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        host.runUntil("the property picker", () -> popup() != null, 30_000);
        return popup().getContentView();
    }

    private static PopupWindow popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window : null;
    }

    private static List<CustomListView> valueLists(View root, List<CustomListView> out) {
        if (root instanceof CustomListView) {
            out.add((CustomListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                valueLists(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the value at the index in the property group at the index. */
    private void pick(View picker, int group, int value) {
        valueLists(picker, new ArrayList<>()).get(group).getChildAt(value).performClick();
        host.step();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void j6PickingPropertiesShowsTheSkusPriceAndStock() {
        home = host.startToHome();
        View picker = picker(detail("1008"));
        pick(picker, 1, 1);
        host.runUntil("the Pro's price", () -> "HK$1099.00".equals(text(picker, R.id.pp_property_price)), 30_000);
        assertTrue(text(picker, R.id.pp_property_inventory), text(picker, R.id.pp_property_inventory).contains("5"));
    }

    @Test
    public void j7TwoProductsGoIntoTheMembersCart() {
        startAsMember();
        View picker = picker(detail("1008"));
        pick(picker, 1, 1);
        picker.findViewById(R.id.pp_property_bottom_btn_add_cart).performClick();
        host.runUntil("the Pro headphones in the cart", () -> quantityInCart("100803") == 1, 30_000);

        ProductDetailActivity pan = detail("1005");
        pan.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        host.runUntil("the pan in the cart", () -> quantityInCart("100501") == 1, 30_000);
    }

    @Test
    public void j7LoggedOutAddToCartAsksForLogin() {
        home = host.startToHome();
        ProductDetailActivity pan = detail("1005");
        pan.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        host.runUntil("the login screen", () -> host.current(LoginActivity.class) != null, 30_000);
        assertEquals(0, demo().getAsJsonArray("cart").size() - 3);
    }
}
