/*
 * Stand-in shop server (NOT the real shop's server): the message centre (categories with unread
 * counts, messages, delete), the incremental "news" and coupon notifications, and the articles
 * (categories, labels, lists with search, detail).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubs.server.Shop.a;
import static stubs.server.Shop.d;
import static stubs.server.Shop.find;
import static stubs.server.Shop.i;
import static stubs.server.Shop.obj;
import static stubs.server.Shop.objs;
import static stubs.server.Shop.s;
import static stubs.server.Shop.strs;
import static stubs.server.Shop.v5;

final class InfoApi {

    private InfoApi() {
    }

    static void register(Shop shop) {
        shop.route("PushMessage/GetInfo", r -> messageCategories(shop, r));
        shop.route("PushMessage/GetDetail", r -> messages(shop, r));
        shop.route("PushMessage/Remove", r -> removeMessage(shop, r));
        shop.route("pushinfo/getlist", r -> news(shop, r));
        shop.route("pushinfo/GetPreferentialMessages", r -> couponMessages(shop, r));
        shop.route("Article/GetCategoryListV5", r -> articleCategories(shop, r));
        shop.route("Article/GetTagListV5", r -> articleLabels(shop, r));
        shop.route("Article/GetListV5", r -> articles(shop, r));
        shop.route("Article/GetDetailV5", r -> article(shop, r));
    }

    // ----- message centre -----

    /** Messages the requester may see: for everyone or for the member, not removed by the member. */
    private static List<JsonObject> visible(Shop shop, Req r, String typeId) {
        JsonObject m = shop.member(r);
        List<String> removed = m == null ? new ArrayList<>() : strs(a(m, "removedMessages"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject msg : objs(a(shop.db, "pushMessages"))) {
            boolean mine = s(msg, "memberId").isEmpty() || (m != null && s(msg, "memberId").equals(s(m, "memberId")));
            if (mine && !removed.contains(s(msg, "messageId")) && (typeId == null || s(msg, "typeId").equals(typeId))) {
                out.add(msg);
            }
        }
        out.sort((x, y) -> s(y, "time").compareTo(s(x, "time")));
        return out;
    }

    // categories with unread counts (read = opened by the member)
    static JsonObject messageCategories(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        List<String> read = m == null ? new ArrayList<>() : strs(a(m, "readMessages"));
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject c : objs(a(shop.db, "messageCategories"))) {
            int unread = 0;
            for (JsonObject msg : visible(shop, r, s(c, "typeId"))) {
                if (!read.contains(s(msg, "messageId"))) {
                    unread++;
                }
            }
            total += unread;
            list.add(obj("typeEnum", s(c, "typeEnum"), "typeId", s(c, "typeId"), "name", shop.t(c, "name", r),
                    "unreadQuantity", unread));
        }
        return v5(obj("totalUnreadQuantity", total, "newsList", list));
    }

    // messages of one category, paged; the member has now read them
    static JsonObject messages(Shop shop, Req r) {
        List<JsonObject> all = visible(shop, r, r.get("typeId"));
        int pageIndex = r.getInt("pageIndex", 1);
        JsonObject m = shop.member(r);
        JsonArray list = new JsonArray();
        for (JsonObject msg : Shop.page(all, pageIndex, 10)) {
            list.add(obj("messageId", s(msg, "messageId"), "title", shop.t(msg, "title", r), "action", s(msg, "action"),
                    "actionvalue", s(msg, "actionvalue"), "time", s(msg, "time"), "content", shop.t(msg, "content", r),
                    "image", s(msg, "image")));
            if (m != null && !strs(a(m, "readMessages")).contains(s(msg, "messageId"))) {
                Shop.list(m, "readMessages").add(s(msg, "messageId"));
            }
        }
        return v5(obj("pageTotal", Shop.pages(all.size(), 10), "pageIndex", pageIndex, "messageList", list));
    }

    // the member removes a message
    static JsonObject removeMessage(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        for (JsonObject msg : visible(shop, r, null)) {
            if (s(msg, "messageId").equals(r.get("messageId"))) {
                Shop.list(m, "removedMessages").add(r.get("messageId"));
                return v5(0, shop.msg(r, "deleted"), null);
            }
        }
        return v5(1, shop.msg(r, "noSuchMessage"), null);
    }

    // ----- incremental notifications -----

    static long stamp(String time) {
        for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.ROOT).parse(time).getTime();
            } catch (ParseException e) {
                // next format
            }
        }
        return 0;
    }

    // news newer than lastGetTime
    static JsonObject news(Shop shop, Req r) {
        long since = (long) r.getDouble("lastGetTime", 0);
        long last = since;
        JsonArray list = new JsonArray();
        for (JsonObject n : objs(a(shop.db, "news"))) {
            long t = stamp(s(n, "Createdate"));
            if (t > since) {
                last = Math.max(last, t);
                list.add(obj("Id", (long) d(n, "Id"), "Imageurl", s(n, "Imageurl"), "Title", shop.t(n, "Title", r),
                        "Createdate", s(n, "Createdate"), "contentUrl", s(n, "contentUrl")));
            }
        }
        return obj("status", 100, "msg", "", "data", obj("LastGetTime", last, "Messages", list));
    }

    // coupon notifications for the member newer than lastGetTime
    static JsonObject couponMessages(Shop shop, Req r) {
        long since = (long) r.getDouble("lastGetTime", 0);
        long last = since;
        JsonObject m = shop.member(r);
        JsonArray list = new JsonArray();
        for (JsonObject n : objs(a(shop.db, "couponMessages"))) {
            long t = n.has("stamp") ? (long) d(n, "stamp") : stamp(s(n, "CreateDate"));
            boolean forMe = m != null && ("1".equals(s(n, "IsAll")) || s(n, "MemberId").equals(s(m, "memberId")));
            if (t > since && forMe) {
                last = Math.max(last, t);
                list.add(obj("Id", s(n, "Id"), "SiteId", s(shop.db, "siteId"), "MemberId", s(m, "memberId"),
                        "IsAll", s(n, "IsAll"), "Type", s(n, "Type"), "PreferentialNo", s(n, "PreferentialNo"),
                        "Message", shop.t(n, "Message", r), "CreateDate", s(n, "CreateDate")));
            }
        }
        return obj("status", 100, "msg", "", "data", obj("LastGetTime", last, "Messages", list));
    }

    // ----- articles -----

    // article categories
    static JsonObject articleCategories(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objs(a(shop.db, "articleCategories"))) {
            list.add(obj("categoryId", s(c, "categoryId"), "categoryName", shop.t(c, "categoryName", r)));
        }
        return v5(list);
    }

    // article labels
    static JsonObject articleLabels(Shop shop, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject l : objs(a(shop.db, "articleLabels"))) {
            list.add(obj("labelId", s(l, "labelId"), "labelName", shop.t(l, "labelName", r)));
        }
        return v5(list);
    }

    private static JsonArray labels(Shop shop, Req r, JsonObject art) {
        JsonArray out = new JsonArray();
        for (String id : strs(a(art, "labels"))) {
            JsonObject l = find(a(shop.db, "articleLabels"), "labelId", id);
            if (l != null) {
                out.add(obj("labelId", i(l, "labelId"), "labelName", shop.t(l, "labelName", r)));
            }
        }
        return out;
    }

    private static String categoryName(Shop shop, Req r, JsonObject art) {
        JsonObject c = find(a(shop.db, "articleCategories"), "categoryId", s(art, "categoryId"));
        return c == null ? "" : shop.t(c, "categoryName", r);
    }

    /** Label ids as sent: a JSON list of {"lableId":..} or of ids, or a comma list. */
    private static Set<String> labelIds(String text) {
        Set<String> ids = new LinkedHashSet<>();
        JsonElement e = Shop.parse(text);
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                ids.add(x.isJsonObject() ? s(x.getAsJsonObject(), "lableId") : x.getAsString());
            }
        } else {
            for (String x : text.split(",")) {
                if (!x.trim().isEmpty()) {
                    ids.add(x.trim());
                }
            }
        }
        ids.remove("");
        return ids;
    }

    // articles by category, words, labels, hot / top; newest first
    static JsonObject articles(Shop shop, Req r) {
        Set<String> wanted = labelIds(r.get("lableIdList"));
        String words = r.get("searchKey").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject art : objs(a(shop.db, "articles"))) {
            String text = (shop.t(art, "title", r) + " " + shop.t(art, "summary", r)).toLowerCase(Locale.ROOT);
            if ((r.has("categoryId") && !s(art, "categoryId").equals(r.get("categoryId")))
                    || (!words.isEmpty() && !text.contains(words))
                    || ("1".equals(r.get("hot")) && i(art, "hot") != 1) || ("1".equals(r.get("top")) && i(art, "top") != 1)
                    || (!wanted.isEmpty() && strs(a(art, "labels")).stream().noneMatch(wanted::contains))) {
                continue;
            }
            found.add(art);
        }
        found.sort((x, y) -> s(y, "releaseTime").compareTo(s(x, "releaseTime")));
        int pageIndex = r.getInt("pageIndex", 1);
        JsonArray list = new JsonArray();
        for (JsonObject art : Shop.page(found, pageIndex, 10)) {
            list.add(obj("id", s(art, "id"), "title", shop.t(art, "title", r), "summary", shop.t(art, "summary", r),
                    "categoryId", s(art, "categoryId"), "categoryName", categoryName(shop, r, art), "url", articleUrl(shop, r, art),
                    "image", s(art, "image"), "content", shop.t(art, "content", r), "hot", s(art, "hot"), "top", s(art, "top"),
                    "labelList", labels(shop, r, art), "releaseTime", s(art, "releaseTime")));
        }
        return v5(obj("page", pageIndex, "pageTotal", Shop.pages(found.size(), 10), "list", list));
    }

    private static String articleUrl(Shop shop, Req r, JsonObject art) {
        return s(shop.db, "pageHost") + "/html/article-" + s(art, "id") + ".html?langflag=" + shop.lang(r);
    }

    // one article; its content is the page the app loads
    static JsonObject article(Shop shop, Req r) {
        JsonObject art = find(a(shop.db, "articles"), "id", r.get("newsId"));
        if (art == null) {
            return v5(1, shop.msg(r, "noSuchArticle"), null);
        }
        return v5(obj("categoryName", categoryName(shop, r, art), "title", shop.t(art, "title", r),
                "releaseTime", s(art, "releaseTime"), "content", articleUrl(shop, r, art), "image", s(art, "image"),
                "summary", shop.t(art, "summary", r), "labelList", labels(shop, r, art)));
    }
}
