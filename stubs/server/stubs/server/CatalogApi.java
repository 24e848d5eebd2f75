/*
 * Stand-in shop server (NOT the real shop's server): the catalogue — categories, product lists,
 * search, product detail with properties, SKUs and bundles, barcodes, favourites and browsing
 * history — computed from the products and categories of the data file.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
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

final class CatalogApi {

    static final int PAGE_SIZE = 10;

    private CatalogApi() {
    }

    static void register(Shop shop) {
        shop.route("class/GetListByParentId", r -> listByParent(shop, r));
        shop.route("Class/GetCategoryListV5", r -> categoryTree(shop, r));
        shop.route("class/UpdateFavoriteCategoryV5", r -> updateFavouriteCategories(shop, r));
        shop.route("Class/GetCategoryListBSXV5", r -> categoryTabs(shop, r));
        shop.route("eshopproduct/GetPagedListV5", r -> pagedList(shop, r));
        shop.route("eshopproduct/GetProductByLikeV5", r -> related(shop, r, false));
        shop.route("eshopproduct/GetProductByRecommendV5", r -> related(shop, r, true));
        shop.route("EshopProduct/GetCartRecommendProductsV5", r -> cartRecommend(shop, r));
        shop.route("search/conditionlist", r -> conditions(shop, r));
        shop.route("search/conditionresult2v5", r -> search(shop, r));
        shop.route("search/KeywordAssociationv5", r -> keywords(shop, r));
        shop.route("eshopproduct/GetDetailV5", r -> detail(shop, r));
        shop.route("EshopProduct/GetPackRelatedProducts", r -> pack(shop, r));
        shop.route("eshopproduct/GetProperty", r -> properties(shop, r));
        shop.route("eshopproduct/GetChiLdProducts", r -> skus(shop, r));
        shop.route("EshopProduct/GetEshopProductIdV5", r -> barcode(shop, r));
        shop.route("Favorite/GetProductV5", r -> favourites(shop, r));
        shop.route("Favorite/MultipleProductV5", r -> setFavourites(shop, r));
        shop.route("eshopproduct/GetVisitProductV6", r -> history(shop, r));
        shop.route("EshopProduct/DeleteVisitProductV5", r -> deleteHistory(shop, r));
    }

    // ----- categories -----

    /** Every category, flattened, each with its "parentId" ("0" at the top). */
    static List<JsonObject> allCategories(Shop shop) {
        List<JsonObject> out = new ArrayList<>();
        flatten(a(shop.db, "categories"), "0", out);
        return out;
    }

    private static void flatten(JsonArray level, String parent, List<JsonObject> out) {
        for (JsonObject c : objs(level)) {
            c.addProperty("parentId", parent);
            out.add(c);
            flatten(a(c, "child"), s(c, "classID"), out);
        }
    }

    static JsonObject category(Shop shop, String classId) {
        for (JsonObject c : allCategories(shop)) {
            if (s(c, "classID").equals(classId)) {
                return c;
            }
        }
        return null;
    }

    /** Ids of the category and all below it. */
    static Set<String> subtree(Shop shop, String classId) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject c = category(shop, classId);
        if (c != null) {
            List<JsonObject> below = new ArrayList<>();
            flatten(a(c, "child"), classId, below);
            ids.add(classId);
            for (JsonObject b : below) {
                ids.add(s(b, "classID"));
            }
        }
        return ids;
    }

    /** Products of a category or any category below it. */
    static List<JsonObject> inCategory(Shop shop, String classId) {
        Set<String> ids = subtree(shop, classId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objs(a(shop.db, "products"))) {
            for (String c : strs(a(p, "classIds"))) {
                if (ids.contains(c)) {
                    out.add(p);
                    break;
                }
            }
        }
        return out;
    }

    // one level of categories
    static JsonObject listByParent(Shop shop, Req r) {
        String parent = r.has("parentId") ? r.get("parentId") : "0";
        JsonArray level = "0".equals(parent) ? a(shop.db, "categories") : a(category(shop, parent), "child");
        JsonArray list = new JsonArray();
        for (JsonObject c : objs(level)) {
            list.add(obj("ClassID", s(c, "classID"), "Name", shop.t(c, "name", r), "Summary", shop.t(c, "summary", r),
                    "ImgPath", s(c, "imgPath"), "HasChild", a(c, "child").size() > 0 ? 1 : 0, "IconPath", s(c, "iconPath")));
        }
        return legacy(list);
    }

    // the whole tree; "like" marks the member's favourite categories
    static JsonObject categoryTree(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        Set<String> liked = new LinkedHashSet<>(m == null ? new ArrayList<>() : strs(a(m, "favouriteCategories")));
        return v5(obj("list", tree(shop, r, a(shop.db, "categories"), liked)));
    }

    private static JsonArray tree(Shop shop, Req r, JsonArray level, Set<String> liked) {
        JsonArray out = new JsonArray();
        for (JsonObject c : objs(level)) {
            JsonArray child = tree(shop, r, a(c, "child"), liked);
            out.add(obj("classID", s(c, "classID"), "name", shop.t(c, "name", r), "iconPath", s(c, "iconPath"),
                    "imgPath", s(c, "imgPath"), "hasChild", child.size() > 0 ? 1 : 0,
                    "like", liked.contains(s(c, "classID")) ? 1 : 0, "child", child));
        }
        return out;
    }

    // save the member's favourite categories (classIds = [{"classId":"..."}])
    static JsonObject updateFavouriteCategories(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        JsonArray ids = new JsonArray();
        JsonElement given = Shop.parse(r.get("classIds"));
        if (!given.isJsonArray()) {
            return v5(1, shop.msg(r, "badRequest"), null);
        }
        for (JsonObject c : objs(given.getAsJsonArray())) {
            if (category(shop, s(c, "classId")) != null) {
                ids.add(s(c, "classId"));
            }
        }
        m.add("favouriteCategories", ids);
        return v5(0, shop.msg(r, "saved"), null);
    }

    // top categories as tabs, with their children and banners
    static JsonObject categoryTabs(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objs(a(shop.db, "categories"))) {
            JsonArray child = new JsonArray();
            for (JsonObject k : objs(a(c, "child"))) {
                child.add(obj("name", shop.t(k, "name", r), "imgPath", s(k, "imgPath"), "classID", i(k, "classID"),
                        "iconPath", s(k, "iconPath")));
            }
            JsonArray banners = new JsonArray();
            for (JsonObject b : objs(a(c, "banners"))) {
                banners.add(obj("image", s(b, "Image"), "action", obj("eshopProductId", i(b, "EshopProductId"),
                        "url", s(b, "Link"), "name", i(b, "Type") == 1 ? "URL" : "PDETAIL")));
            }
            list.add(obj("classID", i(c, "classID"), "name", shop.t(c, "name", r), "hasChild", child.size() > 0 ? 1 : 0,
                    "iconPath", s(c, "iconPath"), "child", child, "banner", obj("scale", "0.4", "bannerList", banners)));
        }
        return v5(obj("list", list));
    }

    // ----- product lists -----

    private static List<JsonObject> selling(List<JsonObject> products) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) {
            if (Shop.onSale(p)) {
                out.add(p);
            }
        }
        return out;
    }

    private static boolean nameMatches(Shop shop, JsonObject p, String words) {
        if (words.isEmpty()) {
            return true;
        }
        StringBuilder all = new StringBuilder();
        JsonElement name = p.get("name");
        if (name != null && name.isJsonObject()) {
            for (String k : name.getAsJsonObject().keySet()) {
                all.append(' ').append(s(name.getAsJsonObject(), k));
            }
        } else {
            all.append(s(p, "name"));
        }
        for (String k : strs(a(p, "keywords"))) {
            all.append(' ').append(k);
        }
        String text = all.toString().toLowerCase(Locale.ROOT);
        for (String w : words.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(w)) {
                return false;
            }
        }
        return true;
    }

    // products of a category, paged
    static JsonObject pagedList(Shop shop, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : selling(inCategory(shop, r.get("classId")))) {
            if (nameMatches(shop, p, r.get("productName"))) {
                list.add(p);
            }
        }
        return v5(shop.productPage(r, list, r.getInt("pageIndex", 1), r.getInt("pageSize", PAGE_SIZE)));
    }

    // "you may also like" (same categories) / "recommended" (the shop's picks), without the product itself
    static JsonObject related(Shop shop, Req r, boolean recommended) {
        JsonObject self = shop.product(r.get("eshopProductId"));
        List<JsonObject> list = new ArrayList<>();
        Set<String> cats = new LinkedHashSet<>();
        if (self != null) {
            for (String c : strs(a(self, "classIds"))) {
                JsonObject cat = category(shop, c);
                cats.add(cat == null ? c : s(cat, "parentId").equals("0") ? c : s(cat, "parentId"));
            }
        }
        for (JsonObject p : selling(objs(a(shop.db, "products")))) {
            if (self != null && s(p, "eshopProductId").equals(s(self, "eshopProductId"))) {
                continue;
            }
            if (recommended ? i(p, "recommend") == 1 : sharesCategory(shop, p, cats)) {
                list.add(p);
            }
        }
        return v5(shop.productPage(r, list, r.getInt("pageIndex", 1), PAGE_SIZE));
    }

    private static boolean sharesCategory(Shop shop, JsonObject p, Set<String> cats) {
        for (String c : cats) {
            if (subtree(shop, c).stream().anyMatch(strs(a(p, "classIds"))::contains)) {
                return true;
            }
        }
        return false;
    }

    // products under an empty cart: the shop's picks the member has not favoured yet first
    static JsonObject cartRecommend(Shop shop, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : selling(objs(a(shop.db, "products")))) {
            if (i(p, "recommend") == 1) {
                list.add(p);
            }
        }
        return v5(shop.productPage(r, list, r.getInt("pageIndex", 1), PAGE_SIZE));
    }

    // ----- search -----

    // hot keywords, price ranges (in the requested currency) and the property filters
    static JsonObject conditions(Shop shop, Req r) {
        JsonArray ranges = new JsonArray();
        for (JsonObject pr : objs(a(shop.db, "priceRanges"))) {
            ranges.add(obj("PriceMin", pr.has("min") ? shop.amount(r, d(pr, "min")) : "",
                    "PriceMax", pr.has("max") ? shop.amount(r, d(pr, "max")) : ""));
        }
        JsonArray conditions = new JsonArray();
        for (JsonObject p : objs(a(shop.db, "properties"))) {
            JsonArray details = new JsonArray();
            for (JsonObject c : objs(a(p, "Childs"))) {
                details.add(obj("Id", s(c, "Id"), "Value", shop.t(c, "Value", r), "ColorRgb",
                        "1".equals(s(p, "ShowType")) ? s(c, "Image") : "", "IsChecked", 0, "Title", shop.t(c, "Value", r)));
            }
            conditions.add(obj("Id", s(p, "Id"), "ShowType", s(p, "ShowType"), "PropName", shop.t(p, "PropertyName", r),
                    "PropertyData", "", "DetailList", details));
        }
        JsonArray words = a(o(shop.db, "searchKeywords"), shop.lang(r));
        return obj("Status", 100, "msg", "", "data", obj("keywords", words, "priceRanges", ranges, "condtionlist", conditions));
    }

    // search by words, property values, price range; sorted by price on request
    static JsonObject search(Shop shop, Req r) {
        Map<String, Set<String>> wanted = new LinkedHashMap<>();
        JsonElement attrs = Shop.parse(r.get("attributeStr"));
        if (attrs.isJsonArray()) {
            for (JsonObject at : objs(attrs.getAsJsonArray())) {
                Set<String> values = new LinkedHashSet<>();
                for (JsonObject v : objs(a(at, "attributeValues"))) {
                    values.add(s(v, "value"));
                }
                if (!values.isEmpty()) {
                    wanted.put(s(at, "attributeId"), values);
                }
            }
        }
        double min = r.getDouble("minPrice", -1);
        double max = r.getDouble("maxPrice", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : selling(objs(a(shop.db, "products")))) {
            double price = shop.convert(r, Shop.sellPrice(p, null));
            if (!nameMatches(shop, p, r.get("keyWord")) || (min >= 0 && price < min) || (max > 0 && price > max)) {
                continue;
            }
            if (hasSkuWith(p, wanted)) {
                list.add(p);
            }
        }
        String sort = r.get("priceSort");
        if ("1".equals(sort) || "2".equals(sort)) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> Shop.sellPrice(p, null));
            list.sort("1".equals(sort) ? byPrice : byPrice.reversed());
        }
        return v5(shop.productPage(r, list, r.getInt("pageIndex", 1), PAGE_SIZE));
    }

    /** Whether one SKU on sale carries one of the wanted values of every wanted property. */
    private static boolean hasSkuWith(JsonObject p, Map<String, Set<String>> wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (JsonObject k : objs(a(p, "skus"))) {
            JsonObject props = o(k, "props");
            boolean all = i(k, "isSell") == 1;
            for (Map.Entry<String, Set<String>> w : wanted.entrySet()) {
                all &= w.getValue().contains(s(props, w.getKey()));
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    // suggestions: hot keywords and product names containing the typed words
    static JsonObject keywords(Shop shop, Req r) {
        String typed = r.get("keyWord").toLowerCase(Locale.ROOT);
        Set<String> out = new LinkedHashSet<>();
        if (!typed.isEmpty()) {
            for (String k : strs(a(o(shop.db, "searchKeywords"), shop.lang(r)))) {
                if (k.toLowerCase(Locale.ROOT).contains(typed)) {
                    out.add(k);
                }
            }
            for (JsonObject p : selling(objs(a(shop.db, "products")))) {
                String name = shop.t(p, "name", r);
                if (name.toLowerCase(Locale.ROOT).contains(typed)) {
                    out.add(name);
                }
            }
        }
        List<String> list = new ArrayList<>(out);
        return v5(Shop.arr(list.subList(0, Math.min(10, list.size()))));
    }

    // ----- product detail -----

    // product detail; a logged-in member's visit goes into the browsing history
    static JsonObject detail(Shop shop, Req r) {
        JsonObject p = shop.product(r.get("eshopProductId"));
        if (p == null) {
            return v5(200102, shop.msg(r, "productGone"), null);
        }
        JsonObject m = shop.member(r);
        if (m != null) {
            JsonArray hist = Shop.list(m, "history");
            for (int k = hist.size() - 1; k >= 0; k--) {
                JsonObject h = hist.get(k).getAsJsonObject();
                if (s(h, "eshopProductId").equals(s(p, "eshopProductId")) && s(h, "time").startsWith(Shop.today())) {
                    hist.remove(k);
                }
            }
            hist.add(obj("eshopProductId", s(p, "eshopProductId"), "time", Shop.now()));
        }
        JsonObject item = shop.listItem(r, p);
        int stock = 0;
        for (JsonObject k : objs(a(p, "skus"))) {
            stock += i(k, "inventory");
        }
        String page = s(shop.db, "pageHost") + "/html/product-" + s(p, "eshopProductId");
        int max = i(p, "quantityMax");
        JsonObject data = obj("eshopProductId", s(p, "eshopProductId"), "posProductId", s(p, "posProductId"),
                "productName", shop.t(p, "name", r), "showPrice", s(item, "showPrice"), "grayPrice", s(item, "grayPrice"),
                "quantityMin", i(p, "quantityMin"), "quantityMax", max, "imgPathList", a(p, "images"),
                "detailUrl", page + ".html?langflag=" + shop.lang(r), "productDetailWebUrl", page + ".html",
                "like", m != null && strs(a(m, "favourites")).contains(s(p, "eshopProductId")) ? 1 : 0,
                "canBuyZero", 0, "summary", page + "-summary.html?langflag=" + shop.lang(r),
                "quantityPurchase", max > 0 ? shop.msg(r, "purchaseLimit", max) : "",
                "inventoryQuantity", String.valueOf(stock), "isSell", Shop.onSale(p) ? 1 : 0);
        if (!Shop.onSale(p)) {
            return v5(200101, shop.msg(r, "notOnSale"), data);
        }
        return v5(data);
    }

    // the bundle a product heads: its products, the first SKU of each, and the bundle price
    static JsonObject pack(Shop shop, Req r) {
        JsonObject head = shop.productByPos(r.get("ParentId"));
        JsonObject pk = head == null ? null : find(a(shop.db, "packs"), "eshopProductId", s(head, "eshopProductId"));
        if (pk == null) {
            return legacy(null);
        }
        JsonArray list = new JsonArray();
        double full = 0;
        List<String> ids = new ArrayList<>();
        ids.add(s(head, "eshopProductId"));
        ids.addAll(strs(a(pk, "with")));
        for (String id : ids) {
            JsonObject p = shop.product(id);
            JsonObject k = p == null ? null : firstSku(p);
            if (k == null) {
                continue;
            }
            full += Shop.sellPrice(p, k);
            list.add(obj("EshopProductId", id, "POSChildProductId", s(k, "POSChildProductId"),
                    "ImgPath", strs(a(p, "images")).isEmpty() ? "" : strs(a(p, "images")).get(0),
                    "ProductName", shop.t(p, "name", r), "PriceStr", shop.money(r, Shop.sellPrice(p, k)),
                    "propertyStr", propertyText(shop, r, p, k)));
        }
        return legacy(obj("PackId", s(pk, "PackId"), "discountPrice", shop.money(r, full - d(pk, "discount")), "pList", list));
    }

    static JsonObject firstSku(JsonObject p) {
        for (JsonObject k : objs(a(p, "skus"))) {
            if (i(k, "isSell") == 1 && i(k, "inventory") > 0) {
                return k;
            }
        }
        return null;
    }

    /** "Red/M": the SKU's property values in the product's property order. */
    static String propertyText(Shop shop, Req r, JsonObject p, JsonObject sku) {
        List<String> parts = new ArrayList<>();
        JsonObject props = o(sku, "props");
        for (String pid : strs(a(p, "properties"))) {
            JsonObject def = find(a(shop.db, "properties"), "Id", pid);
            JsonObject val = def == null ? null : find(a(def, "Childs"), "Id", s(props, pid));
            if (val != null) {
                parts.add(shop.t(val, "Value", r));
            }
        }
        return String.join("/", parts);
    }

    // the product's properties, with only the values its SKUs have
    static JsonObject properties(Shop shop, Req r) {
        JsonObject p = shop.productByPos(r.get("posProductId"));
        JsonArray list = new JsonArray();
        if (p != null) {
            for (String pid : strs(a(p, "properties"))) {
                JsonObject def = find(a(shop.db, "properties"), "Id", pid);
                if (def == null) {
                    continue;
                }
                Set<String> used = new LinkedHashSet<>();
                for (JsonObject k : objs(a(p, "skus"))) {
                    used.add(s(o(k, "props"), pid));
                }
                JsonArray childs = new JsonArray();
                for (JsonObject c : objs(a(def, "Childs"))) {
                    if (used.contains(s(c, "Id"))) {
                        childs.add(obj("Id", s(c, "Id"), "Value", shop.t(c, "Value", r), "Image", s(c, "Image")));
                    }
                }
                list.add(obj("Id", pid, "PropertyName", shop.t(def, "PropertyName", r), "ShowType", s(def, "ShowType"),
                        "Childs", childs));
            }
        }
        return legacy(list);
    }

    // the product's SKUs with stock and prices in the requested currency
    static JsonObject skus(Shop shop, Req r) {
        JsonObject p = shop.productByPos(r.get("posProductId"));
        JsonArray list = new JsonArray();
        if (p != null) {
            for (JsonObject k : objs(a(p, "skus"))) {
                double listPrice = d(k, "price") > 0 ? d(k, "price") : d(p, "price");
                double sell = Shop.sellPrice(p, k);
                int stock = i(k, "inventory");
                boolean sells = Shop.onSale(p) && i(k, "isSell") == 1;
                JsonArray props = new JsonArray();
                for (String pid : strs(a(p, "properties"))) {
                    props.add(obj("PropertyId", pid, "PropertyDetailId", s(o(k, "props"), pid)));
                }
                list.add(obj("POSChildProductId", s(k, "POSChildProductId"), "Price", shop.amount(r, listPrice),
                        "SalesPrice", shop.amount(r, sell), "IsSell", sells ? 1 : 0, "Inventory", stock,
                        "Inventory_TotalQuantity", stock, "Inventory_BuyQuantity", 0,
                        "Inventory_CanBuy", sells && stock > 0 ? 1 : 0,
                        "Inventory_CannotBuyErrMsg", sells && stock > 0 ? "" : shop.msg(r, "soldOut"),
                        "PriceStr", shop.money(r, listPrice), "SalesPriceStr", shop.money(r, sell), "SalesPropertys", props));
            }
        }
        return legacy(list);
    }

    // barcode -> product
    static JsonObject barcode(Shop shop, Req r) {
        JsonObject p = find(a(shop.db, "products"), "barcode", r.get("barcode"));
        if (p == null) {
            return v5(1, shop.msg(r, "barcodeUnknown"), obj("eshopProductId", 0));
        }
        return v5(0, "", obj("eshopProductId", i(p, "eshopProductId")));
    }

    // ----- favourites and history -----

    // the member's favourite products, latest first
    static JsonObject favourites(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        List<JsonObject> list = new ArrayList<>();
        List<String> ids = strs(a(m, "favourites"));
        for (int k = ids.size() - 1; k >= 0; k--) {
            JsonObject p = shop.product(ids.get(k));
            if (p != null) {
                list.add(p);
            }
        }
        return v5(shop.productPage(r, list, r.getInt("pageIndex", 1), PAGE_SIZE));
    }

    // add (like=1) or remove (like=0) favourites: eshopProductIds = [{"eshopProductId":"..."}]
    static JsonObject setFavourites(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        JsonElement given = Shop.parse(r.get("eshopProductIds"));
        if (!given.isJsonArray() || given.getAsJsonArray().size() == 0) {
            return v5(1, shop.msg(r, "badRequest"), null);
        }
        List<String> favs = strs(a(m, "favourites"));
        for (JsonObject g : objs(given.getAsJsonArray())) {
            String id = s(g, "eshopProductId");
            if (shop.product(id) == null) {
                return v5(1, shop.msg(r, "productGone"), null);
            }
            favs.remove(id);
            if ("1".equals(r.get("like"))) {
                favs.add(id);
            }
        }
        m.add("favourites", Shop.arr(favs));
        return v5(0, shop.msg(r, "1".equals(r.get("like")) ? "favouriteAdded" : "favouriteRemoved"), null);
    }

    // browsing history up to "limittime", latest first, grouped by day
    static JsonObject history(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        String limit = r.has("limittime") ? r.get("limittime") : Shop.now();
        List<JsonObject> visits = new ArrayList<>();
        for (JsonObject h : objs(a(m, "history"))) {
            if (s(h, "time").compareTo(limit) <= 0 && shop.product(s(h, "eshopProductId")) != null) {
                visits.add(0, h);
            }
        }
        visits.sort((x, y) -> s(y, "time").compareTo(s(x, "time")));
        int pageIndex = r.getInt("pageIndex", 1);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        Map<String, String> dayTime = new LinkedHashMap<>();
        for (JsonObject h : Shop.page(visits, pageIndex, PAGE_SIZE)) {
            String day = s(h, "time").substring(0, 10);
            JsonObject p = shop.product(s(h, "eshopProductId"));
            JsonObject item = shop.listItem(r, p);
            days.computeIfAbsent(day, x -> new JsonArray()).add(obj("click", 1, "pType", 0,
                    "eshopProductId", i(p, "eshopProductId"), "productName", s(item, "productName"),
                    "imgPath", s(item, "imgPath"), "showPrice", s(item, "showPrice"), "grayPrice", s(item, "grayPrice"),
                    "discount", s(item, "discount")));
            dayTime.putIfAbsent(day, s(h, "time"));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            groups.add(obj("browseDate", dayTime.get(e.getKey()), "recordslist", e.getValue()));
        }
        return v5(obj("pageSize", PAGE_SIZE, "currentPage", pageIndex, "totalPages", Shop.pages(visits.size(), PAGE_SIZE),
                "browsedatalist", groups));
    }

    // delete products from the history
    static JsonObject deleteHistory(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        JsonElement given = Shop.parse(r.get("eshopProductIds"));
        if (!given.isJsonArray()) {
            return v5(1, shop.msg(r, "badRequest"), null);
        }
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject g : objs(given.getAsJsonArray())) {
            ids.add(s(g, "eshopProductId"));
        }
        JsonArray hist = a(m, "history");
        for (int k = hist.size() - 1; k >= 0; k--) {
            if (ids.contains(s(hist.get(k).getAsJsonObject(), "eshopProductId"))) {
                hist.remove(k);
            }
        }
        return v5(0, shop.msg(r, "deleted"), null);
    }
}
