// Stand-in for the shop's server: a loopback HTTP server answering the app's Retrofit calls from in-memory state.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class ShopServer {
    public static final int OK = 200, EXPIRED = 401, FAIL = 500;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Random RND = new SecureRandom();
    static final long TOKEN_TTL = 7L * 24 * 3600 * 1000;

    /** When true, payment queries report paid (tests only). */
    public static volatile boolean paid = false;
    private static final Map<String, String> SMS_LOG = new ConcurrentHashMap<>();
    private static final List<ShopServer> RUNNING = new CopyOnWriteArrayList<>();
    private ScoreMall scoreMall;

    interface Handler { Object handle(Req r) throws Fail; }

    static class Fail extends Exception {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this(FAIL, msg); }
    }

    /** A non-JSON answer (HTML page, file, image). */
    static class Raw {
        final String type; final byte[] body;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    static class Req {
        final ShopServer srv;
        final String method, path;
        String tail = "";
        final Map<String, List<String>> query = new HashMap<>();
        final byte[] raw;
        final String token;
        JsonElement body;

        Req(ShopServer srv, HttpExchange ex, byte[] raw) {
            this.srv = srv;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            this.raw = raw;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
                query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        }

        String q(String k) { List<String> l = query.get(k); return l == null || l.isEmpty() ? null : l.get(0); }
        List<String> qs(String k) { List<String> l = query.get(k); return l == null ? new ArrayList<>() : l; }
        int qi(String k, int def) { try { return Integer.parseInt(q(k)); } catch (Exception e) { return def; } }

        JsonObject json() {
            if (body == null) {
                try { body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8)); } catch (Exception e) { body = JsonNull.INSTANCE; }
            }
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonElement jsonAny() { json(); return body; }

        /** The logged-in user, or CODE_EXPIRED. */
        JsonObject user() throws Fail {
            Object[] t = token == null ? null : srv.tokens.get(token);
            if (t == null || (Long) t[1] < System.currentTimeMillis()) throw new Fail(EXPIRED, "登录已过期，请重新登录");
            return srv.users.get((String) t[0]);
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    final String seedPath;
    JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Object[]> tokens = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    private long seq = 1000;

    ShopServer(int port, String seedPath) throws IOException {
        this.seedPath = seedPath;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static ShopServer start(int port) {
        return start(port, "stubs/server/seed.json");
    }

    public static ShopServer start(int port, String seedPath) {
        try {
            ShopServer s = new ShopServer(port, seedPath);
            s.seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)
                    .replace("${server}", s.url())).getAsJsonObject();
            new Accounts(s).routes();
            new Shop(s).routes();
            (s.scoreMall = new ScoreMall(s)).routes();
            new Billing(s).routes();
            new Pages(s).routes();
            s.http.start();
            RUNNING.add(s);
            System.out.println("shop server on " + s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("shop server cannot start: " + e.getMessage(), e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        RUNNING.remove(this);
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/server/seed.json");
    }

    // ---- hooks for tests ----

    /** The last SMS code sent to this phone, or null. */
    public static String lastSmsCode(String phone) { return SMS_LOG.get(phone); }

    static void smsSent(String phone, String code) {
        SMS_LOG.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code);
    }

    /** Sets the review result of the enterprise authentication of the user with this phone. */
    public static void reviewEnterprise(String mobile, boolean pass, String reason) {
        for (ShopServer s : RUNNING) s.withUser(mobile, u -> {
            u.addProperty("isPassAuthentication", pass ? 1 : 2);
            u.addProperty("rejectReason", pass ? null : reason);
        });
    }

    /** Sets the role (NORMAL, MEMBER_STANDARD, MEMBER_DIAMOND) of the user with this phone. */
    public static void setUserRole(String mobile, String role) {
        for (ShopServer s : RUNNING) s.withUser(mobile, u -> Accounts.setRole(s, u, role));
    }

    /** Moves a shop order on: DELIVERED (ships it), TRADE_FINISH, or a refund state REFUND_ACCEPTED/REFUND_SUCCESS/REFUND_FAIL. */
    public static void setOrderStatus(String orderNo, String status) {
        for (ShopServer s : RUNNING) synchronized (s) { Shop.setStatus(s, orderNo, status); }
    }

    /** Sets the stock of a goods SKU, as another buyer or the merchant would. */
    public static void setStock(String skuCode, int stock) {
        for (ShopServer s : RUNNING) synchronized (s) { Shop.sku(s, skuCode).addProperty("stock", stock); }
    }

    /** Gives the points mall of the user with this phone n more orders awaiting confirmation, as members redeeming would. */
    public static void redeem(String mobile, int n) {
        for (ShopServer s : RUNNING) s.withUser(mobile, u -> s.scoreMall.redeem(str(u, "id"), n));
    }

    /** Makes every issued token expire. */
    public static void expireTokens() {
        for (ShopServer s : RUNNING) synchronized (s) { s.tokens.values().forEach(t -> t[1] = 0L); }
    }

    private synchronized void withUser(String mobile, java.util.function.Consumer<JsonObject> f) {
        for (JsonObject u : users.values()) if (mobile.equals(str(u, "mobile"))) f.accept(u);
    }

    // ---- plumbing ----

    void on(String method, String path, Handler h) { routes.put(method + " " + path, h); }

    synchronized String newId(String prefix) { return prefix + System.currentTimeMillis() % 100000000 + (++seq); }

    String issueToken(String userId) {
        String t = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
        tokens.put(t, new Object[]{userId, System.currentTimeMillis() + TOKEN_TTL});
        return t;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] in;
        try (java.io.InputStream is = ex.getRequestBody()) { in = is.readAllBytes(); }
        Req r = new Req(this, ex, in);
        Object out;
        int code = OK;
        String msg = "成功";
        Handler h = routes.get(r.method + " " + r.path);
        if (h == null) {
            String best = null;
            for (String k : routes.keySet())
                if (k.endsWith("/") && (r.method + " " + r.path).startsWith(k) && (best == null || k.length() > best.length())) best = k;
            if (best != null) { h = routes.get(best); r.tail = dec(r.path.substring(best.length() - r.method.length() - 1)); }
        }
        if (h == null) {
            send(ex, 404, "application/json", GSON.toJson(envelope(404, "接口不存在: " + r.path, null)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            synchronized (this) { out = h.handle(r); }
        } catch (Fail f) {
            code = f.code; msg = f.getMessage(); out = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = FAIL; msg = "服务器错误"; out = null;
        }
        if (out instanceof Raw) { send(ex, 200, ((Raw) out).type, ((Raw) out).body); return; }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(envelope(code, msg, out)).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    // ---- JSON helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String... keys) {
        for (String k : keys) { String v = str(o, k); if (v != null && !v.isEmpty()) return v; }
        return null;
    }

    static double num(JsonObject o, String k) {
        try { return Double.parseDouble(str(o, k)); } catch (Exception e) { return 0; }
    }

    static int inum(JsonObject o, String k) { return (int) num(o, k); }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonArray()) { e = new JsonArray(); if (o != null) o.add(k, e); }
        return e.getAsJsonArray();
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(o, k)) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static List<String> strs(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (!e.isJsonNull()) l.add(e.getAsString());
        return l;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String money(double d) { return String.format("%.2f", d); }

    static String blank(String s) { return s == null ? "" : s; }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    /** A page in the BaseResponsePage shape; page numbers start at 1. */
    static JsonObject page(List<? extends JsonElement> all, int pageNo, int size) {
        if (pageNo < 1) pageNo = 1;
        if (size < 1) size = 10;
        JsonArray recs = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) recs.add(all.get(i));
        return obj("current", pageNo, "size", size, "total", all.size(), "pages", (all.size() + size - 1) / size, "records", recs);
    }

    static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    static Raw html(String title, String body) {
        return new Raw("text/html;charset=utf-8", utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#333}li{margin:8px 0}button{padding:8px 16px}</style></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>"));
    }

    static String esc(String s) {
        return blank(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small solid PNG whose colour follows the name, standing in for every picture. */
    static Raw image(String name) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int c = 0x404040 | (name.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", b);
            return new Raw("image/png", b.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
