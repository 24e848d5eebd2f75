/*
 * Stand-in shop server (NOT the real shop's server): the member's orders — list by status, detail,
 * cancel, delete, delivery notes, badge counts, bank-transfer receipts, the app's "paid" notices —
 * and the order notifications (pushinfo/GetOrderMessages) made from what happened to the orders.
 * Order status codes: 1 unpaid, 2 to ship, 3 shipping, 4 done, 5 cancelled.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Shop.a;
import static stubs.server.Shop.d;
import static stubs.server.Shop.find;
import static stubs.server.Shop.i;
import static stubs.server.Shop.legacy;
import static stubs.server.Shop.obj;
import static stubs.server.Shop.objs;
import static stubs.server.Shop.s;
import static stubs.server.Shop.strs;
import static stubs.server.Shop.v5;

final class OrderApi {

    private OrderApi() {
    }

    static void register(Shop shop) {
        shop.route("order/getPagedlistV5", r -> list(shop, r));
        shop.route("order/DetailV6", r -> detail(shop, r));
        shop.route("order/CancelOrder", r -> cancel(shop, r));
        shop.route("order/DeleteOrderV5", r -> delete(shop, r));
        shop.route("order/GetDeliveNoteListV5", r -> deliveryNotes(shop, r));
        shop.route("Tips/Get", r -> tips(shop, r));
        shop.route("order/Set_Order_HavePayv5", r -> paidNotice(shop, r));
        shop.route("order/Set_Order_HavePay", r -> paidNotice(shop, r));
        shop.route("order/UploadBankTrans", r -> bankReceipt(shop, r));
        shop.route("pushinfo/GetOrderMessages", r -> orderMessages(shop, r));
    }

    static JsonObject order(Shop shop, String orderId) {
        JsonObject o = find(a(shop.db, "orders"), "orderId", orderId);
        if (o == null) {
            o = find(a(shop.db, "orders"), "orderNo", orderId);
        }
        return o == null || i(o, "deleted") == 1 ? null : o;
    }

    /** The member's own order named by the request's orderId, or null. */
    private static JsonObject own(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        JsonObject o = order(shop, r.get("orderId").replace("[", "").replace("]", "").replace("\"", "").trim());
        return m == null || o == null || !s(o, "memberId").equals(s(m, "memberId")) ? null : o;
    }

    /** What the payment provider reports (ShopServer.markPaid): an unpaid order becomes paid. */
    static boolean markPaid(Shop shop, String orderIdOrNo) {
        JsonObject o = order(shop, orderIdOrNo);
        if (o == null) {
            o = find(a(shop.db, "orders"), "orderNo", orderIdOrNo);
        }
        if (o == null || i(o, "statusCode") != 1) {
            return false;
        }
        o.addProperty("statusCode", 2);
        o.addProperty("paymentTime", Shop.now());
        if (s(o, "paymentFlag").isEmpty()) {
            o.addProperty("paymentFlag", "PayPal");
        }
        JsonObject m = find(a(shop.db, "members"), "memberId", s(o, "memberId"));
        if (m != null) {
            m.addProperty("integral", i(m, "integral") + i(o, "orderIntegral"));
        }
        notify(shop, o, "orderPaid");
        return true;
    }

    /** Records an event of the order for its notifications. */
    static void notify(Shop shop, JsonObject o, String event) {
        Shop.list(shop.db, "orderEvents").add(obj("Id", shop.next("orderEvent"), "orderId", s(o, "orderId"),
                "memberId", s(o, "memberId"), "event", event, "time", Shop.now(), "stamp", System.currentTimeMillis()));
    }

    private static String statusText(Shop shop, Req r, JsonObject o) {
        return shop.msg(r, "orderStatus" + i(o, "statusCode"));
    }

    private static JsonArray subOrders(Shop shop, Req r, JsonObject o) {
        JsonArray products = new JsonArray();
        for (JsonObject it : objs(a(o, "items"))) {
            JsonObject p = shop.product(s(it, "eshopProductId"));
            JsonObject k = shop.sku(s(it, "posChildProductId"));
            double price = d(it, "price");
            double list = d(it, "listPrice");
            products.add(obj("quantity", s(it, "quantity"), "salesPropertys", p == null ? "" : CatalogApi.propertyText(shop, r, p, k),
                    "eshopProductId", i(it, "eshopProductId"), "productName", p == null ? "" : shop.t(p, "name", r),
                    "productNo", s(it, "posChildProductId"), "showPrice", shop.money(r, price),
                    "grayPrice", list > price ? shop.money(r, list) : "",
                    "imgPath", p == null || a(p, "images").size() == 0 ? "" : strs(a(p, "images")).get(0),
                    "moneyItemSurcharge", ""));
        }
        JsonArray subs = new JsonArray();
        subs.add(obj("subOrderNo", s(o, "orderNo") + "-1", "moneyItemFreight", shop.money(r, d(o, "moneyFreight")),
                "moneyItemSurcharge", "", "productList", products));
        return subs;
    }

    private static int pieces(JsonObject o) {
        int n = 0;
        for (JsonObject it : objs(a(o, "items"))) {
            n += i(it, "quantity");
        }
        return n;
    }

    // orders of one status tab (1 all, 2 unpaid, 3 to ship, 4 shipping, 5 done), newest first
    static JsonObject list(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", "1", "message", shop.msg(r, "loginFirst"), "reason", "", "data", null);
        }
        int tab = r.getInt("status", 1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : objs(a(shop.db, "orders"))) {
            if (i(o, "deleted") != 1 && s(o, "memberId").equals(s(m, "memberId")) && (tab <= 1 || i(o, "statusCode") == tab - 1)) {
                mine.add(0, o);
            }
        }
        mine.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject o : Shop.page(mine, r.getInt("pageIndex", 1), 10)) {
            list.add(obj("orderId", s(o, "orderId"), "orderNo", s(o, "orderNo"), "orderStatus", statusText(shop, r, o),
                    "orderStatusCode", i(o, "statusCode"), "productSum", String.valueOf(pieces(o)),
                    "orderMoney", shop.money(r, d(o, "moneyOrder")), "orderFrom", shop.msg(r, "orderFromApp"),
                    "canPay", i(o, "statusCode") == 1 && i(o, "uploadReceipt") != 1 ? 1 : 0,
                    "cancelOrder", i(o, "statusCode") == 1 ? 1 : 0, "subOrderList", subOrders(shop, r, o)));
        }
        return obj("code", "0", "message", "", "reason", "", "data", obj("currentPage", r.getInt("pageIndex", 1),
                "totalPages", Shop.pages(mine.size(), 10), "count", mine.size(), "orderList", list));
    }

    // one order
    static JsonObject detail(Shop shop, Req r) {
        JsonObject o = own(shop, r);
        if (o == null) {
            return v5(1, shop.msg(r, "noSuchOrder"), null);
        }
        String method = s(o, "isDelivery");
        JsonObject payType = find(a(shop.db, "payTypes"), "Flag", s(o, "paymentFlag"));
        JsonObject data = obj("orderId", s(o, "orderId"), "orderNo", s(o, "orderNo"), "orderCreateDate", s(o, "createTime"),
                "orderStatus", statusText(shop, r, o), "orderFrom", shop.msg(r, "orderFromApp"),
                "shopPingType", method.matches("[0-3]") ? Integer.parseInt(method) : 1,
                "shippingName", s(o, "shippingName"), "deliveryDate", deliveryText(shop, r, o),
                "uploadReceipt", i(o, "uploadReceipt"), "isDeliver", i(o, "statusCode") >= 3 && i(o, "statusCode") <= 4 ? 1 : 0,
                "deliveryNoteCount", a(o, "deliveryNotes").size(), "receiptImage", s(o, "receiptImage"),
                "canPay", i(o, "statusCode") == 1 && i(o, "uploadReceipt") != 1 ? 1 : 0,
                "cancelOrder", i(o, "statusCode") == 1 ? 1 : 0, "countdownStr", "",
                "salutation", s(o, "salutation").isEmpty() ? "1" : s(o, "salutation"), "contactName", s(o, "contactName"),
                "contactPhone", s(o, "contactPhone"), "receiveAddress", s(o, "receiveAddress"), "remark", s(o, "remark"),
                "paymentName", payType == null ? "" : shop.t(payType, "Name", r), "paymentTime", s(o, "paymentTime"),
                "useIntegral", s(o, "useIntegral"), "orderIntegral", s(o, "orderIntegral"), "couponNumber", s(o, "couponNumber"),
                "moneyProducts", shop.money(r, d(o, "moneyProducts")), "moneyTax", shop.money(r, d(o, "moneyTax")),
                "moneyFreightTotal", shop.money(r, d(o, "moneyFreight")),
                "moneySurcharge", d(o, "moneySurcharge") == 0 ? "" : shop.money(r, d(o, "moneySurcharge")),
                "moneyCoupon", shop.money(r, d(o, "moneyCoupon")), "moneyIntegral", shop.money(r, d(o, "moneyIntegral")),
                "moneyOrder", shop.amount(r, d(o, "moneyOrder")), "subOrderList", subOrders(shop, r, o));
        JsonObject point = find(a(shop.db, "pickupPoints"), "id", s(o, "pickupPointId"));
        if (point != null) {
            data.addProperty("selfTakeName", shop.t(point, "shopName", r));
            data.addProperty("selfTakeAddress", shop.t(point, "description", r));
            data.addProperty("selfTakePhone", s(point, "tel"));
            data.addProperty("selfTakeBusinessHours", shop.t(point, "businessHours", r));
            data.addProperty("selfTakeDesc", "");
        }
        JsonObject w = find(a(shop.db, "pickupShops"), "id", s(o, "shopId"));
        if (w != null) {
            data.addProperty("shopPickupShopName", shop.t(w, "warehouseName", r));
            data.addProperty("shopPickupShopAddress", shop.t(w, "warehouseAddress", r));
            data.addProperty("shopPickupShopPhone", s(w, "mobile"));
            data.addProperty("shopPickupBusinessHours", shop.t(w, "businessHours", r));
        }
        JsonObject cab = find(a(shop.db, "cabinets"), "edCode", s(o, "edCode"));
        if (cab != null) {
            data.addProperty("smartPickupShopName", shop.t(cab, "name", r));
            data.addProperty("smartPickupShopAddress", shop.t(cab, "address", r));
            data.addProperty("smartPickupBusinessHours", s(cab, "time"));
        }
        return v5(data);
    }

    private static String deliveryText(Shop shop, Req r, JsonObject o) {
        String date = s(o, "deliveryDate");
        JsonObject slot = find(a(Shop.o(Shop.o(shop.db, "sendTimes"), s(o, "isDelivery")), "timeData"), "timeId", s(o, "timeId"));
        return slot == null || date.isEmpty() ? date : date + " " + shop.t(slot, "time", r);
    }

    // cancel an unpaid order: stock, coupon and points come back
    static JsonObject cancel(Shop shop, Req r) {
        JsonObject o = own(shop, r);
        if (o == null || i(o, "statusCode") != 1) {
            return obj("status", "0", "msg", shop.msg(r, o == null ? "noSuchOrder" : "cannotCancel"));
        }
        o.addProperty("statusCode", 5);
        for (JsonObject it : objs(a(o, "items"))) {
            JsonObject k = shop.sku(s(it, "posChildProductId"));
            if (k != null) {
                k.addProperty("inventory", i(k, "inventory") + i(it, "quantity"));
            }
        }
        for (JsonObject c : objs(a(shop.db, "coupons"))) {
            if (s(c, "usedOrder").equals(s(o, "orderId"))) {
                c.addProperty("used", 0);
                c.addProperty("usedOrder", "");
            }
        }
        JsonObject m = shop.member(r);
        m.addProperty("integral", i(m, "integral") + i(o, "useIntegral"));
        notify(shop, o, "orderCancelled");
        return obj("status", "100", "msg", shop.msg(r, "orderCancelled"));
    }

    // delete a finished order (orderId = "[id]")
    static JsonObject delete(Shop shop, Req r) {
        JsonObject o = own(shop, r);
        if (o == null || (i(o, "statusCode") != 4 && i(o, "statusCode") != 5)) {
            return obj("code", "1", "message", shop.msg(r, o == null ? "noSuchOrder" : "cannotDelete"));
        }
        o.addProperty("deleted", 1);
        return obj("code", "0", "message", shop.msg(r, "deleted"));
    }

    // shipments of an order
    static JsonObject deliveryNotes(Shop shop, Req r) {
        JsonObject o = own(shop, r);
        if (o == null) {
            return v5(1, shop.msg(r, "noSuchOrder"), null);
        }
        JsonArray list = new JsonArray();
        for (JsonObject n : objs(a(o, "deliveryNotes"))) {
            JsonArray products = new JsonArray();
            for (JsonObject sent : objs(a(n, "items"))) {
                JsonObject it = find(a(o, "items"), "posChildProductId", s(sent, "posChildProductId"));
                JsonObject p = it == null ? null : shop.product(s(it, "eshopProductId"));
                if (p == null) {
                    continue;
                }
                JsonObject k = shop.sku(s(it, "posChildProductId"));
                JsonArray props = new JsonArray();
                for (String pid : strs(a(p, "properties"))) {
                    JsonObject def = find(a(shop.db, "properties"), "Id", pid);
                    JsonObject val = def == null || k == null ? null : find(a(def, "Childs"), "Id", s(Shop.o(k, "props"), pid));
                    if (val != null) {
                        props.add(obj("property", shop.t(def, "PropertyName", r), "propertyValue", shop.t(val, "Value", r)));
                    }
                }
                products.add(obj("productImg", strs(a(p, "images")).isEmpty() ? "" : strs(a(p, "images")).get(0),
                        "productName", shop.t(p, "name", r), "price", shop.money(r, d(it, "price")),
                        "quantity", i(it, "quantity"), "deliveryquantity", i(sent, "quantity"),
                        "totalPrice", shop.money(r, d(it, "price") * i(sent, "quantity")), "propertys", props));
            }
            list.add(obj("deliveryNoteNo", s(n, "deliveryNoteNo"), "harvestAddress", s(o, "receiveAddress"),
                    "deliveryTime", s(n, "deliveryTime"), "courierNo", s(n, "courierNo"), "shipping", s(o, "shippingName"),
                    "products", products));
        }
        return v5(obj("list", list));
    }

    // badge counts on the Me page
    static JsonObject tips(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        int[] n = new int[6];
        if (m != null) {
            for (JsonObject o : objs(a(shop.db, "orders"))) {
                if (i(o, "deleted") != 1 && s(o, "memberId").equals(s(m, "memberId"))) {
                    n[Math.max(0, Math.min(5, i(o, "statusCode")))]++;
                }
            }
        }
        return v5(obj("order_no_payment", n[1], "order_shipped", n[2], "order_delivery", n[3]));
    }

    // the app says it paid: the answer tells whether the provider confirmed it
    static JsonObject paidNotice(Shop shop, Req r) {
        JsonObject o = order(shop, r.get("orderId"));
        if (o == null) {
            return obj("code", 1, "message", shop.msg(r, "noSuchOrder"), "status", 0, "msg", shop.msg(r, "noSuchOrder"));
        }
        o.addProperty("paidNotice", r.has("flag") ? r.get("flag") : "app");
        boolean paid = i(o, "statusCode") >= 2 && i(o, "statusCode") <= 4;
        String text = shop.msg(r, paid ? "paymentConfirmed" : "paymentPending");
        return obj("code", paid ? 0 : 1, "message", text, "status", paid ? 100 : 0, "msg", text);
    }

    // the bank-transfer receipt of an order (by order number)
    static JsonObject bankReceipt(Shop shop, Req r) {
        JsonObject o = find(a(shop.db, "orders"), "orderNo", r.get("orderno"));
        JsonObject m = shop.member(r);
        if (o == null || m == null || !s(o, "memberId").equals(s(m, "memberId")) || !r.has("url")) {
            return legacy(0, shop.msg(r, "noSuchOrder"), null);
        }
        o.addProperty("receiptImage", r.get("url"));
        o.addProperty("uploadReceipt", 1);
        o.addProperty("paymentFlag", "BankTransfer");
        return legacy(100, shop.msg(r, "receiptReceived"), null);
    }

    // order notifications newer than lastGetTime, each a JSON text the app parses again
    static JsonObject orderMessages(Shop shop, Req r) {
        long since = (long) r.getDouble("lastGetTime", 0);
        JsonObject m = shop.member(r);
        JsonArray list = new JsonArray();
        long last = since;
        for (JsonObject e : objs(a(shop.db, "orderEvents"))) {
            long stamp = (long) d(e, "stamp");
            JsonObject o = find(a(shop.db, "orders"), "orderId", s(e, "orderId"));
            if (stamp <= since || o == null || m == null || !s(e, "memberId").equals(s(m, "memberId"))) {
                continue;
            }
            last = Math.max(last, stamp);
            int step = "orderPlaced".equals(s(e, "event")) ? 0 : "orderShipped".equals(s(e, "event")) ? 2 : 1;
            JsonArray products = new JsonArray();
            for (JsonObject it : objs(a(o, "items"))) {
                JsonObject p = shop.product(s(it, "eshopProductId"));
                products.add(obj("ProductImg", p == null || a(p, "images").size() == 0 ? "" : strs(a(p, "images")).get(0),
                        "ProductName", p == null ? "" : shop.t(p, "name", r), "Price", shop.money(r, d(it, "price")),
                        "Quantity", s(it, "quantity"), "propertys", new JsonArray()));
            }
            JsonObject text = obj("OrderNo", s(o, "orderNo"), "state", String.valueOf(step),
                    "point", Shop.arr(java.util.Arrays.asList(shop.msg(r, "stepPlaced"), shop.msg(r, "stepPaid"), shop.msg(r, "stepShipped"))),
                    "products", products, "event", shop.msg(r, s(e, "event")));
            list.add(obj("Id", s(e, "Id"), "MemberId", s(e, "memberId"), "Message", text.toString(), "CreateDate", s(e, "time")));
        }
        return obj("status", 100, "msg", "", "data", obj("LastGetTime", last, "Messages", list));
    }
}
