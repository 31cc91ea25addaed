/*
 * Holds the backend's whole state as one in-memory JSON object read from the seed.json resource,
 * with seed /files/ URLs rewritten to this server's origin, and answers each si.* method through
 * call. The constructor derives data the methods rely on: a rooms table flattened from hotels with
 * their hotelid, area names copied from cities onto items, and order numbers, creation times and
 * contact fields on seed orders. Methods read parameters through Req, find the caller from a token
 * issued at login (user throws a 401 Fail, userOrNull gives null), select rows with rows and row,
 * and return deep copies enriched for display, cut into pages by page. Refusals are thrown as Fail
 * carrying a code and message, and new users, orders, comments, articles, contents, notices and
 * files all take their ids or names from the shared seq counter.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.function.Predicate;

/** The backend's state (loaded from seed.json) and its si.* methods. */
final class Store {
    static final String NO_LOGIN = "您没有登录或登录已过期";
    /** Item table per server order type: 1 rent, 2 camp, 3 activity, 4 hotel room, 5 travel, 6 carpool. */
    private static final String[] ITEMS = {"", "rents", "camps", "events", "rooms", "travels", "carpools"};
    private static final String[] ORDER_LISTS = {"", "ecordercollection", "campsiteordercollection", "activityjoincollection",
            "hotelordercollection", "travelordercollection", "carpoolordercollection"};
    private static final String[] RENT_TYPES = {"", "自驾租赁", "房车专车", "特价返空车"};
    private static final String[] HOTEL_TYPES = {"", "普通酒店", "营地酒店", "房车酒店"};
    private static final String[] CAR_STATUS = {"招募中", "即将发车", "已满员", "已发车"};

    final String origin;
    final File dir;
    private final JsonObject db;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> visitors = new HashMap<>();
    private final Random rnd = new SecureRandom();
    private int seq = 100000;

