/*
 * Stand-in shop server (NOT the real shop's server): start-up and app-wide endpoints — regions,
 * languages, translations, currencies, theme, "Me" menu, settings pages, version check, home
 * layout and its product modules, category banners, shops, beacons, device registration — and the
 * web pages the app opens (product descriptions, articles, settings pages).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubs.server.Shop.a;
import static stubs.server.Shop.arr;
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

final class AppApi {

    private AppApi() {
    }

    static void register(Shop shop) {
        shop.route("currency/GetLanguageCurrency", r -> languageCurrency(shop, r));
        shop.route("language/getlanguage", r -> languages(shop, r));
        shop.route("language/GetTransResult", r -> translations(shop, r));
        shop.route("currency/getcurrency", r -> currencies(shop, r));
        shop.route("appinfo/getThemeV5", r -> theme(shop, r));
        shop.route("appinfo/GetMeModuleV5", r -> meModule(shop, r));
        shop.route("Content/GetList", r -> contentList(shop, r));
        shop.route("AppVersion/GetNewVersionV5", r -> version(shop, r));
        shop.route("AppInfo/GetAppHomeV5", r -> home(shop, r));
        shop.route("AppInfo/GetAppModuleV5", r -> homeModule(shop, r));
        shop.route("class/getbanners", r -> classBanners(shop, r));
        shop.route("AppStore/AllV5", r -> stores(shop, r));
        shop.route("Beacon/GetBeaconV5", r -> beacons(shop, r));
        shop.route("Beacon/AddIBeaconV5", r -> beaconSeen(shop, r));
        shop.route("device/add", r -> deviceAdd(shop, r));
        shop.route("PushMessage/Submit", r -> pushSubmit(shop, r));
        shop.route("api/DeleteDevice", r -> deviceDelete(shop, r));
        shop.route("api/Logistics", r -> logistics(shop, r));
    }

    // regions: every region the shop serves, each with its language, currency and phone area
    static JsonObject languageCurrency(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject g : objs(a(shop.db, "regions"))) {
            list.add(obj("title", s(g, "title"), "languageFlag", s(g, "languageFlag"),
                    "currencyFlag", s(g, "currencyFlag"), "phoneAreaId", s(g, "phoneAreaId")));
        }
        return v5(obj("languageCurrencyList", list));
    }

    // languages
    static JsonObject languages(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject l : objs(a(shop.db, "languages"))) {
            list.add(obj("LangId", s(l, "LangId"), "Name", s(l, "Name"), "Flag", s(l, "Flag"), "Status", 1,
                    "IsDefaultLanguageId", s(l, "Flag").equals(s(shop.db, "defaultLanguage")) ? 1 : 0));
        }
        return legacy(list);
    }

    // translations of the requested language (the full set: the app keeps one table for all)
    static JsonObject translations(Shop shop, Req r) {
        JsonObject texts = o(o(shop.db, "translations"), shop.lang(r));
        JsonArray list = new JsonArray();
        for (String flag : texts.keySet()) {
            list.add(obj("Flag", flag, "Content", s(texts, flag)));
        }
        return obj("status", 100, "msg", "", "data", obj("LastGetTime", s(shop.db, "translationsTime"), "list", list));
    }

    // currencies: those of the regions speaking the requested language (all when none does)
    static JsonObject currencies(Shop shop, Req r) {
        String lang = shop.lang(r);
        Set<String> flags = new LinkedHashSet<>();
        for (JsonObject g : objs(a(shop.db, "regions"))) {
            if (s(g, "languageFlag").equals(lang)) {
                flags.add(s(g, "currencyFlag"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : objs(a(shop.db, "currencies"))) {
            if (flags.isEmpty() || flags.contains(s(c, "Flag"))) {
                list.add(obj("Flag", s(c, "Flag"), "CurrencySymbol", s(c, "CurrencySymbol"),
                        "IsSiteDefault", i(c, "IsSiteDefault")));
            }
        }
        return legacy(list);
    }

    // theme, tabs and splash ads, tab names in the requested language
    static JsonObject theme(Shop shop, Req r) {
        JsonObject th = o(shop.db, "theme");
        JsonObject data = new JsonObject();
        for (String k : th.keySet()) {
            if (!k.equals("modules") && !k.equals("adImageList")) {
                data.add(k, th.get(k).isJsonObject() ? Shop.el(shop.t(th.get(k), shop.lang(r))) : th.get(k));
            }
        }
        JsonArray modules = new JsonArray();
        for (JsonObject m : objs(a(th, "modules"))) {
            modules.add(obj("name", shop.t(m, "name", r), "normal", s(m, "normal"), "press", s(m, "press"),
                    "type", s(m, "type"), "url", s(m, "url")));
        }
        JsonArray ads = new JsonArray();
        for (JsonObject ad : objs(a(th, "adImageList"))) {
            ads.add(obj("adImage", s(ad, "adImage"), "action", s(ad, "action"), "url", s(ad, "url"),
                    "eshopProductId", i(ad, "eshopProductId"), "classId", i(ad, "classId")));
        }
        data.add("modules", modules);
        data.add("adImageList", ads);
        return obj("code", "0", "message", "", "reason", "", "data", data);
    }

    // the "Me" page menu
    static JsonObject meModule(Shop shop, Req r) {
        JsonObject me = o(shop.db, "meModule");
        return v5(obj("moduleList", meItems(shop, r, a(me, "moduleList")),
                "moduleListOrder", meItems(shop, r, a(me, "moduleListOrder"))));
    }

    private static JsonArray meItems(Shop shop, Req r, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonObject m : objs(items)) {
            out.add(obj("typeEnum", s(m, "typeEnum"), "imageUrl", s(m, "imageUrl"), "name", shop.t(m, "name", r),
                    "webUrl", withLang(shop, r, s(m, "webUrl"))));
        }
        return out;
    }

    // rows of the settings page: a title and the page it links to
    static JsonObject contentList(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : objs(a(shop.db, "contentPages"))) {
            list.add(obj("Title", shop.t(p, "Title", r), "Content", withLang(shop, r, s(p, "url"))));
        }
        return legacy(list);
    }

    private static String withLang(Shop shop, Req r, String url) {
        if (url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "langflag=" + shop.lang(r);
    }

    // update check: 990202 only when the shop's version is newer than the app's
    static JsonObject version(Shop shop, Req r) {
        JsonObject v = o(shop.db, "appVersion");
        if (compareVersions(s(v, "newVersion"), r.get("appVersion")) > 0) {
            return v5(990202, shop.msg(r, "newVersion"), obj("newVersion", s(v, "newVersion"), "forced", i(v, "forced"),
                    "upgradeContent", shop.t(v, "upgradeContent", r), "downloadUrl", s(v, "downloadUrl")));
        }
        return v5(0, shop.msg(r, "upToDate"), null);
    }

    /** Compares dotted numbers; an app version that is not a number counts as up to date. */
    static int compareVersions(String server, String app) {
        if (!app.matches("\\d+(\\.\\d+)*") || !server.matches("\\d+(\\.\\d+)*")) {
            return 0;
        }
        String[] x = server.split("\\.");
        String[] y = app.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = k < x.length ? Long.parseLong(x[k]) : 0;
            long q = k < y.length ? Long.parseLong(y[k]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    // home layout: banners, buttons, pictures and product modules (first page of each)
    static JsonObject home(Shop shop, Req r) {
        JsonArray content = new JsonArray();
        for (JsonObject m : objs(a(shop.db, "homeLayout"))) {
            String type = s(m, "moduleType");
            JsonObject out = obj("moduleType", type, "id", s(m, "id"), "title", shop.t(m, "title", r),
                    "marginBottom", s(m, "marginBottom"));
            switch (type) {
                case "BANNER":
                    out.add("bannerType", obj("scale", s(m, "scale")));
                    out.add("bannerData", pictures(shop, r, a(m, "items"), false));
                    break;
                case "IMAGE":
                    out.add("imagesType", obj("scale", s(m, "scale")));
                    out.add("imagesData", pictures(shop, r, a(m, "items"), false));
                    break;
                case "BUTTONS":
                    out.add("buttonsType", new JsonObject());
                    out.add("buttonsData", pictures(shop, r, a(m, "items"), true));
                    break;
                case "PRODUCT":
                    out.add("productListType", obj("productType", s(m, "productType"), "hasMore",
                            moduleProducts(shop, m).size() > i(m, "pageSize") ? 1 : 0, "classId", s(m, "classId")));
                    out.add("productListData", shop.productPage(r, moduleProducts(shop, m), 1, i(m, "pageSize"))
                            .get("productListData"));
                    break;
                default:
                    break;
            }
            content.add(out);
        }
        return v5(obj("content", content));
    }

    private static JsonArray pictures(Shop shop, Req r, JsonArray items, boolean named) {
        JsonArray out = new JsonArray();
        for (JsonObject it : objs(items)) {
            JsonObject act = o(it, "action");
            JsonObject action = obj("name", s(act, "name"), "url", s(act, "url"), "classId", s(act, "classId"),
                    "eshopProductId", s(act, "eshopProductId"), "newsId", s(act, "newsId"));
            JsonObject pic = obj("image", s(it, "image"), "action", action);
            if (named) {
                pic.addProperty("name", shop.t(it, "name", r));
            }
            out.add(pic);
        }
        return out;
    }

    /** A product module's products: those listed, or those of its category, on sale. */
    static List<JsonObject> moduleProducts(Shop shop, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        if (m.has("products")) {
            for (String id : strs(a(m, "products"))) {
                JsonObject p = shop.product(id);
                if (p != null && Shop.onSale(p)) {
                    out.add(p);
                }
            }
        } else {
            for (JsonObject p : CatalogApi.inCategory(shop, s(m, "classId"))) {
                if (Shop.onSale(p)) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    // one page of a home product module
    static JsonObject homeModule(Shop shop, Req r) {
        JsonObject m = find(a(shop.db, "homeLayout"), "id", r.get("ModuleId"));
        if (m == null || !"PRODUCT".equals(s(m, "moduleType"))) {
            return v5(1, shop.msg(r, "noSuchModule"), obj("currentPage", 1, "totalPages", 0, "productListData", new JsonArray()));
        }
        return v5(shop.productPage(r, moduleProducts(shop, m), r.getInt("pageIndex", 1), i(m, "pageSize")));
    }

    // banners above a category's product list (its own, else its parents')
    static JsonObject classBanners(Shop shop, Req r) {
        JsonObject c = CatalogApi.category(shop, r.get("classId"));
        while (c != null && a(c, "banners").size() == 0) {
            c = CatalogApi.category(shop, s(c, "parentId"));
        }
        JsonArray list = new JsonArray();
        if (c != null) {
            for (JsonObject b : objs(a(c, "banners"))) {
                list.add(obj("Image", s(b, "Image"), "Link", s(b, "Link"), "EshopProductId", s(b, "EshopProductId"),
                        "Type", i(b, "Type")));
            }
        }
        return legacy(list);
    }

    // shops, with the distance (km) from the device when it sent its position
    static JsonObject stores(Shop shop, Req r) {
        Set<String> regions = new LinkedHashSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject st : objs(a(shop.db, "stores"))) {
            String region = shop.t(st, "categoryName", r);
            regions.add(region);
            String distance = "";
            if (r.has("latitude") && r.has("longitude")) {
                distance = String.format(Locale.ROOT, "%.2f", meters(r.getDouble("latitude", 0), r.getDouble("longitude", 0),
                        d(st, "latitude"), d(st, "longitude")) / 1000);
            }
            list.add(obj("latitude", s(st, "latitude"), "longitude", s(st, "longitude"),
                    "storeName", shop.t(st, "storeName", r), "storePhone", s(st, "storePhone"),
                    "storeAddress", shop.t(st, "storeAddress", r), "businessHours", shop.t(st, "businessHours", r),
                    "categoryId", s(st, "categoryId"), "categoryName", region, "storeDesc", shop.t(st, "storeDesc", r),
                    "storeImage", a(st, "storeImage"), "distance", distance));
        }
        return v5(obj("regionList", arr(regions), "storeList", list));
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // beacons
    static JsonObject beacons(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : objs(a(shop.db, "beacons"))) {
            list.add(obj("udid", s(b, "udid"), "major", s(b, "major"), "minor", s(b, "minor"), "type", s(b, "type"),
                    "classId", s(b, "classId"), "eshopProductId", s(b, "eshopProductId"),
                    "notification", shop.t(b, "notification", r), "url", s(b, "url"), "imgPath", s(b, "imgPath"),
                    "accuracy", i(b, "accuracy")));
        }
        return v5(obj("beaconList", list));
    }

    // a beacon the app saw
    static JsonObject beaconSeen(Shop shop, Req r) {
        if (find(a(shop.db, "beacons"), "udid", r.get("beaconUUID").toLowerCase(Locale.ROOT)) == null) {
            return v5(1, shop.msg(r, "unknownBeacon"), null);
        }
        Shop.list(shop.db, "beaconVisits").add(obj("udid", r.get("beaconUUID").toLowerCase(Locale.ROOT), "memberId", r.get("memberId"),
                "memberName", r.get("memberName"), "time", Shop.now()));
        return v5(null);
    }

    // push service: register a device, answer its RegisterId (the same one again for a known device)
    static JsonObject deviceAdd(Shop shop, Req r) {
        String deviceId = r.get("DeviceId");
        if (deviceId.isEmpty() || r.get("Token").isEmpty()) {
            return obj("ErrorCode", 1, "Message", shop.msg(r, "missingDevice"), "Result", null);
        }
        JsonObject dev = find(a(shop.db, "devices"), "DeviceId", deviceId);
        if (dev == null) {
            dev = obj("DeviceId", deviceId, "RegisterId", "RID" + shop.next("device"));
            Shop.list(shop.db, "devices").add(dev);
        }
        for (String k : new String[] {"Token", "PushId", "Tag", "DeviceTag", "Platform", "SdkVersion"}) {
            dev.addProperty(k, r.get(k));
        }
        dev.addProperty("Enabled", !"false".equalsIgnoreCase(r.get("Enabled")));
        return obj("ErrorCode", 0, "Message", "", "Result", obj("RegisterId", s(dev, "RegisterId")));
    }

    // bind a push RegisterId to the member
    static JsonObject pushSubmit(Shop shop, Req r) {
        JsonObject dev = find(a(shop.db, "devices"), "RegisterId", r.get("pushId"));
        if (dev == null) {
            return v5(1, shop.msg(r, "unknownDevice"), null);
        }
        dev.addProperty("memberId", r.get("memberId"));
        dev.addProperty("tagName", r.get("tagName"));
        return v5(null);
    }

    // app removed from a device
    static JsonObject deviceDelete(Shop shop, Req r) {
        JsonArray devices = a(shop.db, "devices");
        for (int k = devices.size() - 1; k >= 0; k--) {
            if (s(devices.get(k).getAsJsonObject(), "DeviceId").equals(r.get("deviceStr"))) {
                devices.remove(k);
            }
        }
        return v5(null);
    }

    // (dead in this build) logistics notice for a cash-on-delivery product
    static JsonObject logistics(Shop shop, Req r) {
        Shop.list(shop.db, "logisticsRequests").add(obj("productId", r.get("productId"), "time", Shop.now()));
        return obj("ReturnCode", 0, "Message", "");
    }

    // Web pages: /html/<page>.html, /html/product-<id>.html, /html/product-<id>-summary.html,
    // /html/article-<id>.html, in the requested language
    static Reply page(Shop shop, Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replaceAll("\\.html?$", "");
        String title;
        String body;
        if (name.startsWith("product-")) {
            boolean summary = name.endsWith("-summary");
            JsonObject p = shop.product(name.substring(8).replace("-summary", ""));
            if (p == null) {
                return Reply.text(404, "no such product page");
            }
            title = shop.t(p, "name", r);
            body = shop.t(p, summary ? "summary" : "description", r);
        } else if (name.startsWith("article-")) {
            JsonObject art = find(a(shop.db, "articles"), "id", name.substring(8));
            if (art == null) {
                return Reply.text(404, "no such article");
            }
            title = shop.t(art, "title", r);
            body = shop.t(art, "content", r);
        } else {
            JsonObject pg = o(o(shop.db, "pages"), name);
            if (pg.size() == 0) {
                return Reply.text(404, "no such page");
            }
            title = shop.t(pg, "title", r);
            body = shop.t(pg, "body", r);
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1><p>" + esc(body) + "</p></body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
