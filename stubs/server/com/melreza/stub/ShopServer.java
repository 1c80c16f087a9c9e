// Stand-in for the shop's server (every URL in Api.Req), which can't be had here: a small working
// server on the JDK's HTTP server. Its data live in memory, seeded from stubs/server/seed.json;
// answers use the envelope ApiBase reads (success, data, totalpage, error{code,msg}); the session
// is kept by the cookie PHPSESSID. No SMS can be sent, so check codes are printed to its log.
package com.melreza.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class ShopServer {

    /** A request that the server refuses: becomes error{code,msg}. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Refused(String msg) {
            this(7, msg);
        }
    }

    interface Handler {
        Object handle(Request r);
    }

    /** One request: its form fields, uploaded files and the logged-in user, if any. */
    class Request {
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        String session;

        String get(String key) {
            return params.get(key);
        }

        String need(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) throw new Refused("缺少参数 " + key);
            return v;
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (Exception e) {
                return def;
            }
        }

        double getDouble(String key) {
            try {
                return Double.parseDouble(params.get(key));
            } catch (Exception e) {
                throw new Refused("无效的金额");
            }
        }

        /** The logged-in user; refused with AppError.AuthFailureError (1) otherwise. */
        Store.Account user() {
            String mobile = session == null ? null : sessions.get(session);
            if (mobile == null) throw new Refused(1, "请先登录");
            return store.accounts.get(mobile);
        }

        String table() {
            String t = params.get("goods_table");
            return t == null ? "ecs_goods" : t;
        }

        int page() {
            return Math.max(1, getInt("page", 1));
        }

        int pageSize() {
            return Math.max(1, getInt("pageSize", 50));
        }
    }

    /** A page of a list: answers with data and totalpage. */
    static class Page {
        final JSONArray data = new JSONArray();
        final int totalPage;

        Page(List<?> all, int page, int pageSize) {
            totalPage = (int) ((all.size() + (long) pageSize - 1) / pageSize);
            for (int i = (page - 1) * pageSize; i < all.size() && i < page * pageSize; i++) {
                data.add(all.get(i));
            }
        }
    }

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final java.util.Set<String> failing = new java.util.HashSet<String>();
    final Map<String, String> sessions = new HashMap<String, String>();
    private final JSONObject seed;
    Store store;
    private HttpServer server;
    private String baseUrl;
    private final Random random = new Random();

    private static ShopServer running;

    public ShopServer(String seedPath) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        store = new Store(seed);
        new AccountApi(this).register();
        new StoreApi(this).register();
        new OrderApi(this).register();
    }

    /**
     * The server the app is pointed at by the setting api.base_url (started once per process, on
     * that URL's port).
     */
    public static synchronized ShopServer forApp() throws IOException {
        if (running == null) {
            URI uri = URI.create(System.getProperty("api.base_url", "http://127.0.0.1:18080/ecshop2/MobileAPI"));
            running = new ShopServer(System.getProperty("stub.seed", "stubs/server/seed.json"));
            running.start(uri.getPort(), uri.getPath());
        }
        return running;
    }

    /** Back to the seed data, with no one logged in. */
    public synchronized void reset() {
        store = new Store(seed);
        sessions.clear();
    }

    /** The check code last sent to the mobile (type 1 register, 2 forgotten password). */
    public synchronized String checkCode(String mobile, int type) {
        return store.checkCodes.get(mobile + "/" + type);
    }

    /** The next request to the path (under the base path) fails with HTTP 500, as a broken server would. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    /** The user's cart, as goods id -> amount. */
    public synchronized Map<Long, Integer> cartOf(String mobile) {
        Map<Long, Integer> cart = new java.util.LinkedHashMap<Long, Integer>();
        for (Store.CartItem i : store.accounts.get(mobile).cart) cart.put(i.goodsId, i.amount);
        return cart;
    }

    /** The ids of the goods the user has collected. */
    public synchronized java.util.Set<Long> collectsOf(String mobile) {
        return new java.util.HashSet<Long>(store.accounts.get(mobile).collects);
    }

    public synchronized double balanceOf(String mobile) {
        return store.accounts.get(mobile).balance;
    }

    /** The order as the server keeps it, or null. */
    public synchronized JSONObject order(int id) {
        return store.orders.get(id);
    }

    /** The ids of the user's orders, oldest first. */
    public synchronized java.util.List<Integer> orderIds(String mobile) {
        java.util.List<Integer> ids = new java.util.ArrayList<Integer>();
        for (Map.Entry<Integer, String> e : store.orderOwner.entrySet())
            if (e.getValue().equals(mobile) && store.orders.containsKey(e.getKey())) ids.add(e.getKey());
        java.util.Collections.sort(ids);
        return ids;
    }

    /** The seller's side: the order is sent out to the buyer (status 3). */
    public synchronized void ship(int orderId) {
        store.orders.get(orderId).put("status", 3);
    }

    /** The user's addresses, newest first. */
    public synchronized java.util.List<JSONObject> addressesOf(String mobile) {
        return new java.util.ArrayList<JSONObject>(store.accounts.get(mobile).addresses);
    }

    /** The mobiles that have a session. */
    public synchronized java.util.Collection<String> loggedIn() {
        return new java.util.ArrayList<String>(sessions.values());
    }

    void on(String path, Handler h) {
        handlers.put(path, h);
    }

    public void start(int port, String basePath) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + port;
        final String prefix = basePath.replaceAll("/+$", "");
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.startsWith("/files/")) {
                    serveFile(exchange, path.substring("/files/".length()));
                } else {
                    serveApi(exchange, path.startsWith(prefix) ? path.substring(prefix.length()).replaceAll("/+", "/") : path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        log("stub shop server on " + baseUrl + prefix);
    }

    public void stop() {
        server.stop(0);
    }

    /** The address under which uploaded and product images are served. */
    String fileUrl(String name) {
        return baseUrl + "/files/" + name;
    }

    static void log(String s) {
        System.out.println("[stub server] " + s);
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data = store.files.get(name);
        if (data == null) data = Store.placeholderPng(name);
        send(exchange, 200, "image/png", data);
    }

    private synchronized void serveApi(HttpExchange exchange, String path) throws IOException {
        if (failing.remove(path)) {
            send(exchange, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Request r = new Request();
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";\\s*")) {
                if (c.startsWith("PHPSESSID=")) r.session = c.substring("PHPSESSID=".length());
            }
        }
        readParams(exchange, r);
        if (r.session == null || !sessions.containsKey(r.session)) {
            r.session = UUID.randomUUID().toString().replace("-", "");
            exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + r.session + "; Path=/");
        }
        JSONObject body = new JSONObject(true);
        Handler h = handlers.get(path + "#" + r.get("act"));
        if (h == null) h = handlers.get(path);
        try {
            if (h == null) throw new Refused(2, "没有这个接口 " + path);
            Object data = h.handle(r);
            body.put("success", true);
            if (data instanceof Page) {
                body.put("data", ((Page) data).data);
                body.put("totalpage", ((Page) data).totalPage);
            } else {
                body.put("data", data == null ? new JSONObject() : data);
            }
        } catch (Refused e) {
            body.put("success", false);
            JSONObject error = new JSONObject(true);
            error.put("code", e.code);
            error.put("msg", e.getMessage());
            body.put("error", error);
        }
        log(path + " " + r.params + " -> " + body.toJSONString());
        send(exchange, 200, "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Form fields from the query, a urlencoded body or a multipart body (files kept as bytes). */
    private static void readParams(HttpExchange exchange, Request r) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseUrlEncoded(query, r.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
            parseMultipart(body, boundary, r);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> params) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int pos = text.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (text.startsWith("--", start)) break;
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + boundary, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = text.substring(start, headerEnd);
            String name = attribute(headers, "name");
            byte[] content = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                r.files.put(name, content);
            } else {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 2;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
