/*
 * Replacement for the app's backend server (stands in for the real one, which can't be had):
 * the state it keeps in memory (users, SMS codes, needs, orders, payments, coupons, messages,
 * evaluations, feedback) and
 * the seed data (cities, categories, workers, banners, ads, coupon templates, tags, texts) read
 * from seed.json beside this class.
 */
package com.welvorix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {

    static final long DAY = 86400L;
    /** Seconds an SMS code stays valid. */
    static final long CODE_TTL = 600L;
    /** Seconds an unpaid order may be paid in (the app counts orderdate + 610 - curdate). */
    static final long PAY_WINDOW = 610L;

    final JsonObject seed;
    final SecureRandom random = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Need> needs = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, SubOrder> subOrders = new LinkedHashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<String, Draw> draws = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Evaluation> evaluations = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    private int nextUser = 10001;
    private int nextNeed = 2001;
    private int nextOrder = 30001;
    private int nextSub = 1;
    private int nextPayment = 1;
    private int nextDraw = 1;
    private int nextMessage = 1;
    private int nextUpload = 1;
    private int cleanerTurn = 0;

    Store() {
        seed = loadSeed();
    }

    // ------------------------------------------------------------------ models

    static final class User {
        String id, uuid, mobile, wxid = "", nickname, pic = "", idcode, sex = "0";
        String cityid = "", curcityid = "", lng = "", lat = "";
        String model = "", mversion = "", version = "", pushid = "", partner = "";
        String idcardName = "", idcardNumber = "";
        boolean giftPending;
        long regdate;
    }

    static final class Code {
        String code;
        long time;
    }

    static final class Need {
        String id, uid, cateid, catename, cityid;
        String startdate, duration, units, natple, lng, lat, adres, deadres, attrdata, remark, sex, age, wabug, version;
        long created;
        /** Aunts (seed ids) that fit the need; they are notified one after another. */
        List<String> matched = new ArrayList<>();
        /** Recommended aunts the user booked (the platform contacts the user). */
        List<String> booked = new ArrayList<>();
        /** 0 = follows the matching clock; 12 cancelled; 13 ended. */
        int closed;
        boolean announced;
    }

    static final class Order {
        String id, uid, nid = "", kind, cateid, catename, units, cityid;
        String auntId = "", name = "", mobile = "", adres = "", deadres = "", lng = "", lat = "";
        String parentId = "", drawId = "", appeal = "", cancelReason = "";
        /** Unit price (per hour / square metre / day / month / visit) and the list price. */
        double price, aprice;
        /** Hours or area (cleaning) or periods (hire). */
        int duration;
        /** Days / visits the employer confirmed (day or visit hire orders; 0 = not yet). */
        int served;
        double total, discount;
        boolean contract, paid, confirmed, commented, cancelled, deleted, istmpt;
        String contractVersion = "";
        int isrenew;
        long created, payFrom, start, end;
        /** Monthly periods: {start, last day, salary status (2 paid, 3 settled, 4 rated), served until}. */
        List<long[]> periods = new ArrayList<>();
        /** Appeals: {reason, time text, picture paths...}. */
        List<String[]> appeals = new ArrayList<>();
    }

    /** A charge that belongs to an order: a difference after confirming, or arrears. */
    static final class SubOrder {
        String id, orderid, kind;
        double amount;
        boolean paid;
        long created;
    }

    static final class Payment {
        String number, orderid, sorderid = "", uid, scene, paytype, drawId = "";
        double amount;
        int monsum;
        long orderdate;
        boolean settled;
    }

    static final class Draw {
        String id, uid, couponid;
        long start, end;
        String usedBy = "";
        boolean consumed;
    }

    /** A rating of an order (salaryid "0") or of one monthly period. */
    static final class Evaluation {
        String uid, orderid, salaryid, auntId, type, tags, content;
        int attitude, consciousness, habit;
        long date;
    }

    static final class Feedback {
        String uid, content, platform, version;
        long date;
    }

    static final class Message {
        String id, uid, title, con, orderid = "", ordertype = "";
        long date;
        int isread;
    }

    // ------------------------------------------------------------------ seed

    private static JsonObject loadSeed() {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        try {
            if (in == null) {
                Path file = seedFile();
                if (file == null) {
                    throw new IllegalStateException("seed.json not found beside " + StubServer.class.getName());
                }
                in = Files.newInputStream(file);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    /** seed.json next to the sources when the class runs from a plain output directory. */
    private static Path seedFile() {
        String[] candidates = {
                System.getProperty("welvorix.seed", ""),
                "stubs/server/com/welvorix/stubserver/seed.json",
                "com/welvorix/stubserver/seed.json"};
        for (String c : candidates) {
            if (!c.isEmpty() && Files.isRegularFile(Paths.get(c))) {
                return Paths.get(c);
            }
        }
        return null;
    }

    JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    JsonObject obj(String key) {
        return seed.getAsJsonObject(key);
    }

    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    static JsonObject find(JsonArray array, String id) {
        if (array == null || id == null) {
            return null;
        }
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(s(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    JsonObject city(String id) {
        return find(arr("cities"), id);
    }

    String cityName(String id) {
        return s(city(id), "name");
    }

    /** A need category (GET_CATE) or a cleaning category (GET_CATE_PROCTER). */
    JsonObject cate(String id) {
        JsonObject c = find(arr("cates"), id);
        return c != null ? c : cleaningCate(id);
    }

    JsonObject cleaningCate(String id) {
        return find(obj("cleaning").getAsJsonArray("cates"), id);
    }

    JsonObject aunt(String id) {
        return find(arr("aunts"), id);
    }

    JsonObject couponTemplate(String id) {
        return find(arr("coupons"), id);
    }

    // ------------------------------------------------------------------ state

    long now() {
        return System.currentTimeMillis() / 1000L;
    }

    User auth(String id, String uuid) {
        if (id == null || uuid == null || id.isEmpty()) {
            return null;
        }
        User u = users.get(id);
        return u != null && u.uuid.equals(uuid) ? u : null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User userByWxid(String wxid) {
        if (wxid == null || wxid.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (wxid.equals(u.wxid)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.uuid = UUID.randomUUID().toString().replace("-", "");
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        u.idcode = Integer.toString(Integer.parseInt(u.id) * 37 + 1296, 36).toUpperCase();
        u.regdate = now();
        u.giftPending = true;
        users.put(u.id, u);
        // The gift pack: every gift coupon is drawn at once for the new user.
        for (JsonElement e : arr("coupons")) {
            JsonObject t = e.getAsJsonObject();
            if (b(t, "gift")) {
                draw(u, t);
            }
        }
        message(u.id, "欢迎加入", "注册成功，新人礼包已放入您的优惠券中，请在“我的-优惠券”查看。", null);
        return u;
    }

    String code(String mobile) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.time = now();
        codes.put(mobile, c);
        return c.code;
    }

    String lastCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    Need newNeed() {
        Need n = new Need();
        n.id = String.valueOf(nextNeed++);
        n.created = now();
        needs.put(n.id, n);
        return n;
    }

    Order newOrder(String uid, String kind) {
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.uid = uid;
        o.kind = kind;
        o.created = now();
        orders.put(o.id, o);
        return o;
    }

    SubOrder newSubOrder(Order o, String kind, double amount) {
        SubOrder so = new SubOrder();
        so.id = "S" + (nextSub++);
        so.orderid = o.id;
        so.kind = kind;
        so.amount = amount;
        so.created = now();
        subOrders.put(so.id, so);
        return so;
    }

    Payment newPayment() {
        Payment p = new Payment();
        p.number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextPayment++);
        payments.put(p.number, p);
        return p;
    }

    Draw draw(User u, JsonObject template) {
        Draw d = new Draw();
        d.id = String.valueOf(nextDraw++);
        d.uid = u.id;
        d.couponid = s(template, "id");
        d.start = now();
        JsonElement days = template.get("days");
        d.end = d.start + (days == null ? 30 : days.getAsLong()) * DAY;
        draws.put(d.id, d);
        return d;
    }

    Draw drawOf(User u, String couponid) {
        for (Draw d : draws.values()) {
            if (d.uid.equals(u.id) && d.couponid.equals(couponid)) {
                return d;
            }
        }
        return null;
    }

    void message(String uid, String title, String con, Order o) {
        Message m = new Message();
        m.id = String.valueOf(nextMessage++);
        m.uid = uid;
        m.title = title;
        m.con = con;
        m.date = now();
        if (o != null) {
            m.orderid = o.id;
            m.ordertype = "clean".equals(o.kind) ? "1" : "2";
        }
        messages.add(m);
    }

    String upload(String uid, byte[] bytes) {
        String name = uid + "_" + (nextUpload++) + ".jpg";
        uploads.put(name, bytes);
        return name;
    }

    /** The next cleaning worker of the city, in turn (any cleaner if the city has none). */
    JsonObject cleaner(String cityid) {
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> local = new ArrayList<>();
        for (JsonElement e : arr("aunts")) {
            JsonObject a = e.getAsJsonObject();
            if (list(a, "cates").contains("6")) {
                all.add(a);
                if (list(a, "cities").contains(cityid)) {
                    local.add(a);
                }
            }
        }
        List<JsonObject> pool = local.isEmpty() ? all : local;
        return pool.isEmpty() ? null : pool.get(cleanerTurn++ % pool.size());
    }
}
