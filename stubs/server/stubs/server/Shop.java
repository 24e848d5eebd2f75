/*
 * Stand-in shop server (NOT the real shop's server): the shop's state, loaded from /shop-data.json
 * (stubs/server/shop-data.json) and kept in memory, the routing of a request to its endpoint, and
 * the helpers every endpoint uses (envelopes, texts per language, prices per currency, paging).
 * The endpoints themselves live in the *Api classes; each computes its answer from this state and
 * the request.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class Shop {

    interface Endpoint {
        Object call(Req r) throws Exception;
    }

    private static final Pattern SIZE_SUFFIX = Pattern.compile("_(\\d+)x(\\d+)\\.ashx$", Pattern.CASE_INSENSITIVE);
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The whole state: the data file as loaded, changed in place by the endpoints. */
    final JsonObject db;
    private final Map<String, Endpoint> routes = new HashMap<>();
    /** Files sent to file/upload, by path. */
    final Map<String, byte[]> uploads = new HashMap<>();

    private Shop(JsonObject db) {
        this.db = db;
        AppApi.register(this);
        CatalogApi.register(this);
        CartApi.register(this);
        OrderApi.register(this);
        MemberApi.register(this);
        InfoApi.register(this);
    }

    static Shop load() throws Exception {
        try (InputStream in = Shop.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) {
                throw new IllegalStateException("/shop-data.json is not on the class path");
            }
            return new Shop(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** Registers an endpoint under "controller/action" (the last two path segments, any case). */
    void route(String key, Endpoint e) {
        routes.put(key.toLowerCase(Locale.ROOT), e);
    }

    synchronized Reply handle(Req r) throws Exception {
        String path = r.path.toLowerCase(Locale.ROOT);
        while (path.endsWith("/") && path.length() > 1) {
            path = path.substring(0, path.length() - 1);
        }
        String[] seg = path.split("/");
        String key = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
        Endpoint e = routes.get(key);
        if (e != null) {
            Object out = e.call(r);
            return out instanceof Reply ? (Reply) out : Reply.json(GSON.toJson(out));
        }
        if (isImage(path)) {
            return image(r.path);
        }
        if (path.endsWith(".html") || path.endsWith(".htm")) {
            return AppApi.page(this, r);
        }
        if (path.endsWith(".apk")) {
            // the update's package: a small file naming the version on offer
            return new Reply(200, "application/vnd.android.package-archive",
                    ("Demo shop " + s(o(db, "appVersion"), "newVersion") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return Reply.text(404, "no such endpoint: " + r.path);
    }

    private static boolean isImage(String path) {
        return path.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp|ashx)$") || path.contains("/upload/")
                || path.contains("/images/") || path.contains("/image/");
    }

    /** An uploaded file if there is one, else a solid placeholder (size from a _WxH.ashx suffix). */
    private Reply image(String path) {
        Matcher m = SIZE_SUFFIX.matcher(path);
        String base = m.find() ? path.substring(0, m.start()) : path;
        byte[] up = uploads.get(base);
        if (up != null) {
            return new Reply(200, "image/jpeg", up);
        }
        int w = 240;
        int h = 240;
        if (m.find(0)) {
            w = Math.max(1, Math.min(800, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(800, Integer.parseInt(m.group(2))));
        }
        int rgb = 0x808080 | (base.hashCode() & 0x7f7f7f);
        return Reply.png(Reply.solidPng(w, h, rgb));
    }

    boolean markPaid(String orderIdOrNo) {
        synchronized (this) {
            return OrderApi.markPaid(this, orderIdOrNo);
        }
    }

    // ----- envelopes -----

    static JsonObject v5(Object data) {
        return v5(0, "", data);
    }

    static JsonObject v5(int code, String message, Object data) {
        return obj("code", code, "message", message, "reason", "", "data", data);
    }

    static JsonObject legacy(Object data) {
        return legacy(100, "", data);
    }

    static JsonObject legacy(int status, String msg, Object data) {
        return obj("status", status, "msg", msg, "data", data);
    }

    // ----- JSON building and reading -----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            a.add(el(i));
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static String s(JsonObject o, String k) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The array under k, or an empty one (not added) when there is none. */
    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The object under k, or an empty one (not added) when there is none. */
    static JsonObject o(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The array under k, added first when there is none (for appending to the state). */
    static JsonArray list(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    /** The object under k, added first when there is none (for adding to the state). */
    static JsonObject map(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) {
            o.add(k, new JsonObject());
        }
        return o.getAsJsonObject(k);
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strs(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonElement parse(String json) {
        try {
            return new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    // ----- language, texts -----

    /** The requested language if the shop has it, else the default one. */
    String lang(Req r) {
        String flag = r.get("langflag");
        for (JsonObject l : objs(a(db, "languages"))) {
            if (s(l, "Flag").equalsIgnoreCase(flag)) {
                return s(l, "Flag");
            }
        }
        return s(db, "defaultLanguage");
    }

    /** A text of the data: either a plain string or {"en": ..., "zh-Hans": ...}. */
    String t(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (!e.isJsonObject()) {
            return e.getAsString();
        }
        JsonObject o = e.getAsJsonObject();
        if (o.has(lang)) {
            return o.get(lang).getAsString();
        }
        String def = s(db, "defaultLanguage");
        return o.has(def) ? o.get(def).getAsString() : "";
    }

    String t(JsonObject o, String k, Req r) {
        return t(o.get(k), lang(r));
    }

    /** A server message in the request's language ("messages" in the data). */
    String msg(Req r, String key, Object... args) {
        JsonObject byLang = o(db, "messages");
        String text = s(o(byLang, lang(r)), key);
        if (text.isEmpty()) {
            text = s(o(byLang, s(db, "defaultLanguage")), key);
        }
        if (text.isEmpty()) {
            text = key;
        }
        return args.length == 0 ? text : String.format(Locale.ROOT, text, args);
    }

    // ----- money -----

    /** The requested currency if the shop has it, else the site default. */
    JsonObject currency(Req r) {
        String flag = r.get("currencyflag");
        JsonObject def = null;
        for (JsonObject c : objs(a(db, "currencies"))) {
            if (s(c, "Flag").equalsIgnoreCase(flag)) {
                return c;
            }
            if (def == null || (i(c, "IsSiteDefault") == 1 && i(def, "IsSiteDefault") != 1)) {
                def = c;
            }
        }
        return def;
    }

    int decimals() {
        return i(o(db, "theme"), "decimalLength");
    }

    /** A base-currency amount in the requested currency, as a plain number ("12.50"). */
    String amount(Req r, double base) {
        return String.format(Locale.ROOT, "%." + decimals() + "f", convert(r, base));
    }

    double convert(Req r, double base) {
        double rate = d(currency(r), "rate");
        double v = base * (rate == 0 ? 1 : rate);
        double f = Math.pow(10, decimals());
        return Math.round(v * f) / f;
    }

    /** A base-currency amount for display ("HK$12.50"). */
    String money(Req r, double base) {
        return s(currency(r), "CurrencySymbol") + amount(r, base);
    }

    // ----- members -----

    /** The member named by the request's memberId, or null (logged out, "0", unknown). */
    JsonObject member(Req r) {
        String id = r.get("memberId");
        return id.isEmpty() || "0".equals(id) ? null : find(a(db, "members"), "memberId", id);
    }

    JsonObject memberBy(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject m : objs(a(db, "members"))) {
            if (s(m, field).equalsIgnoreCase(value)) {
                return m;
            }
        }
        return null;
    }

    // ----- catalogue -----

    JsonObject product(String eshopProductId) {
        return find(a(db, "products"), "eshopProductId", eshopProductId);
    }

    JsonObject productByPos(String posProductId) {
        return find(a(db, "products"), "posProductId", posProductId);
    }

    /** The SKU with this id, or null. */
    JsonObject sku(String posChildProductId) {
        for (JsonObject p : objs(a(db, "products"))) {
            JsonObject k = find(a(p, "skus"), "POSChildProductId", posChildProductId);
            if (k != null) {
                return k;
            }
        }
        return null;
    }

    JsonObject productOfSku(String posChildProductId) {
        for (JsonObject p : objs(a(db, "products"))) {
            if (find(a(p, "skus"), "POSChildProductId", posChildProductId) != null) {
                return p;
            }
        }
        return null;
    }

    /** Price the product sells at (its sale price if it has one), in base currency. */
    static double sellPrice(JsonObject p, JsonObject sku) {
        JsonObject src = sku != null && d(sku, "price") > 0 ? sku : p;
        double sale = d(src, "salePrice");
        return sale > 0 ? sale : d(src, "price");
    }

    /** One entry of a product list (ProductListData). */
    JsonObject listItem(Req r, JsonObject p) {
        double price = d(p, "price");
        double sale = d(p, "salePrice");
        String show = money(r, sale > 0 ? sale : price);
        String gray = sale > 0 && sale < price ? money(r, price) : "";
        String discount = sale > 0 && sale < price ? Math.round(100 - sale * 100 / price) + "%" : "";
        return obj("eshopProductId", s(p, "eshopProductId"), "productName", t(p, "name", r),
                "imgPath", strs(a(p, "images")).isEmpty() ? "" : strs(a(p, "images")).get(0),
                "showPrice", show, "grayPrice", gray, "discount", discount);
    }

    /** Whether the product can be sold at all (it and at least one SKU on sale). */
    static boolean onSale(JsonObject p) {
        if (i(p, "isSell") != 1) {
            return false;
        }
        for (JsonObject k : objs(a(p, "skus"))) {
            if (i(k, "isSell") == 1) {
                return true;
            }
        }
        return false;
    }

    // ----- paging -----

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (Math.max(1, pageIndex) - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static int pages(int count, int pageSize) {
        return Math.max(1, (count + pageSize - 1) / pageSize);
    }

    /** {currentPage, totalPages, productListData} over product records. */
    JsonObject productPage(Req r, List<JsonObject> products, int pageIndex, int pageSize) {
        JsonArray items = new JsonArray();
        for (JsonObject p : page(products, pageIndex, pageSize)) {
            items.add(listItem(r, p));
        }
        return obj("currentPage", Math.max(1, pageIndex), "totalPages", pages(products.size(), pageSize),
                "productListData", items);
    }

    // ----- misc -----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** The next number in the named counter ("counters" in the data). */
    long next(String counter) {
        JsonObject c = map(db, "counters");
        long n = (long) d(c, counter) + 1;
        c.addProperty(counter, n);
        return n;
    }

    /** DES as the app's DESUtil does it (CBC, key as IV, Base64), with the data's key. */
    String des(String text, boolean encrypt) {
        try {
            byte[] key = s(db, "desKey").getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
            if (encrypt) {
                return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return encrypt ? "" : text;
        }
    }

    /** A password field as sent (DES text, or plain when the app's encryption failed). */
    String password(Req r, String field) {
        return des(r.get(field), false);
    }
}
