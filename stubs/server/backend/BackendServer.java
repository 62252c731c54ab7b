// Stand-in for the app's own HTTP backend (the app's server can't be had): a small local server
// on the loopback address that keeps what the app sends and answers from that state and from the
// seed files in stubs/data/.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers "/api/v1/..." with the app's envelope {"code", "message", "data"}. Accounts, tokens,
 * captchas, workouts, follows and every other document the app writes are kept in memory for the
 * life of the server.
 */
public class BackendServer {
    private static final String API = "/api/v1";

    private final File dataDir;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private HttpServer server;

    /** id -> account */
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** access token -> account id */
    final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> account id */
    final Map<String, Integer> phones = new HashMap<>();
    /** phone -> the captcha sent to it */
    final Map<String, String> captchas = new HashMap<>();
    /** account id -> its workouts, by id */
    final Map<Integer, Map<Integer, JsonObject>> activities = new HashMap<>();
    /** account id -> ids of the people it follows */
    final Map<Integer, JsonArray> follows = new HashMap<>();
    /** documents the app wrote with PUT/POST to paths that have no own rule */
    final Map<String, JsonElement> documents = new HashMap<>();

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free port of the loopback address. */
    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://host:port", what the app's host setting is pointed at. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** The captcha last sent to a phone (what the SMS would have carried). */
    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonElement body = readBody(exchange.getRequestBody());
        String token = exchange.getRequestHeaders().getFirst("X-ACCESS-TOKEN");
        JsonObject reply;
        try {
            synchronized (this) {
                reply = path.startsWith(API + "/")
                        ? route(method, path.substring(API.length()), query, body, token)
                        : fail(404, "not found");
            }
        } catch (RuntimeException e) {
            reply = fail(500, String.valueOf(e.getMessage()));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String method, String path, Map<String, String> query, JsonElement body, String token) {
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String[] part = path.substring(1).split("/");
        Integer uid = token == null ? null : tokens.get(token);

        // requests that need no account
        if ("GET".equals(method) && "/app_config".equals(path)) {
            return ok(config());
        }
        if ("POST".equals(method) && "/users/create".equals(path)) {
            return ok(login(newUser(null), true));
        }
        if ("POST".equals(method) && "/users/captcha".equals(path)) {
            String phone = text(in, "phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(400, "手机号格式错误");
            }
            captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
            return ok(new com.google.gson.JsonPrimitive(Integer.toHexString(phone.hashCode())));
        }
        if ("POST".equals(method) && "/users/login".equals(path)) {
            String phone = text(in, "phone");
            String captcha = text(in, "captcha");
            if (phone == null || captcha == null || !captcha.equals(captchas.get(phone))) {
                return fail(400, "验证码错误");
            }
            captchas.remove(phone);
            Integer known = phones.get(phone);
            return ok(login(known != null ? users.get(known) : newUser(phone), known == null));
        }
        if ("POST".equals(method) && path.startsWith("/users/login/one_key")) {
            String key = "onekey:" + text(in, "token");
            Integer known = phones.get(key);
            return ok(login(known != null ? users.get(known) : newUser(key), known == null));
        }
        if (path.startsWith("/courses") || path.startsWith("/pages/") || path.startsWith("/splash")
                || path.startsWith("/feature_flags") || path.startsWith("/update/")) {
            return content(method, path, part, query, in, uid);
        }

        // everything else belongs to an account
        if (uid == null) {
            return fail(401, "请先登录");
        }
        JsonObject user = users.get(uid);
        if ("/users/profile".equals(path)) {
            if ("PUT".equals(method)) {
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (!"id".equals(e.getKey())) {
                        user.add(e.getKey(), e.getValue());
                    }
                }
            }
            return ok(profile(uid));
        }
        if ("POST".equals(method) && "/users/logout".equals(path)) {
            tokens.remove(token);
            return ok(JsonNull.INSTANCE);
        }
        if ("POST".equals(method) && "/users/check_nickname".equals(path)) {
            String name = text(in, "nick_name");
            for (JsonObject other : users.values()) {
                if (other != user && name != null && name.equals(text(other, "nick_name"))) {
                    return fail(400, "昵称已被使用");
                }
            }
            return ok(JsonNull.INSTANCE);
        }
        if (path.startsWith("/users/activities") || path.startsWith("/users/records")) {
            return workouts(method, part, in, uid);
        }
        if (part[0].equals("people") && part.length == 3 && (part[1].equals("followed") || part[1].equals("cancel_followed"))) {
            JsonArray list = follows.computeIfAbsent(uid, k -> new JsonArray());
            JsonElement other = new com.google.gson.JsonPrimitive(part[2]);
            list.remove(other);
            if (part[1].equals("followed")) {
                list.add(other);
            }
            return ok(JsonNull.INSTANCE);
        }
        if (part[0].equals("people") && part.length == 4 && part[2].equals("list")) {
            JsonObject page = new JsonObject();
            JsonArray items = new JsonArray();
            int owner = parseInt(part[3], uid);
            for (JsonElement id : follows.getOrDefault(owner, new JsonArray())) {
                JsonObject other = users.get(parseInt(id.getAsString(), -1));
                if (other != null) {
                    items.add(other);
                }
            }
            page.add("items", items);
            page.addProperty("has_next", false);
            return ok(page);
        }
        if (part[0].equals("pay")) {
            return pay(method, part, in, uid);
        }
        return document(method, path, in);
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject newUser(String phone) {
        int id = nextId.incrementAndGet();
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("nick_name", "用户" + id);
        user.addProperty("gender", 0);
        user.addProperty("height", 170);
        user.addProperty("weight", 60);
        user.addProperty("goal", 0);
        if (phone != null && !phone.startsWith("onekey:")) {
            user.addProperty("phone", phone);
            user.addProperty("phone_bind", true);
        }
        users.put(id, user);
        if (phone != null) {
            phones.put(phone, id);
        }
        return user;
    }

