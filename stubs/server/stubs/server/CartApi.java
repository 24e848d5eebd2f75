/*
 * Stand-in shop server (NOT the real shop's server): the member's cart, the checkout (receive
 * methods, couriers, time slots, pick-up shops and points, smart cabinets, price calculation,
 * placing the order) and the payment calls. Billing always answers "not paid yet": only
 * ShopServer.markPaid (a test's call, standing for the payment provider) marks an order paid.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.server.Shop.a;
import static stubs.server.Shop.d;
import static stubs.server.Shop.find;
import static stubs.server.Shop.i;
import static stubs.server.Shop.legacy;
import static stubs.server.Shop.o;
import static stubs.server.Shop.obj;
import static stubs.server.Shop.objs;
import static stubs.server.Shop.s;
import static stubs.server.Shop.strs;
import static stubs.server.Shop.v5;

final class CartApi {

    private CartApi() {
    }

    static void register(Shop shop) {
        shop.route("shopcart/AddV5", r -> add(shop, r));
        shop.route("shopcart/GetPagedListV5", r -> cart(shop, r));
        shop.route("shopcart/UpdateV5", r -> update(shop, r));
        shop.route("shopcart/CheckProductV5", r -> check(shop, r));
        shop.route("shopcart/CheckAllV5", r -> checkAll(shop, r));
        shop.route("shopcart/DeleteListV5", r -> delete(shop, r));
        shop.route("shopcart/GetPackPriceV5", r -> total(shop, r));
        shop.route("checkout/GetSendTypeV6", r -> sendTypes(shop, r));
        shop.route("Delivery/GetExpressCompanyV5", r -> couriers(shop, r));
        shop.route("Delivery/GetSendTimeV6", r -> sendTime(shop, r));
        shop.route("checkout/GetShopPickupV6", r -> pickupShops(shop, r));
        shop.route("checkout/GetSelfPickupFirstLevelV6", r -> pickupAreas(shop, r));
        shop.route("checkout/GetSelfPickupV7", r -> pickupPoints(shop, r));
        shop.route("checkout/GetSmartCabinetTypeV6", r -> cabinetDistricts(shop, r));
        shop.route("checkout/GetSmartCabinetAreaV6", r -> cabinets(shop, r));
        shop.route("ConfirmOrder/ShopingConfimOrderV5", r -> confirm(shop, r));
        shop.route("ConfirmOrder/SubmitOrderv6", r -> submit(shop, r));
        shop.route("checkout/getPayType", r -> payTypes(shop, r));
        shop.route("checkout/PrePay", r -> prePay(shop, r));
        shop.route("pay/GetPayPalPayStr", r -> payPal(shop, r));
        shop.route("pay/GetWeChatPayStr", r -> weChat(shop, r));
        shop.route("pay/GetAliPayStringV2", r -> alipay(shop, r, "Alipay"));
        shop.route("checkout/GetAlipayGlobalCnUserString", r -> alipay(shop, r, "AlipayGlobalCnUser"));
        shop.route("checkout/GetAlipayGlobalHkUserString", r -> alipay(shop, r, "AlipayGlobalHkUser"));
        shop.route("checkout/GetForeignString", r -> alipay(shop, r, "ForeignAliPay"));
        shop.route("checkout/SetCashOnDelivery", r -> cashOrTransfer(shop, r));
    }

    // ----- cart -----

    /** Why a cart line cannot be bought now, or "" when it can. */
    static String invalidReason(Shop shop, Req r, String skuId, int quantity) {
        JsonObject p = shop.productOfSku(skuId);
        JsonObject k = shop.sku(skuId);
        if (p == null || k == null) {
            return shop.msg(r, "productGone");
        }
        if (!Shop.onSale(p) || i(k, "isSell") != 1) {
            return shop.msg(r, "notOnSale");
        }
        if (i(k, "inventory") < 1) {
            return shop.msg(r, "soldOut");
        }
        if (i(k, "inventory") < quantity) {
            return shop.msg(r, "notEnoughStock", i(k, "inventory"));
        }
        return "";
    }

    /** Totals of the cart: {isAllSelect, selectNum} (selectNum = pieces ticked and buyable). */
    static JsonObject totals(Shop shop, Req r, JsonObject m) {
        int valid = 0;
        int ticked = 0;
        int pieces = 0;
        for (JsonObject line : objs(a(m, "cart"))) {
            if (invalidReason(shop, r, s(line, "posChildProductId"), i(line, "quantity")).isEmpty()) {
                valid++;
                if (i(line, "isSelect") == 1) {
                    ticked++;
                    pieces += i(line, "quantity");
                }
            }
        }
        return obj("isAllSelect", valid > 0 && valid == ticked ? 1 : 0, "selectNum", String.valueOf(pieces));
    }

    private static JsonObject line(JsonObject m, String skuId) {
        return find(a(m, "cart"), "posChildProductId", skuId);
    }

    // add a SKU (or a bundle) to the member's cart
    static JsonObject add(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        int quantity = r.getInt("quantity", 1);
        List<String> skus = new ArrayList<>();
        skus.add(r.get("POSChildProductId"));
        if (r.has("packId") && r.has("packChildProductIds")) {
            if (find(a(shop.db, "packs"), "PackId", r.get("packId")) == null) {
                return v5(1, shop.msg(r, "packGone"), null);
            }
            for (String k : r.get("packChildProductIds").split(",")) {
                if (!k.trim().isEmpty() && !skus.contains(k.trim())) {
                    skus.add(k.trim());
                }
            }
        }
        if (quantity < 1) {
            return v5(1, shop.msg(r, "badQuantity"), null);
        }
        for (String skuId : skus) {
            JsonObject p = shop.productOfSku(skuId);
            JsonObject old = line(m, skuId);
            int total = quantity + (old == null ? 0 : i(old, "quantity"));
            String why = invalidReason(shop, r, skuId, total);
            if (!why.isEmpty()) {
                return v5(1, why, null);
            }
            if (i(p, "quantityMax") > 0 && total > i(p, "quantityMax")) {
                return v5(1, shop.msg(r, "purchaseLimit", i(p, "quantityMax")), null);
            }
            if (total < i(p, "quantityMin")) {
                return v5(1, shop.msg(r, "purchaseMinimum", i(p, "quantityMin")), null);
            }
        }
        for (String skuId : skus) {
            JsonObject old = line(m, skuId);
            if (old == null) {
                old = obj("posChildProductId", skuId, "eshopProductId", s(shop.productOfSku(skuId), "eshopProductId"),
                        "quantity", 0, "isSelect", 1, "packId", skus.size() > 1 ? r.get("packId") : "");
                Shop.list(m, "cart").add(old);
            }
            old.addProperty("quantity", i(old, "quantity") + quantity);
            old.addProperty("time", Shop.now());
        }
        return v5(0, shop.msg(r, "addedToCart"), totals(shop, r, m));
    }

    // the cart: lines that can be bought and lines that cannot
    static JsonObject cart(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        JsonArray sales = new JsonArray();
        JsonArray invalid = new JsonArray();
        if (m != null) {
            for (JsonObject ln : objs(a(m, "cart"))) {
                String skuId = s(ln, "posChildProductId");
                String why = invalidReason(shop, r, skuId, i(ln, "quantity"));
                JsonObject p = shop.productOfSku(skuId);
                JsonObject k = shop.sku(skuId);
                JsonObject item = p == null ? obj() : shop.listItem(r, p);
                double price = p == null ? 0 : Shop.sellPrice(p, k);
                double list = k != null && d(k, "price") > 0 ? d(k, "price") : d(p, "price");
                JsonObject out = obj("eshopProductId", s(ln, "eshopProductId"), "imgPath", s(item, "imgPath"),
                        "invalidReason", why, "invalidTotalNumStr", "", "isSelect", why.isEmpty() ? i(ln, "isSelect") : 0,
                        "posChildProductId", skuId, "posProductId", s(p, "posProductId"),
                        "productName", s(item, "productName"), "quantity", String.valueOf(i(ln, "quantity")),
                        "quantityMax", i(p, "quantityMax"), "quantityMin", i(p, "quantityMin"),
                        "quantityPurchaseStr", i(p, "quantityMax") > 0 ? shop.msg(r, "purchaseLimit", i(p, "quantityMax")) : "",
                        "salesPropertys", p == null ? "" : CatalogApi.propertyText(shop, r, p, k),
                        "showPrice", shop.money(r, price), "grayPrice", list > price ? shop.money(r, list) : "");
                (why.isEmpty() ? sales : invalid).add(out);
            }
        }
        for (JsonElement e : invalid) {
            e.getAsJsonObject().addProperty("invalidTotalNumStr", shop.msg(r, "invalidCount", invalid.size()));
        }
        JsonObject data = m == null ? obj("isAllSelect", 0, "selectNum", "0") : totals(shop, r, m);
        data.add("salesList", sales);
        data.add("invalidList", invalid);
        data.addProperty("invalidTotalNum", shop.msg(r, "invalidCount", invalid.size()));
        return obj("code", "0", "message", "", "reason", "", "data", data);
    }

    // set a line's quantity
    static JsonObject update(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        JsonObject ln = line(m, r.get("POSChildProductId"));
        int quantity = r.getInt("quantity", 0);
        if (ln == null) {
            return v5(1, shop.msg(r, "notInCart"), null);
        }
        JsonObject p = shop.productOfSku(s(ln, "posChildProductId"));
        String why = invalidReason(shop, r, s(ln, "posChildProductId"), quantity);
        if (quantity < 1 || quantity < i(p, "quantityMin")) {
            return v5(1, shop.msg(r, "purchaseMinimum", Math.max(1, i(p, "quantityMin"))), null);
        }
        if (i(p, "quantityMax") > 0 && quantity > i(p, "quantityMax")) {
            return v5(1, shop.msg(r, "purchaseLimit", i(p, "quantityMax")), null);
        }
        if (!why.isEmpty()) {
            return v5(1, why, null);
        }
        ln.addProperty("quantity", quantity);
        return v5(totals(shop, r, m));
    }

    // tick or untick one line
    static JsonObject check(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        JsonObject ln = line(m, r.get("posChildProductId"));
        if (ln == null) {
            return v5(1, shop.msg(r, "notInCart"), null);
        }
        boolean on = "1".equals(r.get("ischeck"));
        if (on) {
            String why = invalidReason(shop, r, s(ln, "posChildProductId"), i(ln, "quantity"));
            if (!why.isEmpty()) {
                return v5(1, why, null);
            }
        }
        ln.addProperty("isSelect", on ? 1 : 0);
        return v5(totals(shop, r, m));
    }

    // tick or untick every line that can be bought
    static JsonObject checkAll(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        for (JsonObject ln : objs(a(m, "cart"))) {
            boolean buyable = invalidReason(shop, r, s(ln, "posChildProductId"), i(ln, "quantity")).isEmpty();
            ln.addProperty("isSelect", "1".equals(r.get("isCheck")) && buyable ? 1 : 0);
        }
        return v5(totals(shop, r, m));
    }

    // delete lines (comma-separated SKU ids)
    static JsonObject delete(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        Set<String> ids = new LinkedHashSet<>();
        for (String k : r.get("POSChildProductIds").split(",")) {
            if (!k.trim().isEmpty()) {
                ids.add(k.trim());
            }
        }
        if (ids.isEmpty()) {
            return v5(1, shop.msg(r, "nothingSelected"), null);
        }
        removeLines(m, ids);
        return v5(0, shop.msg(r, "deleted"), totals(shop, r, m));
    }

    static void removeLines(JsonObject m, Set<String> skuIds) {
        JsonArray cart = a(m, "cart");
        for (int k = cart.size() - 1; k >= 0; k--) {
            if (skuIds.contains(s(cart.get(k).getAsJsonObject(), "posChildProductId"))) {
                cart.remove(k);
            }
        }
    }

    // total of the ticked lines
    static JsonObject total(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        double sum = 0;
        if (m != null) {
            Map<String, Integer> bought = new HashMap<>();
            for (JsonObject ln : objs(a(m, "cart"))) {
                String skuId = s(ln, "posChildProductId");
                if (i(ln, "isSelect") == 1 && invalidReason(shop, r, skuId, i(ln, "quantity")).isEmpty()) {
                    sum += shop.convert(r, Shop.sellPrice(shop.productOfSku(skuId), shop.sku(skuId))) * i(ln, "quantity");
                    bought.put(skuId, i(ln, "quantity"));
                }
            }
            sum -= shop.convert(r, packDiscount(shop, m, bought));
        }
        return v5(obj("productTotalPrice", s(shop.currency(r), "CurrencySymbol")
                + String.format(Locale.ROOT, "%." + shop.decimals() + "f", sum)));
    }

    /** The discount of the complete bundles among the bought cart lines (SKU id -> quantity). */
    static double packDiscount(Shop shop, JsonObject m, Map<String, Integer> bought) {
        double off = 0;
        for (JsonObject pk : objs(a(shop.db, "packs"))) {
            List<String> products = new ArrayList<>(strs(a(pk, "with")));
            products.add(s(pk, "eshopProductId"));
            int sets = Integer.MAX_VALUE;
            for (String id : products) {
                int n = 0;
                for (JsonObject ln : objs(a(m, "cart"))) {
                    Integer q = bought.get(s(ln, "posChildProductId"));
                    if (q != null && s(ln, "packId").equals(s(pk, "PackId")) && s(ln, "eshopProductId").equals(id)) {
                        n += Math.min(q, i(ln, "quantity"));
                    }
                }
                sets = Math.min(sets, n);
            }
            off += sets * d(pk, "discount");
        }
        return off;
    }

    // ----- checkout: how to receive -----

    // receive methods
    static JsonObject sendTypes(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : objs(a(shop.db, "sendTypes"))) {
            list.add(obj("flag", i(t, "flag"), "content", shop.t(t, "content", r), "enable", i(t, "enable")));
        }
        return v5(list);
    }

    // couriers for a receive method (isDelivery 1 delivery, 2 self pick-up, 3 cabinet)
    static JsonObject couriers(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        if (r.has("addressId")) {
            for (JsonObject c : objs(a(shop.db, "expressCompanies"))) {
                if (strs(a(c, "isDelivery")).contains(r.get("isDelivery"))) {
                    list.add(obj("ExpressName", shop.t(c, "ExpressName", r), "ExpressId", s(c, "ExpressId")));
                }
            }
        }
        return list.size() == 0 ? legacy(0, shop.msg(r, "noCourier"), list) : legacy(list);
    }

    // dates and time slots for a receive method (isDelivery 1, 2, 0 or 3)
    static JsonObject sendTime(Shop shop, Req r) {
        JsonObject st = o(o(shop.db, "sendTimes"), r.get("isDelivery"));
        JsonArray slots = new JsonArray();
        for (JsonObject t : objs(a(st, "timeData"))) {
            slots.add(obj("timeId", i(t, "timeId"), "time", shop.t(t, "time", r)));
        }
        return v5(obj("state", i(st, "state"), "fastest", i(st, "fastest"), "timeData", slots));
    }

    // shops to pick up from: those holding every chosen product
    static JsonObject pickupShops(Shop shop, Req r) {
        Set<String> wanted = new LinkedHashSet<>();
        JsonElement sel = Shop.parse(r.get("posChildProduct"));
        if (sel.isJsonArray()) {
            for (JsonObject x : objs(sel.getAsJsonArray())) {
                wanted.add(s(x, "eshopProductId"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject w : objs(a(shop.db, "pickupShops"))) {
            List<String> has = strs(a(w, "products"));
            if (w.has("products") && !has.containsAll(wanted)) {
                continue;
            }
            list.add(obj("id", i(w, "id"), "warehouseName", shop.t(w, "warehouseName", r),
                    "warehouseAddress", shop.t(w, "warehouseAddress", r), "mobile", s(w, "mobile"),
                    "businessHours", shop.t(w, "businessHours", r), "commUserId", i(w, "commUserId")));
        }
        return v5(obj("list", list));
    }

    // pick-up point areas, one level at a time
    static JsonObject pickupAreas(Shop shop, Req r) {
        JsonArray level = a(shop.db, "pickupAreas");
        if (r.has("parentId")) {
            JsonObject parent = findArea(level, r.get("parentId"));
            level = parent == null ? new JsonArray() : a(parent, "child");
        }
        JsonArray list = new JsonArray();
        for (JsonObject ar : objs(level)) {
            list.add(obj("areaId", s(ar, "areaId"), "areaName", shop.t(ar, "areaName", r), "deep", s(ar, "deep")));
        }
        return v5(obj("list", list));
    }

    private static JsonObject findArea(JsonArray level, String id) {
        for (JsonObject ar : objs(level)) {
            if (s(ar, "areaId").equals(id)) {
                return ar;
            }
            JsonObject below = findArea(a(ar, "child"), id);
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    /** Area ids of an area and every area below it. */
    private static Set<String> areaTree(JsonObject ar, Set<String> out) {
        out.add(s(ar, "areaId"));
        for (JsonObject c : objs(a(ar, "child"))) {
            areaTree(c, out);
        }
        return out;
    }

    // pick-up points in an area (and the areas below it)
    static JsonObject pickupPoints(Shop shop, Req r) {
        JsonObject ar = findArea(a(shop.db, "pickupAreas"), r.get("parentId"));
        List<JsonObject> points = new ArrayList<>();
        if (ar != null) {
            Set<String> ids = areaTree(ar, new LinkedHashSet<>());
            for (JsonObject p : objs(a(shop.db, "pickupPoints"))) {
                if (ids.contains(s(p, "areaId"))) {
                    points.add(p);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : Shop.page(points, r.getInt("pageIndex", 1), 10)) {
            list.add(obj("id", s(p, "id"), "shopName", shop.t(p, "shopName", r), "businessHours", shop.t(p, "businessHours", r),
                    "description", shop.t(p, "description", r), "tel", s(p, "tel")));
        }
        return obj("code", "0", "message", "", "reason", "", "data", obj("totalPages", Shop.pages(points.size(), 10), "list", list));
    }

    // smart-cabinet districts
    static JsonObject cabinetDistricts(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject g : objs(a(shop.db, "cabinetDistricts"))) {
            JsonArray child = new JsonArray();
            for (JsonObject c : objs(a(g, "child"))) {
                child.add(obj("name", shop.t(c, "name", r)));
            }
            list.add(obj("name", shop.t(g, "name", r), "child", child));
        }
        return v5(obj("list", list));
    }

    // cabinets in a district (matched by its name in any language)
    static JsonObject cabinets(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objs(a(shop.db, "cabinets"))) {
            if (!sameText(shop, c.get("district"), r.get("districtName"))) {
                continue;
            }
            list.add(obj("edCode", s(c, "edCode"), "address", shop.t(c, "address", r), "name", shop.t(c, "name", r),
                    "latitude", s(c, "latitude"), "longtitude", s(c, "longitude"), "time", s(c, "time"), "private", 0));
        }
        return v5(obj("list", list));
    }

    static boolean sameText(Shop shop, JsonElement text, String value) {
        if (text == null || text.isJsonNull()) {
            return false;
        }
        if (!text.isJsonObject()) {
            return text.getAsString().equals(value);
        }
        for (String k : text.getAsJsonObject().keySet()) {
            if (s(text.getAsJsonObject(), k).equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ----- checkout: prices and the order -----

    /** What the request would cost; "error" is set when it cannot be ordered as it stands. */
    static final class Quote {
        final List<JsonObject> lines = new ArrayList<>();      // {sku, product, quantity}
        final List<JsonObject> invalid = new ArrayList<>();    // {sku id, eshopProductId, quantity, reason}
        double products;
        double freight;
        double tax;
        double coupon;
        double points;
        int usedPoints;
        JsonObject couponRecord;
        String couponProblem = "";
        String pointsProblem = "";
        String shippingName = "";

        double total() {
            return Math.max(0, products + freight + tax - coupon - points);
        }
    }

    static Quote quote(Shop shop, Req r, JsonObject m) {
        Quote q = new Quote();
        JsonElement sel = Shop.parse(r.get("posChildProduct"));
        List<JsonObject> chosen = new ArrayList<>();
        if (sel.isJsonArray()) {
            chosen = objs(sel.getAsJsonArray());
        } else if (m != null && "0".equals(r.get("isbuynow"))) {
            for (JsonObject ln : objs(a(m, "cart"))) {
                if (i(ln, "isSelect") == 1) {
                    chosen.add(obj("pOSChildProductId", s(ln, "posChildProductId"), "eshopProductId", s(ln, "eshopProductId"),
                            "quantity", i(ln, "quantity")));
                }
            }
        }
        for (JsonObject c : chosen) {
            String skuId = s(c, "pOSChildProductId");
            int quantity = Math.max(1, i(c, "quantity"));
            String why = invalidReason(shop, r, skuId, quantity);
            if (why.isEmpty()) {
                JsonObject p = shop.productOfSku(skuId);
                q.lines.add(obj("sku", shop.sku(skuId), "product", p, "quantity", quantity));
                q.products += Shop.sellPrice(p, shop.sku(skuId)) * quantity;
            } else {
                q.invalid.add(obj("posChildProductId", skuId, "eshopProductId", s(c, "eshopProductId"), "quantity", quantity,
                        "reason", why));
            }
        }
        Map<String, Integer> bought = new HashMap<>();
        for (JsonObject ln : q.lines) {
            bought.put(s(ln.getAsJsonObject("sku"), "POSChildProductId"), i(ln, "quantity"));
        }
        q.products -= m == null ? 0 : packDiscount(shop, m, bought);
        String method = r.get("isDelivery");
        if ("1".equals(method)) {
            JsonObject courier = find(a(shop.db, "expressCompanies"), "ExpressId", r.get("shippingId"));
            if (courier == null) {
                for (JsonObject c : objs(a(shop.db, "expressCompanies"))) {
                    if (strs(a(c, "isDelivery")).contains("1")) {
                        courier = c;
                        break;
                    }
                }
            }
            if (courier != null) {
                q.shippingName = shop.t(courier, "ExpressName", r);
                double freeOver = d(courier, "freeOver");
                q.freight = freeOver > 0 && q.products >= freeOver ? 0 : d(courier, "fee");
            }
        }
        q.tax = Math.round(q.products * d(shop.db, "taxRate") * 100) / 100.0;
        String code = r.get("couponNumber");
        if (!code.isEmpty()) {
            JsonObject cp = MemberApi.usableCoupon(shop, m, code);
            JsonObject tpl = cp == null ? null : MemberApi.couponTemplate(shop, cp);
            if (cp == null) {
                q.couponProblem = shop.msg(r, "couponNotUsable");
            } else if (q.products < d(tpl, "minSpend")) {
                q.couponProblem = shop.msg(r, "couponMinSpend", shop.money(r, d(tpl, "minSpend")));
            } else {
                q.couponRecord = cp;
                q.coupon = "Discount".equals(s(tpl, "type")) ? Math.round(q.products * d(tpl, "offerValue")) / 100.0
                        : Math.min(q.products, d(tpl, "offerValue"));
            }
        }
        int wantPoints = r.getInt("useIntegral", 0);
        if (wantPoints > 0) {
            double value = wantPoints * d(shop.db, "pointValue");
            if (m == null || i(m, "integral") < wantPoints) {
                q.pointsProblem = shop.msg(r, "notEnoughPoints");
            } else if (value > q.products - q.coupon) {
                q.pointsProblem = shop.msg(r, "tooManyPoints");
            } else {
                q.usedPoints = wantPoints;
                q.points = value;
            }
        }
        return q;
    }

    private static JsonObject confirmItem(Shop shop, Req r, JsonObject p, JsonObject k, String skuId, int quantity, String reason) {
        JsonObject item = p == null ? obj() : shop.listItem(r, p);
        double price = p == null ? 0 : Shop.sellPrice(p, k);
        double list = k != null && d(k, "price") > 0 ? d(k, "price") : d(p, "price");
        return obj("eshopProductId", s(p, "eshopProductId"), "posChildProductId", skuId, "productName", s(item, "productName"),
                "imgPath", s(item, "imgPath"), "salesPropertys", p == null ? "" : CatalogApi.propertyText(shop, r, p, k),
                "showPrice", shop.money(r, price), "grayPrice", list > price ? shop.money(r, list) : "",
                "quantity", String.valueOf(quantity), "moneyItemFreight", "", "moneyItemSurcharge", "", "reason", reason);
    }

    private static String moneyOrEmpty(Shop shop, Req r, double v) {
        return v == 0 ? "" : shop.money(r, v);
    }

    // price of the chosen products with the chosen receive method, coupon and points
    static JsonObject confirm(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", "1", "message", shop.msg(r, "loginFirst"), "reason", "", "data", null);
        }
        Quote q = quote(shop, r, m);
        JsonArray items = new JsonArray();
        for (JsonObject ln : q.lines) {
            JsonObject k = ln.getAsJsonObject("sku");
            items.add(confirmItem(shop, r, ln.getAsJsonObject("product"), k, s(k, "POSChildProductId"), i(ln, "quantity"), ""));
        }
        JsonArray invalid = new JsonArray();
        for (JsonObject x : q.invalid) {
            String skuId = s(x, "posChildProductId");
            invalid.add(confirmItem(shop, r, shop.productOfSku(skuId), shop.sku(skuId), skuId, i(x, "quantity"), s(x, "reason")));
        }
        JsonArray sales = new JsonArray();
        if (items.size() > 0) {
            sales.add(obj("productItem", items, "moneyItemFreight", shop.money(r, q.freight), "moneyItemSurcharge", ""));
        }
        JsonObject data = obj("productList", obj("salesList", sales, "invalidList", invalid),
                "moneyProducts", shop.amount(r, q.products), "moneyProductsStr", shop.money(r, q.products),
                "moneyFreightTotal", shop.money(r, q.freight), "moneySurcharge", "", "moneyTax", moneyOrEmpty(shop, r, q.tax),
                "moneyIntegral", moneyOrEmpty(shop, r, q.points), "moneyCoupon", moneyOrEmpty(shop, r, q.coupon),
                "moneyOrder", shop.money(r, q.total()),
                "couponStatus", q.couponRecord != null ? 1 : 0, "couponUnavailable", q.couponProblem,
                "integralStatus", q.usedPoints > 0 ? 1 : 0, "integralUnavailable", q.pointsProblem,
                "integralUseQuantity", String.valueOf(m == null ? 0 : (int) Math.min(i(m, "integral"),
                        (q.products - q.coupon) / Math.max(0.0001, d(shop.db, "pointValue")))));
        return obj("code", "0", "message", "", "reason", "", "data", data);
    }

    private static JsonObject submitFailed(Shop shop, Req r, String code, String message) {
        return obj("code", code, "message", message, "reason", "", "data", null);
    }

    // place the order: checks, stock taken, cart lines removed, coupon and points used
    static JsonObject submit(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return submitFailed(shop, r, "1", shop.msg(r, "loginFirst"));
        }
        Quote q = quote(shop, r, m);
        if (q.lines.isEmpty()) {
            return submitFailed(shop, r, "220101", shop.msg(r, "nothingToOrder"));
        }
        if (!q.invalid.isEmpty()) {
            return submitFailed(shop, r, "220102", s(q.invalid.get(0), "reason"));
        }
        if (!q.couponProblem.isEmpty() || !q.pointsProblem.isEmpty()) {
            return submitFailed(shop, r, "220103", q.couponProblem.isEmpty() ? q.pointsProblem : q.couponProblem);
        }
        String method = r.get("isDelivery");
        JsonObject order = obj("orderId", String.valueOf(shop.next("order")), "memberId", s(m, "memberId"),
                "createTime", Shop.now(), "statusCode", 1, "isDelivery", method, "remark", r.get("remark"),
                "deliveryDate", r.get("deliveryDate"), "timeId", r.get("timeId"), "shippingId", r.get("shippingId"),
                "shippingName", q.shippingName, "couponNumber", q.couponRecord == null ? "" : r.get("couponNumber"),
                "useIntegral", q.usedPoints, "moneyProducts", q.products, "moneyFreight", q.freight, "moneyTax", q.tax,
                "moneyCoupon", q.coupon, "moneyIntegral", q.points, "moneyOrder", q.total(),
                "orderIntegral", (int) Math.floor(q.total() * d(shop.db, "pointsPerUnit")));
        order.addProperty("orderNo", "SO" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%05d", Long.parseLong(s(order, "orderId")) % 100000));
        switch (method) {
            case "1": {
                JsonObject ad = find(a(m, "addresses"), "AddressId", r.get("addressId"));
                if (ad == null) {
                    return submitFailed(shop, r, "220104", shop.msg(r, "chooseAddress"));
                }
                order.addProperty("salutation", s(ad, "Salutation"));
                order.addProperty("contactName", r.has("contactName") ? r.get("contactName") : s(ad, "ReceiverName"));
                order.addProperty("contactPhone", r.has("contactPhone") ? r.get("contactPhone") : s(ad, "ReceiverPhone"));
                order.addProperty("receiveAddress", MemberApi.addressText(shop, r, ad));
                break;
            }
            case "2": {
                JsonObject w = find(a(shop.db, "pickupShops"), "id", r.get("shopId"));
                if (w == null) {
                    return submitFailed(shop, r, "220104", shop.msg(r, "chooseShop"));
                }
                order.addProperty("shopId", s(w, "id"));
                break;
            }
            case "0": {
                if (find(a(shop.db, "pickupPoints"), "id", r.get("addressId")) == null) {
                    return submitFailed(shop, r, "220104", shop.msg(r, "choosePickupPoint"));
                }
                order.addProperty("pickupPointId", r.get("addressId"));
                break;
            }
            case "3": {
                if (find(a(shop.db, "cabinets"), "edCode", r.get("edCode")) == null) {
                    return submitFailed(shop, r, "220104", shop.msg(r, "chooseCabinet"));
                }
                order.addProperty("edCode", r.get("edCode"));
                break;
            }
            default:
                return submitFailed(shop, r, "220104", shop.msg(r, "chooseMethod"));
        }
        if (!"1".equals(method)) {
            order.addProperty("salutation", s(m, "salutation").isEmpty() ? "1" : s(m, "salutation"));
            order.addProperty("contactName", r.has("contactName") ? r.get("contactName") : s(m, "memberName"));
            order.addProperty("contactPhone", r.has("contactPhone") ? r.get("contactPhone") : s(m, "phone"));
        }
        JsonArray items = new JsonArray();
        Set<String> ordered = new LinkedHashSet<>();
        for (JsonObject ln : q.lines) {
            JsonObject k = ln.getAsJsonObject("sku");
            JsonObject p = ln.getAsJsonObject("product");
            int quantity = i(ln, "quantity");
            k.addProperty("inventory", i(k, "inventory") - quantity);
            ordered.add(s(k, "POSChildProductId"));
            double list = d(k, "price") > 0 ? d(k, "price") : d(p, "price");
            items.add(obj("eshopProductId", s(p, "eshopProductId"), "posChildProductId", s(k, "POSChildProductId"),
                    "quantity", quantity, "price", Shop.sellPrice(p, k), "listPrice", list));
        }
        order.add("items", items);
        if ("0".equals(r.get("isbuynow"))) {
            removeLines(m, ordered);
        }
        if (q.couponRecord != null) {
            q.couponRecord.addProperty("used", 1);
            q.couponRecord.addProperty("usedOrder", s(order, "orderId"));
            q.couponRecord.addProperty("usedTime", Shop.now());
        }
        m.addProperty("integral", i(m, "integral") - q.usedPoints);
        Shop.list(shop.db, "orders").add(order);
        OrderApi.notify(shop, order, "orderPlaced");
        return obj("code", "0", "message", shop.msg(r, "orderPlaced"), "reason", "", "data", obj("orderId", s(order, "orderId"),
                "orderNo", s(order, "orderNo"), "isSuccess", 1, "canPay", 1, "smsVerifyRequired", 0, "emailVerifyRequired", 0));
    }

    // ----- payment -----

    /** The member's unpaid order named by orderId, or null. */
    private static JsonObject payable(Shop shop, Req r) {
        JsonObject o = OrderApi.order(shop, r.get("orderId"));
        return o == null || i(o, "statusCode") != 1 ? null : o;
    }

    // payment methods
    static JsonObject payTypes(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : objs(a(shop.db, "payTypes"))) {
            list.add(obj("Name", shop.t(t, "Name", r), "Content", shop.t(t, "Content", r), "Image", s(t, "Image"),
                    "Flag", s(t, "Flag")));
        }
        return legacy(list);
    }

    // amount to pay with a method (the method's fee added; cash on delivery then keeps it as a surcharge)
    static JsonObject prePay(Shop shop, Req r) {
        JsonObject o = payable(shop, r);
        JsonObject t = find(a(shop.db, "payTypes"), "Flag", r.get("paymentFlag"));
        if (o == null || t == null) {
            return legacy(0, shop.msg(r, o == null ? "orderNotPayable" : "noSuchPayment"), null);
        }
        double total = d(o, "moneyOrder") + d(t, "fee");
        return legacy(obj("totalPrice", shop.convert(r, total), "totalPriceStr", shop.money(r, total)));
    }

    // PayPal payment data (ids DES-encrypted as the app expects)
    static JsonObject payPal(Shop shop, Req r) {
        JsonObject o = payable(shop, r);
        if (o == null) {
            return legacy(0, shop.msg(r, "orderNotPayable"), null);
        }
        JsonObject cfg = o(shop.db, "payPal");
        JsonArray items = new JsonArray();
        for (JsonObject it : objs(a(o, "items"))) {
            JsonObject p = shop.product(s(it, "eshopProductId"));
            items.add(obj("Price", shop.amount(r, d(it, "price")), "Quantity", s(it, "quantity"),
                    "Name", p == null ? "" : shop.t(p, "name", r), "Currency", s(shop.currency(r), "Flag"),
                    "Sku", s(it, "posChildProductId")));
        }
        double discount = d(o, "moneyCoupon") + d(o, "moneyIntegral");
        if (discount > 0) {
            items = new JsonArray();   // PayPal items cannot carry a discount: pay the amount instead
        }
        return legacy(obj("amount", shop.amount(r, d(o, "moneyOrder")), "shortDescription", s(o, "orderNo"),
                "currencyCode", s(shop.currency(r), "Flag"), "languageOrLocale", shop.lang(r), "invoiceNumber", s(o, "orderNo"),
                "acceptCreditCards", "1", "isSandBox", "1", "ClientID", shop.des(s(cfg, "clientId"), true),
                "Secret", "", "AgreementURL", s(cfg, "agreementUrl"), "PrivacyPolicyURL", s(cfg, "privacyUrl"),
                "PayPalAccount", shop.des(s(cfg, "account"), true), "Webhook", "",
                "Tax", shop.amount(r, d(o, "moneyTax")), "Shipping", shop.amount(r, d(o, "moneyFreight")), "items", items));
    }

    // WeChat Pay request (ids DES-encrypted)
    static JsonObject weChat(Shop shop, Req r) {
        JsonObject o = payable(shop, r);
        if (o == null) {
            return legacy(0, shop.msg(r, "orderNotPayable"), null);
        }
        JsonObject cfg = o(shop.db, "weChatPay");
        // The nonce is a hash of the order number, so the same order always gets the same nonce,
        // unlike WeChat Pay, where noncestr is a fresh random string for each request. The sign
        // below is only a Java string hash of the nonce and order number, not WeChat Pay's keyed
        // signature over the request fields. The prepay id is also built here from the order
        // number, rather than being returned by WeChat Pay's order call.
        String nonce = Long.toHexString(s(o, "orderNo").hashCode() & 0xffffffffL);
        return legacy(obj("appid", shop.des(s(cfg, "appId"), true), "partnerid", shop.des(s(cfg, "partnerId"), true),
                "prepayid", shop.des("wx" + s(o, "orderNo"), true), "noncestr", nonce,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                "sign", Integer.toHexString((nonce + s(o, "orderNo")).hashCode())));
    }

    // Alipay order strings
    static JsonObject alipay(Shop shop, Req r, String flag) {
        JsonObject o = payable(shop, r);
        if (o == null) {
            return obj("status", "0", "msg", "");
        }
        // The string names sign_type RSA but carries no sign field, and nothing here signs it,
        // unlike the order strings Alipay's mobile payment takes, which carry an RSA signature of
        // the other fields. All four routes build the same fields, and only product_code differs
        // between them.
        String order = "partner=\"" + s(o(shop.db, "alipay"), "partner") + "\"&out_trade_no=\"" + s(o, "orderNo")
                + "\"&subject=\"" + s(o, "orderNo") + "\"&total_fee=\"" + shop.amount(r, d(o, "moneyOrder"))
                + "\"&currency=\"" + s(shop.currency(r), "Flag") + "\"&product_code=\"" + flag + "\"&sign_type=\"RSA\"";
        return obj("status", "100", "msg", order);
    }

    // cash on delivery (paytype 1: ships unpaid) or bank transfer (paytype 2: waits for the receipt)
    static JsonObject cashOrTransfer(Shop shop, Req r) {
        JsonObject o = payable(shop, r);
        if (o == null) {
            return obj("status", "0", "msg", shop.msg(r, "orderNotPayable"));
        }
        String flag = "2".equals(r.get("paytype")) ? "BankTransfer" : "CashOnDelivery";
        if (find(a(shop.db, "payTypes"), "Flag", flag) == null) {
            return obj("status", "0", "msg", shop.msg(r, "noSuchPayment"));
        }
        o.addProperty("paymentFlag", flag);
        double fee = d(find(a(shop.db, "payTypes"), "Flag", flag), "fee");
        if (fee > 0 && d(o, "moneySurcharge") == 0) {
            o.addProperty("moneySurcharge", fee);
            o.addProperty("moneyOrder", d(o, "moneyOrder") + fee);
        }
        if ("CashOnDelivery".equals(flag)) {
            o.addProperty("statusCode", 2);
            OrderApi.notify(shop, o, "orderAccepted");
        } else {
            o.addProperty("uploadReceipt", 1);
        }
        return obj("status", "100", "msg", shop.msg(r, "CashOnDelivery".equals(flag) ? "cashOnDeliveryAccepted" : "bankTransferAccepted"));
    }
}
