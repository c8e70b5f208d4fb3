/*
 * Answers the app's API paths from a JSON file read once at start and changes only that in-memory
 * copy. Orders paid, coins spent, tickets used and orders created are lost when the process ends.
 * Payment parameters for WeChat Pay and Alipay are built here from fixed ids and the clock, not
 * obtained from those services.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server (the backend behind net.ApiService), which can't be had here.
 * It answers every ApiService call as {"status":200,"msg":"ok","data":...} from the data file,
 * keeping orders, coins and tickets in memory; errors carry another status and a message.
 * Start: java -cp <classpath> backend.BackendServer <port, 0 = free> <data.json>; it listens on
 * 127.0.0.1 and prints "PORT n". Avatar/img names become http://<Host>/avatar|img/<name>.png,
 * served as small solid PNGs.
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern IMAGE = Pattern.compile("/(avatar|img)/([\\w-]+)\\.png");
    static final List<String> POSTS = Arrays.asList("api/order/pay", "api/syn_course/pay", "api/syn_course/order");
    static final String[] KINDS = {"chapters", "packages", "videos"};
    static JsonObject db;
    static int nextOrder = 3001;

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        System.out.println("PORT " + server.getAddress().getPort());
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
        Matcher image = IMAGE.matcher(path);
        if (image.matches()) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(image.group(2).hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, "image/png", png.toByteArray());
            return;
        }
        JsonObject resp = new JsonObject();
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            p.put("_host", host);
            path = path.substring(1);
            if (POSTS.contains(path) != ex.getRequestMethod().equals("POST")) {
                throw new Fail(40005, "请求方式错误");
            }
            JsonElement data = answer(path, p);
            resp.addProperty("status", 200);
            resp.addProperty("msg", "ok");
            resp.add("data", data.deepCopy());
            absolute(resp, host);
        } catch (Fail f) {
            resp.addProperty("status", f.status);
            resp.addProperty("msg", f.getMessage());
        } catch (RuntimeException | NoSuchAlgorithmException e) {
            resp.addProperty("status", 50000);
            resp.addProperty("msg", "服务器错误: " + e);
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    static JsonElement answer(String path, Map<String, String> p) throws NoSuchAlgorithmException {
        String orderId = p.getOrDefault("order_id", "");
        switch (path) {
            case "api/contact":
                return db.get("contact");
            case "api/personal":
                return user();
            case "api/video/rank":
                return rank(p.getOrDefault("vid", ""), num(p.get("page"), 1));
            case "api/order/info":
                return orderInfo(order(orderId, false));
            case "api/syn_course/order_info":
                return synOrderInfo(order(orderId, true));
            case "api/order/pay":
                return pay(order(orderId, false), p.get("use_coin"), p.getOrDefault("ticket_id", ""));
            case "api/syn_course/pay":
                return pay(order(orderId, true), p.get("use_coin"), "");
            case "api/pay/alipay":
            case "api/pay/wxpay":
                return payInfo(order(orderId, "step_order".equals(p.get("page_type"))), path.endsWith("wxpay"), p);
            case "api/coupon/usable":
                return usableCoupons(p.get("course_id"));
            case "api/coupon/courses":
                return ticketTargets(p.get("ticket_id"), "courses", "course_ids");
            case "api/coupon/packages":
                return ticketTargets(p.get("ticket_id"), "packages", "package_ids");
            case "api/syn_course/order":
                return submitSynOrder(p.getOrDefault("course_id", ""));
            case "api/syn_course":
                return synCourse(num(p.get("version_id"), -1), num(p.get("grade_id"), -1));
            default:
                throw new Fail(40400, "接口不存在");
        }
    }

    static JsonObject user() {
        return db.getAsJsonObject("user");
    }

    /** Ranking of a video, highest credits first, ten a page, with the requester's user_id. */
    static JsonObject rank(String vid, int page) {
        if (!db.getAsJsonObject("ranks").has(vid)) {
            throw new Fail(40004, "视频不存在");
        }
        List<JsonElement> all = new ArrayList<>();
        db.getAsJsonObject("ranks").getAsJsonArray(vid).forEach(all::add);
        all.sort((a, b) -> num(b, "credits") - num(a, "credits"));
        JsonArray rank = new JsonArray();
        all.stream().skip((page - 1) * 10L).limit(10).forEach(rank::add);
        JsonObject r = new JsonObject();
        r.add("user_id", user().get("uid"));
        r.add("rank", rank);
        return r;
    }

    /** An order of the regular kinds (syn false) or a syn_course order (syn true). */
    static JsonObject order(String id, boolean syn) {
        JsonObject o = find(db.getAsJsonArray("orders"), "id", id);
        if (o == null || o.has("course_id") != syn) {
            throw new Fail(40004, "订单不存在");
        }
        return o;
    }

    static int amount(JsonObject o) {
        if (o.has("course_id")) {
            return num(course(o.get("course_id").getAsString()), "price");
        }
        int sum = 0;
        for (String kind : KINDS) {
            if (o.has(kind)) {
                for (JsonElement item : o.getAsJsonArray(kind)) {
                    sum += num(item, "price");
                }
            }
        }
        return sum;
    }

    /** What the order costs after the ticket chosen at its last pay attempt. */
    static int due(JsonObject o) {
        JsonObject t = o.has("ticket") ? find(db.getAsJsonArray("tickets"), "ut_id", o.get("ticket").getAsString()) : null;
        return Math.max(0, amount(o) - (t == null ? 0 : num(t, "val")));
    }

    static JsonObject head(JsonObject o) {
        JsonObject h = new JsonObject();
        h.add("id", o.get("id"));
        h.addProperty("amount", String.valueOf(amount(o)));
        h.addProperty("coins", user().get("coins").getAsString());
        h.add("paid", o.get("paid"));
        return h;
    }

    static boolean applies(JsonObject ticket, JsonObject o) {
        return ticket.getAsJsonArray("orders").contains(o.get("id"));
    }

    static JsonObject orderInfo(JsonObject o) {
        JsonObject info = new JsonObject();
        for (String kind : KINDS) {
            info.add(kind, o.has(kind) ? o.get(kind) : new JsonArray());
        }
        info.add("order", head(o));
        JsonArray tickets = new JsonArray();
        for (JsonElement t : db.getAsJsonArray("tickets")) {
            if (applies(t.getAsJsonObject(), o) && num(t, "usable") == 1) {
                tickets.add(t);
            }
        }
        info.add("tickets", tickets);
        return info;
    }

    static JsonObject synOrderInfo(JsonObject o) {
        JsonObject c = course(o.get("course_id").getAsString());
        JsonObject data = new JsonObject();
        for (String key : new String[]{"img", "name", "validity", "price"}) {
            data.add(key, c.get(key));
        }
        int videos = 0;
        int questions = 0;
        JsonArray chapters = new JsonArray();
        for (JsonElement chapter : c.getAsJsonArray("chapter_list")) {
            JsonObject name = new JsonObject();
            name.add("name", chapter.getAsJsonObject().get("name"));
            chapters.add(name);
            for (JsonElement father : chapter.getAsJsonObject().getAsJsonArray("father_list")) {
                for (JsonElement node : father.getAsJsonObject().getAsJsonArray("node_list")) {
                    videos++;
                    questions += num(node, "question_num");
                }
            }
        }
        data.addProperty("videos", videos);
        data.addProperty("q_num", questions);
        data.addProperty("is_package", 0);
        data.add("chapters", chapters);
        JsonObject info = new JsonObject();
        info.add("order", head(o));
        info.add("course_data", data);
        return info;
    }

    /** Coins only: takes the balance when it covers the amount less the ticket, else 50001. */
    static JsonObject pay(JsonObject o, String useCoin, String ticketId) {
        if (o.get("paid").getAsBoolean()) {
            throw new Fail(40009, "订单已支付");
        }
        JsonObject t = null;
        o.remove("ticket");
        if (!ticketId.isEmpty()) {
            t = find(db.getAsJsonArray("tickets"), "ut_id", ticketId);
            if (t == null || !applies(t, o) || num(t, "usable") != 1) {
                throw new Fail(40004, "优惠券不可用");
            }
            o.addProperty("ticket", ticketId);
        }
        int due = due(o);
        int coins = num(user(), "coins");
        if (!"1".equals(useCoin) || coins < due) {
            throw new Fail(50001, "余额不足");
        }
        user().addProperty("coins", coins - due);
        o.addProperty("paid", true);
        if (t != null) {
            t.addProperty("usable", 0);
        }
        JsonObject r = new JsonObject();
        r.add("order_id", o.get("id"));
        r.addProperty("paid_coins", due);
        r.addProperty("coins", coins - due);
        return r;
    }

    static JsonObject payInfo(JsonObject o, boolean wx, Map<String, String> p) throws NoSuchAlgorithmException {
        if (o.get("paid").getAsBoolean()) {
            throw new Fail(40009, "订单已支付");
        }
        String id = o.get("id").getAsString();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject r = new JsonObject();
        // The prepayid is made up from the time and the order id, and the app and merchant ids are
        // fixed. With WeChat Pay, a prepay id comes from WeChat's unified order call, so these
        // fields cannot start a real payment.
        if (wx) {
            r.addProperty("appid", "wx476mmce0000000");
            r.addProperty("partnerid", "1900000476");
            r.addProperty("prepayid", "wx" + time + id);
            r.addProperty("packagevalue", "Sign=WXPay");
            r.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            r.addProperty("timestamp", time);
        } else {
            List<String> names = new ArrayList<>();
            if (o.has("course_id")) {
                names.add(course(o.get("course_id").getAsString()).get("name").getAsString());
            }
            for (String kind : KINDS) {
                if (o.has(kind)) {
                    o.getAsJsonArray(kind).forEach(item -> names.add(item.getAsJsonObject().get("name").getAsString()));
                }
            }
            r.addProperty("partner", "2088000000000476");
            r.addProperty("seller_id", "2088000000000476");
            r.addProperty("out_trade_no", "MMCE" + id + "T" + time);
            r.addProperty("subject", "订单" + id);
            r.addProperty("body", String.join("、", names));
            r.addProperty("total_fee", String.format("%d.00", due(o)));
            r.addProperty("notify_url", "http://" + p.get("_host") + "/api/pay/notify");
        }
        // The stub signs by taking a SHA-256 digest of the fields in insertion order plus a fixed
        // key, then Base64-encoding it. WeChat Pay instead expects its own signature over the
        // parameters sorted by name, and Alipay uses RSA signatures. Neither service would accept
        // this sign.
        StringBuilder signed = new StringBuilder();
        r.entrySet().forEach(e -> signed.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&'));
        r.addProperty("sign", sign(signed + "key=mmce"));
        // In WeChat's native pay, code_url is returned by WeChat. Here the stub builds it from the
        // made-up prepayid, so a QR code made from it leads to no real order.
        if (wx && "NATIVE".equals(p.get("trade_type"))) {
            r.addProperty("code_url", "weixin://wxpay/bizpayurl?pr=" + r.get("prepayid").getAsString());
        }
        return r;
    }

    static String sign(String s) throws NoSuchAlgorithmException {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    /** All tickets, or those for the order whose id the app sends as course_id; usable as stored; none: no data. */
    static JsonElement usableCoupons(String orderId) {
        JsonObject o = orderId == null ? null : order(orderId, false);
        JsonObject r = new JsonObject();
        r.add("reduction", new JsonArray());
        r.add("convert", new JsonArray());
        for (JsonElement t : db.getAsJsonArray("tickets")) {
            if (o == null || applies(t.getAsJsonObject(), o)) {
                JsonObject entry = t.deepCopy().getAsJsonObject();
                entry.add("id", entry.get("ut_id"));
                r.getAsJsonArray(entry.get("kind").getAsString()).add(entry);
            }
        }
        return r.getAsJsonArray("reduction").size() + r.getAsJsonArray("convert").size() == 0 ? JsonNull.INSTANCE : r;
    }

    /** The catalog courses or packages that a ticket applies to. */
    static JsonArray ticketTargets(String ticketId, String catalog, String idsKey) {
        JsonObject t = find(db.getAsJsonArray("tickets"), "ut_id", ticketId);
        if (t == null) {
            throw new Fail(40004, "优惠券不存在");
        }
        JsonArray r = new JsonArray();
        for (JsonElement item : db.getAsJsonArray(catalog)) {
            if (t.has(idsKey) && t.getAsJsonArray(idsKey).contains(item.getAsJsonObject().get("id"))) {
                r.add(item);
            }
        }
        return r;
    }

    static JsonObject course(String id) {
        JsonObject c = find(db.getAsJsonObject("syn_course").getAsJsonArray("courses"), "course_id", id);
        if (c == null) {
            throw new Fail(40004, "课程不存在");
        }
        return c;
    }

    static boolean bought(String courseId) {
        for (JsonElement o : db.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (order.has("course_id") && order.get("course_id").getAsString().equals(courseId) && order.get("paid").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    static JsonObject submitSynOrder(String courseId) {
        course(courseId);
        if (bought(courseId)) {
            throw new Fail(40009, "已购买该课程");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(nextOrder));
        o.addProperty("paid", false);
        o.addProperty("course_id", courseId);
        db.getAsJsonArray("orders").add(o);
        JsonObject r = new JsonObject();
        r.addProperty("orderid", nextOrder++);
        return r;
    }

    /** The course of a version and grade; -1 asks for the default (version id -1, first grade). */
    static JsonObject synCourse(int versionId, int gradeId) {
        JsonObject syn = db.getAsJsonObject("syn_course");
        JsonArray versions = syn.getAsJsonArray("versions");
        JsonObject version = find(versions, "id", String.valueOf(versionId));
        if (version == null && versionId == -1 && versions.size() > 0) {
            version = versions.get(0).getAsJsonObject();
        }
        if (version == null) {
            throw new Fail(40004, "版本不存在");
        }
        JsonArray grades = version.getAsJsonArray("grades");
        JsonObject grade = find(grades, "id", String.valueOf(gradeId));
        if (grade == null && gradeId == -1 && grades.size() > 0) {
            grade = grades.get(0).getAsJsonObject();
        }
        if (grade == null) {
            throw new Fail(40004, "年级不存在");
        }
        JsonObject c = course(grade.get("course_id").getAsString());
        JsonObject r = new JsonObject();
        r.addProperty("is_buy", bought(c.get("course_id").getAsString()) ? 1 : 0);
        r.add("have_versions", syn.get("have_versions"));
        r.add("versions", versions);
        r.add("version", version.get("id"));
        r.add("grade", grade.get("id"));
        JsonObject data = new JsonObject();
        data.add("price", c.get("price"));
        data.add("course_id", c.get("course_id"));
        r.add("course_data", data);
        JsonArray tabs = new JsonArray();
        JsonArray chapters = c.getAsJsonArray("chapter_list").deepCopy();
        for (JsonElement chapter : chapters) {
            JsonObject tab = new JsonObject();
            tab.add("id", chapter.getAsJsonObject().get("id"));
            tab.add("name", chapter.getAsJsonObject().get("name"));
            tabs.add(tab);
            for (JsonElement father : chapter.getAsJsonObject().getAsJsonArray("father_list")) {
                father.getAsJsonObject().addProperty("count_node", father.getAsJsonObject().getAsJsonArray("node_list").size());
            }
        }
        r.add("chapter_data", tabs);
        r.add("chapter_list", chapters);
        return r;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int num(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsInt();
    }

    static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Makes avatar and img names absolute URLs on this server. */
    static void absolute(JsonElement e, String host) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(child -> absolute(child, host));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                String key = entry.getKey();
                if ((key.equals("avatar") || key.equals("img")) && entry.getValue().isJsonPrimitive()
                        && !entry.getValue().getAsString().startsWith("http")) {
                    entry.setValue(GSON.toJsonTree("http://" + host + "/" + key + "/" + entry.getValue().getAsString() + ".png"));
                } else {
                    absolute(entry.getValue(), host);
                }
            }
        }
    }

    static Map<String, String> params(String raw) {
        Map<String, String> p = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return p;
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