    private JsonObject login(JsonObject user, boolean created) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        int id = user.get("id").getAsInt();
        tokens.put(token, id);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", token);
        login.addProperty("is_created", created);
        login.addProperty("forward", created ? 1 : 0);
        login.add("user", profile(id));
        JsonElement jump = config().get("goto");
        if (jump != null) {
            login.add("goto", jump);
        }
        return login;
    }

    /** The account with its workout totals. */
    private JsonObject profile(int uid) {
        JsonObject profile = users.get(uid).deepCopy();
        int times = 0;
        int seconds = 0;
        int distance = 0;
        int calorie = 0;
        for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
            times++;
            seconds += intOf(a, "seconds");
            distance += intOf(a, "distance");
            calorie += intOf(a, "calorie");
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("total_times", times);
        statistics.addProperty("total_minutes", seconds / 60);
        statistics.addProperty("total_distance", distance);
        statistics.addProperty("total_calorie", calorie);
        profile.add("statistics", statistics);
        return profile;
    }

    // ------------------------------------------------------------------ content

    /** The seed config, pointing the app's hosts at this server. */
    private JsonObject config() {
        JsonElement seed = seed("config.json");
        JsonObject config = seed != null && seed.isJsonObject() ? seed.getAsJsonObject() : new JsonObject();
        JsonObject api = new JsonObject();
        api.addProperty("host", baseUrl());
        api.addProperty("web_host", baseUrl());
        api.addProperty("live_host", baseUrl());
        config.add("api", api);
        return config;
    }

    private JsonObject content(String method, String path, String[] part, Map<String, String> query, JsonObject in,
            Integer uid) {
        if (part[0].equals("courses")) {
            JsonArray courses = seedArray("courses.json");
            if (part.length == 1) {
                JsonArray items = new JsonArray();
                String type = query.get("type");
                for (JsonElement c : courses) {
                    if (type == null || type.equals(text(c.getAsJsonObject(), "type"))) {
                        items.add(c);
                    }
                }
                JsonObject page = new JsonObject();
                page.add("items", items);
                page.addProperty("has_next", false);
                return ok(page);
            }
            JsonObject course = null;
            for (JsonElement c : courses) {
                if (part[1].equals(text(c.getAsJsonObject(), "id"))) {
                    course = c.getAsJsonObject().deepCopy();
                }
            }
            if (course == null) {
                return fail(404, "课程不存在");
            }
            if (part.length == 2) {
                return ok(course);
            }
            if (part.length == 3 && part[2].equals("subscribed")) {
                if (uid == null) {
                    return fail(401, "请先登录");
                }
                String key = "/courses/" + part[1] + "/subscribed/" + uid;
                if ("DELETE".equals(method)) {
                    documents.remove(key);
                } else {
                    documents.put(key, course);
                }
                return ok(course);
            }
        }
        if ("GET".equals(method)) {
            JsonElement seed = seed(path.substring(1) + ".json");
            if (seed != null) {
                return ok(seed);
            }
        }
        return document(method, path, in);
    }

    private JsonObject workouts(String method, String[] part, JsonObject in, int uid) {
        Map<Integer, JsonObject> mine = activities.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if ("POST".equals(method) && part.length == 2 && part[1].equals("activities")) {
            int id = nextId.incrementAndGet();
            JsonObject record = in.deepCopy();
            record.addProperty("id", id);
            mine.put(id, record);
            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            result.addProperty("title", text(in, "title") != null ? text(in, "title") : "运动记录");
            result.addProperty("credits", intOf(in, "seconds") / 60);
            return ok(result);
        }
        if ("GET".equals(method) && part.length == 3 && part[1].equals("activities")) {
            JsonObject record = mine.get(parseInt(part[2], -1));
            return record == null ? fail(404, "记录不存在") : ok(record);
        }
        if ("GET".equals(method) && part.length == 2 && part[1].equals("records")) {
            JsonObject records = new JsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject record : mine.values()) {
                items.add(record);
            }
            records.add("records", items);
            return ok(records);
        }
        return document(method, "/" + String.join("/", part), in);
    }

    /** Orders are kept and stay unpaid: no payment can be made here. */
    private JsonObject pay(String method, String[] part, JsonObject in, int uid) {
        if ("POST".equals(method) && part.length == 2 && part[1].startsWith("unifiedorder")) {
            String orderNo = "N" + nextId.incrementAndGet();
            JsonObject order = in.deepCopy();
            order.addProperty("order_no", orderNo);
            order.addProperty("status", 0);
            order.addProperty("user_id", uid);
            documents.put("/pay/orders/" + orderNo, order);
            return ok(order);
        }
        return document(method, "/" + String.join("/", part), in);
    }

    /** Documents: what was written to a path is answered to a later GET of it. */
    private JsonObject document(String method, String path, JsonObject in) {
        switch (method) {
            case "GET": {
                JsonElement doc = documents.get(path);
                if (doc == null) {
                    doc = seed(path.substring(1) + ".json");
                }
                return doc == null ? fail(404, "not found") : ok(doc);
            }
            case "DELETE":
                documents.remove(path);
                return ok(JsonNull.INSTANCE);
            default:
                documents.put(path, in);
                return ok(JsonNull.INSTANCE);
        }
    }

    // ------------------------------------------------------------------ helpers

    private JsonElement seed(String name) {
        File file = new File(dataDir, name);
        try {
            if (!file.isFile() || !file.getCanonicalFile().toPath().startsWith(dataDir.getCanonicalFile().toPath())) {
                return null;
            }
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }

    private JsonArray seedArray(String name) {
        JsonElement seed = seed(name);
        return seed != null && seed.isJsonArray() ? seed.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "ok");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : (int) e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8").trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query;
    }
}
