/*
 * Stand-in shop server (NOT the real shop's server): accounts and members — login (password,
 * SMS/e-mail code, Facebook/Google, QR approval), registration, verification codes, password
 * recovery and change, profile fields, avatar and file upload, e-mail/phone binding, account
 * safety, membership card — plus the member's delivery addresses and coupons. A member is known
 * only by the memberId the app sends; passwords arrive DES-encrypted as the app's DESUtil does it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubs.server.Shop.a;
import static stubs.server.Shop.d;
import static stubs.server.Shop.find;
import static stubs.server.Shop.i;
import static stubs.server.Shop.legacy;
import static stubs.server.Shop.o;
import static stubs.server.Shop.obj;
import static stubs.server.Shop.objs;
import static stubs.server.Shop.s;
import static stubs.server.Shop.v5;

final class MemberApi {

    /** Profile fields Member/UpdateInfoV6 may set (one per call). */
    private static final List<String> PROFILE_FIELDS = Arrays.asList("memberName", "lastName", "address", "city",
            "zipCode", "fax", "salutation", "sex", "pickUpMethod", "country", "industry", "birthday");

    private MemberApi() {
    }

    static void register(Shop shop) {
        shop.route("Account/GetLoginOrRegistV6", r -> loginOptions(shop, r));
        shop.route("Account/NormalLoginV5", r -> passwordLogin(shop, r));
        shop.route("Account/ThiredLoginV5", r -> thirdLogin(shop, r));
        shop.route("Account/ScavengingLoginV5", r -> qrLogin(shop, r));
        shop.route("Account/SendPhoneVCodeV5", r -> sendCode(shop, r, false));
        shop.route("Account/SendEmailVCodeV5", r -> sendCode(shop, r, true));
        shop.route("Account/VerifyPhoneVCodeV5", r -> verifyCode(shop, r, false));
        shop.route("Account/VerifyEmailVCodeV5", r -> verifyCode(shop, r, true));
        shop.route("Account/PhoneLoginV5", r -> codeLogin(shop, r, false));
        shop.route("Account/EmailLoginV5", r -> codeLogin(shop, r, true));
        shop.route("Account/RegistV5", r -> registerMember(shop, r));
        shop.route("Account/GetPhoneAreaCodeV5", r -> phoneAreas(shop, r));
        shop.route("Account/GetRetrievePwdWayV6", r -> retrieveWays(shop, r));
        shop.route("Account/SmsVCodeUpdatePwdV5", r -> resetPassword(shop, r, false));
        shop.route("Account/EmailVCodeUpdatePwdV5", r -> resetPassword(shop, r, true));
        shop.route("Member/GetInfoV6", r -> info(shop, r));
        shop.route("Member/UpdateInfoV6", r -> updateInfo(shop, r));
        shop.route("member/SupplementInfoV5", r -> supplement(shop, r));
        shop.route("file/upload", r -> upload(shop, r));
        shop.route("Member/UpdateHeaderImgV5", r -> setField(shop, r, "headerUrl", "headerUrl"));
        shop.route("Member/GetMemberAreaCountryV5", r -> pickList(shop, r, "memberCountries", "countryList"));
        shop.route("Member/GetMemberIndustryV5", r -> pickList(shop, r, "memberIndustries", "industryList"));
        shop.route("Member/UpdateEmailV5", r -> setContact(shop, r, true, false));
        shop.route("Member/UpdatePhoneV5", r -> setContact(shop, r, false, false));
        shop.route("Member/BindEmailV5", r -> setContact(shop, r, true, true));
        shop.route("Member/BindPhoneV5", r -> setContact(shop, r, false, true));
        shop.route("Member/GetSafeContentV5", r -> safety(shop, r));
        shop.route("Member/PwdUpdatePwdV5", r -> changePassword(shop, r));
        shop.route("Member/GetMemberTypeImgage", r -> card(shop, r));
        shop.route("Member/InitLoginNameV5", r -> initLoginName(shop, r));
        shop.route("Member/InitPasswordV5", r -> initPassword(shop, r));
        shop.route("Member/UpdateUserNameV5", r -> setField(shop, r, "memberName", "memberName"));
        shop.route("Address/GetList", r -> addresses(shop, r));
        shop.route("Address/AddOrUpdate", r -> saveAddress(shop, r));
        shop.route("Address/DeleteList", r -> deleteAddresses(shop, r));
        shop.route("Preferential/getlistV5", r -> coupons(shop, r));
        shop.route("Preferential/CheckPreferential", r -> checkCoupon(shop, r));
        shop.route("Preferential/AddScan", r -> claimCoupon(shop, r));
    }

    // ----- accounts -----

    // login and registration options
    static JsonObject loginOptions(Shop shop, Req r) {
        JsonObject lo = o(shop.db, "loginOptions");
        JsonArray third = new JsonArray();
        for (JsonObject t : objs(a(lo, "third"))) {
            third.add(obj("platForm", s(t, "platForm"), "platName", shop.t(t, "platName", r), "appId", s(t, "appId"),
                    "icon", s(t, "icon")));
        }
        JsonObject pp = o(lo, "privacyPolicy");
        return v5(obj("normalLogin", obj("hintName", shop.t(o(lo, "normalLogin"), "hintName", r), "enabled",
                i(o(lo, "normalLogin"), "enabled")), "third", third,
                "privacyPolicy", obj("enable", i(pp, "enable"), "title", shop.t(pp, "title", r), "url", s(pp, "url"),
                        "content", shop.t(pp, "content", r)),
                "normalRegister", i(lo, "normalRegister"), "forgetPassword", i(lo, "forgetPassword"),
                "smsVerifyLogin", i(lo, "smsVerifyLogin"), "emailVerifyLogin", i(lo, "emailVerifyLogin"),
                "isShowEmail", i(lo, "isShowEmail"), "isShowSms", i(lo, "isShowSms")));
    }

    /** The member whose login name, e-mail or phone is the given account text. */
    static JsonObject byAccount(Shop shop, String account) {
        for (String f : new String[] {"loginName", "email", "phone"}) {
            JsonObject m = shop.memberBy(f, account);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    // account + password; 100418 asks a member without a chosen password to set one
    static JsonObject passwordLogin(Shop shop, Req r) {
        JsonObject m = byAccount(shop, r.get("account"));
        if (m == null || s(m, "password").isEmpty() || !s(m, "password").equals(shop.password(r, "password"))) {
            return v5(100401, shop.msg(r, "loginFailed"), obj("memberId", "", "memberNo", ""));
        }
        m.addProperty("lastLogin", Shop.now());
        return v5(i(m, "initPassword") == 1 ? 100418 : 0, shop.msg(r, i(m, "initPassword") == 1 ? "setPassword" : "loginOk"),
                obj("memberId", s(m, "memberId"), "memberNo", s(m, "memberNo")));
    }

    /** RegisterBean answer for a member who just logged in or registered. */
    static JsonObject registered(Shop shop, Req r, JsonObject m, String message) {
        return obj("code", "0", "message", message, "reason", "", "data", obj("memberId", s(m, "memberId"),
                "memberName", s(m, "memberName"), "hasMoreInfo", s(m, "memberName").isEmpty() ? 1 : 0,
                "initPassword", s(m, "password").isEmpty() ? 1 : 0,
                "accountSecurity", obj("emailVerify", s(m, "email").isEmpty() ? "" : String.valueOf(i(m, "emailVerify")),
                        "smsVerify", s(m, "phone").isEmpty() ? "" : String.valueOf(i(m, "smsVerify")))));
    }

    static JsonObject notRegistered(String code, String message) {
        return obj("code", code, "message", message, "reason", "", "data", null);
    }

    /** A new member with the next id, number and card number. */
    static JsonObject newMember(Shop shop) {
        long n = shop.next("member");
        JsonObject m = obj("memberId", String.valueOf(n), "memberNo", "M" + n, "memberCardNo", "C" + n,
                "loginName", "", "password", "", "memberName", "", "email", "", "emailVerify", 0, "phone", "", "areaCode", "",
                "smsVerify", 0, "integral", 0, "registered", Shop.now());
        for (String k : new String[] {"favourites", "favouriteCategories", "history", "cart", "addresses", "third"}) {
            m.add(k, new JsonArray());
        }
        Shop.list(shop.db, "members").add(m);
        return m;
    }

    // Facebook / Google: the member bound to that provider id, or a new one
    static JsonObject thirdLogin(Shop shop, Req r) {
        String platform = r.get("thirdPlatform").toUpperCase();
        if (r.get("token").isEmpty() || find(a(o(shop.db, "loginOptions"), "third"), "platForm", platform) == null) {
            return notRegistered("1", shop.msg(r, "loginFailed"));
        }
        for (JsonObject m : objs(a(shop.db, "members"))) {
            for (JsonObject t : objs(a(m, "third"))) {
                if (s(t, "platForm").equals(platform) && s(t, "token").equals(r.get("token"))) {
                    return registered(shop, r, m, shop.msg(r, "loginOk"));
                }
            }
        }
        JsonObject m = newMember(shop);
        m.addProperty("memberName", r.get("nickname"));
        Shop.list(m, "third").add(obj("platForm", platform, "token", r.get("token")));
        return registered(shop, r, m, shop.msg(r, "registered"));
    }

    // a logged-in member approves the web login shown as a QR code
    static JsonObject qrLogin(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null || !r.has("guid")) {
            return v5(1, shop.msg(r, "loginFailed"), null);
        }
        Shop.list(shop.db, "webLogins").add(obj("guid", r.get("guid"), "memberId", s(m, "memberId"), "time", Shop.now()));
        return v5(0, shop.msg(r, "loginOk"), null);
    }

    private static String target(Req r, boolean email) {
        return email ? r.get("email").toLowerCase() : r.get("area").replace("+", "") + " " + r.get("phone");
    }

    private static JsonObject memberByPhone(Shop shop, Req r) {
        for (JsonObject m : objs(a(shop.db, "members"))) {
            if (!r.get("phone").isEmpty() && s(m, "phone").equals(r.get("phone"))
                    && (r.get("area").isEmpty() || s(m, "areaCode").equals(r.get("area").replace("+", "")))) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject memberOf(Shop shop, Req r, boolean email) {
        return email ? shop.memberBy("email", r.get("email")) : memberByPhone(shop, r);
    }

    // send a code (the data's verificationCode) to a phone or an e-mail address
    static JsonObject sendCode(Shop shop, Req r, boolean email) {
        if (email ? !r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !r.get("phone").matches("\\d{4,15}")) {
            return obj("code", "1", "message", shop.msg(r, email ? "badEmail" : "badPhone"), "reason", "", "data", null);
        }
        Shop.list(shop.db, "codes").add(obj("target", target(r, email), "code", s(shop.db, "verificationCode"),
                "type", r.get("VCodeType"), "time", Shop.now()));
        return obj("code", "0", "message", shop.msg(r, "codeSent"), "reason", "",
                "data", obj("countDown", i(shop.db, "codeCountDown"), "isMember", memberOf(shop, r, email) != null ? 1 : 0));
    }

    /** Whether the code is the last one sent to that phone / address. */
    static boolean codeOk(Shop shop, Req r, boolean email, String code) {
        String target = target(r, email);
        String last = null;
        for (JsonObject c : objs(a(shop.db, "codes"))) {
            if (s(c, "target").equals(target)) {
                last = s(c, "code");
            }
        }
        return last != null && last.equals(code);
    }

    // check a code
    static JsonObject verifyCode(Shop shop, Req r, boolean email) {
        return codeOk(shop, r, email, r.get("code")) ? obj("code", 0, "message", shop.msg(r, "codeOk"))
                : obj("code", 1, "message", shop.msg(r, "codeWrong"));
    }

    // login with a code; an unknown phone / address becomes a new member
    static JsonObject codeLogin(Shop shop, Req r, boolean email) {
        if (!codeOk(shop, r, email, r.get("code"))) {
            return notRegistered("1", shop.msg(r, "codeWrong"));
        }
        JsonObject m = memberOf(shop, r, email);
        String message = shop.msg(r, "loginOk");
        if (m == null) {
            m = newMember(shop);
            message = shop.msg(r, "registered");
            if (email) {
                m.addProperty("email", r.get("email"));
            } else {
                m.addProperty("phone", r.get("phone"));
                m.addProperty("areaCode", r.get("area").replace("+", ""));
            }
        }
        m.addProperty(email ? "emailVerify" : "smsVerify", 1);
        return registered(shop, r, m, message);
    }

    // registration: a free login name, a password, and the phone / e-mail codes that are sent
    static JsonObject registerMember(Shop shop, Req r) {
        String name = r.get("loginName");
        String password = shop.password(r, "password");
        if (name.isEmpty() || byAccount(shop, name) != null) {
            return notRegistered("1", shop.msg(r, name.isEmpty() ? "enterLoginName" : "loginNameTaken"));
        }
        if (password.length() < 6) {
            return notRegistered("1", shop.msg(r, "passwordTooShort"));
        }
        boolean phoneOk = false;
        boolean emailOk = false;
        if (r.has("phone")) {
            if (memberByPhoneArea(shop, r.get("phoneAreaCode"), r.get("phone")) != null) {
                return notRegistered("1", shop.msg(r, "phoneTaken"));
            }
            if (r.has("phoneVCode")) {
                Req q = codeRequest(r, "area", r.get("phoneAreaCode"));
                if (!codeOk(shop, q, false, r.get("phoneVCode"))) {
                    return notRegistered("1", shop.msg(r, "codeWrong"));
                }
                phoneOk = true;
            }
        }
        if (r.has("email")) {
            if (shop.memberBy("email", r.get("email")) != null) {
                return notRegistered("1", shop.msg(r, "emailTaken"));
            }
            if (r.has("emailVCode")) {
                if (!codeOk(shop, r, true, r.get("emailVCode"))) {
                    return notRegistered("1", shop.msg(r, "codeWrong"));
                }
                emailOk = true;
            }
        }
        if (r.has("recommender") && byAccount(shop, r.get("recommender")) == null) {
            return notRegistered("1", shop.msg(r, "noSuchReferrer"));
        }
        JsonObject m = newMember(shop);
        m.addProperty("loginName", name);
        m.addProperty("password", password);
        m.addProperty("referrer", r.get("recommender"));
        m.addProperty("phone", r.get("phone"));
        m.addProperty("areaCode", r.get("phoneAreaCode").replace("+", ""));
        m.addProperty("smsVerify", phoneOk ? 1 : 0);
        m.addProperty("email", r.get("email"));
        m.addProperty("emailVerify", emailOk ? 1 : 0);
        return registered(shop, r, m, shop.msg(r, "registered"));
    }

    private static JsonObject memberByPhoneArea(Shop shop, String area, String phone) {
        for (JsonObject m : objs(a(shop.db, "members"))) {
            if (s(m, "phone").equals(phone) && (area.isEmpty() || s(m, "areaCode").equals(area.replace("+", "")))) {
                return m;
            }
        }
        return null;
    }

    /** The request with one parameter changed (to look a code up under another field name). */
    private static Req codeRequest(Req r, String name, String value) {
        Req q = new Req("POST", "/", new java.util.TreeMap<>(), new byte[0]);
        q.params.putAll(r.params);
        q.params.put(name, value);
        return q;
    }

    // country calling codes, the region's own first
    static JsonObject phoneAreas(Shop shop, Req r) {
        List<JsonObject> all = objs(a(shop.db, "phoneAreas"));
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonObject p : all) {
            if (s(p, "phoneAreaId").equals(r.get("phoneAreaId"))) {
                sorted.add(p);
            }
        }
        for (JsonObject p : all) {
            if (!sorted.contains(p)) {
                sorted.add(p);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : sorted) {
            list.add(obj("areaCode", s(p, "areaCode"), "name", shop.t(p, "name", r)));
        }
        return obj("code", "0", "message", "", "reason", "", "data", obj("countryList", list));
    }

    // ways to recover a password
    static JsonObject retrieveWays(Shop shop, Req r) {
        JsonObject w = o(shop.db, "retrievePasswordWays");
        return v5(obj("accountSecurity", obj("smsVerify", i(w, "smsVerify"), "emailVerify", i(w, "emailVerify"))));
    }

    // new password with a code sent to the member's phone / e-mail
    static JsonObject resetPassword(Shop shop, Req r, boolean email) {
        JsonObject m = memberOf(shop, r, email);
        if (!codeOk(shop, r, email, r.get("code"))) {
            return obj("code", 1, "message", shop.msg(r, "codeWrong"));
        }
        if (m == null) {
            return obj("code", 1, "message", shop.msg(r, "noSuchAccount"));
        }
        String password = shop.password(r, "password");
        if (password.length() < 6) {
            return obj("code", 1, "message", shop.msg(r, "passwordTooShort"));
        }
        m.addProperty("password", password);
        m.addProperty("initPassword", 0);
        return obj("code", 0, "message", shop.msg(r, "passwordChanged"));
    }

    // ----- member -----

    /** The membership level a member's points reach. */
    static JsonObject level(Shop shop, JsonObject m) {
        JsonObject best = null;
        for (JsonObject l : objs(a(shop.db, "membershipLevels"))) {
            if (i(m, "integral") >= i(l, "minPoints") && (best == null || i(l, "minPoints") >= i(best, "minPoints"))) {
                best = l;
            }
        }
        return best;
    }

    // the member's profile
    static JsonObject info(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return v5(1, shop.msg(r, "loginFirst"), null);
        }
        JsonObject data = new JsonObject();
        for (String k : new String[] {"memberName", "lastName", "loginName", "memberNo", "memberCardNo", "phone", "areaCode",
                "fixedPhone", "fax", "email", "sex", "salutation", "birthday", "country", "city", "address", "zipCode",
                "industry", "referrer", "pickUpMethod", "headerUrl"}) {
            data.addProperty(k, s(m, k));
        }
        // the member stores the picked ids; the profile shows their names
        for (String[] f : new String[][] {{"country", "memberCountries"}, {"industry", "memberIndustries"}}) {
            JsonObject named = find(a(shop.db, f[1]), "id", s(m, f[0]));
            data.addProperty(f[0], named == null ? "" : shop.t(named, "name", r));
        }
        JsonObject lv = level(shop, m);
        data.addProperty("membershipLevel", lv == null ? "" : shop.t(lv, "name", r));
        data.addProperty("integral", i(m, "integral"));
        data.addProperty("autoLoginUrl", s(shop.db, "pageHost") + "/login/auto?memberNo=" + s(m, "memberNo"));
        JsonArray subs = new JsonArray();
        for (JsonObject sub : objs(a(shop.db, "subscriptions"))) {
            subs.add(obj("name", shop.t(sub, "name", r),
                    "isSelected", Shop.strs(a(m, "subscriptions")).contains(s(sub, "id")) ? 1 : 0));
        }
        data.add("subscription", subs);
        return v5(data);
    }

    // one basic profile field
    static JsonObject updateInfo(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", 1, "message", shop.msg(r, "loginFirst"));
        }
        if (r.params.containsKey("loginName")) {
            return initLoginName(shop, r);
        }
        for (String f : PROFILE_FIELDS) {
            if (r.params.containsKey(f)) {
                String v = r.get(f);
                if (("country".equals(f) && find(a(shop.db, "memberCountries"), "id", v) == null)
                        || ("industry".equals(f) && find(a(shop.db, "memberIndustries"), "id", v) == null)
                        || ("birthday".equals(f) && !v.matches("\\d{4}-\\d{2}-\\d{2}"))
                        || (Arrays.asList("salutation", "sex", "pickUpMethod").contains(f) && !v.matches("[123]"))) {
                    return obj("code", 1, "message", shop.msg(r, "badValue"));
                }
                m.addProperty(f, v);
                return obj("code", 0, "message", shop.msg(r, "saved"));
            }
        }
        return obj("code", 1, "message", shop.msg(r, "badRequest"));
    }

    // the extra ("more") profile fields: f_<id>=value
    static JsonObject supplement(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", 1, "message", shop.msg(r, "loginFirst"));
        }
        int n = 0;
        for (String k : r.params.keySet()) {
            if (k.startsWith("f_")) {
                Shop.map(m, "supplement").addProperty(k.substring(2), r.get(k));
                n++;
            }
        }
        return n == 0 ? obj("code", 1, "message", shop.msg(r, "badRequest")) : obj("code", 0, "message", shop.msg(r, "saved"));
    }

    // a picture: kept by the server and served back at the answered Url
    static JsonObject upload(Shop shop, Req r) {
        if (r.file == null || r.file.length == 0) {
            return legacy(0, shop.msg(r, "uploadFailed"), null);
        }
        String name = r.fileName == null ? "" : r.fileName.toLowerCase();
        String ext = name.matches(".*\\.(png|gif|webp|jpeg)$") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "/upload/member/" + shop.next("upload") + ext;
        shop.uploads.put(path, r.file);
        return legacy(obj("Url", s(shop.db, "fileHost") + path));
    }

    /** Sets one member field from one request parameter (avatar, name). */
    static JsonObject setField(Shop shop, Req r, String param, String field) {
        JsonObject m = shop.member(r);
        if (m == null || !r.has(param)) {
            return obj("code", 1, "message", shop.msg(r, m == null ? "loginFirst" : "badRequest"));
        }
        m.addProperty(field, r.get(param));
        return obj("code", 0, "message", shop.msg(r, "saved"));
    }

    // countries and industries to pick from
    static JsonObject pickList(Shop shop, Req r, String key, String listName) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objs(a(shop.db, key))) {
            list.add(obj("id", s(c, "id"), "name", shop.t(c, "name", r)));
        }
        return obj("code", "0", "message", "", "data", obj(listName, list));
    }

    // set (no code) or bind (with a code) the member's e-mail or phone
    static JsonObject setContact(Shop shop, Req r, boolean email, boolean withCode) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", 1, "message", shop.msg(r, "loginFirst"));
        }
        if (email ? !r.get("email").contains("@") : !r.get("phone").matches("\\d{4,15}")) {
            return obj("code", 1, "message", shop.msg(r, email ? "badEmail" : "badPhone"));
        }
        JsonObject other = memberOf(shop, r, email);
        if (other != null && other != m) {
            return obj("code", 1, "message", shop.msg(r, email ? "emailTaken" : "phoneTaken"));
        }
        if (withCode && !codeOk(shop, r, email, r.get("code"))) {
            return obj("code", 1, "message", shop.msg(r, "codeWrong"));
        }
        if (email) {
            m.addProperty("email", r.get("email"));
            m.addProperty("emailVerify", withCode ? 1 : 0);
        } else {
            m.addProperty("phone", r.get("phone"));
            m.addProperty("areaCode", r.get("area").replace("+", ""));
            m.addProperty("smsVerify", withCode ? 1 : 0);
        }
        return obj("code", 0, "message", shop.msg(r, "saved"));
    }

    // account security page
    static JsonObject safety(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", "1", "message", shop.msg(r, "loginFirst"), "reason", "", "data", null);
        }
        JsonArray third = new JsonArray();
        for (JsonObject t : objs(a(o(shop.db, "loginOptions"), "third"))) {
            third.add(obj("appId", s(t, "appId"), "icon", s(t, "icon"), "platForm", s(t, "platForm"),
                    "platName", shop.t(t, "platName", r), "bind", find(a(m, "third"), "platForm", s(t, "platForm")) != null ? 1 : 0));
        }
        return obj("code", "0", "message", "", "reason", "", "data", obj("hasPassword", s(m, "password").isEmpty() ? 0 : 1,
                "loginName", s(m, "loginName"),
                "phoneSet", obj("phone", s(m, "phone"), "bind", s(m, "phone").isEmpty() ? 0 : 1, "smsVerify", i(m, "smsVerify")),
                "emailSet", obj("email", s(m, "email"), "bind", s(m, "email").isEmpty() ? 0 : 1, "emailVerify", i(m, "emailVerify")),
                "third", third));
    }

    // change the password (old one required)
    static JsonObject changePassword(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", 1, "message", shop.msg(r, "loginFirst"));
        }
        if (!s(m, "password").equals(shop.password(r, "oldPassword"))) {
            return obj("code", 1, "message", shop.msg(r, "oldPasswordWrong"));
        }
        String password = shop.password(r, "newPassword");
        if (password.length() < 6) {
            return obj("code", 1, "message", shop.msg(r, "passwordTooShort"));
        }
        m.addProperty("password", password);
        return obj("code", 0, "message", shop.msg(r, "passwordChanged"));
    }

    // membership card: the level's picture, coupons to use, points
    static JsonObject card(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", "1", "message", shop.msg(r, "loginFirst"), "reason", "", "data", null);
        }
        JsonObject lv = level(shop, m);
        int coupons = 0;
        for (JsonObject c : objs(a(shop.db, "coupons"))) {
            if (s(c, "memberId").equals(s(m, "memberId")) && "2".equals(couponState(shop, c))) {
                coupons++;
            }
        }
        return obj("code", "0", "message", "", "reason", "", "data", obj("imagePath", lv == null ? "" : s(lv, "imagePath"),
                "couponNumber", String.valueOf(coupons), "integral", String.valueOf(i(m, "integral"))));
    }

    // set a login name once, or a first password
    static JsonObject initLoginName(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null || !s(m, "loginName").isEmpty()) {
            return obj("code", 1, "message", shop.msg(r, m == null ? "loginFirst" : "loginNameSet"));
        }
        if (!r.has("loginName") || byAccount(shop, r.get("loginName")) != null) {
            return obj("code", 1, "message", shop.msg(r, "loginNameTaken"));
        }
        m.addProperty("loginName", r.get("loginName"));
        return obj("code", 0, "message", shop.msg(r, "saved"));
    }

    static JsonObject initPassword(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", 1, "message", shop.msg(r, "loginFirst"));
        }
        String password = shop.password(r, "password");
        if (password.length() < 6) {
            return obj("code", 1, "message", shop.msg(r, "passwordTooShort"));
        }
        m.addProperty("password", password);
        m.addProperty("initPassword", 0);
        return obj("code", 0, "message", shop.msg(r, "passwordChanged"));
    }

    // ----- addresses -----

    /** A region's name in the address region tree ("pickupAreas"), or the id itself. */
    private static String regionName(Shop shop, Req r, String id) {
        JsonObject found = findRegion(a(shop.db, "pickupAreas"), id);
        return found == null ? id : shop.t(found, "areaName", r);
    }

    private static JsonObject findRegion(JsonArray level, String id) {
        for (JsonObject ar : objs(level)) {
            if (s(ar, "areaId").equals(id)) {
                return ar;
            }
            JsonObject below = findRegion(a(ar, "child"), id);
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    static String addressText(Shop shop, Req r, JsonObject ad) {
        StringBuilder b = new StringBuilder();
        for (int k = 1; k <= 4; k++) {
            if (!s(ad, "Address" + k).isEmpty()) {
                b.append(regionName(shop, r, s(ad, "Address" + k))).append(' ');
            }
        }
        return b.append(s(ad, "AddressDetail")).toString().trim();
    }

    // the member's addresses, the default first
    static JsonObject addresses(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return legacy(0, shop.msg(r, "loginFirst"), new JsonArray());
        }
        List<JsonObject> sorted = new ArrayList<>(objs(a(m, "addresses")));
        sorted.sort((x, y) -> i(y, "IsDefault") - i(x, "IsDefault"));
        JsonArray list = new JsonArray();
        for (JsonObject ad : sorted) {
            JsonObject out = obj("AddressId", s(ad, "AddressId"), "Salutation", s(ad, "Salutation").isEmpty() ? "1" : s(ad, "Salutation"),
                    "ReceiverName", s(ad, "ReceiverName"), "ReceiverPhone", s(ad, "ReceiverPhone"), "PhoneArea", s(ad, "PhoneArea"));
            for (int k = 1; k <= 5; k++) {
                String id = s(ad, "Address" + k);
                out.addProperty("Address" + k, id);
                out.addProperty("Address" + k + "Name", id.isEmpty() ? "" : regionName(shop, r, id));
            }
            out.addProperty("AddressDetail", s(ad, "AddressDetail"));
            out.addProperty("IsDefault", i(ad, "IsDefault"));
            list.add(out);
        }
        return legacy(list);
    }

    // create (no addressid) or change an address; isdefault=true makes it the only default
    static JsonObject saveAddress(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return legacy(0, shop.msg(r, "loginFirst"), null);
        }
        JsonObject ad;
        if (r.has("addressid")) {
            ad = find(a(m, "addresses"), "AddressId", r.get("addressid"));
            if (ad == null) {
                return legacy(0, shop.msg(r, "noSuchAddress"), null);
            }
        } else {
            if (!r.has("receivename") || !r.has("receivephone") || !r.has("addressdetail")) {
                return legacy(0, shop.msg(r, "addressIncomplete"), null);
            }
            ad = obj("AddressId", String.valueOf(shop.next("address")));
            Shop.list(m, "addresses").add(ad);
        }
        String[][] fields = {{"receivename", "ReceiverName"}, {"receivephone", "ReceiverPhone"}, {"phoneArea", "PhoneArea"},
                {"addressdetail", "AddressDetail"}, {"salutation", "Salutation"}, {"address1", "Address1"},
                {"address2", "Address2"}, {"address3", "Address3"}, {"address4", "Address4"}};
        for (String[] f : fields) {
            if (r.params.containsKey(f[0])) {
                ad.addProperty(f[1], r.get(f[0]));
            }
        }
        boolean makeDefault = "true".equalsIgnoreCase(r.get("isdefault")) || a(m, "addresses").size() == 1;
        if (makeDefault) {
            for (JsonObject other : objs(a(m, "addresses"))) {
                other.addProperty("IsDefault", 0);
            }
        }
        if (makeDefault || r.has("isdefault")) {
            ad.addProperty("IsDefault", makeDefault ? 1 : 0);
        }
        return legacy(100, shop.msg(r, "saved"), obj("AddressId", s(ad, "AddressId")));
    }

    // delete addresses (comma-separated ids)
    static JsonObject deleteAddresses(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return legacy(0, shop.msg(r, "loginFirst"), null);
        }
        List<String> ids = Arrays.asList(r.get("addressIds").split(","));
        JsonArray list = a(m, "addresses");
        int removed = 0;
        for (int k = list.size() - 1; k >= 0; k--) {
            if (ids.contains(s(list.get(k).getAsJsonObject(), "AddressId"))) {
                list.remove(k);
                removed++;
            }
        }
        return removed == 0 ? legacy(0, shop.msg(r, "noSuchAddress"), null) : legacy(100, shop.msg(r, "deleted"), null);
    }

    // ----- coupons -----

    static JsonObject couponTemplate(Shop shop, JsonObject coupon) {
        return find(a(shop.db, "couponTemplates"), "id", s(coupon, "templateId"));
    }

    /** "1" used, "2" usable (or not yet started), "3" expired. */
    static String couponState(Shop shop, JsonObject c) {
        if (i(c, "used") == 1) {
            return "1";
        }
        return s(couponTemplate(shop, c), "endDate").compareTo(Shop.today()) < 0 ? "3" : "2";
    }

    /** The member's coupon with this number if it can be used today, else null. */
    static JsonObject usableCoupon(Shop shop, JsonObject m, String barcode) {
        if (m == null) {
            return null;
        }
        for (JsonObject c : objs(a(shop.db, "coupons"))) {
            if (s(c, "barcode").equals(barcode) && s(c, "memberId").equals(s(m, "memberId")) && "2".equals(couponState(shop, c))
                    && s(couponTemplate(shop, c), "startDate").compareTo(Shop.today()) <= 0) {
                return c;
            }
        }
        return null;
    }

    // the member's coupons of one kind (type 2 usable, 1 used, 3 expired); productsPrice marks what fits an order
    static JsonObject coupons(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        if (m == null) {
            return obj("code", "1", "message", shop.msg(r, "loginFirst"), "reason", "", "data", null);
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : objs(a(shop.db, "coupons"))) {
            if (s(c, "memberId").equals(s(m, "memberId")) && couponState(shop, c).equals(r.has("type") ? r.get("type") : "2")) {
                mine.add(c);
            }
        }
        double price = r.getDouble("productsPrice", 0);
        JsonArray list = new JsonArray();
        for (JsonObject c : Shop.page(mine, r.getInt("pageIndex", 1), 10)) {
            JsonObject t = couponTemplate(shop, c);
            String why = "";
            if (s(t, "startDate").compareTo(Shop.today()) > 0) {
                why = shop.msg(r, "couponNotStarted", s(t, "startDate"));
            } else if (price > 0 && price < shop.convert(r, d(t, "minSpend"))) {
                why = shop.msg(r, "couponMinSpend", shop.money(r, d(t, "minSpend")));
            }
            list.add(obj("barcode", s(c, "barcode"), "title", shop.t(t, "title", r), "type", s(t, "type"),
                    "startDate", s(t, "startDate"), "endDate", s(t, "endDate"),
                    "offerValue", "Discount".equals(s(t, "type")) ? s(t, "offerValue") : shop.amount(r, d(t, "offerValue")),
                    "currency", s(shop.currency(r), "Flag"), "isAvailable", "2".equals(couponState(shop, c)) && why.isEmpty() ? 1 : 0,
                    "whyNotAvailable", why, "imageurl", s(t, "imageurl"), "conditionsOfUse", shop.t(t, "conditionsOfUse", r),
                    "remark", shop.t(t, "remark", r), "hasPos", i(t, "hasPos")));
        }
        return obj("code", "0", "message", "", "reason", "", "data", obj("currentPage", r.getInt("pageIndex", 1),
                "totalPages", Shop.pages(mine.size(), 10), "count", mine.size(), "data", list));
    }

    // can this coupon be used for an order of this amount (requested currency)?
    static JsonObject checkCoupon(Shop shop, Req r) {
        JsonObject c = usableCoupon(shop, shop.member(r), r.get("barCode"));
        if (c == null) {
            return obj("status", "0", "msg", shop.msg(r, "couponNotUsable"));
        }
        double min = d(couponTemplate(shop, c), "minSpend");
        if (r.getDouble("orderPrice", 0) < shop.convert(r, min)) {
            return obj("status", "0", "msg", shop.msg(r, "couponMinSpend", shop.money(r, min)));
        }
        return obj("status", "100", "msg", shop.msg(r, "couponOk"));
    }

    // claim the coupon a scanned code stands for
    static JsonObject claimCoupon(Shop shop, Req r) {
        JsonObject m = shop.member(r);
        JsonObject t = find(a(shop.db, "couponTemplates"), "scanCode", r.get("barcode"));
        String problem = m == null ? "loginFirst" : t == null ? "barcodeUnknown"
                : s(t, "endDate").compareTo(Shop.today()) < 0 ? "couponExpired" : "";
        if (problem.isEmpty()) {
            for (JsonObject c : objs(a(shop.db, "coupons"))) {
                if (s(c, "memberId").equals(s(m, "memberId")) && s(c, "templateId").equals(s(t, "id"))) {
                    problem = "couponAlreadyClaimed";
                }
            }
        }
        if (!problem.isEmpty()) {
            return obj("code", 1, "message", shop.msg(r, problem), "status", 0, "msg", shop.msg(r, problem));
        }
        String barcode = "CP" + shop.next("coupon");
        Shop.list(shop.db, "coupons").add(obj("barcode", barcode, "templateId", s(t, "id"), "memberId", s(m, "memberId"), "used", 0,
                "claimed", Shop.now()));
        Shop.list(shop.db, "couponMessages").add(obj("Id", String.valueOf(shop.next("couponMessage")), "MemberId", s(m, "memberId"),
                "IsAll", "0", "Type", s(t, "type"), "PreferentialNo", barcode, "Message", t.get("title"),
                "CreateDate", Shop.now(), "stamp", System.currentTimeMillis()));
        String text = shop.msg(r, "couponClaimed");
        return obj("code", 0, "message", text, "status", 100, "msg", text, "productType", "200", "data", obj("barcode", barcode));
    }
}
