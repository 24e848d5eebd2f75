/*
 * Drives the app's buying flows under Robolectric, either as the member demo or logged out, from
 * product detail and cart through order confirmation to the pay screen. Each result is checked
 * against the shop server's own data as well as against what the screens show. Every test starts
 * the app through the AppHost rule and taps real views. It then calls host.runUntil with a
 * condition that is polled while the host steps, because server answers arrive asynchronously. The
 * home field is set by the start call and read by tab(). The server-side readers (demo,
 * quantityInCart, selected, lastOrder, paid) parse AppHost.serverData afresh on each call, so a
 * polled condition sees changes the app has just made.
 */
package com.ralnoto.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.main.fragment.CartFragment;
import com.ralnoto.line.ui.pay.BankTransferResultActivity;
import com.ralnoto.line.ui.pay.CashOnDeliveryResultActivity;
import com.ralnoto.line.ui.pay.PaymentActivity;
import com.ralnoto.line.ui.pickupshop.ChoosePickUpMethodActivity;
import com.ralnoto.line.ui.pickupshop.PickUpShopListActivity;
import com.ralnoto.line.ui.product.ConfirmOrderActivity;
import com.ralnoto.line.ui.product.CouponCombinationSelcetPropertyActivity;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** The buying jobs as member demo, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BuyingJobsTest {

    /**
     * All stepping, waiting and activity lookups in these tests go through this rule's host.
     */
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Set by startToHome or startAsMember at the start of each test, directly or through
     * checkout(); tab() reads it, so it must be set before a cart tab is opened.
     */
    private HomeActivity home;

    /** The server's value of a top-level data key. */
    private static JsonElement data(String key) {
        // Parsed anew on every call rather than cached, so conditions polled in runUntil read the
        // server's current state and not a snapshot.
        return new JsonParser().parse(AppHost.serverData(key));
    }

    private static JsonObject demo() {
        // Scans the members array for the loginName demo; when no member matches, the test fails
        // with an AssertionError instead of going on with null.
        for (JsonElement m : data("members").getAsJsonArray()) {
            if ("demo".equals(m.getAsJsonObject().get("loginName").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        throw new AssertionError("no member demo");
    }

    private static int quantityInCart(String skuId) {
        // Cart lines are matched by posChildProductId, the SKU id, and the first match wins; a SKU
        // with no line gives 0, which the delete and logged-out checks rely on.
        for (JsonElement line : demo().getAsJsonArray("cart")) {
            if (skuId.equals(line.getAsJsonObject().get("posChildProductId").getAsString())) {
                return line.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return 0;
    }

    private void steps(int n) {
        // Fixed step counts are used where no single visible condition marks the end of the app's
        // work.
        for (int i = 0; i < n; i++) {
            host.step();
        }
    }

    private ProductDetailActivity detail(String productId) {
        // Ten steps let the detail screen start loading before callers look at it; they do not
        // prove that loading has finished, which is why pan() and the tests wait further.
        ProductDetailActivity detail = host.productDetail(home, productId);
        steps(10);
        return detail;
    }

    /** The pan's detail once its stock shows: add to cart does nothing before its SKUs have loaded. */
    private ProductDetailActivity pan() {
        ProductDetailActivity pan = detail("1005");
        // A non-empty inventory text is the sign used for loaded SKUs; 30 000 is the limit handed
        // to runUntil, as in every wait here.
        host.runUntil("the pan's stock", () -> text(pan.getWindow().getDecorView(), R.id.product_detail_inventory).length() > 0, 30_000);
        return pan;
    }

    /** Taps "add to cart" on the detail; returns the property picker it opens. */
    private View picker(ProductDetailActivity detail) {
        detail.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        // The property picker is a PopupWindow rather than an activity, so it is found through the
        // application shadow; popup() stays null until it is showing.
        host.runUntil("the property picker", () -> popup() != null, 30_000);
        return popup().getContentView();
    }

    private static PopupWindow popup() {
        // Only the most recent popup is consulted, and one that has been dismissed counts as
        // absent, so a closed picker is never returned.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window : null;
    }

    private static List<CustomListView> valueLists(View root, List<CustomListView> out) {
        // Depth-first in layout order, and the search stops at each CustomListView, so a list's
        // own children never add further entries.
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
        // Both indexes are zero-based: pick(picker, 1, 1) taps the second value of the second
        // property group. The one step afterwards lets the picker update its price and stock
        // before callers read them.
        valueLists(picker, new ArrayList<>()).get(group).getChildAt(value).performClick();
        host.step();
    }

    private static String text(View root, int id) {
        // The view must exist under root and be a TextView; otherwise the cast or the call fails
        // the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pickingPropertiesShowsTheSkusPriceAndStock() {
        home = host.startToHome();
        // The current default locale is saved first and put back in finally, so the German setting
        // cannot leak into later tests that share the JVM.
        Locale given = Locale.getDefault();
        // A device whose numbers use a decimal comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            View picker = picker(detail("1008"));
            pick(picker, 1, 1);
            // Under the German locale the price must still read HK$1099.00 with a decimal point,
            // never HK$1099,00.
            host.runUntil("the Pro's price", () -> "HK$1099.00".equals(text(picker, R.id.pp_property_price)), 30_000);
            // Only a 5 somewhere in the stock text is required; the message argument shows the
            // actual text when it is missing.
            assertTrue(text(picker, R.id.pp_property_inventory), text(picker, R.id.pp_property_inventory).contains("5"));
        } finally {
            Locale.setDefault(given);
        }
    }

    @Test
    public void theBundleRowsPickerSetsTheRowsChoice() {
        home = host.startToHome();
        ProductDetailActivity detail = detail("1008");
        // coupon_check exists only once the bundle section has loaded, so its presence is the
        // wait's condition.
        host.runUntil("the bundle", () -> detail.findViewById(R.id.coupon_check) != null, 30_000);
        // Tapping the text Select on the detail opens the bundle product's own property screen.
        AppHost.tap(AppHost.root(detail), "Select");
        View picker = AppHost.root(host.await(CouponCombinationSelcetPropertyActivity.class));
        // More than one value list means at least two property groups are present, so group index
        // 1 exists for the pick.
        host.runUntil("the bundle product's properties", () -> valueLists(picker, new ArrayList<>()).size() > 1, 30_000);
        pick(picker, 1, 1);
        // The choice text is read before submitting; after the picker closes it must reappear
        // among the bundle rows' texts on the detail.
        String choice = text(picker, R.id.property_select_property);
        picker.findViewById(R.id.submit_layout).performClick();
        host.runUntil("the choice on the bundle's row", () -> host.current(CouponCombinationSelcetPropertyActivity.class) == null
                && AppHost.texts(detail.findViewById(R.id.coupon_combination_parent_layout)).contains(choice), 30_000);
    }

    @Test
    public void twoProductsGoIntoTheMembersCart() {
        home = host.startAsMember();
        View picker = picker(detail("1008"));
        pick(picker, 1, 1);
        host.runUntil("the Pro's price", () -> "HK$1099.00".equals(text(picker, R.id.pp_property_price)), 30_000);
        // A cleared quantity neither breaks the plus button nor the add: one goes in.
        ((EditText) picker.findViewById(R.id.pp_property_buy_num_edit)).setText("");
        // The cart is then checked on the server by SKU id, so the count reflects what the add
        // request actually stored, not the screen.
        picker.findViewById(R.id.pp_property_buy_num_btn_plus).performClick();
        picker.findViewById(R.id.pp_property_bottom_btn_add_cart).performClick();
        host.runUntil("the Pro headphones in the cart", () -> quantityInCart("100803") == 1, 30_000);

        ProductDetailActivity pan = pan();
        ((EditText) pan.findViewById(R.id.buy_num_edit)).setText("");
        // The pan is added straight from the detail's own button with its quantity field emptied,
        // and must still arrive on the server as quantity 1.
        pan.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        host.runUntil("the pan in the cart", () -> quantityInCart("100501") == 1, 30_000);
    }

    @Test
    public void loggedOutAddToCartAsksForLogin() {
        home = host.startToHome();
        ProductDetailActivity pan = pan();
        pan.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        // With no member session the add leads to LoginActivity instead of to the cart.
        host.runUntil("the login screen", () -> host.current(LoginActivity.class) != null, 30_000);
        // The demo member's cart still holds its three lines, so the logged-out add changed
        // nothing on the server.
        assertEquals(0, demo().getAsJsonArray("cart").size() - 3);
    }

    private static JsonObject lastOrder() {
        JsonArray orders = data("orders").getAsJsonArray();
        // The newest order is taken to be the last element; with an empty orders array the get(-1)
        // throws.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static int orderCount() {
        return data("orders").getAsJsonArray().size();
    }

    private static String total(View cart) {
        return text(cart, R.id.total_price);
    }

    /** Opens the home tab showing the fragment of the type; returns the fragment's view. */
    private View tab(Class<? extends Fragment> type) {
        // Bar children are assumed to be in the same order as tabManager.tabs, and only each tab's
        // first fragment is matched against the type. Five steps let the fragment show before its
        // view is returned.
        ViewGroup bar = home.findViewById(R.id.home_bottom_layout);
        for (int i = 0; i < home.tabManager.tabs.size(); i++) {
            if (type.isInstance(home.tabManager.tabs.get(i).fragments.get(0))) {
                bar.getChildAt(i).findViewById(R.id.view_layout).performClick();
                steps(5);
                return home.tabManager.tabs.get(i).fragments.get(0).getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The cart row showing the product's name. */
    private static View row(View cart, String name) {
        // The first row whose texts contain the name as a substring is returned; on failure, the
        // message lists every row's texts.
        ViewGroup rows = cart.findViewById(R.id.shopcart_rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.texts(rows.getChildAt(i)).contains(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row " + name + " in " + AppHost.texts(rows));
    }

    private static boolean selected(String skuId) {
        for (JsonElement line : demo().getAsJsonArray("cart")) {
            if (skuId.equals(line.getAsJsonObject().get("posChildProductId").getAsString())) {
                // An isSelect of 1 means ticked; any other value reads as unticked, and so does a
                // SKU with no line.
                return line.getAsJsonObject().get("isSelect").getAsInt() == 1;
            }
        }
        return false;
    }

    @Test
    public void quantityUntickAndDeleteChangeTheServersCartAndTotal() {
        home = host.startAsMember();
        View cart = tab(CartFragment.class);
        // The cart opens at HK$697.00 for its ticked lines: two T-shirts at 99 and the speaker at
        // 499, since 198 + 499 = 697.
        host.runUntil("the cart's total", () -> total(cart).contains("HK$697.00"), 30_000);

        // Plus raises the T-shirts from 2 to 3 on the server, and the total from 697 to 697 + 99 =
        // 796.
        row(cart, "Classic cotton T-shirt").findViewById(R.id.cart_btn_plus).performClick();
        host.runUntil("three T-shirts", () -> quantityInCart("100102") == 3 && total(cart).contains("HK$796.00"), 30_000);

        // Unticking the speaker clears its isSelect on the server and removes its 499 from the
        // total: 796 − 499 = 297, which is 3 × 99.
        row(cart, "Bluetooth speaker").findViewById(R.id.cart_box).performClick();
        host.runUntil("the speaker unticked", () -> !selected("100901") && total(cart).contains("HK$297.00"), 30_000);

        // The head's right button turns on management mode; delete then removes the ticked rows
        // once the dialog's positive button is pressed.
        cart.findViewById(R.id.cart_fragment_head_btn_right).performClick();
        cart.findViewById(R.id.management_delete_tv).performClick();
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the ticked T-shirts go, so the unticked speaker keeps its quantity of 1.
        host.runUntil("the T-shirts deleted", () -> quantityInCart("100102") == 0 && !total(cart).contains("297"), 30_000);
        assertEquals(1, quantityInCart("100901"));
    }

    /** As demo, from the cart's settle button to the order confirmation (T-shirts and speaker). */
    private ConfirmOrderActivity checkout() {
        // Every caller gets a fresh member start; the 697 total shows that the cart has loaded
        // before the settle button is used.
        home = host.startAsMember();
        View cart = tab(CartFragment.class);
        host.runUntil("the cart's total", () -> total(cart).contains("HK$697.00"), 30_000);
        return settle(cart);
    }

    /** From the cart's settle button to the order confirmation, once it shows the order's total. */
    private ConfirmOrderActivity settle(View cart) {
        cart.findViewById(R.id.total_btn_next).performClick();
        host.runUntil("the order confirmation", () -> host.current(ConfirmOrderActivity.class) != null, 30_000);
        ConfirmOrderActivity confirm = host.current(ConfirmOrderActivity.class);
        // All three must hold together: the date row is visible, the next button carries a tag,
        // and the order money text is filled.
        host.runUntil("the order's total", () -> confirm.findViewById(R.id.send_date_layout).isShown()
                && confirm.findViewById(R.id.confirm_order_next).getTag() != null
                && text(confirm.getWindow().getDecorView(), R.id.confirm_order_order_money).length() > 0, 30_000);
        return confirm;
    }

    /** The date picker's first offered day, then the first time slot if offered. */
    private void pickDate(ConfirmOrderActivity confirm) {
        // tapped again if the row is redrawn empty by an answer still on its way
        host.runUntil("the date", () -> {
            // Each poll does at most one action. It confirms an open date picker, or opens the
            // picker while the date is still empty; the loop ends once a date is shown.
            if (AppHost.dialog() instanceof android.app.DatePickerDialog) {
                ((android.app.AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (text(confirm.getWindow().getDecorView(), R.id.send_date_value).isEmpty()) {
                confirm.findViewById(R.id.send_date_layout).performClick();
            }
            return text(confirm.getWindow().getDecorView(), R.id.send_date_value).length() > 0;
        }, 30_000);
    }

    private PaymentActivity submit(ConfirmOrderActivity confirm) {
        // The order count is taken before the tap, so the assertion proves that exactly one new
        // order follows each submit.
        int orders = orderCount();
        confirm.findViewById(R.id.confirm_order_next).performClick();
        host.runUntil("the pay screen", () -> host.current(PaymentActivity.class) != null, 30_000);
        assertEquals(orders + 1, orderCount());
        return host.current(PaymentActivity.class);
    }

    @Test
    public void deliveryOrderReachesTheServer() {
        ConfirmOrderActivity confirm = checkout();
        View screen = confirm.getWindow().getDecorView();
        // Waits for the first courier's first time slot to be filled in; the order must then carry
        // shippingId E1 and timeId 1.
        host.runUntil("the first courier's first slot", () -> text(screen, R.id.send_time_div_value).length() > 0, 30_000);
        submit(confirm);
        JsonObject order = lastOrder();
        // isDelivery 1 marks delivery, whereas the pick-up order expects 2.
        assertEquals("1", order.get("isDelivery").getAsString());
        assertEquals("E1", order.get("shippingId").getAsString());
        // The delivery date sent must be exactly the one shown on the confirmation.
        assertEquals(text(screen, R.id.send_date_value), order.get("deliveryDate").getAsString());
        assertEquals("1", order.get("timeId").getAsString());
        // The receive address must be the member's, checked by a part of its street text.
        assertTrue(order.get("receiveAddress").getAsString().contains("Queen's Road Central"));
        // Settling two of the cart's three lines leaves one line.
        assertEquals(1, demo().getAsJsonArray("cart").size());
    }

    @Test
    public void aSecondOrderInOneRunOpensOneDeliveryMethodScreen() {
        // The first order is submitted and its pay screen left with back; buying the pan directly
        // then gives a second confirmation in the same run.
        submit(checkout()).onBackPressed();
        pan().findViewById(R.id.product_detail_bottom_btn_buy_now).performClick();
        ConfirmOrderActivity second = host.await(ConfirmOrderActivity.class);
        host.runUntil("the order's total", () -> second.findViewById(R.id.confirm_order_next).getTag() != null, 30_000);
        second.findViewById(R.id.select_pickup_method_layout).performClick();
        // Finishing the awaited pick-up method screen must leave none open; a second screen opened
        // by the same tap would still be found by current().
        host.await(ChoosePickUpMethodActivity.class).finish();
        steps(3);
        assertNull(host.current(ChoosePickUpMethodActivity.class));
    }

    @Test
    public void aCompleteBundleIsChargedTheBundlePrice() {
        home = host.startAsMember();
        ProductDetailActivity detail = detail("1008");
        host.runUntil("the bundle", () -> detail.findViewById(R.id.coupon_check) != null, 30_000);
        // The bundle price text must match exactly, including its full-width colon and trailing
        // space.
        assertTrue(AppHost.texts(detail.findViewById(R.id.coupon_combination_parent_layout)).contains("Bundle price： HK$898.00 "));
        // With coupon_check ticked, the following add puts both bundle SKUs, 100801 and 101001,
        // into the cart.
        detail.findViewById(R.id.coupon_check).performClick();
        View picker = picker(detail);
        // A 12 in the stock text marks the SKU as loaded in the picker.
        host.runUntil("the SKU's stock", () -> text(picker, R.id.pp_property_inventory).contains("12"), 30_000);
        picker.findViewById(R.id.pp_property_bottom_btn_add_cart).performClick();
        host.runUntil("the bundle in the cart", () -> quantityInCart("100801") == 1 && quantityInCart("101001") == 1, 30_000);

        View cart = tab(CartFragment.class);
        // The earlier 697 plus the bundle's 898 gives 1595.
        host.runUntil("the cart's total", () -> total(cart).contains("HK$1595.00"), 30_000);
        // Unticking the T-shirts and then the speaker leaves the bundle alone: 1595 − 198 − 499 =
        // 898.
        row(cart, "Classic cotton T-shirt").findViewById(R.id.cart_box).performClick();
        host.runUntil("the T-shirts unticked", () -> !selected("100102"), 30_000);
        row(cart, "Bluetooth speaker").findViewById(R.id.cart_box).performClick();
        host.runUntil("the bundle alone", () -> total(cart).contains("HK$898.00"), 30_000);
        ConfirmOrderActivity confirm = settle(cart);
        assertEquals("Total： HK$898.00", text(confirm.getWindow().getDecorView(), R.id.confirm_order_order_money));
        submit(confirm);
        // moneyProducts is read as a double and compared within 0.001.
        assertEquals(898, lastOrder().get("moneyProducts").getAsDouble(), 0.001);
    }

    /** Checkout with pick-up at the first shop, up to the refused submit without a date. */
    private ConfirmOrderActivity pickupWithoutDate() {
        ConfirmOrderActivity confirm = checkout();
        confirm.findViewById(R.id.select_pickup_method_layout).performClick();
        host.runUntil("the pick-up methods", () -> host.current(ChoosePickUpMethodActivity.class) != null, 30_000);
        // layout2 is the option tapped on the pick-up method screen; the confirmation counts as
        // back once that screen has closed.
        host.current(ChoosePickUpMethodActivity.class).findViewById(R.id.layout2).performClick();
        host.runUntil("back to the order", () -> host.current(ChoosePickUpMethodActivity.class) == null, 30_000);
        confirm.findViewById(R.id.selftake_address_layout).performClick();
        host.runUntil("the shops", () -> host.current(PickUpShopListActivity.class) != null, 30_000);
        ListView shops = host.current(PickUpShopListActivity.class).findViewById(R.id.shop_list_view);
        host.runUntil("a shop", () -> shops.getChildCount() > 0, 30_000);
        // Picks the first shop at position 0 with id 0.
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        // Once a shop is chosen, the list closes and the date row appears; the date itself is left
        // empty for the callers to handle.
        host.runUntil("the shop's date row", () -> host.current(PickUpShopListActivity.class) == null
                && confirm.findViewById(R.id.send_date_layout).isShown(), 30_000);
        return confirm;
    }

    @Test
    public void shopPickupWithItsDateAndRemarkReachesTheServer() {
        ConfirmOrderActivity confirm = pickupWithoutDate();
        int orders = orderCount();
        // A submit without a date must be refused: after ten steps the toast asks for a date and
        // the order count is unchanged.
        confirm.findViewById(R.id.confirm_order_next).performClick();
        steps(10);
        assertEquals("Please choose Delivery date", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, orderCount());

        ((EditText) confirm.findViewById(R.id.remark_et)).setText("Ring twice");
        // The remark typed before the date is picked must reach the server unchanged.
        pickDate(confirm);
        submit(confirm);
        JsonObject order = lastOrder();
        // 2 marks pick-up, as against 1 for delivery.
        assertEquals("2", order.get("isDelivery").getAsString());
        assertEquals("Ring twice", order.get("remark").getAsString());
        assertEquals(text(confirm.getWindow().getDecorView(), R.id.send_date_value), order.get("deliveryDate").getAsString());
        assertEquals(1, demo().getAsJsonArray("cart").size());
    }

    private void payWith(PaymentActivity pay, int method) {
        // The list position and the item id passed are both the method index. Five steps let the
        // choice register before the next button is tapped.
        ListView methods = pay.findViewById(R.id.payment_list_view);
        methods.performItemClick(methods.getChildAt(method), method, method);
        steps(5);
        pay.findViewById(R.id.paymaent_next).performClick();
    }

    private static boolean paid(String orderId) {
        // An order counts as paid only when its record has a paymentTime key; an unknown orderId
        // fails the test.
        for (JsonElement o : data("orders").getAsJsonArray()) {
            if (orderId.equals(o.getAsJsonObject().get("orderId").getAsString())) {
                return o.getAsJsonObject().has("paymentTime");
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    @Test
    public void everyPayMethodEndsInTheAppAndLeavesTheOrderUnpaid() {
        ConfirmOrderActivity confirm = pickupWithoutDate();
        pickDate(confirm);
        PaymentActivity pay = submit(confirm);
        String orderId = lastOrder().get("orderId").getAsString();
        ListView methods = pay.findViewById(R.id.payment_list_view);
        // Five methods are expected, at indexes 0 to 4; this test tries all but 3, which
        // cashOnDeliveryShipsUnpaid covers.
        host.runUntil("the pay methods", () -> methods.getAdapter() != null && methods.getAdapter().getCount() == 5, 30_000);

        // Method 0 leaves the app: its intent is recorded in host.elsewhere, and the first one
        // recorded must name the payment SDK's PaymentActivity.
        payWith(pay, 0);
        host.runUntil("PayPal's screen, cancelled", () -> !host.elsewhere.isEmpty() && AppHost.dialog() == null, 30_000);
        assertEquals("com.paypal.android.sdk.payments.PaymentActivity", host.elsewhere.get(0).getComponent().getClassName());
        assertFalse(paid(orderId));

        // Method 1 must keep the pay screen open after ten steps.
        payWith(pay, 1);
        steps(10);
        assertFalse(pay.isFinishing());

        payWith(pay, 2);
        // Method 2 ends in a toast, and only its prefix is checked; String.valueOf turns a missing
        // toast into "null", so polling before any toast cannot throw.
        host.runUntil("Alipay's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付"), 30_000);

        payWith(pay, 4);
        // Method 4 opens the bank transfer screen with the order still unpaid. ShopServer.markPaid
        // then shows that paid() does turn true once the server records a payment.
        host.runUntil("the bank transfer's screen", () -> host.current(BankTransferResultActivity.class) != null, 30_000);
        assertFalse(paid(orderId));
        assertTrue(ShopServer.markPaid(orderId));
        assertTrue(paid(orderId));
    }

    @Test
    public void cashOnDeliveryShipsUnpaid() {
        ConfirmOrderActivity confirm = pickupWithoutDate();
        pickDate(confirm);
        PaymentActivity pay = submit(confirm);
        ListView methods = pay.findViewById(R.id.payment_list_view);
        host.runUntil("the pay methods", () -> methods.getAdapter() != null && methods.getAdapter().getCount() == 5, 30_000);
        // Method 3 is cash on delivery: the order gets no paymentTime and carries the paymentFlag
        // CashOnDelivery.
        payWith(pay, 3);
        host.runUntil("the cash on delivery screen", () -> host.current(CashOnDeliveryResultActivity.class) != null, 30_000);
        assertFalse(paid(lastOrder().get("orderId").getAsString()));
        assertEquals("CashOnDelivery", lastOrder().get("paymentFlag").getAsString());
    }
}