    Store(String origin, File dir) {
        this.origin = origin;
        this.dir = dir;
        try (InputStream in = Store.class.getResourceAsStream("seed.json"); Scanner sc = new Scanner(in, "UTF-8")) {
            db = new JsonParser().parse(sc.useDelimiter("\\A").next().replace("\"/files/", "\"" + origin + "/files/")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonArray rooms = new JsonArray();
        for (JsonObject h : rows("hotels")) {
            for (JsonElement room : h.getAsJsonArray("rooms")) {
                room.getAsJsonObject().addProperty("hotelid", i(h, "id"));
                rooms.add(room);
            }
        }
        db.add("rooms", rooms);
        for (String t : Arrays.asList("camps", "events", "carpools", "hotels", "travels", "rents")) {
            for (JsonObject o : rows(t)) {
                o.addProperty("areaname", s(row("cities", "id", i(o, "areaid")), "areaname"));
                if (o.has("endareaid")) {
                    o.addProperty("endareaname", s(row("cities", "id", i(o, "endareaid")), "areaname"));
                }
            }
        }
        for (JsonObject o : rows("orders")) {
            o.addProperty("ordersn", s(o, "time1").replace("-", "") + String.format("%05d", i(o, "id")));
            o.addProperty("createtime", s(o, "time1").substring(0, 8) + "01 09:00:00");
            o.addProperty("realname", s(row("users", "userid", i(o, "userid")), "realname"));
            o.addProperty("phone", s(row("users", "userid", i(o, "userid")), "phone"));
        }
    }

    /** A request's parameters from the query string, form or JSON body, keys matched case-insensitively. */
    static final class Req {
        private final Map<String, JsonElement> p = new LinkedHashMap<>();
        String msg = "成功";

        void put(String key, JsonElement v) {
            String k = key.toLowerCase(Locale.ROOT);
            if (v.isJsonNull() || str(v).isEmpty() && !str(p.get(k)).isEmpty()) {
                return;
            }
            p.put(k, v);
        }

        JsonElement get(String key) {
            return p.get(key.toLowerCase(Locale.ROOT));
        }

        /** The first of the keys with a non-empty value, or "". */
        String s(String... keys) {
            for (String k : keys) {
                String v = str(get(k));
                if (!v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        int i(String key, int def) {
            String v = s(key);
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        }

        private static String str(JsonElement e) {
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static void denyIf(boolean refused, String msg) {
        if (refused) {
            throw bad(msg);
        }
    }

    static Fail bad(String msg) {
        return new Fail(400, msg);
    }

    synchronized JsonElement call(String method, Req r) {
        switch (method) {
            case "si.common.searcharea": return searchArea();
            case "si.sms.validcode": return validCode(r);
            case "si.user.register": return register(r);
            case "si.user.login": return login(r);
            case "si.user.findpwd": return findPwd(r);
            case "si.user.edituserpwd": return editPwd(r);
            case "si.user.edituser": return editUser(r);
            case "si.user.visitor": return visitor(r);
            case "si.index.getdata": return indexData(r);
            case "si.travel.indexdata": return travelIndex(r);
            case "si.travel.list.ad": return travelListAd(r);
            case "si.hotel.list.ad": return hotelListAd(r);
            case "si.travel.list": return travelList(r);
            case "si.hotel.list": return hotelList(r);
            case "si.campsite.list": return campList(r);
            case "si.campsite.where": return campWhere(r);
            case "si.activity.list": return eventList(r);
            case "si.carpool.area": return carpoolArea();
            case "si.carpool.list": return carpoolList(r);
            case "si.rentcar.list": return rentList(r);
            case "si.rentcar.addorder": return addOrder(r, 1);
            case "si.campsite.addorder": return addOrder(r, 2);
            case "si.activity.join": return addOrder(r, 3);
            case "si.hotel.addorder": return addOrder(r, 4);
            case "si.travel.addorder": return addOrder(r, 5);
            case "si.carpool.addorder": return addOrder(r, 6);
            case "si.rentcar.payorder": return payOrder(r, 1);
            case "si.campsite.payorder": return payOrder(r, 2);
            case "si.activity.payorder": return payOrder(r, 3);
            case "si.hotel.payorder": return payOrder(r, 4);
            case "si.travel.payorder": return payOrder(r, 5);
            case "si.carpool.payorder": return payOrder(r, 6);
            case "si.user.rentcarorder": return orderList(r, 1);
            case "si.user.campsiteorder": return orderList(r, 2);
            case "si.user.activityorder": return orderList(r, 3);
            case "si.user.hotelorder": return orderList(r, 4);
            case "si.user.travelorder": return orderList(r, 5);
            case "si.user.carpoolorder": return orderList(r, 6);
            case "si.order.cancel": return cancelOrder(r);
            case "si.order.refund": return refundOrder(r);
            case "si.user.order.del": return delOrder(r);
            case "si.comment.list": return commentList(r);
            case "si.user.comment.add": return addComment(r);
            case "si.common.upload": return upload(r);
            case "si.user.addcollect": return addCollect(r);
            case "si.user.delcollect": return delCollect(r);
            case "si.user.collectreport": return collectReport(r);
            case "si.user.collect": return collectList(r);
            case "si.user.article": return articleList(r, user(r));
            case "si.article.list": return articleList(r, null);
            case "si.user.article.add": return addArticle(r);
            case "si.user.article.edit": return editArticle(r);
            case "si.user.article.show": return showArticle(r);
            case "si.user.article.addcon": return saveContent(r, false);
            case "si.user.article.editcon": return saveContent(r, true);
            case "si.article.comment": return articleComments(r);
            case "si.article.commentadd": return addArticleComment(r);
            case "si.sysarticle.taglist": return newsTags();
            case "si.sysarticle.list": return newsList(r);
            case "si.user.noticegroup": return noticeGroups(r);
            case "si.user.noticelist": return noticeList(r);
            case "si.user.readnotice": return readNotice(r);
            default: throw bad("未知的接口：" + method);
        }
    }

    // ---- accounts ----

    private JsonElement validCode(Req r) {
        String phone = r.s("Phone");
        int scene = r.i("Scenetype", 1);
        denyIf(!phone.matches("1\\d{10}"), "请输入正确的手机号码");
        JsonObject u = userByName(phone);
        denyIf(scene == 1 && u != null, "该手机号已注册");
        denyIf(scene != 1 && u == null, "该手机号未注册");
        String code = digits(6);
        codes.put(phone + "#" + scene, code);
        System.out.println("[短信] " + phone + " 验证码 " + code);
        r.msg = "验证码已发送";
        return null;
    }

    private JsonElement register(Req r) {
        String phone = r.s("Phone");
        checkCode(phone, 1, r.s("Smscode"));
        denyIf(userByName(phone) != null, "该手机号已注册");
        denyIf(r.s("Pwd").isEmpty(), "请输入密码");
        String source = r.s("SourceCode");
        denyIf(!source.isEmpty() && row("users", "spreadcode", source) == null, "邀请码不存在");
        JsonObject u = obj("userid", ++seq, "phone", phone, "username", phone, "pwd", r.s("Pwd").toLowerCase(Locale.ROOT),
                "nickname", r.s("Nickname", "Phone"), "headimg", "",
                "spreadcode", Long.toString(Math.abs(rnd.nextLong()), 36).substring(0, 6).toUpperCase(Locale.ROOT), "sourcecode", source,
                "city", r.s("City"), "gtcid", r.s("Gtcid"), "createtime", now());
        db.getAsJsonArray("users").add(u);
        codes.remove(phone + "#1");
        r.msg = "注册成功";
        return null;
    }

    private JsonElement login(Req r) {
        JsonObject u = userByName(r.s("UserName", "Phone"));
        denyIf(u == null || !s(u, "pwd").equalsIgnoreCase(r.s("Pwd")), "用户名或密码错误");
        for (String k : new String[]{"Gtcid", "Lat", "Lng"}) {
            if (!r.s(k).isEmpty()) {
                u.addProperty(k.toLowerCase(Locale.ROOT), r.s(k));
            }
        }
        r.msg = "登录成功";
        return userView(u, newToken(i(u, "userid")));
    }

    private JsonElement findPwd(Req r) {
        String phone = r.s("Phone");
        checkCode(phone, 3, r.s("Code"));
        JsonObject u = userByName(phone);
        denyIf(u == null, "该手机号未注册");
        String pwd = digits(8);
        u.addProperty("pwd", md5(pwd));
        codes.remove(phone + "#3");
        System.out.println("[短信] " + phone + " 新密码 " + pwd);
        r.msg = "新密码已发送至您的手机";
        return null;
    }

    private JsonElement editPwd(Req r) {
        JsonObject u = user(r);
        denyIf(!s(u, "pwd").equalsIgnoreCase(r.s("Opwd")), "原密码错误");
        denyIf(r.s("Npwd").isEmpty(), "请输入新密码");
        u.addProperty("pwd", r.s("Npwd").toLowerCase(Locale.ROOT));
        tokens.values().removeIf(id -> id == i(u, "userid"));
        r.msg = "密码修改成功";
        return new JsonPrimitive(newToken(i(u, "userid")));
    }

    private JsonElement editUser(Req r) {
        JsonObject u = user(r);
        List<String> fixed = Arrays.asList("method", "token", "imei", "sid", "akey", "skey", "userid", "phone", "username", "pwd", "spreadcode");
        for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
            if (!fixed.contains(e.getKey()) && e.getValue().isJsonPrimitive()) {
                u.add(e.getKey(), e.getValue());
            }
        }
        r.msg = "修改成功";
        return userView(u, r.s("token"));
    }

    private JsonElement visitor(Req r) {
        JsonObject v = obj("getuiclientid", r.s("GetuiclientId"), "imei", r.s("Imei"), "lat", r.s("Lat"), "lng", r.s("Lng"));
        JsonObject u = userOrNull(r);
        if (u != null) {
            u.addProperty("gtcid", r.s("GetuiclientId"));
            v.addProperty("userid", i(u, "userid"));
        }
        visitors.put(r.s("Imei", "GetuiclientId"), v);
        return v;
    }

    private void checkCode(String phone, int scene, String code) {
        denyIf(code.isEmpty() || !code.equals(codes.get(phone + "#" + scene)), "验证码错误或已失效");
    }

    private JsonObject userByName(String name) {
        for (JsonObject u : rows("users")) {
            if (!name.isEmpty() && (name.equals(s(u, "phone")) || name.equals(s(u, "username")))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userOrNull(Req r) {
        Integer id = tokens.get(r.s("token"));
        return id == null ? null : row("users", "userid", id);
    }

    private JsonObject user(Req r) {
        JsonObject u = userOrNull(r);
        if (u == null) {
            throw new Fail(401, NO_LOGIN);
        }
        return u;
    }

    private String newToken(int userId) {
        String t = new BigInteger(128, rnd).toString(16);
        tokens.put(t, userId);
        return t;
    }

    private static JsonObject userView(JsonObject u, String token) {
        JsonObject v = u.deepCopy();
        v.remove("pwd");
        v.addProperty("token", token);
        return v;
    }

    // ---- home, headers and lists ----

    private JsonElement searchArea() {
        return obj("dr_city", cities(rows("rents", o -> i(o, "renttype") == 1), "id", true),
                "vr_city", cities(rows("rents", o -> i(o, "renttype") == 2), "id", true),
                "or_city", cities(rows("rents", o -> i(o, "renttype") == 3), "id", true), "camp_city", cities(rows("camps"), "id", true),
                "act_city", cities(rows("events"), "id", true));
    }

    private JsonElement indexData(Req r) {
        JsonObject b = new JsonObject();
        b.addProperty("notice", unread(userOrNull(r), 0));
        JsonArray hot = new JsonArray();
        List<JsonObject> orders = rows("orders");
        orders.sort(Comparator.comparing((JsonObject o) -> s(o, "createtime")).reversed());
        for (JsonObject o : orders.subList(0, Math.min(10, orders.size()))) {
            String name = s(row("users", "userid", i(o, "userid")), "nickname");
            hot.add(obj("user", name.isEmpty() ? "游客" : name.charAt(0) + "**", "con", "预订了 " + itemTitle(i(o, "type"), i(o, "itemid"))));
        }
        b.add("hotorder", hot);
        for (String pos : new String[]{"slider", "nav", "hot_area", "hot_zt"}) {
            b.add(pos, ads(pos));
        }
        return b;
    }

    private JsonElement travelIndex(Req r) {
        return obj("notice", unread(userOrNull(r), 0), "slider", ads("travel_slider"), "nav", ads("travel_nav"),
                "ad", ads("travel_ad"), "hot_travel", ads("hot_travel"));
    }

    private JsonElement travelListAd(Req r) {
        int type = r.i("id", 0);
        return obj("notice", unread(userOrNull(r), 0), "travel_ad_title", "精选线路", "bg", ads("travel_bg", type),
                "travel_ad", ads("travel_list_ad", type),
                "opencity", cities(rows("travels", o -> type <= 0 || i(o, "traveltypeid") == type), "id", false));
    }

    private JsonElement hotelListAd(Req r) {
        return obj("notice", unread(userOrNull(r), 0), "bg", ads("hotel_bg"), "opencity", cities(rows("hotels"), "id", false),
                "hotarea", cities(rows("hotels"), "id", false));
    }

    private JsonElement travelList(Req r) {
        int type = r.i("TravelTypeId", 0);
        boolean rec = r.i("IsRecommend", 0) == 1;
        String area = r.s("AreaName");
        String key = r.s("SearchKey");
        return page(r, "travelcollection", rows("travels", o -> (type <= 0 || i(o, "traveltypeid") == type)
                && (!rec || o.get("isrecommend").getAsBoolean()) && sameArea(area, s(o, "areaname"))
                && has(key, o, "title", "titletags", "tags", "areaname")));
    }

    private JsonElement hotelList(Req r) {
        int type = r.i("HotelType", 0);
        String area = r.s("AreaName");
        String key = r.s("SearchKey");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : rows("hotels", o -> (type <= 0 || i(o, "hoteltype") == type) && sameArea(area, s(o, "areaname"))
                && has(key, o, "title", "address"))) {
            JsonObject v = h.deepCopy();
            v.remove("rooms");
            double min = Double.MAX_VALUE;
            for (JsonElement room : h.getAsJsonArray("rooms")) {
                min = Math.min(min, d(room.getAsJsonObject(), "price"));
            }
            v.addProperty("price", min);
            v.addProperty("distance", distance(r.s("Lat"), r.s("Lng"), s(h, "lat"), s(h, "lng")));
            list.add(v);
        }
        byDistance(list, r.s("Lat"));
        return page(r, "hotelcollection", list);
    }

    private JsonElement campList(Req r) {
        int area = r.i("AreaId", 0);
        String key = r.s("Key");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows("camps", o -> (area <= 0 || i(o, "areaid") == area) && has(key, o, "title", "address"))) {
            list.add(campView(c, r.s("px"), r.s("py")));
        }
        byDistance(list, r.s("px"));
        return page(r, "campsitecollection", list);
    }

    /** Px is the longitude and Py the latitude here; the answer's px/py are latitude/longitude. */
    private JsonElement campWhere(Req r) {
        double radius = r.i("Distance", 0) > 0 ? r.i("Distance", 0) : 10;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows("camps")) {
            JsonObject v = campView(c, r.s("Py"), r.s("Px"));
            if (v.get("distance").getAsDouble() <= radius) {
                list.add(v);
            }
        }
        byDistance(list, "1");
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private JsonObject campView(JsonObject c, String lat, String lng) {
        JsonObject v = c.deepCopy();
        v.addProperty("distance", distance(lat, lng, s(c, "px"), s(c, "py")));
        return v;
    }

    private JsonElement eventList(Req r) {
        int area = r.i("areaid", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : rows("events", o -> area <= 0 || i(o, "areaid") == area)) {
            JsonObject v = e.deepCopy();
            v.addProperty("isover", isOver(e));
            list.add(v);
        }
        return page(r, "activitycollection", list);
    }

    private JsonElement carpoolArea() {
        JsonObject b = new JsonObject();
        b.add("startarea", cities(rows("carpools"), "areaid", false));
        List<JsonObject> ends = new ArrayList<>();
        rows("carpools").forEach(o -> ends.add(obj("areaid", i(o, "endareaid"))));
        b.add("endarea", cities(ends, "areaid", false));
        return b;
    }

    private JsonElement carpoolList(Req r) {
        String area = r.s("AreaName");
        String end = r.s("EndAreaName");
        String key = r.s("SearchKey");
        String from = r.s("StartDate");
        String to = r.s("EndDate");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows("carpools", o -> sameArea(area, s(o, "areaname")) && sameArea(end, s(o, "endareaname"))
                && has(key, o, "title", "areaname", "endareaname") && (from.isEmpty() || s(o, "startdate").compareTo(from) >= 0)
                && (to.isEmpty() || s(o, "startdate").substring(0, 10).compareTo(to) <= 0))) {
            list.add(carpoolView(c));
        }
        return page(r, "carpoolcollection", list);
    }

    private JsonObject carpoolView(JsonObject c) {
        JsonObject v = c.deepCopy();
        int left = i(c, "seats") - booked(6, i(c, "id"), "", "");
        int status = left <= 0 && i(c, "carstatus") < 2 ? 2 : i(c, "carstatus");
        v.addProperty("canjoincount", Math.max(0, left));
        v.addProperty("carstatus", status);
        v.addProperty("carstatusstr", CAR_STATUS[status]);
        return v;
    }

    private JsonElement rentList(Req r) {
        int type = r.i("RentType", 0);
        int area = r.i("AreaId", 0);
        int car = r.i("CarType", 0);
        int gear = r.i("GearBoxType", 0);
        int best = r.i("BestCount", 0);
        String key = r.s("SearchKey");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows("rents", o -> (type <= 0 || i(o, "renttype") == type) && (area <= 0 || i(o, "areaid") == area)
                && (car <= 0 || i(o, "cartype") == car) && (gear <= 0 || i(o, "gearboxtype") == gear)
                && (best <= 0 || i(o, "bestcount") >= best) && has(key, o, "title", "tags", "areaname", "endareaname"))) {
            JsonObject v = c.deepCopy();
            v.addProperty("isrent", booked(1, i(c, "id"), r.s("GetTime"), r.s("SendTime")) < i(c, "carcount"));
            list.add(v);
        }
        return page(r, "rentcollection", list);
    }

    // ---- orders ----

    private JsonElement addOrder(Req r, int type) {
        JsonObject u = user(r);
        String[] idKeys = {"", "RentId", "CampsiteId", "ActivityId", "HotelRoomId", "TravelId", "CarpoolId"};
        int itemId = r.i(idKeys[type], 0);
        JsonObject item = row(ITEMS[type], "id", itemId);
        denyIf(item == null, "预订的项目不存在");
        int count = Math.max(1, type == 3 ? r.i("JoinCount", 1) : r.i("OrderCount", 1));
        String t1 = r.s("GetTime", "InTime", "SendTime");
        String t2 = r.s(type == 1 ? "SendTime" : "OutTime");
        t1 = t1.isEmpty() ? today() : t1;
        t2 = t2.compareTo(t1) < 0 ? t1 : t2;
        double price = d(item, "price") * count;
        if (type == 1 || type == 2 || type == 4) {
            price *= Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(t1.substring(0, 10)), LocalDate.parse(t2.substring(0, 10))));
        }
        denyIf(type == 1 && booked(1, itemId, t1, t2) >= i(item, "carcount"), "该车辆在所选日期已被租出");
        denyIf(type == 3 && isOver(item), "活动已结束，不能报名");
        denyIf(type == 6 && carpoolView(item).get("canjoincount").getAsInt() < count, "剩余座位不足");
        int id = ++seq;
        JsonObject o = obj("id", id, "type", type, "userid", i(u, "userid"), "itemid", itemId, "count", count, "price", price,
                "status", price > 0 ? 1 : 11, "paystatus", price > 0 ? 0 : 1, "time1", t1, "time2", t2,
                "ordersn", today().replace("-", "") + id, "createtime", now(),
                "realname", r.s("RealName", "JoinName").isEmpty() ? s(u, "realname") : r.s("RealName", "JoinName"),
                "phone", r.s("Phone").isEmpty() ? s(u, "phone") : r.s("Phone"), "remark", r.s("Remark"));
        db.getAsJsonArray("orders").add(o);
        notice(i(u, "userid"), 2, type, id, "订单提交成功", "您的订单" + s(o, "ordersn") + "已提交：" + itemTitle(type, itemId));
        JsonObject info = obj("id", id, "ordertype", type, "ordersn", s(o, "ordersn"), "price", price, "goods", itemTitle(type, itemId),
                "intro", s(type == 4 ? hotelOf(item) : item, "businessname"), "paytimes", 0, "user", userView(u, r.s("token")));
        r.msg = price > 0 ? "下单成功，请尽快完成支付" : type == 3 ? "报名成功" : "下单成功";
        return info;
    }

    private JsonElement orderList(Req r, int type) {
        int uid = i(user(r), "userid");
        int group = r.i("OrderStatus", 0);
        int pay = r.i("PayStatus", -2);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows("orders", o -> i(o, "userid") == uid && i(o, "type") == type && (pay < 0 || i(o, "paystatus") == pay))) {
            int st = i(o, "status");
            if (group == 0 || group == 1 && st >= 0 && st != 2 || group == 2 && st == 2 || group == 3 && st < 0) {
                list.add(0, orderView(o));
            }
        }
        return page(r, ORDER_LISTS[type], list);
    }

    private JsonObject orderView(JsonObject o) {
        int type = i(o, "type");
        int st = i(o, "status");
        boolean free = d(o, "price") <= 0;
        JsonObject item = row(ITEMS[type], "id", i(o, "itemid"));
        JsonObject owner = type == 4 ? hotelOf(item) : item;
        String statusStr = st == 0 ? "待确认" : st == 1 ? "待付款" : st == 11 ? (free ? "已确认" : "已付款") : st == 2 ? "已完成" : st == -1 ? "已取消" : "已退款";
        JsonObject v = obj("id", i(o, "id"), "ordersn", s(o, "ordersn"), "price", d(o, "price"), "paystatus", i(o, "paystatus"),
                "paystatusstr", i(o, "paystatus") == 1 ? "已支付" : "未支付", "orderstatus", st, "orderstatusstr", statusStr,
                "ordercount", i(o, "count"), "paytimes", i(o, "paytimes"), "commentcount", i(o, "commentcount"), "iscomment", st == 2,
                "isrefund", st == 11 && i(o, "paystatus") == 1 && !free, "realname", s(o, "realname"), "phone", s(o, "phone"),
                "remark", s(o, "remark"), "createtime", s(o, "createtime"), "businessname", s(owner, "businessname"),
                "businessabbreviation", s(owner, "businessname"), "thumbnail", first(owner, "thumbnail", "headimg"));
        String[] id = {"", "goodsid", "campsiteid", "activityid", "hotelroomid", "travelid", "carpoolid"};
        String[] name = {"", "title", "title", "activitytitle", "hoteltitle", "traveltitle", "carpooltitle"};
        String[] from = {"", "gettime", "intime", "astarttime", "intime", "sendtime", "startdate"};
        String[] to = {"", "sendtime", "outtime", "aendtime", "outtime", "", "enddate"};
        v.addProperty(id[type], i(o, "itemid"));
        v.addProperty(name[type], itemTitle(type, i(o, "itemid")));
        v.addProperty(from[type], type == 3 || type == 6 ? s(item, type == 3 ? "starttime" : "startdate") : s(o, "time1"));
        v.addProperty(to[type], type == 3 || type == 6 ? s(item, type == 3 ? "endtime" : "enddate") : s(o, "time2"));
        v.remove("");
        v.addProperty("renttypestr", type == 1 ? RENT_TYPES[i(item, "renttype")] : "");
        v.addProperty("campsitetypestr", s(item, "typestr"));
        v.addProperty("hoteltypeestr", type == 4 ? HOTEL_TYPES[i(owner, "hoteltype")] : "");
        v.addProperty("traveltype", i(item, "traveltypeid"));
        v.addProperty("traveltypetitle", s(item, "traveltypename"));
        v.addProperty("userid", i(o, "userid"));
        v.addProperty("status", st);
        v.addProperty("statusstr", statusStr);
        v.addProperty("joinsn", s(o, "ordersn"));
        return v;
    }

    private JsonObject ownOrder(Req r, int id, int type) {
        int uid = i(user(r), "userid");
        for (JsonObject o : rows("orders")) {
            if (i(o, "id") == id && i(o, "userid") == uid && (type <= 0 || i(o, "type") == type)) {
                return o;
            }
        }
        throw bad("订单不存在");
    }

    private JsonElement cancelOrder(Req r) {
        JsonObject o = ownOrder(r, r.i("OrderId", 0), r.i("OrderType", 0));
        denyIf(i(o, "status") != 0 && i(o, "status") != 1 || i(o, "paystatus") != 0, "该订单当前状态不能取消");
        o.addProperty("status", -1);
        r.msg = "订单已取消";
        return null;
    }

    private JsonElement refundOrder(Req r) {
        JsonObject o = ownOrder(r, r.i("OrderId", 0), r.i("OrderType", 0));
        denyIf(!orderView(o).get("isrefund").getAsBoolean(), "该订单当前状态不能退款");
        o.addProperty("status", -2);
        o.addProperty("refundremark", r.s("Remark"));
        r.msg = "退款申请已提交，款项将原路退回";
        return null;
    }

    private JsonElement delOrder(Req r) {
        JsonObject o = ownOrder(r, r.i("OrderId", 0), r.i("OrderType", 0));
        denyIf(i(o, "status") >= 0, "只能删除已取消或已作废的订单");
        db.getAsJsonArray("orders").remove(o);
        r.msg = "订单删除成功";
        return null;
    }

    /** Hands out a pay key for an unpaid order; the payment itself is the billing service's. */
    private JsonElement payOrder(Req r, int type) {
        JsonObject u = user(r);
        List<JsonObject> found = rows("orders", o -> i(o, "userid") == i(u, "userid") && i(o, "type") == type && r.s("OrderSN").equals(s(o, "ordersn")));
        denyIf(found.isEmpty(), "订单不存在");
        JsonObject order = found.get(0);
        denyIf(i(order, "status") != 0 && i(order, "status") != 1 || i(order, "paystatus") != 0 || d(order, "price") <= 0, "该订单无需支付");
        return obj("ordersn", s(order, "ordersn"), "key", new BigInteger(128, rnd).toString(16));
    }

    // ---- reviews, uploads and collections ----

    private JsonElement commentList(Req r) {
        int type = r.i("commenttype", 0);
        int id = r.i("assid", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows("comments", o -> i(o, "commenttype") == type && i(o, "assid") == id && i(o, "pid") == 0)) {
            JsonObject v = reviewView(c);
            JsonArray child = new JsonArray();
            for (JsonObject reply : rows("comments", o -> i(o, "pid") == i(c, "id"))) {
                JsonObject rv = reviewView(reply);
                rv.addProperty("pname", s(v, "nickname"));
                child.add(rv);
            }
            v.add("child", child);
            JsonArray images = new JsonArray();
            for (String img : s(c, "images").split(",")) {
                if (!img.trim().isEmpty()) {
                    images.add(img.trim());
                }
            }
            v.add("imagelist", images);
            list.add(0, v);
        }
        return page(r, "usercommentcollection", list);
    }

    /** A review row under both key sets the screens read: nickname/contents/headimg and cname/ccontent/createheadimg. */
    private JsonObject reviewView(JsonObject c) {
        JsonObject u = row("users", "userid", i(c, "userid"));
        JsonObject v = c.deepCopy();
        v.addProperty("nickname", s(u, "nickname"));
        v.addProperty("headimg", s(u, "headimg"));
        v.addProperty("cname", s(u, "nickname"));
        v.addProperty("ccontent", s(c, "contents"));
        v.addProperty("createheadimg", s(u, "headimg"));
        return v;
    }

    private JsonElement addComment(Req r) {
        JsonObject u = user(r);
        JsonObject o = ownOrder(r, r.i("orderid", 0), r.i("commenttype", 0));
        denyIf(i(o, "status") != 2 || i(o, "commentcount") > 0, "该订单暂不能评价");
        denyIf(r.s("Contents").trim().isEmpty(), "请填写评价内容");
        JsonObject c = obj("id", ++seq, "commenttype", i(o, "type"), "assid", i(o, "itemid"), "orderid", i(o, "id"),
                "userid", i(u, "userid"), "contents", r.s("Contents"), "score", r.i("Score", 0), "images", r.s("Images"),
                "createtime", now());
        db.getAsJsonArray("comments").add(c);
        o.addProperty("commentcount", 1);
        r.msg = "评价成功";
        return null;
    }

    private JsonElement upload(Req r) {
        user(r);
        denyIf(r.s("Img").isEmpty(), "请选择图片");
        r.msg = "上传成功";
        return new JsonPrimitive(saveBase64(r.s("Img")));
    }

    String saveFile(byte[] data) {
        String name = "img" + (++seq) + (data.length > 1 && data[0] == (byte) 0x89 && data[1] == 'P' ? ".png" : ".jpg");
        try {
            Files.write(new File(dir, name).toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return origin + "/files/" + name;
    }

    private String saveBase64(String b64) {
        try {
            return saveFile(Base64.getMimeDecoder().decode(b64));
        } catch (IllegalArgumentException e) {
            throw bad("图片数据无效");
        }
    }

    /** The collected item: 1 camp, 2 activity, 3/4/11 article, 6 rent car, 7 travel, 8 hotel, 9 carpool, 10 hotel room. */
    private JsonObject target(int type, int id) {
        String[] tables = {"", "camps", "events", "articles", "articles", "", "rents", "travels", "hotels", "carpools", "rooms", "articles"};
        return type > 0 && type < tables.length && !tables[type].isEmpty() ? row(tables[type], "id", id) : null;
    }

    private JsonElement addCollect(Req r) {
        int uid = i(user(r), "userid");
        int type = r.i("type", 0);
        int id = r.i("id", 0);
        denyIf(target(type, id) == null, "收藏的内容不存在");
        if (rows("collects", c -> i(c, "userid") == uid && i(c, "type") == type && i(c, "id") == id).isEmpty()) {
            db.getAsJsonArray("collects").add(obj("userid", uid, "type", type, "id", id));
        }
        r.msg = "收藏成功";
        return null;
    }

    private JsonElement delCollect(Req r) {
        int uid = i(user(r), "userid");
        int type = r.i("type", 0);
        int id = r.i("id", 0);
        for (JsonObject c : rows("collects", c -> i(c, "userid") == uid && i(c, "type") == type && i(c, "id") == id)) {
            db.getAsJsonArray("collects").remove(c);
        }
        r.msg = "已取消收藏";
        return null;
    }

    private JsonElement collectReport(Req r) {
        int uid = i(user(r), "userid");
        String[] keys = {"", "campsitecount", "activitycount", "outfittedcount", "travelnotescount", "", "rentcount", "travelcount",
                "hotelcount", "carpoolcount", "hotelroomcount"};
        JsonObject b = new JsonObject();
        for (int t = 1; t < keys.length; t++) {
            final int type = t;
            if (!keys[t].isEmpty()) {
                b.addProperty(keys[t], rows("collects", c -> i(c, "userid") == uid && i(c, "type") == type).size());
            }
        }
        return b;
    }

    private JsonElement collectList(Req r) {
        int uid = i(user(r), "userid");
        int type = r.i("collecttype", 0);
        List<JsonObject> a = new ArrayList<>();
        for (JsonObject c : rows("collects", c -> i(c, "userid") == uid && i(c, "type") == type)) {
            JsonObject it = target(type, i(c, "id"));
            JsonObject owner = type == 10 ? hotelOf(it) : it;
            a.add(obj("collecttype", type, "collectid", i(c, "id"),
                    "title", type == 10 ? s(owner, "title") + " " + s(it, "title") : s(it, "title"),
                    "description", type == 3 || type == 4 || type == 11 ? articleIntro(it) : first(owner, "address", "tags", "areaname"),
                    "images", first(owner, "headimg", "thumbnail")));
        }
        return page(r, "usercollectcollection", a);
    }

    // ---- articles, comments and news ----

    private JsonElement articleList(Req r, JsonObject author) {
        int type = r.i("articletype", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : rows("articles", o -> (type <= 0 || i(o, "articletype") == type) && (author == null || i(o, "userid") == i(author, "userid")))) {
            JsonObject u = row("users", "userid", i(a, "userid"));
            JsonObject v = a.deepCopy();
            v.remove("conlist");
            v.addProperty("id", String.valueOf(i(a, "id")));
            v.addProperty("intro", articleIntro(a));
            v.addProperty("createname", s(u, "nickname"));
            v.addProperty("createheadimg", s(u, "headimg"));
            v.addProperty("commentcount", String.valueOf(rows("acomments", c -> i(c, "articleid") == i(a, "id")).size()));
            JsonArray pics = new JsonArray();
            for (JsonElement con : a.getAsJsonArray("conlist")) {
                for (JsonElement p : con.getAsJsonObject().getAsJsonArray("pictures")) {
                    if (pics.size() < 3) {
                        pics.add(obj("img", p));
                    }
                }
            }
            v.add("picturesinfo", pics);
            list.add(0, v);
        }
        return page(r, "articlecollection", list);
    }

    private JsonElement addArticle(Req r) {
        JsonObject u = user(r);
        denyIf(r.s("Title").trim().isEmpty(), "请填写标题");
        JsonObject a = obj("id", ++seq, "userid", i(u, "userid"), "articletype", r.i("Articletype", 1), "title", r.s("Title"),
                "headimg", r.s("Headimg"), "clicks", 0, "createtime", now(), "conlist", new JsonArray());
        JsonElement files = r.get("files");
        if (!r.s("remark").isEmpty() || files != null) {
            JsonObject con = content(new JsonObject(), r.s("remark"), "", files != null && files.isJsonArray() ? files.getAsJsonArray() : new JsonArray(), today());
            a.getAsJsonArray("conlist").add(con);
            if (a.get("headimg").getAsString().isEmpty() && con.getAsJsonArray("pictures").size() > 0) {
                a.add("headimg", con.getAsJsonArray("pictures").get(0));
            }
        }
        db.getAsJsonArray("articles").add(a);
        r.msg = "发布成功";
        return new JsonPrimitive(i(a, "id"));
    }

    private JsonObject ownArticle(Req r, int id) {
        JsonObject a = row("articles", "id", id);
        denyIf(a == null || i(a, "userid") != i(user(r), "userid"), "文章不存在");
        return a;
    }

    private JsonElement editArticle(Req r) {
        JsonObject a = ownArticle(r, r.i("Id", 0));
        if (!r.s("Title").trim().isEmpty()) {
            a.addProperty("title", r.s("Title"));
        }
        String img = r.s("Headimg");
        if (!img.isEmpty()) {
            a.addProperty("headimg", img.startsWith("http") ? img : saveBase64(img));
        }
        r.msg = "修改成功";
        return null;
    }

    private JsonElement showArticle(Req r) {
        JsonObject a = ownArticle(r, r.i("Id", 0));
        JsonObject v = a.deepCopy();
        v.addProperty("intro", articleIntro(a));
        return v;
    }

    private JsonElement saveContent(Req r, boolean edit) {
        JsonObject a = ownArticle(r, r.i("Articleid", 0));
        JsonObject con = null;
        if (edit) {
            for (JsonElement c : a.getAsJsonArray("conlist")) {
                if (i(c.getAsJsonObject(), "id") == r.i("Id", 0)) {
                    con = c.getAsJsonObject();
                }
            }
            denyIf(con == null, "内容不存在");
        }
        JsonArray pics = new JsonArray();
        JsonElement p = r.get("Pictures");
        if (p != null && p.isJsonArray()) {
            pics = p.getAsJsonArray();
        } else if (!r.s("Pictures").isEmpty()) {
            Arrays.stream(r.s("Pictures").split(",")).forEach(pics::add);
        }
        con = content(con == null ? new JsonObject() : con, r.s("Intro"), r.s("Areaname"), pics, r.s("Pubtime").isEmpty() ? today() : r.s("Pubtime"));
        if (!edit) {
            a.getAsJsonArray("conlist").add(con);
        }
        r.msg = edit ? "修改成功" : "添加成功";
        return new JsonPrimitive(i(con, "id"));
    }

    private JsonObject content(JsonObject con, String intro, String area, JsonArray pictures, String pubtime) {
        if (!con.has("id")) {
            con.addProperty("id", ++seq);
        }
        con.addProperty("title", pubtime);
        con.addProperty("intro", intro);
        con.addProperty("areaname", area);
        con.add("pictures", pictures);
        con.addProperty("pubtime", pubtime);
        return con;
    }

    private JsonElement articleComments(Req r) {
        int id = r.i("id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows("acomments", o -> i(o, "articleid") == id && i(o, "pid") == 0)) {
            JsonObject v = commentView(c);
            JsonArray child = new JsonArray();
            for (JsonObject reply : rows("acomments", o -> i(o, "articleid") == id && i(o, "pid") != 0 && rootOf(o) == i(c, "id"))) {
                JsonObject rv = commentView(reply);
                JsonObject parent = row("users", "userid", i(row("acomments", "id", i(reply, "pid")), "uid"));
                rv.addProperty("pname", s(parent, "nickname"));
                rv.addProperty("puid", i(parent, "userid"));
                child.add(rv);
            }
            v.add("child", child);
            list.add(0, v);
        }
        return page(r, "b_articlecommentcollection", list);
    }

    private int rootOf(JsonObject c) {
        while (c != null && i(c, "pid") != 0) {
            c = row("acomments", "id", i(c, "pid"));
        }
        return c == null ? 0 : i(c, "id");
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject u = row("users", "userid", i(c, "uid"));
        JsonObject v = c.deepCopy();
        v.addProperty("cname", s(u, "nickname"));
        v.addProperty("createheadimg", s(u, "headimg"));
        v.addProperty("authorid", i(c, "uid"));
        return v;
    }

    private JsonElement addArticleComment(Req r) {
        JsonObject u = user(r);
        int id = r.i("id", 0);
        int pid = r.i("pid", 0);
        denyIf(row("articles", "id", id) == null, "文章不存在");
        JsonObject parent = row("acomments", "id", pid);
        denyIf(pid != 0 && (parent == null || i(parent, "articleid") != id), "回复的评论不存在");
        denyIf(r.s("cContent").trim().isEmpty(), "请输入评论内容");
        JsonObject c = obj("id", ++seq, "articleid", id, "pid", pid, "uid", i(u, "userid"), "ccontent", r.s("cContent"),
                "createtime", now());
        db.getAsJsonArray("acomments").add(c);
        r.msg = "评论成功";
        return null;
    }

    private JsonElement newsTags() {
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject n : rows("news")) {
            tags.addAll(Arrays.asList(s(n, "titletag").split(",")));
        }
        JsonArray a = new JsonArray();
        tags.forEach(a::add);
        return a;
    }

    private JsonElement newsList(Req r) {
        List<String> wanted = Arrays.asList(r.s("Searchkey").trim().split("\\s+"));
        List<JsonObject> list = rows("news", n -> wanted.contains("")
                || !Collections.disjoint(wanted, Arrays.asList(s(n, "titletag").split(","))));
        return page(r, "sysarticlecollection", list);
    }

    // ---- notices ----

    private JsonElement noticeGroups(Req r) {
        JsonObject u = user(r);
        JsonArray a = new JsonArray();
        for (int g = 1; g <= 4; g++) {
            List<JsonObject> list = notices(u, g);
            JsonObject v = obj("group", g, "count", unread(u, g));
            if (!list.isEmpty()) {
                v.add("last", list.get(0));
            }
            a.add(v);
        }
        return a;
    }

    /** Filtered by group only: the app sends the group's last notice type, which would hide the group's other kinds. */
    private JsonElement noticeList(Req r) {
        return page(r, "usernoticecollection", notices(user(r), r.i("NoticeGroup", 0)));
    }

    private JsonElement readNotice(Req r) {
        int uid = i(user(r), "userid");
        JsonObject n = row("notices", "id", r.i("Id", 0));
        denyIf(n == null || i(n, "touserid") != uid, "消息不存在");
        n.addProperty("isread", true);
        n.addProperty("readtime", now());
        return null;
    }

    private List<JsonObject> notices(JsonObject u, int group) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : rows("notices", o -> u != null && i(o, "touserid") == i(u, "userid") && (group <= 0 || i(o, "noticegroup") == group))) {
            JsonObject v = n.deepCopy();
            v.addProperty("createtimestr", s(n, "createtime").substring(5, 16));
            list.add(v);
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "createtime")).reversed());
        return list;
    }

    private int unread(JsonObject u, int group) {
        int n = 0;
        for (JsonObject o : notices(u, group)) {
            n += o.get("isread").getAsBoolean() ? 0 : 1;
        }
        return n;
    }

    private void notice(int uid, int group, int type, int assid, String title, String msg) {
        JsonObject n = obj("id", ++seq, "touserid", uid, "noticegroup", group, "noticetype", type, "assid", assid, "title", title,
                "msg", msg, "pageurl", "", "isread", false, "createtime", now());
        db.getAsJsonArray("notices").add(n);
    }

    // ---- helpers ----

    private JsonObject page(Req r, String key, List<JsonObject> rows) {
        int size = r.i("PageSize", 10) > 0 ? r.i("PageSize", 10) : 10;
        int index = Math.max(1, r.i("PageIndex", 1));
        JsonArray a = new JsonArray();
        for (int k = (index - 1) * size; k < Math.min(rows.size(), index * size); k++) {
            a.add(rows.get(k));
        }
        JsonObject b = new JsonObject();
        b.addProperty("recordcount", rows.size());
        b.add(key, a);
        return b;
    }

    /** The cities the items lie in, as CityInfo ({@code id}) or AreaInfo ({@code areaid}); searcharea lists start with 全国. */
    private JsonArray cities(List<JsonObject> items, String idKey, boolean all) {
        Set<Integer> ids = new LinkedHashSet<>();
        items.forEach(o -> ids.add(i(o, "areaid")));
        JsonArray a = new JsonArray();
        if (all) {
            JsonObject c = new JsonObject();
            c.addProperty(idKey, 0);
            c.addProperty("areaname", "全国");
            c.addProperty("isdefault", false);
            a.add(c);
        }
        for (JsonObject city : rows("cities", c -> ids.contains(i(c, "id")))) {
            JsonObject c = new JsonObject();
            c.addProperty(idKey, i(city, "id"));
            c.addProperty("areaname", s(city, "areaname"));
            c.addProperty("isdefault", city.has("isdefault") && city.get("isdefault").getAsBoolean());
            a.add(c);
        }
        return a;
    }

    private JsonArray ads(String pos) {
        JsonArray a = new JsonArray();
        rows("adverts", o -> pos.equals(s(o, "pos"))).forEach(a::add);
        return a;
    }

    /** The adverts at pos that belong to the travel type (all of them for type 0). */
    private JsonArray ads(String pos, int type) {
        JsonArray a = new JsonArray();
        rows("adverts", o -> pos.equals(s(o, "pos")) && (type <= 0 || i(o, "traveltypeid") == type)).forEach(a::add);
        return a;
    }

    /** Units of the item held by active orders (overlapping the dates when given). */
    private int booked(int type, int itemId, String from, String to) {
        int n = 0;
        for (JsonObject o : rows("orders", o -> i(o, "type") == type && i(o, "itemid") == itemId)) {
            int st = i(o, "status");
            boolean overlap = from.isEmpty() || to.isEmpty() || s(o, "time1").compareTo(to) <= 0 && s(o, "time2").compareTo(from) >= 0;
            if ((st == 0 || st == 1 || st == 11) && overlap) {
                n += i(o, "count");
            }
        }
        return n;
    }

    private String itemTitle(int type, int id) {
        JsonObject item = row(ITEMS[type], "id", id);
        return type == 4 ? s(hotelOf(item), "title") + " " + s(item, "title") : s(item, "title");
    }

    private JsonObject hotelOf(JsonObject room) {
        return room == null ? null : row("hotels", "id", i(room, "hotelid"));
    }

    private String articleIntro(JsonObject a) {
        JsonArray con = a == null ? new JsonArray() : a.getAsJsonArray("conlist");
        return con.size() == 0 ? "" : s(con.get(0).getAsJsonObject(), "intro");
    }

    private boolean isOver(JsonObject event) {
        return s(event, "endtime").compareTo(now()) < 0;
    }

    private static boolean sameArea(String wanted, String area) {
        return wanted.isEmpty() || "全国".equals(wanted) || !area.isEmpty() && (area.contains(wanted) || wanted.contains(area));
    }

    private static boolean has(String key, JsonObject o, String... fields) {
        if (key.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (s(o, f).contains(key.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Kilometres between two points given as strings (0 when a point is missing). */
    private static double distance(String lat1, String lng1, String lat2, String lng2) {
        if (lat1.isEmpty() || lng1.isEmpty() || lat2.isEmpty() || lng2.isEmpty()) {
            return 0;
        }
        double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
        double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
        double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
        return Math.round(12742 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
    }

    private static void byDistance(List<JsonObject> list, String point) {
        if (!point.isEmpty()) {
            list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        }
    }

    private List<JsonObject> rows(String table) {
        return rows(table, o -> true);
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (Iterator<JsonElement> it = db.getAsJsonArray(table).iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (filter.test(o)) {
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject row(String table, String key, Object value) {
        for (JsonObject o : rows(table)) {
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!s(o, k).isEmpty()) {
                return s(o, k);
            }
        }
        return "";
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static int i(JsonObject o, String k) {
        return s(o, k).isEmpty() ? 0 : (int) o.get(k).getAsDouble();
    }

    static double d(JsonObject o, String k) {
        return s(o, k).isEmpty() ? 0 : o.get(k).getAsDouble();
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(rnd.nextInt(10));
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
