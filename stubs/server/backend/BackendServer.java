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
import com.google.gson.JsonPrimitive;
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
    /** the address of a server in front of this one (the socket stand-in), which the config then names */
    String frontUrl;
    private long daysPassed;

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
    /** When each account's medal was first found earned ("uid/medal id" to epoch millis). */
    private final Map<String, Long> medalTimes = new java.util.concurrent.ConcurrentHashMap<>();
    /** account id -> ids of the people it follows */
    final Map<Integer, JsonArray> follows = new HashMap<>();
    /** posts, by id (likers: ids of the accounts that liked it) */
    final Map<Integer, JsonObject> feeds = new LinkedHashMap<>();
    /** comments and replies (a reply has "comment_id"), by id */
    final Map<Integer, JsonObject> comments = new LinkedHashMap<>();
    /** account id -> notices (likes, comments, mentions) for its message center */
    final Map<Integer, java.util.List<JsonObject>> notices = new HashMap<>();
    /** reported posts, comments and users */
    final java.util.List<JsonObject> reports = new java.util.ArrayList<>();
    /** account id -> its settings (seed defaults plus what it wrote) */
    final Map<Integer, JsonObject> settings = new HashMap<>();
    /** account id -> its plans, by user plan id */
    final Map<Integer, Map<Integer, JsonObject>> userPlans = new HashMap<>();
    /** "account/plan" -> the plan questionnaire answers */
    final Map<String, JsonObject> answers = new HashMap<>();
    /** camp id -> accounts signed up; accounts waiting for its next issue */
    final Map<Integer, java.util.Set<Integer>> campMembers = new HashMap<>();
    final Map<Integer, java.util.Set<Integer>> nextIssue = new HashMap<>();
    /** "camp/member" -> accounts that starred that member in the camp's rank */
    final Map<String, java.util.Set<Integer>> campStars = new HashMap<>();
    /** account id -> its saved extra courses, by id */
    final Map<Integer, Map<Integer, JsonObject>> extraCourses = new HashMap<>();
    /** account id -> the accounts that voted for it in the ranking */
    final Map<Integer, java.util.Set<Integer>> votes = new HashMap<>();
    /** account id -> its coupons (the new-account ones of pay/coupons.json, valid from its creation) */
    final Map<Integer, JsonArray> coupons = new HashMap<>();
    private final AtomicInteger couponIds = new AtomicInteger();
    /** account id -> its body figures (weight etc.) over time */
    final Map<Integer, JsonArray> figures = new HashMap<>();
    /** account id -> the devices it connected */
    final Map<Integer, JsonArray> devices = new HashMap<>();
    /** party room id -> accounts in it; account id -> its party preferences */
    final Map<Integer, java.util.Set<Integer>> roomMembers = new HashMap<>();
    final Map<Integer, JsonObject> partyPrefs = new HashMap<>();
    /** "account@room" -> the session id of the account's stay in that room */
    final Map<String, String> partySessions = new HashMap<>();
    /** new-user plan key -> plan; key -> account */
    final Map<Integer, JsonObject> newUserPlans = new LinkedHashMap<>();
    final Map<Integer, Integer> ownerOf = new HashMap<>();
    /** upload token -> account and path it was issued for */
    final Map<String, JsonObject> uploadTokens = new HashMap<>();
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

    /**
     * Lets days pass on the server's calendar (camps start and run, missed days add up); the
     * server's "today" is the machine's date plus the days passed.
     */
    public synchronized void passDays(long days) {
        daysPassed += days;
    }

    private java.time.LocalDate today() {
        return java.time.LocalDate.now().plusDays(daysPassed);
    }

    /** The captcha last sent to a phone (what the SMS would have carried). */
    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    /**
     * The pay provider's confirmation, which only a test's own call stands in for: the kept order is paid from now
     * on (a member order makes the account a member, a card order gives it a card). No HTTP request can do this.
     */
    public synchronized void markPaid(String orderNo) {
        documents.get("/pay/orders/" + orderNo).getAsJsonObject().addProperty("status", 1);
    }

    /** The paths that upload tokens were asked for, in no set order (what each upload was to send). */
    public synchronized java.util.List<String> uploadPaths() {
        java.util.List<String> paths = new java.util.ArrayList<>();
        for (JsonObject t : uploadTokens.values()) {
            paths.add(text(t, "path"));
        }
        return paths;
    }

    /** The numbers of the orders an account placed, oldest first (what its pay provider was handed). */
    public synchronized java.util.List<String> ordersOf(int userId) {
        java.util.List<JsonObject> orders = new java.util.ArrayList<>();
        for (Map.Entry<String, JsonElement> e : documents.entrySet()) {
            if (e.getKey().startsWith("/pay/orders/") && e.getValue().isJsonObject()
                    && intOf(e.getValue().getAsJsonObject(), "user_id") == userId) {
                orders.add(e.getValue().getAsJsonObject());
            }
        }
        orders.sort(java.util.Comparator.comparingLong(o -> Long.parseLong(text(o, "order_no").substring(1))));
        java.util.List<String> numbers = new java.util.ArrayList<>();
        for (JsonObject o : orders) {
            numbers.add(text(o, "order_no"));
        }
        return numbers;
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
        if ("GET".equals(method) && "/search/courses".equals(path)) {
            return search("courses.json", query);
        }
        if ("GET".equals(method) && "/search/plans".equals(path)) {
            return search("plans.json", query);
        }
        if ("GET".equals(method) && "/search/recommend".equals(path)) {
            // the search page's suggestions (SearchRecommendBean): the seed's hot words and the plans and
            // courses it names
            JsonObject picks = seedObject("search/recommend.json");
            JsonObject answer = new JsonObject();
            answer.add("hotWords", picks.getAsJsonArray("hotWords"));
            for (String[] kind : new String[][] {{"recommendPlans", "plan_ids", "plans.json"}, {"recommendCourses", "course_ids", "courses.json"}}) {
                JsonArray items = new JsonArray();
                for (JsonElement id : picks.getAsJsonArray(kind[1])) {
                    JsonObject item = seedById(kind[2], id.getAsString());
                    if (item != null) {
                        items.add(item);
                    }
                }
                answer.add(kind[0], items);
            }
            return ok(answer);
        }
        if (path.startsWith("/courses") || path.startsWith("/pages/") || path.startsWith("/splash")
                || path.startsWith("/feature_flags") || path.startsWith("/update/")) {
            return content(method, path, part, query, in, uid);
        }

        if (uid == null && "GET".equals(method) && "/message/red_count".equals(path)) {
            // nobody signed in has no notices
            return messages(method, part, query, -1);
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
                    return fail(1015, "昵称已被占用");
                }
            }
            return ok(JsonNull.INSTANCE);
        }
        if ("GET".equals(method) && "/users/favorite_courses".equals(path)) {
            JsonArray items = new JsonArray();
            String suffix = "/star/" + uid;
            java.util.Set<String> attended = new java.util.HashSet<>();
            for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
                attended.add(text(a, "course_id"));
            }
            for (Map.Entry<String, JsonElement> e : documents.entrySet()) {
                if (e.getKey().startsWith("/courses/") && e.getKey().endsWith(suffix)) {
                    // the starred course as a FavoriteCourseItem
                    JsonObject course = e.getValue().getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", intOf(course, "id"));
                    item.addProperty("title", text(course, "title"));
                    item.addProperty("minute", intOf(course, "minute"));
                    item.addProperty("start_time", text(course, "start_time") == null ? "" : text(course, "start_time"));
                    item.addProperty("level", course.has("level") ? text(course.getAsJsonObject("level"), "title") : "");
                    item.addProperty("coach_name", course.has("coach") ? text(course.getAsJsonObject("coach"), "nick_name") : "");
                    item.addProperty("course_type_desc", text(course, "course_type_desc") == null ? "" : text(course, "course_type_desc"));
                    item.addProperty("is_attend", attended.contains(String.valueOf(intOf(course, "id"))) ? 1 : 0);
                    items.add(item);
                }
            }
            return ok(page(items, query));
        }
        if (path.startsWith("/users/activities") || path.startsWith("/users/records")) {
            return workouts(method, part, query, in, uid);
        }
        if (part[0].equals("people") && part.length == 3 && (part[1].equals("followed") || part[1].equals("cancel_followed"))) {
            follow(uid, part[2], part[1].equals("followed"));
            return ok(JsonNull.INSTANCE);
        }
        if (part[0].equals("people") && part.length == 3 && part[1].equals("background")) {
            // the cover pictures to pick from, and which of them is the account's cover now
            JsonObject gallery = new JsonObject();
            JsonArray images = new JsonArray();
            for (JsonElement image : seedObject("people/background/default.json").getAsJsonArray("images")) {
                images.add(baseUrl() + image.getAsString());
            }
            gallery.add("images", images);
            JsonObject owner = users.get(parseInt(part[2], uid));
            String cover = owner == null ? null : text(owner, "background_url");
            int selected = -1;
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).getAsString().equals(cover)) {
                    selected = i;
                }
            }
            gallery.addProperty("selected_index", selected);
            return ok(gallery);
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
        if (part[0].equals("people") && part.length == 2) {
            return person(parseInt(part[1], -1), uid);
        }
        if (part[0].equals("people") && part.length == 3 && part[1].equals("activities")) {
            // the person's training calendar: per month, newest first from the current one (which is always there), the
            // number of workouts of each day; a later page (next: the end of the one before) holds the months before it
            int owner = parseInt(part[2], -1);
            java.util.TreeMap<String, int[]> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            months.put(today().toString().substring(0, 7), new int[today().lengthOfMonth()]);
            for (JsonObject record : activities.getOrDefault(owner, new HashMap<>()).values()) {
                String day = text(record, "date");
                if (day == null || !day.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    continue;
                }
                java.time.LocalDate d = java.time.LocalDate.parse(day);
                months.computeIfAbsent(day.substring(0, 7), k -> new int[d.lengthOfMonth()])[d.getDayOfMonth() - 1]++;
            }
            String next = query.getOrDefault("next", "");
            months.keySet().removeIf(month -> month.compareTo(next.substring(0, Math.min(7, next.length()))) >= 0 && !next.isEmpty());
            JsonArray sets = new JsonArray();
            for (Map.Entry<String, int[]> e : months.entrySet()) {
                java.time.LocalDate first = java.time.LocalDate.parse(e.getKey() + "-01");
                JsonObject month = new JsonObject();
                JsonArray data = new JsonArray();
                for (int count : e.getValue()) {
                    data.add(count);
                }
                month.add("data", data);
                month.addProperty("title", String.valueOf(first.getYear()));
                month.addProperty("sub_title", first.getMonthValue() + "月");
                month.addProperty("title_offset", first.getDayOfWeek().getValue() % 7);
                sets.add(month);
            }
            JsonObject calendar = new JsonObject();
            calendar.add("data_sets", sets);
            calendar.add("icons", new JsonArray());
            calendar.add("labels", new JsonArray());
            String oldest = months.isEmpty() ? next : months.lastKey() + "-01";
            calendar.addProperty("start_date", oldest);
            calendar.addProperty("end_date", oldest);
            return ok(calendar);
        }
        if (part[0].equals("training_plan") || part[0].equals("planifications")) {
            return plans(method, part, query, in, uid);
        }
        JsonObject account = accountExtras(method, path, part, query, in, uid);
        if (account != null) {
            return account;
        }
        if (part[0].equals("plans") && !(part.length >= 2 && part[1].equals("extra_courses"))) {
            return planDays(method, part, query, uid);
        }
        if (part[0].equals("training_camps")) {
            return camps(method, part, query, uid);
        }
        if (part[0].equals("feed") || part[0].equals("comment") || part[0].equals("social")) {
            return social(method, part, query, in, uid);
        }
        if (part[0].equals("message")) {
            return messages(method, part, query, uid);
        }
        if (part[0].equals("medals") || path.startsWith("/users/medals")) {
            return medals(part, query, uid);
        }
        if ("/users/settings".equals(path)) {
            JsonObject mine = settings.computeIfAbsent(uid, k -> {
                JsonObject seed = seedObject("settings.json");
                // the seed names the member centre's picture by its path on this server (which serves no pictures)
                String image = text(seed, "vip_center_default_image");
                seed.addProperty("vip_center_default_image", image.startsWith("/") ? baseUrl() + image : image);
                return seed;
            });
            if ("PUT".equals(method)) {
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    mine.add(e.getKey(), e.getValue());
                }
            }
            return ok(mine);
        }
        if ("GET".equals(method) && "/sport_groups".equals(path)) {
            return ok(seedArray("sport_groups.json"));
        }
        if ("GET".equals(method) && ("/upload_file_token".equals(path) || "/upload_log_token".equals(path))) {
            return ok(uploadToken(path, query, uid));
        }
        if ("GET".equals(method) && ("/member_center".equals(path) || "/experience_cards".equals(path)
                || "/experience_cards/records".equals(path) || "/experience_cards/times".equals(path)
                || "/users/coupons".equals(path))) {
            return ok(memberState(path, query, uid));
        }
        if ("GET".equals(method) && path.startsWith("/philips/sports")) {
            return philipsSports(part, query, uid);
        }
        if ("GET".equals(method) && part.length == 2 && (part[0].equals("scenes") || part[0].equals("models"))) {
            // one route (or running model): its seed entry, its 购买 paying for its own product (seed productId),
            // open to a member when it is 会员专享 and to one who bought it, and the video of a route served like a
            // course's stream
            JsonElement seed = seed(part[0] + ".json");
            if (seed != null && seed.isJsonObject() && seed.getAsJsonObject().has("items")) {
                for (JsonElement e : seed.getAsJsonObject().getAsJsonArray("items")) {
                    if (part[1].equals(text(e.getAsJsonObject(), "id"))) {
                        JsonObject entry = e.getAsJsonObject().deepCopy();
                        if (part[0].equals("scenes")) {
                            entry.addProperty("sceneVideo", baseUrl() + "/streams/scene-" + part[1] + ".m3u8");
                        }
                        JsonObject product = product(text(entry, "productId"));
                        entry.addProperty("pay_schemev2", product != null ? payScheme(product) : memberScheme());
                        if ("会员专享".equals(text(entry, "tag")) && paidOrder(uid)
                                || paidFor(uid, part[0].equals("scenes") ? "scene_id" : "model_id", part[1])) {
                            entry.addProperty("isLock", 0);
                        }
                        return ok(entry);
                    }
                }
            }
            return fail(404, "not found");
        }
        if ("GET".equals(method) && "/devices/supported".equals(path)) {
            // the brands whose machines the app connects; the heart-rate screen asks with name "?type=heart_rate"
            // for the bands (seed entries with that "type"), the other device screens with no name for the machines
            String name = query.get("name");
            String type = name != null && name.startsWith("?type=") ? name.substring("?type=".length()) : null;
            JsonArray vendors = new JsonArray();
            for (JsonElement e : seedArray("devices/supported.json")) {
                if (java.util.Objects.equals(type, text(e.getAsJsonObject(), "type"))) {
                    vendors.add(e);
                }
            }
            return ok(vendors);
        }
        if ("GET".equals(method) && ("/scenes".equals(path) || "/models".equals(path))) {
            // one category's real-scene routes (or running models, whose list asks by "model_id"), page by page
            JsonElement seed = seed(path.substring(1) + ".json");
            JsonArray items = new JsonArray();
            if (seed != null && seed.isJsonObject() && seed.getAsJsonObject().has("items")) {
                for (JsonElement e : seed.getAsJsonObject().getAsJsonArray("items")) {
                    String category = query.get("/models".equals(path) ? "model_id" : "category_id");
                    if (category == null || category.equals(text(e.getAsJsonObject(), "category_id"))) {
                        items.add(e);
                    }
                }
            }
            // the list screen keeps the cursor in a non-null field
            return ok(textPage(items, query));
        }
        return document(method, path, in);
    }

    // ------------------------------------------------------------------ account extras

    /** Extra courses, coupons, notices, rankings, credits, body figures, bindings; null when path is none of them. */
    private JsonObject accountExtras(String method, String path, String[] part, Map<String, String> query,
            JsonObject in, int uid) {
        JsonObject user = users.get(uid);
        if (path.startsWith("/plans/extra_courses")) {
            Map<Integer, JsonObject> mine = extraCourses.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            if ("POST".equals(method) && part.length == 2) {
                // each chosen course is added to the day once (the app sends the ids as a list or "a,b")
                String date = text(in, "date");
                JsonArray added = new JsonArray();
                JsonElement ids = in.get("course_ids");
                java.util.List<String> courseIds = new java.util.ArrayList<>();
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        courseIds.add(id.getAsString());
                    }
                } else if (ids != null && !ids.isJsonNull()) {
                    courseIds.addAll(java.util.Arrays.asList(ids.getAsString().split(",")));
                }
                for (String courseId : courseIds) {
                    JsonObject course = seedById("courses.json", courseId.trim().replaceAll("\\.0$", ""));
                    if (course == null || extraCourseIds(mine, date).contains(intOf(course, "id"))) {
                        continue;
                    }
                    JsonObject extra = new JsonObject();
                    extra.addProperty("id", nextId.incrementAndGet());
                    extra.addProperty("date", date);
                    extra.addProperty("course_id", intOf(course, "id"));
                    mine.put(intOf(extra, "id"), extra);
                    added.add(extra);
                }
                return ok(added);
            }
            if ("DELETE".equals(method) && part.length == 3) {
                return mine.remove(parseInt(part[2], -1)) == null ? fail(404, "not found") : ok(JsonNull.INSTANCE);
            }
            if ("GET".equals(method) && part.length == 2) {
                // MelmeTraCourseListBean list: the day's added courses, "id" is the addition's
                JsonArray list = new JsonArray();
                for (JsonObject e : mine.values()) {
                    JsonObject course = seedById("courses.json", text(e, "course_id"));
                    if (course != null && java.util.Objects.equals(text(e, "date"), query.get("date"))) {
                        JsonObject row = extraCourseRow(course, text(e, "date"));
                        row.addProperty("id", intOf(e, "id"));
                        row.addProperty("course_id", intOf(course, "id"));
                        list.add(row);
                    }
                }
                return ok(list);
            }
            if ("GET".equals(method) && part.length == 3 && part[2].equals("candidates")) {
                // MelmeTraExtraCourseListBean pages: type 1 the day's classes, 2 the account's favourites, 3 all
                String date = query.getOrDefault("date", today().toString());
                String type = query.getOrDefault("type", "3");
                JsonArray items = new JsonArray();
                for (JsonElement c : seedArray("courses.json")) {
                    JsonObject course = c.getAsJsonObject();
                    String start = text(course, "start_time");
                    boolean wanted = "1".equals(type) ? start != null && (start.matches("\\d{2}:\\d{2}") || start.startsWith(date))
                            : !"2".equals(type) || documents.containsKey("/courses/" + intOf(course, "id") + "/star/" + uid);
                    if (wanted && matchesFilter(course, query)) {
                        JsonObject row = extraCourseRow(course, date);
                        row.addProperty("course_type_desc", course.has("category") ? text(course.getAsJsonObject("category"), "title") : "");
                        items.add(row);
                    }
                }
                return ok(textPage(items, query));
            }
        }
        if ("GET".equals(method) && "/member_center/coupons".equals(path)) {
            // nothing is ever paid or given here: the account holds no coupons
            JsonObject coupons = new JsonObject();
            coupons.add("coupons", new JsonArray());
            return ok(coupons);
        }
        if ("GET".equals(method) && "/member_center/danmus".equals(path)) {
            // the "X just became a member" scroll: paid orders, of which there are none here
            return ok(new JsonArray());
        }
        if (path.startsWith("/users/messages")) {
            java.util.List<JsonObject> mine = notices.computeIfAbsent(uid, k -> new java.util.ArrayList<>());
            JsonArray system = new JsonArray();
            int unread = 0;
            for (JsonObject n : mine) {
                if (intOf(n, "style") == 1) {
                    if (part.length == 4 && part[3].equals("read") && part[2].equals(text(n, "messageId"))) {
                        n.addProperty("isRead", 1);
                    }
                    unread += intOf(n, "isRead") == 0 ? 1 : 0;
                    system.add(n);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", system);
            answer.addProperty("unread", unread);
            return ok(answer);
        }
        if (path.startsWith("/users/ranking")) {
            if (part.length == 4 && part[3].equals("vote")) {
                java.util.Set<Integer> voters = votes.computeIfAbsent(parseInt(part[2], -1), k -> new java.util.HashSet<>());
                if ("DELETE".equals(method)) {
                    voters.remove(uid);
                } else {
                    voters.add(uid);
                }
                return ok(JsonNull.INSTANCE);
            }
            // every account by its workout minutes (this week's only for /week)
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (int[] ranked : minutesRanking(part.length != 2)) {
                int id = ranked[0];
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("user_id", id);
                row.addProperty("nick_name", text(users.get(id), "nick_name"));
                row.addProperty("avatar", text(users.get(id), "avatar") == null ? "" : text(users.get(id), "avatar"));
                row.addProperty("minutes", ranked[1]);
                row.addProperty("vote_count", votes.getOrDefault(id, new java.util.HashSet<>()).size());
                row.addProperty("is_voted", votes.getOrDefault(id, new java.util.HashSet<>()).contains(uid));
                rows.add(row);
            }
            int limit = parseInt(query.getOrDefault("limit", "50"), 50);
            JsonArray items = new JsonArray();
            JsonObject me = null;
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("rank", i + 1);
                rows.get(i).addProperty("ranking", i + 1);
                rows.get(i).addProperty("hi_five", intOf(rows.get(i), "vote_count"));
                if (i < limit) {
                    items.add(rows.get(i));
                }
                if (intOf(rows.get(i), "id") == uid) {
                    me = rows.get(i);
                }
            }
            JsonObject ranking = new JsonObject();
            ranking.add("items", items);
            // the week's list (WeekRanksBean) leads with the account's own row
            JsonArray ranks = new JsonArray();
            if (me != null) {
                ranks.add(me);
            }
            ranks.addAll(items);
            ranking.add("ranks", part.length == 3 && part[2].equals("week") ? ranks : items);
            ranking.add("mine", me);
            return ok(ranking);
        }
        if ("GET".equals(method) && path.startsWith("/credits/")) {
            // a credit for each workout minute, as the workout answer promised
            JsonArray history = new JsonArray();
            int total = 0;
            for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("title", text(a, "title") == null ? "运动记录" : text(a, "title"));
                entry.addProperty("date", text(a, "date"));
                entry.addProperty("credits", intOf(a, "seconds") / 60);
                total += intOf(a, "seconds") / 60;
                history.add(entry);
            }
            if ("/credits/history".equals(path)) {
                return ok(page(history, query));
            }
            JsonObject credits = new JsonObject();
            credits.addProperty("credits", total);
            credits.addProperty("total", total);
            return ok(credits);
        }
        if (path.startsWith("/users/figure")) {
            JsonArray mine = figures.computeIfAbsent(uid, k -> new JsonArray());
            if ("GET".equals(method)) {
                String type = query.get("type");
                String before = query.get("before");
                JsonArray items = new JsonArray();
                for (JsonElement e : mine) {
                    JsonObject f = e.getAsJsonObject();
                    if ((type == null || type.equals(text(f, "type")))
                            && (before == null || before.isEmpty() || text(f, "date").compareTo(before) < 0)) {
                        items.add(f);
                    }
                }
                JsonObject graph = new JsonObject();
                graph.add("items", items);
                return ok(graph);
            }
            // PUT {type, value}; POST {key: value}
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if ("PUT".equals(method) && !"type".equals(e.getKey())) {
                    continue;
                }
                JsonObject f = new JsonObject();
                f.addProperty("type", "PUT".equals(method) ? text(in, "type") : e.getKey());
                f.add("value", "PUT".equals(method) ? in.get("value") : e.getValue());
                f.addProperty("date", today().toString());
                mine.add(f);
                if (user.has(text(f, "type"))) {
                    user.add(text(f, "type"), f.get("value"));
                }
            }
            return ok(JsonNull.INSTANCE);
        }
        if ("/users/alisport".equals(path)) {
            if ("POST".equals(method)) {
                if (text(in, "auth_code") == null) {
                    return fail(400, "授权失败");
                }
                user.addProperty("alisport_bound", true);
            } else if ("DELETE".equals(method)) {
                user.remove("alisport_bound");
            }
            JsonObject bind = new JsonObject();
            bind.addProperty("bindStatus", user.has("alisport_bound") ? "1" : "0");
            return ok(bind);
        }
        if ("POST".equals(method) && "/users/connect/device".equals(path)) {
            JsonArray mine = devices.computeIfAbsent(uid, k -> new JsonArray());
            String serial = text(in, "serial_number");
            for (JsonElement d : mine) {
                if (java.util.Objects.equals(serial, text(d.getAsJsonObject(), "serial_number"))) {
                    return ok(d);
                }
            }
            JsonObject device = in.deepCopy();
            device.remove("signature");
            device.addProperty("id", nextId.incrementAndGet());
            device.addProperty("bind_time", today().toString());
            mine.add(device);
            return ok(device);
        }
        if ("GET".equals(method) && "/users/devices".equals(path)) {
            return ok(devices.getOrDefault(uid, new JsonArray()));
        }
        if ("POST".equals(method) && "/users/scan".equals(path)) {
            // a device is known when some account connected it, or when it is a machine the maker
            // shipped (seed devices/machines.json: the serial and MAC address its code carries)
            String serial = text(in, "serial_number");
            for (Map.Entry<Integer, JsonArray> e : devices.entrySet()) {
                for (JsonElement d : e.getValue()) {
                    if (serial != null && serial.equals(text(d.getAsJsonObject(), "serial_number"))) {
                        JsonObject found = d.getAsJsonObject().deepCopy();
                        found.addProperty("is_mine", e.getKey() == uid);
                        return ok(found);
                    }
                }
            }
            for (JsonElement m : seedArray("devices/machines.json")) {
                JsonObject machine = m.getAsJsonObject();
                if (serial != null && serial.equals(text(machine, "serial_number"))
                        && String.valueOf(text(machine, "mac_address")).equalsIgnoreCase(text(in, "mac_address"))) {
                    JsonObject found = machine.deepCopy();
                    found.addProperty("is_mine", false);
                    return ok(found);
                }
            }
            return fail(404, "设备未绑定");
        }
        if ("GET".equals(method) && ("/product_operation_activity/my".equals(path) || "/lottery/history".equals(path))) {
            // no call joins a challenge or draws a lottery, so the account has none
            return ok(page(new JsonArray(), query));
        }
        if ("GET".equals(method) && path.startsWith("/lottery/nameplate/")) {
            // the room's lottery panel (CourseLotteryInfoModel) for a course of the current lottery
            JsonObject lottery = currentLottery();
            JsonObject entry = lottery == null ? null : lotteryCourse(lottery, path.substring("/lottery/nameplate/".length()));
            if (entry == null) {
                return fail(404, "课程不在本期抽奖中");
            }
            int points = 0;
            for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
                points += intOf(a, "seconds") / 60;
            }
            JsonObject info = new JsonObject();
            info.addProperty("lotteryId", intOf(lottery, "id"));
            info.addProperty("canParticipation", 1);
            info.addProperty("currMemberLevel", paidOrder(uid) ? "vip" : "free");
            info.addProperty("currPoint", points);
            info.addProperty("isLight", 0);
            info.add("nameplateList", entry.has("nameplate") ? entry.get("nameplate") : new JsonArray());
            info.addProperty("needBluetooth", intOf(lottery, "needBluetooth"));
            info.addProperty("needPoint", intOf(lottery, "needPoint"));
            info.addProperty("participationConditions", intOf(lottery, "participationConditions"));
            info.add("prizeList", lottery.has("prizeList") ? lottery.get("prizeList") : new JsonArray());
            info.addProperty("lotteryTime", text(lottery, "lotteryTime"));
            return ok(info);
        }
        if ("GET".equals(method) && part.length == 3 && part[0].equals("content_operation") && part[1].equals("cards")) {
            // an operation card's page (HomeListBean): the seed card with its courses as the card's data
            JsonObject card = operationCard(part[2]);
            return card == null ? fail(404, "专题不存在") : ok(card);
        }
        if ("GET".equals(method) && "/content_operation/mark_click_alerts".equals(path)) {
            JsonArray clicked = user.has("clicked_alerts") ? user.getAsJsonArray("clicked_alerts") : new JsonArray();
            if (query.get("id") != null && !clicked.contains(new JsonPrimitive(query.get("id")))) {
                clicked.add(query.get("id"));
            }
            user.add("clicked_alerts", clicked);
            return ok(JsonNull.INSTANCE);
        }
        if ("GET".equals(method) && "/users/auth_code".equals(path)) {
            // device authorization codes come with devices; only a seed code (stubs/data/auth_codes.json) authorizes
            String code = query.get("code");
            for (JsonElement known : seedArray("auth_codes.json")) {
                if (known.getAsString().equals(code)) {
                    user.addProperty("authorized_code", code);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("message", "授权成功");
                    return ok(answer);
                }
            }
            return fail(400, "授权码无效");
        }
        if ("POST".equals(method) && "/users/redeem_code".equals(path)) {
            // codes are sold with memberships; none is sold here, so only a seed code redeems, once per account;
            // the answer is the days the code is worth, as the redeem window (RenewTime: time) and the scanner
            // (QrCodeResult: days) read them (membership itself comes only from a paid order)
            String code = text(in, "code");
            for (JsonElement known : seedArray("redeem_codes.json")) {
                if (code != null && code.equals(text(known.getAsJsonObject(), "code")) && !user.has("redeemed_" + code)) {
                    user.addProperty("redeemed_" + code, true);
                    JsonObject renew = new JsonObject();
                    renew.addProperty("time", intOf(known.getAsJsonObject(), "days"));
                    renew.addProperty("days", intOf(known.getAsJsonObject(), "days"));
                    return ok(renew);
                }
            }
            return fail(400, "兑换码无效");
        }
        if ("POST".equals(method) && "/users/remove".equals(path)) {
            users.remove(uid);
            tokens.values().removeIf(id -> id == uid);
            phones.values().removeIf(id -> id == uid);
            activities.remove(uid);
            follows.remove(uid);
            return ok(JsonNull.INSTANCE);
        }
        if (path.startsWith("/parties/")) {
            return parties(method, part, query, in, uid);
        }
        if (path.startsWith("/new_user_plan")) {
            return newUserPlan(method, part, query, in, uid);
        }
        if ("/challenge/sign".equals(path)) {
            // the days the account promised to train; signing again replaces them
            if ("POST".equals(method)) {
                if (intOf(in, "days") <= 0) {
                    return fail(400, "请选择天数");
                }
                JsonObject sign = new JsonObject();
                sign.add("days", in.get("days"));
                sign.addProperty("start_date", today().toString());
                user.add("challenge_sign", sign);
            }
            return ok(signChallenge(uid));
        }
        if ("GET".equals(method) && "/challenge/sign/questions".equals(path)) {
            // the challenges to pick (ChallengeQuestionBean): the seed's, with how many accounts are on each
            // and how many finished it
            JsonArray questions = new JsonArray();
            for (JsonElement e : seedArray("challenge/sign/questions.json")) {
                JsonObject question = e.getAsJsonObject().deepCopy();
                int on = 0;
                int finished = 0;
                JsonArray avatars = new JsonArray();
                for (Map.Entry<Integer, JsonObject> other : users.entrySet()) {
                    if (other.getValue().has("challenge_sign")
                            && intOf(other.getValue().getAsJsonObject("challenge_sign"), "days") == intOf(question, "days")) {
                        int status = intOf(signChallenge(other.getKey()), "status");
                        on += status == 0 ? 1 : 0;
                        finished += status == 1 ? 1 : 0;
                        avatars.add(text(other.getValue(), "avatar") == null ? "" : text(other.getValue(), "avatar"));
                    }
                }
                question.addProperty("challenge", on);
                question.addProperty("finish", finished);
                question.add("avatars", avatars);
                questions.add(question);
            }
            return ok(questions);
        }
        return null;
    }

    /** Every account (id, minutes) by its workout minutes, most first; only the last seven days' for week. */
    private java.util.List<int[]> minutesRanking(boolean week) {
        java.time.LocalDate weekStart = today().minusDays(6);
        java.util.List<int[]> rows = new java.util.ArrayList<>();
        for (int id : users.keySet()) {
            int seconds = 0;
            for (JsonObject a : activities.getOrDefault(id, new HashMap<>()).values()) {
                String day = text(a, "date");
                if (!week || (day != null && day.compareTo(weekStart.toString()) >= 0)) {
                    seconds += intOf(a, "seconds");
                }
            }
            rows.add(new int[] {id, seconds / 60});
        }
        rows.sort((a, b) -> b[1] - a[1]);
        return rows;
    }

    /**
     * The account's sign-in challenge (ChallengeDetailBean): status 3 none taken, 0 under way, 1 done (a workout
     * on each of its days), 2 failed (a past day without one); dates and signs list its days so far.
     */
    private JsonObject signChallenge(int uid) {
        JsonObject user = users.get(uid);
        JsonObject detail = new JsonObject();
        JsonArray dates = new JsonArray();
        JsonArray signs = new JsonArray();
        if (user == null || !user.has("challenge_sign")) {
            detail.addProperty("status", 3);
        } else {
            JsonObject sign = user.getAsJsonObject("challenge_sign");
            int days = intOf(sign, "days");
            java.util.Set<String> trained = new java.util.HashSet<>();
            for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
                trained.add(text(a, "date"));
            }
            java.time.LocalDate start = java.time.LocalDate.parse(text(sign, "start_date"));
            int signed = 0;
            boolean missed = false;
            for (java.time.LocalDate day = start; !day.isAfter(today()) && dates.size() < days; day = day.plusDays(1)) {
                boolean done = trained.contains(day.toString());
                dates.add(day.toString());
                signs.add(done ? 1 : 0);
                signed += done ? 1 : 0;
                missed |= !done && day.isBefore(today());
            }
            detail.addProperty("status", missed ? 2 : signed >= days ? 1 : 0);
            detail.addProperty("days", days);
            detail.addProperty("signDays", signed);
            detail.addProperty("title", days + "天打卡挑战");
            detail.addProperty("subtitle", "已连续打卡" + signed + "天");
        }
        detail.add("dates", dates);
        detail.add("signs", signs);
        return detail;
    }

    /** Party rooms from the seed, with who is in each room (kept here) and each account's preferences. */
    private JsonObject parties(String method, String[] part, Map<String, String> query, JsonObject in, int uid) {
        if (part.length == 2 && part[1].equals("preferences")) {
            JsonObject prefs = partyPrefs.computeIfAbsent(uid, k -> new JsonObject());
            if ("PUT".equals(method)) {
                keepPartyPrefs(prefs, in);
            }
            return ok(prefs);
        }
        if ("GET".equals(method) && part.length == 2 && part[1].equals("home")) {
            JsonArray rooms = new JsonArray();
            for (JsonElement r : seedArray("parties.json")) {
                rooms.add(roomView(r.getAsJsonObject().deepCopy(), uid));
            }
            return ok(rooms);
        }
        JsonObject room = part.length >= 2 ? seedById("parties.json", part[1]) : null;
        if (room == null) {
            return fail(404, "房间不存在");
        }
        java.util.Set<Integer> members = roomMembers.computeIfAbsent(intOf(room, "id"), k -> new java.util.LinkedHashSet<>());
        String action = part.length >= 3 ? part[2] : "";
        switch (action) {
            case "": {
                // PartyRoomInfoResultBean: the room and the emojis its members may send
                JsonObject info = new JsonObject();
                info.add("room", roomView(room, uid));
                info.add("emojis", room.has("emojis") ? room.get("emojis") : new JsonArray());
                info.addProperty("server_time", java.time.Instant.now().toString());
                return ok(info);
            }
            case "join": {
                // a full room: the account is placed in the first room that has space (PartyRoomJoinResultBean)
                if (!members.contains(uid) && members.size() >= intOf(room, "max_member_count")) {
                    room = null;
                    for (JsonElement r : seedArray("parties.json")) {
                        java.util.Set<Integer> candidateMembers = roomMembers.computeIfAbsent(intOf(r.getAsJsonObject(), "id"), k -> new java.util.LinkedHashSet<>());
                        if (candidateMembers.size() < intOf(r.getAsJsonObject(), "max_member_count")) {
                            room = r.getAsJsonObject().deepCopy();
                            members = candidateMembers;
                            break;
                        }
                    }
                    if (room == null) {
                        return fail(400, "房间已满");
                    }
                }
                members.add(uid);
                JsonObject prefs = partyPrefs.computeIfAbsent(uid, k -> new JsonObject());
                keepPartyPrefs(prefs, in);
                String session = partySessions.computeIfAbsent(uid + "@" + intOf(room, "id"),
                        k -> Long.toHexString(random.nextLong()));
                JsonObject trtc = new JsonObject();
                // TRTC admits a client only with a UserSig signed for a real SDKAppID, which
                // Tencent's service checks. This stub hands out app id 0 and a random hex string
                // as user_sig, which that service would not accept.
                trtc.addProperty("sdkappid", "0");
                trtc.addProperty("user_id", String.valueOf(uid));
                trtc.addProperty("user_sig", session);
                trtc.addProperty("expire", 86400);
                JsonObject result = new JsonObject();
                result.add("room", roomView(room, uid));
                result.add("member", partyMember(intOf(room, "id"), uid, uid));
                result.add("trtc", trtc);
                result.add("preferences", prefs);
                result.addProperty("server_time", java.time.Instant.now().toString());
                return ok(result);
            }
            case "leave":
                members.remove(uid);
                partySessions.remove(uid + "@" + intOf(room, "id"));
                return ok(roomView(room, uid));
            case "members": {
                JsonArray items = new JsonArray();
                for (int member : members) {
                    items.add(partyMember(intOf(room, "id"), member, uid));
                }
                return ok(items);
            }
            case "preferences": {
                JsonObject prefs = partyPrefs.computeIfAbsent(uid, k -> new JsonObject());
                keepPartyPrefs(prefs, in);
                return ok(prefs);
            }
            default:
                return fail(404, "not found");
        }
    }

    /** The app's preference fields (PartyRoomPreferencesBean) from what ApiManager sends. */
    private static void keepPartyPrefs(JsonObject prefs, JsonObject in) {
        if (in.has("gender") && !in.get("gender").isJsonNull()) {
            prefs.add("gender", in.get("gender"));
        }
        for (String key : new String[] {"equipment_code", "avatar", "equipment"}) {
            if (in.has(key) && !in.get(key).isJsonNull()) {
                prefs.addProperty("equipment_code", in.get(key).getAsString());
            }
        }
        for (String key : new String[] {"camera_status", "camera"}) {
            if (in.has(key) && !in.get(key).isJsonNull()) {
                prefs.addProperty("camera_status", in.get(key).getAsBoolean() ? 1 : 0);
            }
        }
        if (in.has("mode") && !in.get("mode").isJsonNull()) {
            prefs.add("enter_mode", in.get("mode"));
        }
        if (in.has("audio") && !in.get("audio").isJsonNull()) {
            prefs.add("audio", in.get("audio"));
        }
    }

    /** One account in a room as PartyRoomMemberBean reads it. */
    JsonObject partyMember(int roomId, int member, int uid) {
        JsonObject prefs = partyPrefs.getOrDefault(member, new JsonObject());
        JsonObject m = new JsonObject();
        m.addProperty("id", member);
        m.addProperty("user_id", String.valueOf(member));
        m.addProperty("room_id", roomId);
        m.addProperty("nickname", text(users.get(member), "nick_name"));
        m.addProperty("avatar", text(users.get(member), "avatar") == null ? "" : text(users.get(member), "avatar"));
        m.addProperty("camera_status", intOf(prefs, "camera_status") == 1);
        m.addProperty("enter_mode", prefs.has("enter_mode") ? text(prefs, "enter_mode") : "camera");
        m.addProperty("gender", intOf(prefs, "gender"));
        m.addProperty("equipment_code", parseInt(text(prefs, "equipment_code"), 0));
        m.addProperty("is_self", member == uid ? 1 : 0);
        m.addProperty("member_type", 1);
        m.addProperty("role", "member");
        m.addProperty("status", 1);
        if (member == uid && partySessions.containsKey(uid + "@" + roomId)) {
            m.addProperty("session_id", partySessions.get(uid + "@" + roomId));
        }
        return m;
    }

    private JsonObject roomView(JsonObject room, int uid) {
        java.util.Set<Integer> members = roomMembers.getOrDefault(intOf(room, "id"), new java.util.HashSet<>());
        room.addProperty("total_member_count", members.size());
        room.addProperty("real_user_count", members.size());
        room.addProperty("robot_count", 0);
        room.addProperty("is_full", members.size() >= intOf(room, "max_member_count") ? 1 : 0);
        return room;
    }

    /**
     * The new user's questionnaire plan: POST answers makes a plan (its key), PUT changes them (or, under an
     * origin's name, makes one),
     * my/preview/payment show it with the seed plan its goal picks and the products on sale;
     * subscribe starts it (as a training plan of the account).
     */
    private JsonObject newUserPlan(String method, String[] part, Map<String, String> query, JsonObject in, int uid) {
        // a key that is no plan's number names where the questionnaire was opened (the home's question card
        // sends "home"): its answers make the account a plan of that origin, as a new questionnaire's do
        boolean byOrigin = "PUT".equals(method) && part.length == 2 && parseInt(part[1], -1) < 0;
        if ("POST".equals(method) && part.length == 1 || byOrigin) {
            int key = nextId.incrementAndGet();
            JsonObject plan = new JsonObject();
            plan.addProperty("key", String.valueOf(key));
            plan.addProperty("my_plan_id", key);
            plan.addProperty("origin", byOrigin ? part[1] : query.get("origin"));
            plan.add("answers", in);
            JsonArray seeds = seedArray("plans.json");
            if (seeds.size() > 0) {
                // the goal answer picks the plan: a higher goal, the later (harder) seed plan
                int pick = Math.min(seeds.size() - 1, Math.max(0, intOf(in, "goal")));
                plan.addProperty("plan_id", intOf(seeds.get(pick).getAsJsonObject(), "id"));
            }
            newUserPlans.put(key, plan);
            ownerOf.put(key, uid);
            // the questionnaire reads the answer as its plan (NewUserCustomize): the seed plan's id and texts
            JsonObject customize = plan.deepCopy();
            JsonObject seed = plan.has("plan_id") ? seedById("plans.json", text(plan, "plan_id")) : null;
            if (seed != null) {
                customize.addProperty("id", intOf(seed, "id"));
                customize.addProperty("title", text(seed, "title"));
                customize.addProperty("subtitle", text(seed, "description"));
            }
            return ok(customize);
        }
        if ("PUT".equals(method) && part.length == 2) {
            JsonObject plan = newUserPlans.get(parseInt(part[1], -1));
            if (plan == null || ownerOf.get(parseInt(part[1], -1)) != uid) {
                return fail(404, "计划不存在");
            }
            plan.add("answers", in);
            return ok(plan);
        }
        if ("POST".equals(method) && part.length == 3 && part[2].equals("subscribe")) {
            JsonObject seed = seedById("plans.json", part[1]);
            if (seed == null) {
                return fail(404, "计划不存在");
            }
            return ok(subscribe(uid, part[1], new JsonObject()));
        }
        if (!"GET".equals(method) || part.length != 2) {
            return fail(404, "not found");
        }
        if (part[1].equals("products")) {
            // the questionnaire's promotion (QuestionNaire.Promotion): the member products offered
            JsonObject promotion = new JsonObject();
            JsonArray products = new JsonArray();
            for (JsonElement e : seedArray("pay/products.json")) {
                JsonObject seed = e.getAsJsonObject();
                if (itemProduct(seed)) {
                    continue;   // a plan's, scene's or model's own product is sold on its item
                }
                JsonObject product = new JsonObject();
                product.addProperty("id", intOf(seed, "id"));
                product.addProperty("title", text(seed, "title"));
                product.addProperty("price", text(seed, "price_final"));
                product.addProperty("org_price", text(seed, "price_original"));
                product.addProperty("hint", text(seed, "describe"));
                products.add(product);
            }
            promotion.add("products", products);
            promotion.addProperty("default_index", 0);
            return ok(promotion);
        }
        JsonObject mine = null;
        String myPlanId = query.get("my_plan_id");
        for (Map.Entry<Integer, JsonObject> e : newUserPlans.entrySet()) {
            if (ownerOf.get(e.getKey()) == uid && (myPlanId == null || myPlanId.equals(String.valueOf(e.getKey())))) {
                mine = e.getValue();
            }
        }
        if (mine == null) {
            return fail(404, "计划不存在");
        }
        JsonObject answer = mine.deepCopy();
        JsonObject plan = seedById("plans.json", text(mine, "plan_id") == null ? "" : text(mine, "plan_id"));
        if (plan != null) {
            answer.add("plan", planView(plan, uid));
        }
        if (part[1].equals("payment") && plan != null) {
            // the plan's pay page (PayPlan): its days, the target weight from the answers, the member products
            JsonObject answers = mine.has("answers") && mine.get("answers").isJsonObject() ? mine.getAsJsonObject("answers") : new JsonObject();
            JsonObject payment = new JsonObject();
            payment.addProperty("plan_days", intOf(plan, "week_period_day"));
            payment.addProperty("target_weight", leadingInt(text(answers, "target_weight")));
            payment.add("products", memberProducts());
            payment.addProperty("default_index", 0);
            addExit(payment);
            return ok(payment);
        }
        if (part[1].equals("preview") && plan != null) {
            return ok(planOverview(mine, plan, uid));
        }
        if (plan != null) {
            // the account's plan as the pay-success page reads it (NewUserCustomize): texts, tags, its courses
            answer.addProperty("id", intOf(plan, "id"));
            answer.addProperty("title", text(plan, "title"));
            answer.addProperty("subtitle", text(plan, "description"));
            JsonArray tags = new JsonArray();
            tags.add(text(plan, "level"));
            if (plan.has("course_types")) {
                for (JsonElement t : plan.getAsJsonArray("course_types")) {
                    tags.add(text(t.getAsJsonObject(), "description"));
                }
            }
            answer.add("tags", tags);
            JsonArray courses = new JsonArray();
            JsonArray courseIds = plan.has("course_ids") ? plan.getAsJsonArray("course_ids") : new JsonArray();
            for (int i = 0; i < courseIds.size(); i++) {
                JsonObject course = seedById("courses.json", courseIds.get(i).getAsString());
                if (course != null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", intOf(course, "id"));
                    c.addProperty("header", "第" + (i + 1) + "天");
                    c.addProperty("title", text(course, "title"));
                    c.addProperty("subtitle", intOf(course, "minute") + "分钟 · " + text(course, "difficulty_description"));
                    courses.add(c);
                }
            }
            answer.add("courses", courses);
        }
        return ok(answer);
    }

    /**
     * The plan's offer page (NewPlanOverview): the seed plan's days and courses by week (the first course a free
     * trial, the others for members unless the account paid), the weights from the answers, the member products.
     */
    private JsonObject planOverview(JsonObject mine, JsonObject plan, int uid) {
        JsonObject answers = mine.has("answers") && mine.get("answers").isJsonObject() ? mine.getAsJsonObject("answers") : new JsonObject();
        boolean paid = paidOrder(uid);
        JsonObject overview = new JsonObject();
        overview.addProperty("title", text(plan, "title"));
        overview.addProperty("plan_days", intOf(plan, "week_period_day"));
        overview.addProperty("course_count", intOf(plan, "course_count"));
        overview.addProperty("weight", leadingInt(text(answers, "weight")));
        overview.addProperty("target_weight", leadingInt(text(answers, "target_weight")));
        JsonArray courseIds = plan.has("course_ids") ? plan.getAsJsonArray("course_ids") : new JsonArray();
        JsonArray weeks = new JsonArray();
        JsonArray courses = null;
        int calorie = 0;
        java.util.Set<String> devices = new java.util.LinkedHashSet<>();
        for (int i = 0; i < intOf(plan, "course_count") && courseIds.size() > 0; i++) {
            if (i % 7 == 0) {
                JsonObject week = new JsonObject();
                week.addProperty("title", "第" + (i / 7 + 1) + "周");
                week.addProperty("subtitle", text(plan, "description"));
                courses = new JsonArray();
                week.add("courses", courses);
                weeks.add(week);
            }
            JsonObject course = seedById("courses.json", courseIds.get(i % courseIds.size()).getAsString());
            if (course == null) {
                continue;
            }
            calorie += intOf(course, "minute") * 10;   // the seed courses carry no calorie figure: 10 kcal a minute
            if (course.has("category")) {
                devices.add(text(course.getAsJsonObject("category"), "title").equals("跑步") ? "跑步机" : "其它");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", intOf(course, "id"));
            c.addProperty("title", text(course, "title"));
            c.addProperty("subtitle", intOf(course, "minute") + "分钟 · " + text(course, "difficulty_description"));
            c.addProperty("icon_url", "");
            c.addProperty("type", i == 0 ? "trial" : paid ? "course" : "vip");
            c.addProperty("date", "第" + (i + 1) + "天");
            courses.add(c);
        }
        overview.add("plan", weeks);
        overview.addProperty("total_calorie", calorie);
        overview.addProperty("equment", devices.isEmpty() ? "无" : devices.size() > 1 ? devices.iterator().next() + "等"
                : devices.iterator().next());
        overview.add("products", memberProducts());
        overview.addProperty("default_index", 0);
        if (text(plan, "video_url") != null) {
            // the plan's promotion video; a path is served from this host, like the course streams
            String video = text(plan, "video_url");
            overview.addProperty("video_url", video.startsWith("/") ? baseUrl() + video : video);
        }
        addExit(overview);
        return overview;
    }

    /** The member products on sale as the offer pages' product rows (QuestionNaire.Promotion.Product), each with its pay scheme. */
    private JsonArray memberProducts() {
        JsonArray products = new JsonArray();
        for (JsonElement e : seedArray("pay/products.json")) {
            JsonObject seed = e.getAsJsonObject();
            if (!"member".equals(text(seed, "kind"))) {
                continue;
            }
            JsonObject product = new JsonObject();
            product.addProperty("id", intOf(seed, "id"));
            product.addProperty("title", text(seed, "title"));
            product.addProperty("price", text(seed, "price_final"));
            product.addProperty("org_price", text(seed, "price_original"));
            product.addProperty("hint", text(seed, "describe"));
            product.addProperty("agreement_type", text(seed, "agreement_type"));
            product.addProperty("agreement_text", text(seed, "agreement_text"));
            product.addProperty("scheme", payScheme(seed));
            products.add(product);
        }
        return products;
    }

    /** The pay page's link for a seed product: spax://pay with its id and its pay methods. */
    private static String payScheme(JsonObject product) {
        java.util.List<String> methods = new java.util.ArrayList<>();
        for (JsonElement m : product.getAsJsonArray("pay_methods")) {
            methods.add(m.getAsString());
        }
        return "spax://pay?product_id=" + intOf(product, "id") + "&pay_methods=" + String.join(",", methods)
                + ("renew".equals(text(product, "agreement_type")) ? "&is_subscribe=true" : "");
    }

    /** A plan's, scene's or model's own product, sold on its item alone. */
    private static boolean itemProduct(JsonObject product) {
        return java.util.Arrays.asList("plan", "scene", "model").contains(text(product, "kind"));
    }

    /** The pay link of the first member product on sale: what a 开通会员 button opens. */
    private String memberScheme() {
        return text(memberProducts().get(0).getAsJsonObject(), "scheme");
    }

    /** The offer made on leaving an offer page (CashBack), from stubs/data/pay/retain.json: a product on sale, with its pay scheme. */
    private void addExit(JsonObject page) {
        JsonElement retain = seed("pay/retain.json");
        JsonObject product = retain != null && retain.isJsonObject() ? product(text(retain.getAsJsonObject(), "product_id")) : null;
        if (product == null) {
            return;
        }
        JsonObject exit = retain.getAsJsonObject().deepCopy();
        exit.remove("product_id");
        exit.addProperty("id", intOf(product, "id"));
        exit.addProperty("price", text(product, "price_final"));
        exit.addProperty("product_name", text(product, "title"));
        exit.addProperty("agreement_type", text(product, "agreement_type"));
        exit.addProperty("agreement_text", text(product, "agreement_text"));
        exit.addProperty("scheme", payScheme(product));
        page.add("exit", exit);
    }

    /** The current lottery (seed lottery/current.json names it), or null. */
    private JsonObject currentLottery() {
        JsonElement current = seed("lottery/current.json");
        JsonElement lottery = current != null && current.isJsonObject() ? seed("lottery/" + intOf(current.getAsJsonObject(), "id") + ".json") : null;
        return lottery != null && lottery.isJsonObject() ? lottery.getAsJsonObject() : null;
    }

    /** The lottery's entry for a course (LotteryCourse), or null when the course is not in it. */
    private static JsonObject lotteryCourse(JsonObject lottery, String courseId) {
        for (JsonElement e : lottery.has("lotteryCourseList") ? lottery.getAsJsonArray("lotteryCourseList") : new JsonArray()) {
            if (courseId.equals(String.valueOf(intOf(e.getAsJsonObject(), "courseId")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The number a questionnaire answer such as "65-kg" starts with; 0 when it has none. */
    private static int leadingInt(String value) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*(\\d+)").matcher(value == null ? "" : value);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    // ------------------------------------------------------------------ training plans and camps

    JsonObject seedById(String name, String id) {
        for (JsonElement e : seedArray(name)) {
            if (id.equals(text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** The account's plan of that seed plan, null when it has none. */
    private JsonObject userPlan(int uid, String planId) {
        for (JsonObject up : userPlans.getOrDefault(uid, new LinkedHashMap<>()).values()) {
            if (planId.equals(text(up, "plan_id"))) {
                return up;
            }
        }
        return null;
    }

    private JsonObject planView(JsonObject plan, int uid) {
        JsonObject up = userPlan(uid, text(plan, "id"));
        plan.addProperty("is_subscribed", up != null && "ongoing".equals(text(up, "status")));
        plan.addProperty("user_plan_id", up == null ? 0 : intOf(up, "user_plan_id"));
        plan.addProperty("status", up == null ? "" : text(up, "status"));
        return plan;
    }

    /**
     * A plan's detail page (MelmeTraDetailsBean): its courses by week (the plan's courses in order),
     * one on each of its training days from the day the account started it, or one a day numbered
     * from day 1 when it has not; for a started plan each course's state (2 done, 1 missed, 4 today,
     * 3 still locked).
     */
    private JsonObject planDetail(JsonObject plan, int uid) {
        JsonObject up = userPlan(uid, text(plan, "id"));
        java.time.LocalDate today = today();
        java.util.List<java.time.LocalDate> dates = up == null ? null : planDates(up, intOf(plan, "course_count"));
        java.util.Set<String> done = new java.util.HashSet<>();
        for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
            done.add(text(a, "date") + "/" + text(a, "course_id"));
        }
        JsonArray courseIds = plan.has("course_ids") ? plan.getAsJsonArray("course_ids") : new JsonArray();
        JsonArray weeks = new JsonArray();
        JsonArray courses = null;
        for (int i = 0; i < intOf(plan, "course_count") && courseIds.size() > 0; i++) {
            java.time.LocalDate day = dates == null ? today.plusDays(i) : dates.get(i);
            if (i % 7 == 0) {
                JsonObject week = new JsonObject();
                week.addProperty("group", "第" + (i / 7 + 1) + "周");
                week.addProperty("title", "第" + (i / 7 + 1) + "周");
                courses = new JsonArray();
                week.add("courses", courses);
                weeks.add(week);
            }
            JsonObject course = seedById("courses.json", courseIds.get(i % courseIds.size()).getAsString());
            if (course == null) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", intOf(course, "id"));
            c.addProperty("title", text(course, "title"));
            c.addProperty("minute", intOf(course, "duration") / 60);
            c.addProperty("level", text(course, "difficulty_description"));
            c.addProperty("icon_url", "");
            c.addProperty("coach_nick_name", plan.has("coaches") && plan.getAsJsonArray("coaches").size() > 0
                    ? text(plan.getAsJsonArray("coaches").get(0).getAsJsonObject(), "nick_name") : "");
            c.addProperty("classes", course.has("category") ? text(course.getAsJsonObject("category"), "title") : "");
            c.addProperty("start_time", day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            JsonObject row = new JsonObject();
            row.addProperty("plan_date_desc", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
            row.addProperty("status", done.contains(day + "/" + text(course, "id")) ? 2
                    : day.isBefore(today) ? 1 : day.equals(today) ? 4 : 3);
            row.add("course", c);
            courses.add(row);
        }
        plan.add("plan", weeks);
        if (!plan.has("coaches")) {
            plan.add("coaches", new JsonArray());
        }
        JsonArray resemble = new JsonArray();
        for (JsonElement e : seedArray("plans.json")) {
            if (!text(plan, "id").equals(text(e.getAsJsonObject(), "id"))) {
                resemble.add(planView(e.getAsJsonObject().deepCopy(), uid));
            }
        }
        plan.add("resemblePlanList", resemble);
        // 购买 pays for the plan's own product (seed pay/products.json, kind "plan"), 开通会员 for membership
        for (JsonElement e : seedArray("pay/products.json")) {
            if (text(plan, "id").equals(text(e.getAsJsonObject(), "plan_id"))) {
                plan.addProperty("payUrl", payScheme(e.getAsJsonObject()));
            }
        }
        plan.addProperty("paySchemeV2", memberScheme());
        // a member starts it as a member's; one who bought it (chargeType 4) as bought
        plan.addProperty("is_vip", paidOrder(uid));
        if (paidFor(uid, "plan_id", text(plan, "id"))) {
            plan.addProperty("chargeType", 4);
        }
        return plan;
    }

    private JsonObject plans(String method, String[] part, Map<String, String> query, JsonObject in, int uid) {
        Map<Integer, JsonObject> mine = userPlans.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if ("GET".equals(method) && part.length == 2 && part[1].equals("explore")) {
            // PlanBean: a keyword per plan level (its action is the list query), the plans, the camps
            JsonObject explore = new JsonObject();
            JsonArray keywords = new JsonArray();
            JsonArray featured = new JsonArray();
            java.util.Set<String> levels = new java.util.LinkedHashSet<>();
            for (JsonElement e : seedArray("plans.json")) {
                JsonObject plan = e.getAsJsonObject();
                if (text(plan, "level") != null && levels.add(text(plan, "level"))) {
                    JsonObject keyword = new JsonObject();
                    keyword.addProperty("title", text(plan, "level"));
                    keyword.addProperty("action", "spax://training_plans?level=" + text(plan, "level"));
                    keywords.add(keyword);
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", text(plan, "id"));
                item.addProperty("title", text(plan, "title"));
                item.addProperty("suggest", text(plan, "description"));
                item.addProperty("icon_url", text(plan, "thumbnails"));
                featured.add(item);
            }
            JsonArray camps = new JsonArray();
            for (JsonElement e : seedArray("camps.json")) {
                JsonObject camp = campView(e.getAsJsonObject().deepCopy(), uid);
                JsonObject item = new JsonObject();
                for (String key : new String[] {"id", "title", "start_time", "end_time"}) {
                    item.add(key, camp.get(key));
                }
                item.addProperty("thumbnails", "");
                camps.add(item);
            }
            explore.add("hot_keywords", keywords);
            explore.add("plan_featured", featured);
            explore.add("training_camps", camps);
            return ok(explore);
        }
        if ("GET".equals(method) && (part.length == 1 || (part.length == 2
                && (part[1].equals("template") || part[1].equals("free_preview"))))) {
            JsonArray items = new JsonArray();
            for (JsonElement e : seedArray("plans.json")) {
                // the list keeps the plans of the asked level
                if (part.length == 1 && query.get("level") != null && !query.get("level").equals(text(e.getAsJsonObject(), "level"))) {
                    continue;
                }
                items.add(planView(e.getAsJsonObject().deepCopy(), uid));
            }
            // PagingBean: the plan list reads "next" as a text
            return ok(textPage(items, query));
        }
        if ("GET".equals(method) && part.length == 2 && part[1].equals("filter")) {
            JsonArray levels = new JsonArray();
            for (JsonElement e : seedArray("plans.json")) {
                JsonElement level = e.getAsJsonObject().get("level");
                if (level != null && !levels.contains(level)) {
                    levels.add(level);
                }
            }
            JsonObject filter = new JsonObject();
            filter.add("levels", levels);
            return ok(filter);
        }
        if ("GET".equals(method) && part.length == 2 && part[1].equals("my")) {
            // "ongoing" (default) or "finished" plans of the account
            String type = query.getOrDefault("type", "ongoing");
            JsonArray items = new JsonArray();
            for (JsonObject up : mine.values()) {
                if (type.isEmpty() || type.equals("all") || type.equals(text(up, "status"))) {
                    JsonObject plan = seedById("plans.json", text(up, "plan_id"));
                    if (plan != null) {
                        items.add(planView(plan, uid));
                    }
                }
            }
            return ok(page(items, query));
        }
        if ("GET".equals(method) && part.length == 3 && part[1].equals("recommend") && part[2].equals("change")) {
            for (JsonElement e : seedArray("plans.json")) {
                if (userPlan(uid, text(e.getAsJsonObject(), "id")) == null) {
                    return ok(planView(e.getAsJsonObject().deepCopy(), uid));
                }
            }
            return fail(404, "没有可推荐的计划");
        }
        if (part.length == 2 && part[1].equals("customize") && "POST".equals(method)) {
            // a customized plan waits as a draft until it is subscribed
            JsonObject up = subscribe(uid, "customize-" + nextId.incrementAndGet(), in);
            up.addProperty("status", "draft");
            up.addProperty("id", intOf(up, "user_plan_id"));
            // a custom plan is its own plan (its id that of the account's plan): four weeks of the
            // recorded courses, one a day
            up.addProperty("plan_id", text(up, "user_plan_id"));
            up.addProperty("custom", true);
            up.addProperty("title", "智能训练计划");
            up.addProperty("course_count", 28);
            JsonArray courseIds = new JsonArray();
            for (JsonElement c : seedArray("courses.json")) {
                if (!"live".equals(text(c.getAsJsonObject(), "type"))) {
                    courseIds.add(intOf(c.getAsJsonObject(), "id"));
                }
            }
            up.add("course_ids", courseIds);
            return ok(up);
        }
        if (part.length >= 2 && (part[1].equals("tweak")) && part.length == 3) {
            JsonObject up = mine.get(parseInt(part[2], -1));
            if (up == null || !up.has("custom")) {
                return fail(404, "计划不存在");
            }
            JsonObject tweak = planTweak(up);
            if ("POST".equals(method) && in != null && in.has("list") && in.get("list").isJsonArray()) {
                // the days keep their dates and take the courses in the order of "list" (row ids)
                JsonArray rows = tweak.getAsJsonArray("items");
                JsonArray order = in.getAsJsonArray("list");
                Map<Integer, String> courseOfRow = new HashMap<>();
                for (JsonElement e : rows) {
                    courseOfRow.put(intOf(e.getAsJsonObject(), "id"), text(e.getAsJsonObject(), "course_id"));
                }
                if (!up.has("replaced") || !up.get("replaced").isJsonObject()) {
                    up.add("replaced", new JsonObject());
                }
                for (int k = 0; k < rows.size() && k < order.size(); k++) {
                    String courseId = courseOfRow.get(order.get(k).getAsNumber().intValue());
                    if (courseId != null) {
                        up.getAsJsonObject("replaced").addProperty(text(rows.get(k).getAsJsonObject(), "day"), courseId);
                    }
                }
                tweak = planTweak(up);
            }
            return ok(tweak);
        }
        if (part.length < 2) {
            return fail(404, "not found");
        }
        // /training_plan/{plan id}[/...]; /planifications/{user plan id}[/...]
        JsonObject up = part[0].equals("planifications") ? mine.get(parseInt(part[1], -1)) : userPlan(uid, part[1]);
        String planId = part[0].equals("planifications") ? (up == null ? null : text(up, "plan_id")) : part[1];
        JsonObject plan = planId == null ? null : seedById("plans.json", planId);
        if (plan == null && up == null) {
            return fail(404, "计划不存在");
        }
        String action = part.length >= 3 ? part[2] : "";
        switch (action) {
            case "":
                if ("DELETE".equals(method)) {
                    if (up != null) {
                        mine.remove(intOf(up, "user_plan_id"));
                    }
                    return ok(JsonNull.INSTANCE);
                }
                return ok(plan != null ? planDetail(planView(plan, uid), uid) : up);
            case "subscribe":
            case "join":
                if ("DELETE".equals(method)) {
                    if (up != null) {
                        mine.remove(intOf(up, "user_plan_id"));
                    }
                    return ok(JsonNull.INSTANCE);
                }
                if (up != null && (part[0].equals("planifications") || "ongoing".equals(text(up, "status")))) {
                    up.addProperty("status", "ongoing");
                    return ok(up);
                }
                JsonObject clash = dayClash(uid, planId, in);
                if (clash != null) {
                    return ok(clash);
                }
                JsonObject joined = subscribe(uid, planId, in);
                if (in != null && in.has("starttoday") && !in.get("starttoday").getAsBoolean()) {
                    joined.addProperty("start_date", today().plusDays(1).toString());
                }
                joined.addProperty("subscribe_clash", false);
                return ok(joined);
            case "early":
                if (up == null) {
                    return fail(400, "未加入该计划");
                }
                up.addProperty("status", "finished");
                up.addProperty("end_date", today().toString());
                return ok(up);
            case "candidates":
                if ("GET".equals(method) && up != null && up.has("custom")) {
                    // CydeTorChangeCourseBean: the recorded courses that can take the place of one
                    JsonArray items = new JsonArray();
                    for (JsonElement e : seedArray("courses.json")) {
                        JsonObject course = e.getAsJsonObject();
                        if (!"live".equals(text(course, "type"))) {
                            JsonObject row = new JsonObject();
                            row.addProperty("id", intOf(course, "id"));
                            row.addProperty("title", text(course, "title"));
                            row.addProperty("minute", intOf(course, "duration") / 60);
                            row.addProperty("level", course.has("level") ? text(course.getAsJsonObject("level"), "title") : "");
                            row.addProperty("class_name", course.has("category") ? text(course.getAsJsonObject("category"), "title") : "");
                            row.addProperty("icon_url", text(course, "cover") == null ? "" : text(course, "cover"));
                            items.add(row);
                        }
                    }
                    return ok(textPage(items, query));
                }
            case "setting":
            case "setup":
            case "preview":
                if ("POST".equals(method)) {
                    if (up == null) {
                        up = subscribe(uid, planId, in);
                    }
                    up.add("setting", in);
                    return ok(up);
                }
                JsonObject setting = new JsonObject();
                setting.addProperty("plan_id", planId);
                setting.addProperty("user_plan_id", up == null ? 0 : intOf(up, "user_plan_id"));
                JsonObject kept = up != null && up.has("setting") && up.get("setting").isJsonObject()
                        ? up.getAsJsonObject("setting") : new JsonObject();
                setting.add("setting", kept);
                setting.add("course_ids", plan != null && plan.has("course_ids") ? plan.get("course_ids") : new JsonArray());
                // MelmeTraJoinBean / MelmeTraSettingBean: the plan's training days a week, the days and
                // reminder kept, or else the days first free of the account's other plans
                int workoutDays = plan == null || intOf(plan, "week_period_day") <= 0 ? 0
                        : Math.min(7, Math.round(intOf(plan, "course_count") * 7f / intOf(plan, "week_period_day")));
                setting.addProperty("workout_days", workoutDays);
                setting.add("training_plan_days", kept.has("training_plan_days") ? kept.get("training_plan_days")
                        : suggestedDays(uid, planId, workoutDays));
                setting.addProperty("notify_time", kept.has("notify_time") ? text(kept, "notify_time") : "20:00");
                setting.addProperty("starttoday", true);
                setting.addProperty("subscribe_clash", false);
                // 4: a finished plan (nothing to leave)
                setting.addProperty("status", up != null && "finished".equals(text(up, "status")) ? 4 : 1);
                return ok(setting);
            case "questions":
                if ("POST".equals(method)) {
                    answers.put(uid + "/" + planId, in);
                    return ok(JsonNull.INSTANCE);
                }
                return ok(plan != null && plan.has("questions") ? plan.get("questions") : new JsonArray());
            case "recommend":
                return ok(plan != null ? planView(plan, uid) : up);
            case "replace":
                if (up == null) {
                    return fail(400, "未加入该计划");
                }
                // the day "date" trains "new_course_id" instead of the plan's course
                if (!up.has("replaced") || !up.get("replaced").isJsonObject()) {
                    up.add("replaced", new JsonObject());
                }
                if (in != null && text(in, "date") != null && seedById("courses.json", text(in, "new_course_id")) != null) {
                    up.getAsJsonObject("replaced").addProperty(text(in, "date"), text(in, "new_course_id"));
                }
                return ok(up);
            default:
                return fail(404, "not found");
        }
    }

    /**
     * /plans/calendar: the seven days (Monday to Sunday) of the week of "date" (PlanCalendarBean
     * list), each with the courses of the account's ongoing plans (one on each of the plan's
     * training days from its start, in the plan's course order), the planned and done totals and
     * whether a workout of that course was done that day; /plans/collect: the plans of the day "date"
     * (PlanCalendarPlanListBean: plan, extra, intellect); /plans/alert: the days an ongoing plan
     * missed (AbsentPlanBean); DELETE /plans/{plan id}: type 1 restarts the plan today, else leaves it.
     */
    private JsonObject planDays(String method, String[] part, Map<String, String> query, int uid) {
        Map<Integer, JsonObject> mine = userPlans.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if ("DELETE".equals(method) && part.length == 2) {
            JsonObject up = userPlan(uid, part[1]);
            if (up == null) {
                up = mine.get(parseInt(part[1], -1));
            }
            if (up == null) {
                return fail(404, "计划不存在");
            }
            if ("1".equals(query.get("type"))) {
                up.addProperty("start_date", today().toString());
                up.remove("replaced");
                return ok(up);
            }
            mine.remove(intOf(up, "user_plan_id"));
            return ok(JsonNull.INSTANCE);
        }
        if (!"GET".equals(method) || part.length != 2) {
            return fail(404, "not found");
        }
        java.time.LocalDate today = today();
        String date = query.get("date");
        java.time.LocalDate at = date != null && date.matches("\\d{4}-\\d{2}-\\d{2}") ? java.time.LocalDate.parse(date) : today;
        java.util.Set<String> done = new java.util.HashSet<>();
        for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
            done.add(text(a, "date") + "/" + text(a, "course_id"));
        }
        if (part[1].equals("alert")) {
            return ok(absentPlan(mine, done, today));
        }
        java.time.LocalDate monday = at.with(java.time.DayOfWeek.MONDAY);
        Map<String, JsonArray> byDay = new java.util.TreeMap<>();
        for (JsonObject up : mine.values()) {
            JsonObject plan = up.has("custom") ? up : seedById("plans.json", text(up, "plan_id"));
            if (plan == null || !"ongoing".equals(text(up, "status")) || !plan.has("course_ids")) {
                continue;
            }
            JsonArray courseIds = plan.getAsJsonArray("course_ids");
            java.util.List<java.time.LocalDate> dates = planDates(up, intOf(plan, "course_count"));
            for (int i = 0; i < dates.size() && courseIds.size() > 0; i++) {
                java.time.LocalDate day = dates.get(i);
                if (part[1].equals("collect") ? !day.equals(at)
                        : day.isBefore(monday) || day.isAfter(monday.plusDays(6))) {
                    continue;
                }
                String courseId = courseIds.get(i % courseIds.size()).getAsString();
                if (up.has("replaced") && up.get("replaced").isJsonObject() && up.getAsJsonObject("replaced").has(day.toString())) {
                    courseId = text(up.getAsJsonObject("replaced"), day.toString());
                }
                JsonObject item = new JsonObject();
                item.addProperty("custom", up.has("custom"));
                item.addProperty("plan_id", up.has("custom") ? intOf(up, "plan_id") : intOf(plan, "id"));
                item.addProperty("user_plan_id", intOf(up, "user_plan_id"));
                item.addProperty("title", text(plan, "title"));
                item.addProperty("course_id", courseId);
                item.addProperty("day_index", i + 1);
                item.addProperty("is_finished", done.contains(day + "/" + courseId));
                byDay.computeIfAbsent(day.toString(), k -> new JsonArray()).add(item);
            }
        }
        if (part[1].equals("recipes")) {
            // RecipesBean: the week's menu (seed) dated Monday to Sunday of this week, opened at today;
            // isVip 0 for an account without a paid membership
            JsonObject recipes = seedObject("plans/recipes.json");
            JsonArray data = recipes.has("days") ? recipes.remove("days").getAsJsonArray() : new JsonArray();
            for (int i = 0; i < data.size(); i++) {
                java.time.LocalDate day = today.with(java.time.DayOfWeek.MONDAY).plusDays(i);
                data.get(i).getAsJsonObject().addProperty("date", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
            }
            recipes.add("data", data);
            recipes.addProperty("index", today.getDayOfWeek().getValue() - 1);
            recipes.addProperty("isVip", paidOrder(uid) ? 1 : 0);
            return ok(recipes);
        }
        if (!part[1].equals("calendar") && !part[1].equals("collect")) {
            return document("GET", "/plans/" + part[1], new JsonObject());
        }
        if (part[1].equals("collect")) {
            JsonObject collect = new JsonObject();
            JsonArray ofPlans = new JsonArray();
            JsonArray ofCustom = new JsonArray();
            for (JsonElement e : byDay.getOrDefault(at.toString(), new JsonArray())) {
                (e.getAsJsonObject().get("custom").getAsBoolean() ? ofCustom : ofPlans).add(e);
            }
            collect.add("plan", planBeans(ofPlans, done, at));
            // the courses the account added to that day, as one plan row
            JsonArray extra = new JsonArray();
            Map<Integer, JsonObject> added = extraCourses.getOrDefault(uid, new LinkedHashMap<>());
            if (!extraCourseIds(added, at.toString()).isEmpty()) {
                JsonObject plan = new JsonObject();
                JsonArray rows = new JsonArray();
                int finished = 0;
                for (int courseId : extraCourseIds(added, at.toString())) {
                    JsonObject row = extraCourseRow(seedById("courses.json", String.valueOf(courseId)), at.toString());
                    row.addProperty("isFinish", done.contains(at + "/" + courseId) ? 1 : 0);
                    finished += intOf(row, "isFinish");
                    rows.add(row);
                }
                plan.addProperty("title", "自选课程");
                plan.addProperty("subtitle", rows.size() + "节课程");
                plan.addProperty("finish", finished);
                plan.addProperty("all", rows.size());
                plan.add("courseList", rows);
                extra.add(plan);
            }
            collect.add("extra", extra);
            collect.add("intellect", planBeans(ofCustom, done, at));
            return ok(collect);
        }
        JsonArray days = new JsonArray();
        for (java.time.LocalDate d = monday; !d.isAfter(monday.plusDays(6)); d = d.plusDays(1)) {
            JsonArray plans = planBeans(byDay.getOrDefault(d.toString(), new JsonArray()), done, d);
            int calorie = 0;
            int minutes = 0;
            int finished = 0;
            int courses = 0;
            for (JsonElement p : plans) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("courseList")) {
                    courses++;
                    calorie += intOf(c.getAsJsonObject(), "calorie");
                    minutes += intOf(c.getAsJsonObject(), "minute");
                    finished += intOf(c.getAsJsonObject(), "isFinish");
                }
            }
            int userCalorie = 0;
            int userSeconds = 0;
            for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
                if (d.toString().equals(text(a, "date"))) {
                    userCalorie += intOf(a, "calorie");
                    userSeconds += intOf(a, "seconds");
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", d.toString());
            day.addProperty("planCalorie", calorie);
            day.addProperty("planTime", minutes);
            day.addProperty("planFinish", courses);
            day.addProperty("userCalorie", userCalorie);
            day.addProperty("userTime", userSeconds / 60);
            day.addProperty("userFinish", finished);
            day.add("plans", plans);
            days.add(day);
        }
        return ok(days);
    }

    /** The course ids the account added to the day "date". */
    private static java.util.Set<Integer> extraCourseIds(Map<Integer, JsonObject> mine, String date) {
        java.util.Set<Integer> ids = new java.util.LinkedHashSet<>();
        for (JsonObject e : mine.values()) {
            if (java.util.Objects.equals(date, text(e, "date"))) {
                ids.add(intOf(e, "course_id"));
            }
        }
        return ids;
    }

    /** A course as a row of a plan day: its texts, length and its start on that day (a daily class at its hour). */
    private static JsonObject extraCourseRow(JsonObject course, String date) {
        JsonObject row = new JsonObject();
        row.addProperty("id", intOf(course, "id"));
        row.addProperty("title", text(course, "title"));
        row.addProperty("subtitle", text(course, "difficulty_description"));
        row.addProperty("description", text(course, "description"));
        row.addProperty("image", text(course, "cover") == null ? "" : text(course, "cover"));
        row.addProperty("type", text(course, "type"));
        row.addProperty("minute", intOf(course, "duration") / 60);
        row.addProperty("calorie", intOf(course, "calorie"));
        String start = text(course, "start_time");
        row.addProperty("start_time", start == null ? date + " 00:00:00"
                : start.matches("\\d{2}:\\d{2}") ? date + " " + start + ":00" : start);
        return row;
    }

    /** A day's plan courses (items of planDays) as PlanCalendarBean.PlanBean rows, one per plan. */
    private JsonArray planBeans(JsonArray items, java.util.Set<String> done, java.time.LocalDate day) {
        JsonArray plans = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject course = seedById("courses.json", text(item, "course_id"));
            if (course == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", intOf(course, "id"));
            row.addProperty("title", text(course, "title"));
            row.addProperty("subtitle", text(course, "difficulty_description"));
            row.addProperty("description", text(course, "description"));
            row.addProperty("image", text(course, "cover") == null ? "" : text(course, "cover"));
            row.addProperty("type", text(course, "type"));
            row.addProperty("minute", intOf(course, "duration") / 60);
            row.addProperty("calorie", intOf(course, "calorie"));
            row.addProperty("isFinish", done.contains(day + "/" + text(item, "course_id")) ? 1 : 0);
            JsonObject plan = new JsonObject();
            plan.addProperty("planId", intOf(item, "plan_id"));
            plan.addProperty("userPlanId", intOf(item, "user_plan_id"));
            plan.addProperty("title", text(item, "title"));
            plan.addProperty("subtitle", "第" + intOf(item, "day_index") + "天");
            plan.addProperty("finish", intOf(row, "isFinish"));
            plan.addProperty("all", 1);
            JsonArray courses = new JsonArray();
            courses.add(row);
            plan.add("courseList", courses);
            plans.add(plan);
        }
        return plans;
    }

    /** The training days (0-6) that the account's other ongoing plans train on, by plan. */
    private Map<JsonObject, java.util.Set<Integer>> daysTaken(int uid, String planId) {
        Map<JsonObject, java.util.Set<Integer>> taken = new LinkedHashMap<>();
        for (JsonObject other : userPlans.getOrDefault(uid, new LinkedHashMap<>()).values()) {
            if (planId.equals(text(other, "plan_id")) || !"ongoing".equals(text(other, "status"))
                    || !other.has("setting") || !other.get("setting").isJsonObject()
                    || !other.getAsJsonObject("setting").has("training_plan_days")) {
                continue;
            }
            java.util.Set<Integer> days = new java.util.TreeSet<>();
            for (JsonElement d : other.getAsJsonObject("setting").getAsJsonArray("training_plan_days")) {
                days.add(d.getAsInt());
            }
            taken.put(other, days);
        }
        return taken;
    }

    /** workoutDays days, those no other plan of the account trains on first. */
    private JsonArray suggestedDays(int uid, String planId, int workoutDays) {
        java.util.Set<Integer> busy = new java.util.HashSet<>();
        for (java.util.Set<Integer> days : daysTaken(uid, planId).values()) {
            busy.addAll(days);
        }
        JsonArray days = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (int d = 0; d < 7 && days.size() < workoutDays; d++) {
                if (busy.contains(d) == (pass == 1)) {
                    days.add(d);
                }
            }
        }
        return days;
    }

    /** MelmeTraJoinBean of a clash when another ongoing plan trains on one of the chosen days; else null. */
    private JsonObject dayClash(int uid, String planId, JsonObject in) {
        if (in == null || !in.has("training_plan_days") || !in.get("training_plan_days").isJsonArray()) {
            return null;
        }
        for (Map.Entry<JsonObject, java.util.Set<Integer>> e : daysTaken(uid, planId).entrySet()) {
            for (JsonElement d : in.getAsJsonArray("training_plan_days")) {
                if (e.getValue().contains(d.getAsInt())) {
                    JsonObject other = seedById("plans.json", text(e.getKey(), "plan_id"));
                    JsonObject clash = new JsonObject();
                    clash.addProperty("subscribe_clash", true);
                    clash.addProperty("subscribe_clash_type", 1);
                    clash.addProperty("subscribe_clash_plan_id", intOf(e.getKey(), "user_plan_id"));
                    clash.addProperty("subscribe_clash_text", "所选训练日与「" + (other == null ? "" : text(other, "title"))
                            + "」冲突，请更换训练日");
                    return clash;
                }
            }
        }
        return null;
    }

    /**
     * CydeTorSwitchCourseBean of a custom plan: its seven days from today, each with its course
     * (row id: the day's place in the plan).
     */
    private JsonObject planTweak(JsonObject up) {
        JsonArray items = new JsonArray();
        JsonArray courseIds = up.has("course_ids") ? up.getAsJsonArray("course_ids") : new JsonArray();
        java.time.LocalDate today = today();
        java.time.LocalDate day = java.time.LocalDate.parse(text(up, "start_date"));
        String[] weekdays = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < intOf(up, "course_count") && courseIds.size() > 0; i++, day = day.plusDays(1)) {
            if (day.isBefore(today) || day.isAfter(today.plusDays(6))) {
                continue;
            }
            String courseId = courseIds.get(i % courseIds.size()).getAsString();
            if (up.has("replaced") && up.get("replaced").isJsonObject() && up.getAsJsonObject("replaced").has(day.toString())) {
                courseId = text(up.getAsJsonObject("replaced"), day.toString());
            }
            JsonObject seed = seedById("courses.json", courseId);
            JsonObject row = new JsonObject();
            row.addProperty("id", i + 1);
            row.addProperty("date", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
            row.addProperty("weekday", weekdays[day.getDayOfWeek().getValue() - 1]);
            row.addProperty("day", day.toString());
            row.addProperty("course_id", courseId);
            if (seed != null) {
                JsonObject course = new JsonObject();
                course.addProperty("title", text(seed, "title"));
                course.addProperty("minute", intOf(seed, "duration") / 60);
                course.addProperty("level", seed.has("level") ? text(seed.getAsJsonObject("level"), "title") : "");
                course.addProperty("class_name", seed.has("category") ? text(seed.getAsJsonObject("category"), "title") : "");
                row.add("course", course);
            }
            items.add(row);
        }
        JsonObject tweak = new JsonObject();
        tweak.add("items", items);
        return tweak;
    }

    /**
     * AbsentPlanBean: the first ongoing plan with days before today whose course was not done;
     * type 1 (make them up) while the plan runs, type 2 (restart it or let it go) once its days
     * are over, items the missed dates; type 0 when none missed a day.
     */
    private JsonObject absentPlan(Map<Integer, JsonObject> mine, java.util.Set<String> done, java.time.LocalDate today) {
        JsonObject alert = new JsonObject();
        alert.addProperty("type", 0);
        for (JsonObject up : mine.values()) {
            JsonObject plan = up.has("custom") ? up : seedById("plans.json", text(up, "plan_id"));
            if (plan == null || !"ongoing".equals(text(up, "status")) || !plan.has("course_ids")) {
                continue;
            }
            JsonArray courseIds = plan.getAsJsonArray("course_ids");
            java.util.List<java.time.LocalDate> dates = planDates(up, intOf(plan, "course_count"));
            JsonArray missed = new JsonArray();
            for (int i = 0; i < dates.size() && courseIds.size() > 0 && dates.get(i).isBefore(today); i++) {
                java.time.LocalDate day = dates.get(i);
                String courseId = courseIds.get(i % courseIds.size()).getAsString();
                if (up.has("replaced") && up.get("replaced").isJsonObject() && up.getAsJsonObject("replaced").has(day.toString())) {
                    courseId = text(up.getAsJsonObject("replaced"), day.toString());
                }
                if (!done.contains(day + "/" + courseId)) {
                    missed.add(day.toString());
                }
            }
            if (missed.size() == 0) {
                continue;
            }
            boolean over = dates.isEmpty() || dates.get(dates.size() - 1).isBefore(today);
            alert.addProperty("type", over ? 2 : 1);
            alert.addProperty("plan_id", up.has("custom") ? intOf(up, "plan_id") : intOf(plan, "id"));
            alert.addProperty("title", text(plan, "title"));
            alert.addProperty("text", over ? "计划已结束，有" + missed.size() + "天的训练没有完成"
                    : "有" + missed.size() + "天的训练没有完成");
            alert.add("items", missed);
            return alert;
        }
        return alert;
    }

    /**
     * The first count days of an account's plan from its start: the weekdays its date page kept
     * (training_plan_days, 0 Monday .. 6 Sunday), or every day when it kept none.
     */
    private static java.util.List<java.time.LocalDate> planDates(JsonObject up, int count) {
        java.util.Set<Integer> kept = new java.util.HashSet<>();
        JsonElement days = up.has("setting") && up.get("setting").isJsonObject()
                ? up.getAsJsonObject("setting").get("training_plan_days") : null;
        for (JsonElement d : days != null && days.isJsonArray() ? days.getAsJsonArray() : new JsonArray()) {
            if (d.getAsInt() >= 0 && d.getAsInt() < 7) {
                kept.add(d.getAsInt());
            }
        }
        java.util.List<java.time.LocalDate> dates = new java.util.ArrayList<>();
        for (java.time.LocalDate day = java.time.LocalDate.parse(text(up, "start_date")); dates.size() < count; day = day.plusDays(1)) {
            if (kept.isEmpty() || kept.contains(day.getDayOfWeek().getValue() - 1)) {
                dates.add(day);
            }
        }
        return dates;
    }

    /** Starts (or restarts) the account on a plan. */
    private JsonObject subscribe(int uid, String planId, JsonObject setting) {
        Map<Integer, JsonObject> mine = userPlans.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        JsonObject old = userPlan(uid, planId);
        if (old != null) {
            mine.remove(intOf(old, "user_plan_id"));
        }
        int id = nextId.incrementAndGet();
        JsonObject up = new JsonObject();
        up.addProperty("user_plan_id", id);
        up.addProperty("plan_id", planId);
        up.addProperty("status", "ongoing");
        up.addProperty("start_date", today().toString());
        up.add("setting", setting);
        mine.put(id, up);
        return up;
    }

    private JsonObject camps(String method, String[] part, Map<String, String> query, int uid) {
        if ("GET".equals(method) && part.length == 1) {
            JsonArray items = new JsonArray();
            for (JsonElement e : seedArray("camps.json")) {
                items.add(campView(e.getAsJsonObject().deepCopy(), uid));
            }
            return ok(page(items, query));
        }
        if ("GET".equals(method) && part.length == 2 && part[1].equals("list_my_v2")) {
            boolean onlyMine = !"false".equals(query.get("only_my"));
            JsonArray items = new JsonArray();
            for (JsonElement e : seedArray("camps.json")) {
                JsonObject camp = campView(e.getAsJsonObject().deepCopy(), uid);
                // the list row's status code: 1 signing up, 4 signed up (not started), 2 underway, 3 over
                String stage = text(camp, "calc_status");
                camp.addProperty("status", "enter".equals(stage) ? (camp.get("is_subscribe").getAsBoolean() ? 4 : 1)
                        : "underway".equals(stage) ? 2 : 3);
                if (!onlyMine || camp.get("is_subscribe").getAsBoolean()) {
                    items.add(camp);
                }
            }
            return ok(page(items, query));
        }
        if ("GET".equals(method) && part.length == 2 && part[1].equals("absent")) {
            return ok(absentDays(uid, null, query.get("date")));
        }
        JsonObject camp = part.length >= 2 ? seedById("camps.json", part[1]) : null;
        if (camp == null) {
            return fail(404, "训练营不存在");
        }
        java.util.Set<Integer> members = campMembers.computeIfAbsent(intOf(camp, "id"), k -> new java.util.LinkedHashSet<>());
        String action = part.length >= 3 ? part[2] : "";
        switch (action) {
            case "":
                return ok(campView(camp, uid));
            case "subscribe":
                if (part.length == 4 && part[3].equals("next_issue")) {
                    nextIssue.computeIfAbsent(intOf(camp, "id"), k -> new java.util.LinkedHashSet<>()).add(uid);
                    return ok(campView(camp, uid));
                }
                if ("DELETE".equals(method)) {
                    members.remove(uid);
                    return ok(campView(camp, uid));
                }
                // CampSignUpResponseBean: signing up is open until the camp starts
                JsonObject result = new JsonObject();
                result.addProperty("id", intOf(camp, "id"));
                if (!"enter".equals(text(campView(camp, uid), "calc_status"))) {
                    result.addProperty("type", "toast");
                    result.addProperty("content", "训练营已开始，请报名下一期");
                    return ok(result);
                }
                members.add(uid);
                result.addProperty("type", "camp_sub_success");
                result.addProperty("title", "报名成功");
                result.addProperty("content", text(camp, "title") + "将于" + text(camp, "start_time") + "开营");
                result.add("params", camp.has("group") ? camp.get("group") : new JsonObject());
                return ok(result);
            case "rank": {
                if (part.length == 5 && part[4].equals("star")) {
                    // a star given to another member of the rank
                    java.util.Set<Integer> givers = campStars.computeIfAbsent(intOf(camp, "id") + "/" + part[3],
                            k -> new java.util.HashSet<>());
                    if ("DELETE".equals(method)) {
                        givers.remove(uid);
                    } else {
                        givers.add(uid);
                    }
                    return ok(JsonNull.INSTANCE);
                }
                // LeaderboardData list: the account's own row leads (the page's header), then the rank
                JsonArray items = new JsonArray();
                for (JsonObject row : campRank(camp, uid)) {
                    if (intOf(row, "user_id") == uid) {
                        items.add(row.deepCopy());
                    }
                }
                for (JsonObject row : campRank(camp, uid)) {
                    items.add(row);
                }
                return ok(items);
            }
            case "absent":
                return ok(absentDays(uid, camp, query.get("date")));
            default:
                return fail(404, "not found");
        }
    }

    /** The camp's members by their workout minutes, with their rank and the stars given to them. */
    private java.util.List<JsonObject> campRank(JsonObject camp, int uid) {
        java.util.Set<Integer> members = campMembers.getOrDefault(intOf(camp, "id"), new java.util.LinkedHashSet<>());
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (int member : members) {
            JsonObject p = profile(member);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", member);
            row.addProperty("nick_name", text(p, "nick_name"));
            row.addProperty("avatar", text(p, "avatar") == null ? "" : text(p, "avatar"));
            row.addProperty("minutes", p.getAsJsonObject("statistics").get("total_minutes").getAsInt());
            java.util.Set<Integer> givers = campStars.getOrDefault(intOf(camp, "id") + "/" + member,
                    new java.util.HashSet<>());
            row.addProperty("id", member);
            row.addProperty("star", givers.size());
            row.addProperty("star_it", givers.contains(uid));
            row.addProperty("vip_type", paidOrder(member) ? "vip" : "normal");
            row.addProperty("background_url", "");
            JsonArray achievement = new JsonArray();
            JsonObject minutes = new JsonObject();
            minutes.addProperty("key", "minutes");
            minutes.addProperty("name", "训练分钟");
            minutes.addProperty("value", intOf(row, "minutes"));
            achievement.add(minutes);
            row.add("achievement", achievement);
            rows.add(row);
        }
        rows.sort((a, b) -> intOf(b, "minutes") - intOf(a, "minutes"));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
        }
        return rows;
    }

    /**
     * The camp as TrainDetailsData: its status from today and its start and length, its weeks of
     * courses (one course a day from its start, the camp plan's courses in order, as absentDays
     * counts them) with what the account did of them, its members and the account's rank.
     */
    private JsonObject campView(JsonObject camp, int uid) {
        int id = intOf(camp, "id");
        java.util.Set<Integer> members = campMembers.getOrDefault(id, new java.util.LinkedHashSet<>());
        camp.addProperty("is_subscribe", members.contains(uid));
        camp.addProperty("next_issue_subscribe_stat",
                nextIssue.getOrDefault(id, new java.util.HashSet<>()).contains(uid) ? 1 : 0);
        java.time.LocalDate today = today();
        java.time.LocalDate start = java.time.LocalDate.parse(text(camp, "start_time"));
        int length = intOf(camp, "duration_days");
        java.time.LocalDate end = start.plusDays(Math.max(length, 1) - 1);
        camp.addProperty("end_time", end.toString());
        camp.addProperty("calc_status", today.isBefore(start) ? "enter" : today.isAfter(end) ? "out" : "underway");
        camp.addProperty("has_been_day", today.isBefore(start) ? 0
                : (int) Math.min(length, java.time.temporal.ChronoUnit.DAYS.between(start, today) + 1));

        java.util.Set<String> done = new java.util.HashSet<>();
        for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
            done.add(text(a, "date") + "/" + text(a, "course_id"));
        }
        JsonObject plan = seedById("plans.json", String.valueOf(intOf(camp, "plan_id")));
        JsonArray courseIds = plan == null || !plan.has("course_ids") ? new JsonArray() : plan.getAsJsonArray("course_ids");
        JsonArray weeks = new JsonArray();
        JsonArray courses = null;
        int minutes = 0;
        int days = 0;
        int attended = 0;
        int missed = 0;
        for (int i = 0; i < length && courseIds.size() > 0; i++) {
            java.time.LocalDate day = start.plusDays(i);
            if (i % 7 == 0) {
                java.time.LocalDate last = day.plusDays(6).isAfter(end) ? end : day.plusDays(6);
                JsonObject week = new JsonObject();
                week.addProperty("week_of_camp", i / 7 + 1);
                week.addProperty("title", "第" + (i / 7 + 1) + "周");
                week.addProperty("start_date", day.toString());
                week.addProperty("end_date", last.toString());
                week.addProperty("at_this_week", !today.isBefore(day) && !today.isAfter(last));
                courses = new JsonArray();
                week.add("courses", courses);
                weeks.add(week);
            }
            JsonObject course = seedById("courses.json", courseIds.get(i % courseIds.size()).getAsString());
            if (course == null) {
                continue;
            }
            boolean finished = done.contains(day + "/" + text(course, "id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", intOf(course, "id"));
            row.addProperty("title", text(course, "title"));
            row.addProperty("icon_url", "");
            row.addProperty("start_time", day.toString());
            row.addProperty("minute", intOf(course, "duration") / 60);
            // 3: done; anything else is a course to make up once its day is past
            row.addProperty("involvement_status", finished ? 3 : 0);
            courses.add(row);
            minutes += intOf(course, "duration") / 60;
            days++;
            attended += finished ? 1 : 0;
            missed += !finished && day.isBefore(today) ? 1 : 0;
        }
        camp.add("plan_week", weeks);
        camp.addProperty("training_days", days);
        camp.addProperty("training_minute_count", minutes);

        JsonObject stat = new JsonObject();
        JsonArray avatars = new JsonArray();
        for (int member : members) {
            JsonObject avatar = new JsonObject();
            avatar.addProperty("avatar", text(profile(member), "avatar") == null ? "" : text(profile(member), "avatar"));
            avatars.add(avatar);
        }
        stat.addProperty("involvement_count", members.size());
        stat.add("involvement_avatars", avatars);
        stat.add("finish_avatars", new JsonArray());
        camp.add("stat_count", stat);
        JsonObject achievement = new JsonObject();
        achievement.addProperty("involvement_count", attended);
        achievement.addProperty("lesson_count", missed);
        camp.add("achievement", achievement);
        JsonObject share = new JsonObject();
        share.addProperty("title", text(camp, "title"));
        share.addProperty("content", text(camp, "description"));
        share.addProperty("has_been_day", intOf(camp, "has_been_day"));
        for (JsonObject row : members.contains(uid) ? campRank(camp, uid) : new java.util.ArrayList<JsonObject>()) {
            if (intOf(row, "user_id") == uid) {
                share.addProperty("my_rank", intOf(row, "rank"));
            }
        }
        // the share card's picture is the camp's; its copied link, the camp's share page on the web host
        share.addProperty("url", text(camp, "image") == null ? "" : text(camp, "image"));
        camp.add("share", share);
        camp.addProperty("campshare_url", baseUrl() + "/h5/camps/" + id);
        return camp;
    }

    /**
     * The camp courses the account missed (AbsentData): one course a day from each of its camps'
     * start (the camp plan's courses in order) until yesterday, with no workout of that course on
     * that day; "date" (yyyy-MM-dd or yyyyMMdd) keeps one day only.
     */
    private JsonArray absentDays(int uid, JsonObject only, String date) {
        java.util.Set<String> done = new java.util.HashSet<>();
        for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
            done.add(text(a, "date") + "/" + text(a, "course_id"));
        }
        String wanted = date == null ? null : date.matches("\\d{8}")
                ? date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) : date;
        JsonArray missed = new JsonArray();
        java.time.LocalDate today = today();
        for (JsonElement e : seedArray("camps.json")) {
            JsonObject camp = e.getAsJsonObject();
            if ((only != null && intOf(only, "id") != intOf(camp, "id"))
                    || !campMembers.getOrDefault(intOf(camp, "id"), new java.util.HashSet<>()).contains(uid)) {
                continue;
            }
            JsonObject plan = seedById("plans.json", String.valueOf(intOf(camp, "plan_id")));
            JsonArray courseIds = plan == null || !plan.has("course_ids") ? new JsonArray() : plan.getAsJsonArray("course_ids");
            java.time.LocalDate day = java.time.LocalDate.parse(text(camp, "start_time"));
            for (int i = 0; i < intOf(camp, "duration_days") && day.isBefore(today) && courseIds.size() > 0;
                    i++, day = day.plusDays(1)) {
                String courseId = courseIds.get(i % courseIds.size()).getAsString();
                JsonObject course = null;
                for (JsonElement c : seedArray("courses.json")) {
                    if (courseId.equals(text(c.getAsJsonObject(), "id"))) {
                        course = c.getAsJsonObject();
                    }
                }
                if (course == null || done.contains(day + "/" + courseId)
                        || (wanted != null && !wanted.isEmpty() && !wanted.equals(day.toString()))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", intOf(course, "id"));
                row.addProperty("title", text(course, "title"));
                row.addProperty("icon_url", "");
                row.addProperty("start_time", day.toString());
                row.addProperty("minute", intOf(course, "duration") / 60);
                row.addProperty("classes", text(camp, "title"));
                if (course.has("category")) {
                    row.add("category", course.get("category"));
                }
                if (course.has("level")) {
                    row.add("level", course.get("level"));
                }
                missed.add(row);
            }
        }
        return missed;
    }

    // ------------------------------------------------------------------ people, feeds, comments

    /** Another account's page: its totals, follow counts and whether the caller follows it. */
    private JsonObject person(int id, int uid) {
        if (!users.containsKey(id)) {
            return fail(404, "用户不存在");
        }
        JsonObject p = profile(id);
        JsonObject stats = p.getAsJsonObject("statistics");
        p.addProperty("total_times", String.valueOf(stats.get("total_times").getAsInt()));
        p.addProperty("total_minutes", String.valueOf(stats.get("total_minutes").getAsInt()));
        p.addProperty("total_days", String.valueOf(stats.get("total_days").getAsInt()));
        int feedCount = 0;
        int likeCount = 0;
        for (JsonObject f : feeds.values()) {
            if (intOf(f, "user_id") == id) {
                feedCount++;
                likeCount += f.getAsJsonArray("likers").size();
            }
        }
        p.addProperty("total_feed", feedCount);
        p.addProperty("like_count", String.valueOf(likeCount));
        p.addProperty("badge_count", earnedMedals(id).size());
        p.addProperty("followed", String.valueOf(follows.getOrDefault(id, new JsonArray()).size()));
        p.addProperty("follower", String.valueOf(followers(id).size()));
        p.addProperty("is_followed", follows.getOrDefault(uid, new JsonArray()).contains(new JsonPrimitive(String.valueOf(id))));
        return ok(p);
    }

    /** uid follows (or no longer follows) the account other; the followed one is told. */
    void follow(int uid, String other, boolean follow) {
        JsonArray list = follows.computeIfAbsent(uid, k -> new JsonArray());
        list.remove(new JsonPrimitive(other));
        if (follow) {
            list.add(new JsonPrimitive(other));
            notify(parseInt(other, -1), 4, uid, "关注了你", "", 0);
        }
    }

    /** Ids of the accounts that follow id. */
    private java.util.List<Integer> followers(int id) {
        java.util.List<Integer> list = new java.util.ArrayList<>();
        JsonPrimitive me = new JsonPrimitive(String.valueOf(id));
        for (Map.Entry<Integer, JsonArray> e : follows.entrySet()) {
            if (e.getValue().contains(me)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    private JsonObject social(String method, String[] part, Map<String, String> query, JsonObject in, int uid) {
        JsonObject user = users.get(uid);
        if ("POST".equals(method) && part.length == 2 && part[0].equals("feed") && part[1].equals("create")) {
            if (text(in, "content") == null && !in.has("images")) {
                return fail(400, "内容不能为空");
            }
            int id = nextId.incrementAndGet();
            JsonObject feed = new JsonObject();
            feed.addProperty("id", String.valueOf(id));
            feed.addProperty("user_id", String.valueOf(uid));
            feed.addProperty("text", text(in, "content") == null ? "" : text(in, "content"));
            JsonArray images = new JsonArray();
            if (in.has("images") && in.get("images").isJsonArray()) {
                for (JsonElement url : in.getAsJsonArray("images")) {
                    JsonObject image = new JsonObject();
                    image.add("image_url", url);
                    image.add("thumb_url", url);
                    images.add(image);
                }
            }
            feed.add("images", images);
            feed.addProperty("address", text(in, "address") == null ? "" : text(in, "address"));
            feed.addProperty("time", System.currentTimeMillis() / 1000);
            feed.add("likers", new JsonArray());
            if (in.has("course_id")) {
                feed.add("course_id", in.get("course_id"));
            }
            feeds.put(id, feed);
            if (in.has("at_user_ids") && in.get("at_user_ids").isJsonArray()) {
                for (JsonElement at : in.getAsJsonArray("at_user_ids")) {
                    notify(parseInt(at.getAsString(), -1), 5, uid, "提到了你", feed.get("text").getAsString(), id);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", String.valueOf(id));
            result.addProperty("is_coach", user.has("is_coach") ? user.get("is_coach").getAsString() : "0");
            return ok(result);
        }
        if ("GET".equals(method) && part[0].equals("feed") && part.length == 2) {
            JsonObject feed = feeds.get(parseInt(part[1], -1));
            return feed == null ? fail(1003, "动态不存在") : ok(feedView(feed, uid));
        }
        if ("GET".equals(method) && part[0].equals("feed") && part.length == 3) {
            // /feed/{filter}/{id}: "people" the user's own posts, "courses" the posts on a course,
            // "follow..." the posts of those the user follows, "like..."/"favorite..." those they liked
            String filter = part[1];
            int owner = parseInt(part[2], uid);
            JsonArray following = follows.getOrDefault(owner, new JsonArray());
            JsonArray items = new JsonArray();
            java.util.List<JsonObject> newestFirst = new java.util.ArrayList<>(feeds.values());
            java.util.Collections.reverse(newestFirst);
            for (JsonObject f : newestFirst) {
                String author = text(f, "user_id");
                boolean match = filter.equals("courses") ? part[2].equals(text(f, "course_id"))
                        : filter.startsWith("follow") ? following.contains(new JsonPrimitive(author))
                        : filter.startsWith("like") || filter.startsWith("favorite")
                                ? f.getAsJsonArray("likers").contains(new JsonPrimitive(owner))
                                : filter.equals("all") || filter.equals("square") || author.equals(String.valueOf(owner));
                if (match) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", "text_image");
                    item.addProperty("params", gson.toJson(feedView(f, uid)));
                    items.add(item);
                }
            }
            return ok(page(items, query));
        }
        if ("GET".equals(method) && part[0].equals("comment") && part.length == 2) {
            JsonObject c = comments.get(parseInt(part[1], -1));
            return c == null ? fail(404, "评论不存在") : ok(commentView(c, uid));
        }
        if ("GET".equals(method) && part[0].equals("comment") && part.length == 3
                && (part[1].equals("list") || part[1].equals("replylist"))) {
            String key = part[1].equals("list") ? "feed_id" : "comment_id";
            int owner = parseInt(part[2], -1);
            JsonArray items = new JsonArray();
            for (JsonObject c : comments.values()) {
                boolean reply = c.has("comment_id");
                if ((part[1].equals("list") != reply) && intOf(c, key) == owner) {
                    items.add(commentView(c, uid));
                }
            }
            return ok(page(items, query));
        }
        if ("POST".equals(method) && part[0].equals("comment") && part.length == 3
                && (part[1].equals("create") || part[1].equals("reply"))) {
            String content = text(in, "content");
            if (content == null || content.trim().isEmpty()) {
                return fail(400, "评论不能为空");
            }
            JsonObject c = new JsonObject();
            JsonObject parent = null;
            if (part[1].equals("create")) {
                if (!feeds.containsKey(parseInt(part[2], -1))) {
                    return fail(404, "动态不存在");
                }
                c.addProperty("feed_id", parseInt(part[2], -1));
            } else {
                parent = comments.get(parseInt(part[2], -1));
                if (parent == null) {
                    return fail(404, "评论不存在");
                }
                c.addProperty("feed_id", intOf(parent, "feed_id"));
                c.addProperty("comment_id", intOf(parent, "comment_id") != 0 ? intOf(parent, "comment_id") : parseInt(part[2], -1));
                c.addProperty("to_user_id", intOf(parent, "user_id"));
            }
            int id = nextId.incrementAndGet();
            c.addProperty("id", id);
            c.addProperty("user_id", uid);
            c.addProperty("content", content);
            c.addProperty("time_info", System.currentTimeMillis() / 1000);
            c.add("likers", new JsonArray());
            comments.put(id, c);
            JsonObject feed = feeds.get(intOf(c, "feed_id"));
            int to = parent != null ? intOf(parent, "user_id") : feed == null ? -1 : intOf(feed, "user_id");
            notify(to, 3, uid, parent != null ? "回复了你" : "评论了你", content, intOf(c, "feed_id"));
            JsonObject result = new JsonObject();
            result.addProperty("id", String.valueOf(id));
            result.addProperty("is_coach", "0");
            return ok(result);
        }
        if ("POST".equals(method) && part[0].equals("social") && part.length == 3 && part[1].equals("report")) {
            return report(part[1], part[2], in, uid);
        }
        if ("POST".equals(method) && part[0].equals("social") && part.length == 2 && part[1].equals("report")) {
            return report(text(in, "type"), text(in, "user_id"), in, uid);
        }
        if ("POST".equals(method) && part[0].equals("social") && part.length == 4) {
            // /social/{feed|comment|reply}/{like|cancel_like|delete|report}/{id}
            int id = parseInt(part[3], -1);
            JsonObject target = part[1].equals("feed") ? feeds.get(id) : comments.get(id);
            if (target == null) {
                return fail(404, "内容不存在");
            }
            JsonArray likers = target.getAsJsonArray("likers");
            JsonPrimitive me = new JsonPrimitive(uid);
            switch (part[2]) {
                case "like":
                    if (!likers.contains(me)) {
                        likers.add(me);
                        notify(intOf(target, "user_id"), 2, uid, "赞了你",
                                part[1].equals("feed") ? text(target, "text") : text(target, "content"),
                                part[1].equals("feed") ? id : intOf(target, "feed_id"));
                    }
                    return ok(JsonNull.INSTANCE);
                case "cancel_like":
                    likers.remove(me);
                    return ok(JsonNull.INSTANCE);
                case "delete":
                    if (intOf(target, "user_id") != uid) {
                        return fail(403, "只能删除自己的内容");
                    }
                    if (part[1].equals("feed")) {
                        feeds.remove(id);
                        comments.values().removeIf(c -> intOf(c, "feed_id") == id);
                    } else {
                        comments.remove(id);
                        comments.values().removeIf(c -> intOf(c, "comment_id") == id);
                    }
                    return ok(JsonNull.INSTANCE);
                case "report":
                    return report(part[1], part[3], in, uid);
                default:
                    break;
            }
        }
        return fail(404, "not found");
    }

    /** What was reported so far (posts, comments, users, danmakus), as kept. */
    public synchronized java.util.List<JsonObject> reportsKept() {
        return new java.util.ArrayList<>(reports);
    }

    private JsonObject report(String type, String targetId, JsonObject in, int uid) {
        JsonObject r = in.deepCopy();
        r.addProperty("type", type);
        r.addProperty("target_id", targetId);
        r.addProperty("reporter", uid);
        reports.add(r);
        return ok(JsonNull.INSTANCE);
    }

    /** A feed as the app reads it (PostDetailBean / the text_image feed items). */
    private JsonObject feedView(JsonObject feed, int uid) {
        JsonObject v = feed.deepCopy();
        JsonObject author = users.get(intOf(feed, "user_id"));
        v.remove("likers");
        v.addProperty("nick_name", author == null ? "" : text(author, "nick_name"));
        v.addProperty("avatar", author == null || text(author, "avatar") == null ? "" : text(author, "avatar"));
        v.addProperty("like_count", feed.getAsJsonArray("likers").size());
        v.addProperty("is_like", feed.getAsJsonArray("likers").contains(new JsonPrimitive(uid)));
        int count = 0;
        for (JsonObject c : comments.values()) {
            if (intOf(c, "feed_id") == intOf(feed, "id")) {
                count++;
            }
        }
        v.addProperty("comment_count", count);
        v.addProperty("is_followed", follows.getOrDefault(uid, new JsonArray()).contains(new JsonPrimitive(text(feed, "user_id"))));
        return v;
    }

    /** A comment or reply as CommentListDataBean.CommentBean / ReplyBean read it. */
    private JsonObject commentView(JsonObject c, int uid) {
        JsonObject v = c.deepCopy();
        JsonObject author = users.get(intOf(c, "user_id"));
        v.remove("likers");
        v.addProperty("id", String.valueOf(intOf(c, "id")));
        v.addProperty("user_id", String.valueOf(intOf(c, "user_id")));
        v.addProperty("nick_name", author == null ? "" : text(author, "nick_name"));
        v.addProperty("from_user", author == null ? "" : text(author, "nick_name"));
        v.addProperty("avatar", author == null || text(author, "avatar") == null ? "" : text(author, "avatar"));
        v.addProperty("like_count", c.getAsJsonArray("likers").size());
        v.addProperty("is_like", c.getAsJsonArray("likers").contains(new JsonPrimitive(uid)));
        JsonObject to = c.has("to_user_id") ? users.get(intOf(c, "to_user_id")) : null;
        if (to != null) {
            v.addProperty("to_user_nickname", text(to, "nick_name"));
        }
        JsonArray replys = new JsonArray();
        if (!c.has("comment_id")) {
            for (JsonObject r : comments.values()) {
                if (intOf(r, "comment_id") == intOf(c, "id")) {
                    replys.add(commentView(r, uid));
                }
            }
        }
        v.addProperty("reply_count", replys.size());
        v.add("replys", replys);
        return v;
    }

    // ------------------------------------------------------------------ messages

    /** A notice for account to (style: 1 system, 2 like, 3 comment, 4 fans, 5 at). */
    private void notify(int to, int style, int from, String title, String content, int feedId) {
        if (to == from || !users.containsKey(to)) {
            return;
        }
        JsonObject author = users.get(from);
        JsonObject n = new JsonObject();
        n.addProperty("messageId", String.valueOf(nextId.incrementAndGet()));
        n.addProperty("userId", String.valueOf(from));
        n.addProperty("isRead", 0);
        n.addProperty("time", System.currentTimeMillis() / 1000);
        n.addProperty("jumpProtocol", feedId > 0 ? "spax://jump_post_detail?post_id=" + feedId : "");
        n.addProperty("nickname", author == null ? "" : text(author, "nick_name"));
        n.addProperty("avatar", author == null || text(author, "avatar") == null ? "" : text(author, "avatar"));
        n.addProperty("title", title);
        n.addProperty("content", content == null ? "" : content);
        n.addProperty("style", style);
        notices.computeIfAbsent(to, k -> new java.util.ArrayList<>()).add(n);
    }

    private JsonObject messages(String method, String[] part, Map<String, String> query, int uid) {
        java.util.List<JsonObject> mine = notices.getOrDefault(uid, new java.util.ArrayList<>());
        if (uid >= 0) {
            notices.put(uid, mine);
        }
        if ("GET".equals(method) && part.length == 2 && part[1].equals("coach_users")) {
            // who can be mentioned: the people this account follows
            JsonArray list = new JsonArray();
            for (JsonElement id : follows.getOrDefault(uid, new JsonArray())) {
                JsonObject other = users.get(parseInt(id.getAsString(), -1));
                if (other != null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("id", id.getAsString());
                    f.addProperty("name", text(other, "nick_name"));
                    f.addProperty("avatar", text(other, "avatar") == null ? "" : text(other, "avatar"));
                    list.add(f);
                }
            }
            return ok(list);
        }
        if (part.length == 3) {
            int style = parseInt(part[2], -1);
            if ("GET".equals(method) && part[1].equals("list")) {
                JsonArray items = new JsonArray();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JsonObject n = mine.get(i);
                    if (intOf(n, "style") == style) {
                        JsonObject item = new JsonObject();
                        item.addProperty("style", style);
                        item.addProperty("data", gson.toJson(n));
                        items.add(item);
                    }
                }
                JsonObject page = textPage(items, query);
                page.addProperty("hasNext", page.get("has_next").getAsBoolean());
                return ok(page);
            }
            if ("POST".equals(method) && part[1].equals("read")) {
                for (JsonObject n : mine) {
                    if (intOf(n, "style") == style) {
                        n.addProperty("isRead", 1);
                    }
                }
                return ok(JsonNull.INSTANCE);
            }
            if ("POST".equals(method) && part[1].equals("delete")) {
                mine.removeIf(n -> intOf(n, "style") == style);
                return ok(JsonNull.INSTANCE);
            }
        }
        if ("GET".equals(method) && part.length == 2 && part[1].equals("red_count")) {
            // unread notices per tab of the message center (RedCountBean)
            String[] keys = {null, "systemUnreadCount", "likeUnreadCount", "feedUnreadCount", "fansUnreadCount",
                    "feedUnreadCount"};
            JsonObject counts = new JsonObject();
            for (String key : keys) {
                if (key != null) {
                    counts.addProperty(key, 0);
                }
            }
            int total = 0;
            for (JsonObject n : mine) {
                int style = intOf(n, "style");
                if (intOf(n, "isRead") == 0 && style >= 1 && style < keys.length) {
                    counts.addProperty(keys[style], intOf(counts, keys[style]) + 1);
                    total++;
                }
            }
            counts.addProperty("userId", uid < 0 ? "" : String.valueOf(uid));
            counts.addProperty("allCount", total);
            counts.addProperty("tabCount", total);
            return ok(counts);
        }
        return fail(404, "not found");
    }

    // ------------------------------------------------------------------ medals

    /** The seed medals, each with the totals it takes: {"metric": "total_times", "need": 1}. */
    private java.util.List<JsonObject> earnedMedals(int uid) {
        return users.containsKey(uid) ? earnedMedals(uid, profile(uid).getAsJsonObject("statistics")) : new java.util.ArrayList<>();
    }

    /** The seed medals that the account's totals (stats) earn. */
    private java.util.List<JsonObject> earnedMedals(int uid, JsonObject stats) {
        java.util.List<JsonObject> earned = new java.util.ArrayList<>();
        for (JsonElement g : seedArray("medals.json")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject medal = m.getAsJsonObject();
                if (intOf(stats, text(medal, "metric")) >= intOf(medal, "need")) {
                    medalTimes.putIfAbsent(uid + "/" + intOf(medal, "id"), System.currentTimeMillis());
                    earned.add(medal);
                }
            }
        }
        return earned;
    }

    private JsonObject medals(String[] part, Map<String, String> query, int uid) {
        int owner = query.containsKey("user_id") ? parseInt(query.get("user_id"), uid) : uid;
        java.util.List<JsonObject> earned = earnedMedals(owner);
        JsonArray groups = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement g : seedArray("medals.json")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            for (JsonElement m : group.getAsJsonArray("items")) {
                JsonObject medal = m.getAsJsonObject();
                boolean has = earned.stream().anyMatch(e -> intOf(e, "id") == intOf(medal, "id"));
                medal.addProperty("group", text(group, "group"));
                medal.addProperty("status", has ? 1 : 0);
                medal.addProperty("owned", has);
                medal.addProperty("obtain", has);
                medal.addProperty("medal_id", intOf(medal, "id"));
                medal.addProperty("count", has ? 1 : 0);
                medal.addProperty("created_at", has ? medalTimes.get(owner + "/" + intOf(medal, "id")) : 0L);
                all.add(medal);
            }
            groups.add(group);
        }
        if (part[0].equals("medals")) {
            return ok(groups);
        }
        if (part.length == 2) {
            JsonArray mine = new JsonArray();
            for (JsonElement m : all) {
                if (m.getAsJsonObject().get("owned").getAsBoolean()) {
                    mine.add(m);
                }
            }
            return ok(mine);
        }
        if (part[2].equals("detail") || part[2].equals("preview")) {
            String type = query.get("type");
            JsonArray items = new JsonArray();
            JsonArray box = new JsonArray();
            for (JsonElement m : all) {
                if (type == null || type.equals(text(m.getAsJsonObject(), "type"))) {
                    items.add(m);
                }
                if (m.getAsJsonObject().get("owned").getAsBoolean()) {
                    box.add(m);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            if (part[2].equals("preview")) {
                answer.add("box", box);
            } else {
                JsonObject who = new JsonObject();
                JsonObject u = users.get(owner);
                who.addProperty("nick_name", u == null ? "" : text(u, "nick_name"));
                who.addProperty("avatar", u == null || text(u, "avatar") == null ? "" : text(u, "avatar"));
                answer.add("user", who);
                // the app's account and its QR code, printed on the medal's share card
                JsonElement contact = seed("contact.json");
                if (contact != null) {
                    answer.add("contact", contact);
                }
            }
            return ok(answer);
        }
        for (JsonElement m : all) {
            if (String.valueOf(intOf(m.getAsJsonObject(), "id")).equals(part[2])) {
                return ok(m);
            }
        }
        return fail(404, "勋章不存在");
    }

    // ------------------------------------------------------------------ uploads and membership

    /** A one-use upload token for this account, kept so the upload can be told apart. */
    private JsonObject uploadToken(String path, Map<String, String> query, int uid) {
        String value = Long.toHexString(random.nextLong());
        JsonObject t = new JsonObject();
        t.addProperty("user_id", uid);
        t.addProperty("path", query.get("path"));
        uploadTokens.put(value, t);
        JsonObject answer = new JsonObject();
        if ("/upload_log_token".equals(path)) {
            answer.addProperty("method", "PUT");
            answer.addProperty("token", value);
            answer.addProperty("expires", 3600);
            answer.addProperty("repo", "logs");
            answer.addProperty("prefix", "logs/" + uid + "/");
            answer.addProperty("url", baseUrl() + "/uploads/logs/" + uid + "/");
        } else {
            answer.addProperty("uptoken", value);
            answer.addProperty("domain", baseUrl() + "/uploads/");
            answer.addProperty("extras", query.get("path") == null ? "" : query.get("path"));
        }
        return answer;
    }

    /**
     * Membership: an account is a member only through a member order marked paid (which no pay stand-in does),
     * and holds one experience card per paid card order.
     */
    private JsonElement memberState(String path, Map<String, String> query, int uid) {
        boolean paid = paidOrder(uid);
        java.util.List<JsonObject> cards = experienceCards(uid);
        int available = 0;
        for (JsonObject card : cards) {
            available += intOf(card, "status") == 1 ? intOf(card, "remain") : 0;
        }
        if ("/member_center".equals(path)) {
            JsonObject center = seedObject("member_center.json");
            JsonObject card = new JsonObject();
            card.addProperty("title", text(users.get(uid), "nick_name"));
            card.addProperty("vip_type", paid ? "vip" : "0");
            card.addProperty("vip_type_cn", paid ? "会员" : "非会员");
            card.addProperty("desc", paid ? "会员权益生效中" : "开通会员，畅享全部课程");
            card.addProperty("end_date_text", paid ? "有效期至" + memberEnd(uid).format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd")) : "");
            center.add("user_card", card);
            JsonObject punch = new JsonObject();
            punch.addProperty("title", "课程体验卡");
            punch.addProperty("desc", available > 0 ? "剩余" + available + "次体验机会" : "暂无可用体验卡");
            punch.addProperty("btn_text", "查看体验卡");
            punch.addProperty("scheme", "spax://cards");
            center.add("punch_card", punch);
            // the products in the shape of the page's product rows (VipCenterProduct), each with its pay scheme
            JsonArray members = new JsonArray();
            JsonArray cardProducts = new JsonArray();
            for (JsonElement e : seedArray("pay/products.json")) {
                JsonObject seed = e.getAsJsonObject();
                if (itemProduct(seed)) {
                    continue;
                }
                boolean isCard = "card".equals(text(seed, "kind"));
                JsonObject product = new JsonObject();
                product.addProperty("id", intOf(seed, "id"));
                product.addProperty("title", text(seed, "title"));
                product.addProperty("price", text(seed, "price_final"));
                product.addProperty("org_price", text(seed, "price_original"));
                product.addProperty("hint", text(seed, "describe"));
                product.addProperty("btn_text", isCard ? "购买体验卡" : "开通会员");
                product.addProperty("agreement_type", text(seed, "agreement_type"));
                product.addProperty("agreement_text", text(seed, "agreement_text"));
                product.addProperty("scheme", payScheme(seed));
                (isCard ? cardProducts : members).add(product);
            }
            center.add("member_products", members);
            center.add("cards_products", cardProducts);
            // before the seed cards, the plan card (WeightChange) of an account with a questionnaire plan: the
            // figures of that plan's overview, and the home plan card's link to the plan
            JsonObject home = newTrainingPlanCard(uid);
            if (home != null) {
                JsonObject overview = planOverview(newUserPlans.get(intOf(home, "my_plan_id")),
                        seedById("plans.json", text(home, "plan_id")), uid);
                JsonObject plan = new JsonObject();
                for (String key : new String[] {"title", "weight", "target_weight", "plan_days", "course_count", "total_calorie", "equment"}) {
                    plan.add(key, overview.get(key));
                }
                plan.addProperty("scheme", text(home, "btn_scheme"));
                int courseDays = 0;   // days_data: the plan's days that hold a course (one course a day)
                for (JsonElement week : overview.getAsJsonArray("plan")) {
                    courseDays += week.getAsJsonObject().getAsJsonArray("courses").size();
                }
                plan.addProperty("days_data", courseDays);
                JsonObject planCard = new JsonObject();
                planCard.addProperty("type", "plan");
                planCard.addProperty("title", text(plan, "title"));
                planCard.add("data", plan);
                JsonArray pageCards = new JsonArray();
                pageCards.add(planCard);
                pageCards.addAll(center.getAsJsonObject("pages_info").getAsJsonArray("cards"));
                center.getAsJsonObject("pages_info").add("cards", pageCards);
            }
            return center;
        }
        if ("/experience_cards/times".equals(path)) {
            JsonObject times = new JsonObject();
            times.addProperty("status", cards.isEmpty() ? 0 : 1);
            times.addProperty("available", available);
            times.addProperty("tips", available > 0 ? "还有" + available + "次体验机会，可继续购买体验卡" : "体验机会已用完，去购买体验卡");
            times.addProperty("empty_text", "暂无可用体验卡");
            return times;
        }
        if ("/experience_cards".equals(path)) {
            JsonArray items = new JsonArray();
            cards.forEach(items::add);
            return page(items, new HashMap<>());
        }
        if ("/users/coupons".equals(path)) {
            // status 1: the coupons still to use; otherwise the used and the expired ones
            boolean usable = "1".equals(query.get("status"));
            JsonArray items = new JsonArray();
            for (JsonElement e : coupons.getOrDefault(uid, new JsonArray())) {
                JsonObject coupon = e.getAsJsonObject();
                boolean open = intOf(coupon, "status") == 1
                        && Long.parseLong(text(coupon, "end_time")) * 1000 > System.currentTimeMillis();
                if (open == usable) {
                    items.add(coupon);
                }
            }
            return page(items, new HashMap<>());
        }
        return page(new JsonArray(), new HashMap<>());
    }

    /** One card per paid order of a card product: its uses, and its end counted from the order's time. */
    private java.util.List<JsonObject> experienceCards(int uid) {
        java.util.List<JsonObject> cards = new java.util.ArrayList<>();
        for (Map.Entry<String, JsonElement> e : documents.entrySet()) {
            if (!e.getKey().startsWith("/pay/orders/") || !e.getValue().isJsonObject()) {
                continue;
            }
            JsonObject order = e.getValue().getAsJsonObject();
            JsonObject product = text(order, "product_id") == null ? null : product(text(order, "product_id"));
            if (intOf(order, "user_id") != uid || intOf(order, "status") != 1 || product == null
                    || !"card".equals(text(product, "kind"))) {
                continue;
            }
            long end = intOf(order, "created_at") + intOf(product, "days") * 86400L;
            JsonObject card = new JsonObject();
            card.addProperty("id", text(order, "order_no"));
            card.addProperty("remain", intOf(product, "times"));
            card.addProperty("expire_time", String.valueOf(end));
            card.addProperty("status", end * 1000 < System.currentTimeMillis() ? 2 : 1);
            cards.add(card);
        }
        return cards;
    }

    /** A page for the lists whose models read "next" as a text: the last page answers an empty one. */
    private static JsonObject textPage(JsonArray all, Map<String, String> query) {
        JsonObject page = page(all, query);
        if (!page.has("next")) {
            page.addProperty("next", "");
        }
        return page;
    }

    /** One page of a list: {"items", "has_next", "next", "total"}, paged by "page"/"next" and "limit". */
    private static JsonObject page(JsonArray all, Map<String, String> query) {
        int limit = Math.max(1, parseInt(query.getOrDefault("limit", "20"), 20));
        String at = query.get("next") != null && !query.get("next").isEmpty() ? query.get("next") : query.get("page");
        int start = Math.max(0, at == null || at.isEmpty() ? 0 : parseInt(at, 1) - 1) * limit;
        JsonArray items = new JsonArray();
        for (int i = start; i < all.size() && i < start + limit; i++) {
            items.add(all.get(i));
        }
        boolean more = start + limit < all.size();
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("has_next", more);
        if (more) {
            page.addProperty("next", start / limit + 2);
        }
        page.addProperty("page", start / limit + 1);
        page.addProperty("limit", limit);
        page.addProperty("total", all.size());
        return page;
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
        // born 30 years ago: the age the app takes for an account that told none (PotentialFragment)
        user.addProperty("birthday", today().minusYears(30).toString());
        if (phone != null && !phone.startsWith("onekey:")) {
            user.addProperty("phone", phone);
            user.addProperty("phone_bind", true);
        }
        user.addProperty("registered_on", today().toString());
        users.put(id, user);
        if (phone != null) {
            phones.put(phone, id);
        }
        long now = System.currentTimeMillis() / 1000;
        JsonArray held = new JsonArray();
        for (JsonElement e : seedArray("pay/coupons.json")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject period = new JsonObject();
            period.addProperty("start_time", String.valueOf(now));
            period.addProperty("end_time", String.valueOf(now + intOf(seed, "days") * 86400L));
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", couponIds.incrementAndGet());
            coupon.addProperty("title", text(seed, "title"));
            coupon.addProperty("type", intOf(seed, "type"));
            // the model reads type_extra as a JSON text
            coupon.addProperty("type_extra", seed.get("type_extra").toString());
            coupon.add("period", period);
            coupon.add("start_time", period.get("start_time"));
            coupon.add("end_time", period.get("end_time"));
            coupon.addProperty("status", 1);
            held.add(coupon);
        }
        coupons.put(id, held);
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
        // the age that the birthday (as the app last set it, a date or a date and time) gives today
        String birthday = text(profile, "birthday");
        if (birthday != null && birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            profile.addProperty("age", java.time.Period.between(java.time.LocalDate.parse(birthday.substring(0, 10)), today()).getYears());
        }
        int times = 0;
        int seconds = 0;
        int distance = 0;
        int calorie = 0;
        java.util.Set<String> days = new java.util.HashSet<>();
        for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
            days.add(text(a, "date"));
            times++;
            seconds += intOf(a, "seconds");
            distance += intOf(a, "distance");
            calorie += intOf(a, "calorie");
        }
        JsonObject statistics = new JsonObject();
        // the Mine tab opens the goal picker with the goal it reads here
        statistics.addProperty("goal", intOf(profile, "goal"));
        statistics.addProperty("total_times", times);
        statistics.addProperty("total_minutes", seconds / 60);
        statistics.addProperty("total_distance", distance);
        statistics.addProperty("total_calorie", calorie);
        statistics.addProperty("vip_type", paidOrder(uid) ? "vip" : "normal");
        statistics.addProperty("is_member", paidOrder(uid));
        if (paidOrder(uid)) {
            statistics.addProperty("member_end_time", String.valueOf(memberEnd(uid).toEpochSecond()));
        }
        // the Mine tab's counts: the days trained, the medals earned (of all the medals kept), the place in this week's ranking
        statistics.addProperty("total_days", days.size());
        statistics.addProperty("medal_count", earnedMedals(uid, statistics).size());
        statistics.addProperty("total_medals", java.util.stream.StreamSupport.stream(seedArray("medals.json").spliterator(), false)
                .mapToInt(g -> g.getAsJsonObject().getAsJsonArray("items").size()).sum());
        java.util.List<int[]> ranking = minutesRanking(true);
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i)[0] == uid) {
                statistics.addProperty("week_rank", i + 1);
            }
        }
        profile.add("statistics", statistics);
        return profile;
    }

    /** Whether the account has a member order that its pay provider confirmed (markPaid). */
    private boolean paidOrder(int uid) {
        return memberEnd(uid) != null;
    }

    /** When a member's membership ends: the latest end of its paid member orders, each the order's time plus its product's term (9 a month, 10 a year). */
    private java.time.ZonedDateTime memberEnd(int uid) {
        java.time.ZonedDateTime end = null;
        for (Map.Entry<String, JsonElement> e : documents.entrySet()) {
            JsonObject order = e.getKey().startsWith("/pay/orders/") && e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : null;
            if (order != null && intOf(order, "user_id") == uid && intOf(order, "status") == 1 && isMemberOrder(order)) {
                java.time.ZonedDateTime time = java.time.Instant.ofEpochSecond(intOf(order, "created_at")).atZone(java.time.ZoneId.systemDefault());
                time = "10".equals(text(order, "product_id")) ? time.plusYears(1) : time.plusMonths(1);
                end = end == null || time.isAfter(end) ? time : end;
            }
        }
        return end;
    }

    /** Whether the account has a paid order (markPaid) of the item's own product: one whose link (plan_id, scene_id, model_id) names it. */
    private boolean paidFor(int uid, String link, String id) {
        for (Map.Entry<String, JsonElement> e : documents.entrySet()) {
            JsonObject order = e.getKey().startsWith("/pay/orders/") && e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : null;
            JsonObject product = order == null || text(order, "product_id") == null ? null : product(text(order, "product_id"));
            if (product != null && intOf(order, "user_id") == uid && intOf(order, "status") == 1 && id.equals(text(product, link))) {
                return true;
            }
        }
        return false;
    }

    /** An order of a member product; an experience card gives cards, and neither it nor a plan bought is membership. */
    private boolean isMemberOrder(JsonObject order) {
        JsonObject product = text(order, "product_id") == null ? null : product(text(order, "product_id"));
        return product != null && "member".equals(text(product, "kind"));
    }

    // ------------------------------------------------------------------ content

    /** The seed config, pointing the app's hosts at this server. */
    private JsonObject config() {
        JsonElement seed = seed("config.json");
        JsonObject config = seed != null && seed.isJsonObject() ? seed.getAsJsonObject() : new JsonObject();
        JsonObject api = new JsonObject();
        String host = frontUrl != null ? frontUrl : baseUrl();
        api.addProperty("host", host);
        api.addProperty("web_host", host);
        api.addProperty("live_host", host);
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
                String date = query.get("date");
                // a topic's or a course tab's courses: those of one category (?tab_id= its id or its tab name; "all": any)
                String tab = query.get("tab_id");
                for (JsonElement c : courses) {
                    JsonObject category = c.getAsJsonObject().has("category") ? c.getAsJsonObject().getAsJsonObject("category") : new JsonObject();
                    if ((type == null || type.equals(text(c.getAsJsonObject(), "type")))
                            && (tab == null || tab.isEmpty() || "all".equals(tab) || tab.equals(text(category, "id")) || tab.equals(text(category, "tab")))) {
                        String start = text(c.getAsJsonObject(), "start_time");
                        if (date == null) {
                            items.add(c);
                        } else if (start != null && (start.matches("\\d{2}:\\d{2}") || start.startsWith(date))) {
                            // a day's timetable: a daily class ("HH:mm") starts on that day; each row
                            // carries the account's booking as CourseLive's extra
                            JsonObject course = c.getAsJsonObject().deepCopy();
                            course.addProperty("start_time", start.length() == 5 ? date + " " + start + ":00" : start);
                            JsonObject extra = new JsonObject();
                            extra.addProperty("is_subscribed", uid != null && documents.containsKey(
                                    "/courses/" + intOf(course, "id") + "/subscribed/" + uid) ? 1 : 0);
                            course.add("extra", extra);
                            items.add(course);
                        }
                    }
                }
                JsonObject page = new JsonObject();
                page.add("items", items);
                page.addProperty("has_next", false);
                return ok(page);
            }
            if (part.length >= 2 && !part[1].matches("\\d+")) {
                return courseLists(part, query, courses, uid);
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
                // the account's own state of the course
                JsonObject extra = new JsonObject();
                extra.addProperty("power", intOf(course, "power"));
                extra.addProperty("is_starred", uid != null && documents.containsKey("/courses/" + part[1] + "/star/" + uid) ? 1 : 0);
                extra.addProperty("is_subscribed", uid != null && documents.containsKey("/courses/" + part[1] + "/subscribed/" + uid) ? 1 : 0);
                course.add("extra", extra);
                // the course's share page on the web host, which the share card puts in its QR code
                course.addProperty("h5_share", baseUrl() + "/h5/courses/" + part[1]);
                // 1: a course of the current lottery (its room offers the lottery first)
                JsonObject lottery = currentLottery();
                course.addProperty("isCurrLottery", lottery != null && lotteryCourse(lottery, part[1]) != null ? 1 : 0);
                if (intOf(course, "isCurrLottery") == 1) {
                    // the lottery's pictures the course page shows: its prizes'
                    JsonArray pictures = new JsonArray();
                    for (JsonElement prize : lottery.has("prizeList") ? lottery.getAsJsonArray("prizeList") : new JsonArray()) {
                        pictures.addAll(prize.getAsJsonObject().has("prizeImgUrlList") ? prize.getAsJsonObject().getAsJsonArray("prizeImgUrlList") : new JsonArray());
                    }
                    course.add("lotteryImg", pictures);
                }
                return ok(course);
            }
            if ("GET".equals(method) && part.length == 3 && part[2].equals("stream")) {
                // the video of the course, served by whatever hosts stubs/data/streams
                JsonObject stream = new JsonObject();
                stream.addProperty("course_id", intOf(course, "id"));
                stream.addProperty("url", baseUrl() + "/streams/" + intOf(course, "id") + ".m3u8");
                stream.addProperty("type", text(course, "type"));
                // 1: may be played; 10: a members' course (seed "members_only") for an account that is no member,
                // a preview of the course's first trial_duration seconds
                boolean trial = course.has("members_only") && course.get("members_only").getAsBoolean()
                        && (uid == null || !paidOrder(uid));
                stream.addProperty("status", trial ? 10 : 1);
                stream.addProperty("is_preview", trial);
                stream.addProperty("trial_duration", trial ? intOf(course, "trial_duration") : 0);
                // the room hides the trial card for a member ("vip", as the account's statistics say it)
                stream.addProperty("vip_type", uid != null && paidOrder(uid) ? "vip" : "normal");
                JsonArray streams = new JsonArray();
                JsonObject item = new JsonObject();
                item.addProperty("name", "标清");
                item.addProperty("type", "m3u8");
                // a quality's address comes AES-encrypted, as the player screen decrypts it (DecryptUtils)
                item.addProperty("url", encryptStreamUrl(text(stream, "url")));
                streams.add(item);
                stream.add("streams", streams);
                // the model reads these three under their Java names: first workout of this course,
                // last course of a plan (no plan is followed here), in today's family bucket (none)
                boolean trained = false;
                for (JsonObject a : activities.getOrDefault(uid, new HashMap<>()).values()) {
                    trained |= part[1].equals(text(a, "course_id"));
                }
                stream.addProperty("isFirst", trained ? 0 : 1);
                stream.addProperty("isLast", 0);
                stream.addProperty("isInTodayFamilyBucket", 0);
                // the free trial course (the first) of the account's questionnaire plan, not yet paid for:
                // the room goes on to the plan's course-finish page with the plan ids
                for (Map.Entry<Integer, JsonObject> e : newUserPlans.entrySet()) {
                    JsonObject plan = seedById("plans.json", String.valueOf(intOf(e.getValue(), "plan_id")));
                    if (uid != null && uid.equals(ownerOf.get(e.getKey())) && plan != null && !paidOrder(uid)
                            && plan.has("course_ids") && part[1].equals(plan.getAsJsonArray("course_ids").get(0).getAsString())) {
                        stream.addProperty("plan_id", intOf(plan, "id"));
                        stream.addProperty("my_plan_id", e.getKey());
                        stream.addProperty("show_new_user_plan_page", true);
                    }
                }
                return ok(stream);
            }
            if ("GET".equals(method) && part.length == 3 && part[2].equals("cash_back")) {
                // cash back needs a paid course; nothing is paid here
                JsonObject cashBack = new JsonObject();
                cashBack.addProperty("course_id", intOf(course, "id"));
                cashBack.addProperty("status", 0);
                cashBack.addProperty("money", 0);
                return ok(cashBack);
            }
            if (part.length == 3 && part[2].equals("free_card")) {
                return fail(400, "没有可用的体验卡");
            }
            if (part.length == 3 && part[2].equals("statistics")) {
                // how often this course was trained, over every account's workouts
                int times = 0;
                int people = 0;
                for (Map<Integer, JsonObject> mine : activities.values()) {
                    int before = times;
                    for (JsonObject a : mine.values()) {
                        if (part[1].equals(text(a, "course_id"))) {
                            times++;
                        }
                    }
                    people += times > before ? 1 : 0;
                }
                JsonObject stats = new JsonObject();
                stats.addProperty("course_id", intOf(course, "id"));
                stats.addProperty("total_times", times);
                stats.addProperty("total_users", people);
                stats.addProperty("is_starred", uid != null && documents.containsKey("/courses/" + part[1] + "/star/" + uid));
                stats.addProperty("is_subscribed", uid != null && documents.containsKey("/courses/" + part[1] + "/subscribed/" + uid));
                return ok(stats);
            }
            if (part.length == 3 && (part[2].equals("star") || part[2].equals("progress"))) {
                if (uid == null) {
                    return fail(401, "请先登录");
                }
                String key = "/courses/" + part[1] + "/" + part[2] + "/" + uid;
                if ("DELETE".equals(method)) {
                    documents.remove(key);
                } else if ("POST".equals(method) && part[2].equals("progress")) {
                    // the course-finish page (CourseFinsh): the time and calories kept, the share of the
                    // course done, and the offer made to one leaving unpaid
                    documents.put(key, in);
                    JsonObject finish = new JsonObject();
                    finish.addProperty("second", intOf(in, "seconds"));
                    finish.addProperty("calorie", intOf(in, "calorie"));
                    finish.addProperty("progress", Math.min(100, intOf(in, "seconds") * 100 / Math.max(1, intOf(course, "minute") * 60)));
                    if (!paidOrder(uid)) {
                        addExit(finish);
                    }
                    return ok(finish);
                } else if ("POST".equals(method)) {
                    documents.put(key, part[2].equals("star") ? course : in);
                } else {
                    JsonElement doc = documents.get(key);
                    return doc == null ? fail(404, "not found") : ok(doc);
                }
                return ok(JsonNull.INSTANCE);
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
                // the booking card (SubscribeCourseBean): the class's coach, which of the account's bookings it is, its share page
                JsonObject booked = course.deepCopy();
                booked.addProperty("coach_nick_name", course.has("coach") ? text(course.getAsJsonObject("coach"), "nick_name") : "");
                booked.addProperty("subscribed_count", documents.keySet().stream()
                        .filter(k -> k.startsWith("/courses/") && k.endsWith("/subscribed/" + uid)).count());
                booked.addProperty("h5_share", baseUrl() + "/h5/courses/" + part[1]);
                return ok(booked);
            }
        }
        if ("GET".equals(method) && "/pages/home/plans".equals(path)) {
            // the plan tab's cards (HomeListBean, "data" a JSON text): the seed's, then the camp now
            // signing up, whose card leads to the camp and to the camps list
            JsonArray cards = seedArray("pages/home/plans.json").deepCopy();
            for (JsonElement e : seedArray("camps.json")) {
                JsonObject camp = campView(e.getAsJsonObject().deepCopy(), uid == null ? -1 : uid);
                if ("enter".equals(text(camp, "calc_status"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("id", intOf(camp, "id"));
                    data.addProperty("title", text(camp, "title"));
                    data.addProperty("subtitle", text(camp, "start_time") + "开营 · " + intOf(camp, "duration_days") + "天");
                    data.addProperty("image", text(camp, "image") == null ? "" : text(camp, "image"));
                    data.addProperty("action", "spax://camps?id=" + intOf(camp, "id"));
                    JsonObject card = new JsonObject();
                    card.addProperty("type", "camp_plan");
                    card.addProperty("data", data.toString());
                    cards.add(card);
                    break;
                }
            }
            return ok(cards);
        }
        if ("GET".equals(method) && "/pages/home".equals(path)) {
            // the home's pop-ups (SFData for HomeAlertManager): the seed's, each to the accounts it is meant
            // for ("returning": signed up before today; "new_phone": registered with a phone today), then a
            // "camp_open" for each camp the account joined that opens today; those the account tapped
            // (mark_click_alerts) are not offered again
            JsonArray items = new JsonArray();
            JsonObject user = uid == null ? null : users.get(uid);
            JsonArray clicked = user != null && user.has("clicked_alerts") ? user.getAsJsonArray("clicked_alerts") : new JsonArray();
            for (JsonElement e : user == null ? new JsonArray() : seedObject("pages/home.json").getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String audience = text(item, "audience");
                java.time.LocalDate registered = java.time.LocalDate.parse(text(user, "registered_on"));
                if (!clicked.contains(new JsonPrimitive(text(item, "id"))) && ("returning".equals(audience) ? registered.isBefore(today())
                        : !"new_phone".equals(audience) || (user.has("phone") && registered.equals(today())))) {
                    items.add(item);
                }
            }
            for (JsonElement e : user == null ? new JsonArray() : seedArray("camps.json")) {
                JsonObject camp = e.getAsJsonObject();
                if (campMembers.getOrDefault(intOf(camp, "id"), new java.util.HashSet<>()).contains(uid)
                        && today().toString().equals(text(camp, "start_time"))) {
                    JsonObject params = new JsonObject();
                    params.addProperty("camp_id", intOf(camp, "id"));
                    JsonObject item = new JsonObject();
                    item.addProperty("id", intOf(camp, "id"));
                    item.addProperty("type", "camp_open");
                    item.addProperty("title", text(camp, "title") + "今天开营");
                    item.add("params", params);
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer.addProperty("serverDate", today().atTime(java.time.LocalTime.now()).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            return ok(answer);
        }
        if ("GET".equals(method) && "/pages/home/list".equals(path)) {
            // the seed rows, those of another tab left out; the new-user plan card carries the account's own plan
            // and is left out for an account that has none; the question card that leads to such a plan is left out
            // once the account has one (nobody signed in gets it too: its questionnaire makes an account)
            JsonArray rows = new JsonArray();
            for (JsonElement e : seedArray("pages/home/list.json")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (row.has("tab_id") && !text(row, "tab_id").equals(query.get("id"))) {
                    continue;
                }
                // a row of another kind of page (the course tab asks with type 4)
                if (row.has("page_type") && !text(row, "page_type").equals(query.get("type"))) {
                    continue;
                }
                if (row.has("card_id")) {
                    // a home row showing an operation card: its first courses, and a link to the whole card
                    JsonObject card = operationCard(text(row, "card_id"));
                    JsonArray first = new JsonArray();
                    for (JsonElement c : com.google.gson.JsonParser.parseString(text(card, "data")).getAsJsonArray()) {
                        if (first.size() < 2) {
                            first.add(c);
                        }
                    }
                    row.addProperty("title", text(card, "title"));
                    row.addProperty("subtitle", text(card, "subtitle"));
                    row.addProperty("data", first.toString());
                    row.addProperty("action", "spax://card_detail?id=" + text(card, "id"));
                }
                if ("new_training_plan_preview_course".equals(text(row, "type"))) {
                    JsonObject card = uid == null ? null : newTrainingPlanCard(uid);
                    if (card == null) {
                        continue;
                    }
                    row.add("data", card);
                }
                if ("training_plan_question_new_user".equals(text(row, "type")) && uid != null && newTrainingPlanCard(uid) != null) {
                    continue;
                }
                rows.add(row);
            }
            return ok(rows);
        }
        if ("GET".equals(method)) {
            JsonElement seed = seed(path.substring(1) + ".json");
            if (seed != null) {
                return ok(seed);
            }
        }
        return document(method, path, in);
    }

    /** The seed operation card as the app reads it (HomeListBean): "data" is the JSON text of its courses. */
    private JsonObject operationCard(String id) {
        JsonObject card = seedById("content_operation/cards.json", id);
        if (card == null) {
            return null;
        }
        JsonArray courses = new JsonArray();
        for (JsonElement courseId : card.has("course_ids") ? card.getAsJsonArray("course_ids") : new JsonArray()) {
            JsonObject course = seedById("courses.json", courseId.getAsString());
            if (course != null) {
                courses.add(course);
            }
        }
        card.remove("course_ids");
        card.addProperty("data", courses.toString());
        return card;
    }

    /**
     * The home card of the account's latest new-user plan (NewTrainingPlanCard): the plan's texts and weights, its
     * first week's first courses as the offer page marks them (trial, vip or, once paid, course), and the member
     * product that unlocks them; null when the account has no such plan.
     */
    private JsonObject newTrainingPlanCard(int uid) {
        Integer key = null;
        for (Map.Entry<Integer, JsonObject> e : newUserPlans.entrySet()) {
            if (ownerOf.get(e.getKey()) == uid && (key == null || e.getKey() > key)) {
                key = e.getKey();
            }
        }
        JsonObject mine = key == null ? null : newUserPlans.get(key);
        JsonObject plan = mine == null || text(mine, "plan_id") == null ? null : seedById("plans.json", text(mine, "plan_id"));
        if (plan == null) {
            return null;
        }
        JsonObject overview = planOverview(mine, plan, uid);
        JsonObject card = new JsonObject();
        card.addProperty("my_plan_id", key);
        card.addProperty("plan_id", intOf(plan, "id"));
        card.addProperty("title", text(plan, "title"));
        card.addProperty("subtitle", text(plan, "description"));
        card.addProperty("btn_text", "查看计划");
        card.addProperty("btn_scheme", "spax://new_training_plan?plan_id=" + intOf(plan, "id") + "&my_plan_id=" + key);
        card.addProperty("days", intOf(plan, "week_period_day"));
        card.addProperty("weight", intOf(overview, "weight"));
        card.addProperty("target_weight", intOf(overview, "target_weight"));
        card.addProperty("calorie", intOf(overview, "total_calorie"));
        card.addProperty("progress", 0);
        JsonArray courses = new JsonArray();
        JsonArray weeks = overview.getAsJsonArray("plan");
        if (weeks.size() > 0) {
            for (JsonElement c : weeks.get(0).getAsJsonObject().getAsJsonArray("courses")) {
                if (courses.size() < 3) {
                    courses.add(c);
                }
            }
        }
        card.add("courses", courses);
        JsonArray products = overview.getAsJsonArray("products");
        if (products.size() > 0) {
            JsonObject product = products.get(0).getAsJsonObject().deepCopy();
            product.addProperty("btn_text", "开通" + text(product, "title") + "，解锁全部课程");
            product.addProperty("btn_text2", "￥" + text(product, "price") + "/月");
            product.addProperty("product_icon", "");
            card.add("product", product);
        }
        return card;
    }

    /** The course lists that are no single course: living, explore, filter options, search. */
    private JsonObject courseLists(String[] part, Map<String, String> query, JsonArray courses, Integer uid) {
        String what = String.join("/", java.util.Arrays.copyOfRange(part, 1, part.length));
        JsonArray items = new JsonArray();
        switch (what) {
            case "living": {
                // the live classes of a day, as the timetable rows read them: a start "HH:mm" is a
                // daily class, a full start time a class of that one day
                String date = query.getOrDefault("date", today().toString());
                for (JsonElement c : courses) {
                    JsonObject course = c.getAsJsonObject();
                    String start = text(course, "start_time");
                    if (!"live".equals(text(course, "type")) || start == null
                            || !(start.matches("\\d{2}:\\d{2}") || start.startsWith(date))) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("id", intOf(course, "id"));
                    row.addProperty("title", text(course, "title"));
                    row.addProperty("subtitle", text(course, "description"));
                    row.addProperty("description", text(course, "description"));
                    row.addProperty("type", text(course, "type"));
                    row.addProperty("startTime", start.length() == 5 ? date + " " + start + ":00" : start);
                    row.addProperty("minute", intOf(course, "duration") / 60);
                    row.addProperty("liveAdvanceTime", intOf(course, "live_advance_time"));
                    row.addProperty("subscribed", uid != null
                            && documents.containsKey("/courses/" + intOf(course, "id") + "/subscribed/" + uid));
                    if (course.has("coach")) {
                        row.addProperty("coach", text(course.getAsJsonObject("coach"), "nick_name"));
                    }
                    if (course.has("level")) {
                        row.addProperty("level", text(course.getAsJsonObject("level"), "title"));
                    }
                    items.add(row);
                }
                return ok(page(items, query));
            }
            case "filter": {
                // the courses of a tab (a category), narrowed by level and by any of the chosen coaches
                String tab = query.get("tab_id");
                java.util.List<String> coaches = query.get("coach_id") == null || query.get("coach_id").isEmpty()
                        ? null : java.util.Arrays.asList(query.get("coach_id").split(","));
                for (JsonElement c : courses) {
                    JsonObject course = c.getAsJsonObject();
                    if ((tab == null || tab.isEmpty() || tab.equals(text(course.getAsJsonObject("category"), "id")))
                            && (coaches == null || (course.has("coach") && coaches.contains(text(course.getAsJsonObject("coach"), "id"))))
                            && matchesFilter(course, query)) {
                        items.add(c);
                    }
                }
                // the filter keeps "next" as its cursor
                return ok(textPage(items, query));
            }
            case "filter/header":
                return ok(filterHeader(courses));
            case "explore":
                for (JsonElement c : courses) {
                    if (matchesFilter(c.getAsJsonObject(), query)) {
                        items.add(c);
                    }
                }
                return ok(page(items, query));
            case "explore/tags":
            case "options": {
                // the filter choices: the categories and levels the seed courses have
                JsonArray categories = new JsonArray();
                JsonArray levels = new JsonArray();
                for (JsonElement c : courses) {
                    JsonObject course = c.getAsJsonObject();
                    if (course.has("category") && !categories.contains(course.get("category"))) {
                        categories.add(course.get("category"));
                    }
                    if (course.has("level") && !levels.contains(course.get("level"))) {
                        levels.add(course.get("level"));
                    }
                }
                JsonObject options = new JsonObject();
                options.add("items", categories);
                options.add("categories", categories);
                options.add("levels", levels);
                return ok(options);
            }
            case "room_status": {
                // live courses of today: "living" from their start time until their end
                java.time.LocalTime now = java.time.LocalTime.now();
                for (JsonElement c : courses) {
                    JsonObject course = c.getAsJsonObject();
                    String start = text(course, "start_time");
                    if (!"live".equals(text(course, "type"))) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("course_id", intOf(course, "id"));
                    String status = "not_started";
                    if (start != null && start.matches("\\d{2}:\\d{2}")) {
                        java.time.LocalTime from = java.time.LocalTime.parse(start);
                        java.time.LocalTime to = from.plusSeconds(intOf(course, "duration"));
                        status = now.isBefore(from) ? "not_started" : now.isBefore(to) ? "living" : "finished";
                    }
                    row.addProperty("status", status);
                    items.add(row);
                }
                JsonObject status = new JsonObject();
                status.add("items", items);
                return ok(status);
            }
            case "assistant/questions":
                return ok(seedArray("courses/assistant_questions.json"));
            default:
                return fail(404, "not found");
        }
    }

    /**
     * The course filter's tabs, one per category of the courses, each with a level row and the ids of
     * the coaches teaching in it; and every coach once.
     */
    private static JsonObject filterHeader(JsonArray courses) {
        Map<String, JsonObject> tabs = new LinkedHashMap<>();
        Map<String, JsonObject> coaches = new LinkedHashMap<>();
        for (JsonElement c : courses) {
            JsonObject course = c.getAsJsonObject();
            if (!course.has("category")) {
                continue;
            }
            JsonObject category = course.getAsJsonObject("category");
            JsonObject tab = tabs.get(text(category, "id"));
            if (tab == null) {
                tab = new JsonObject();
                tab.addProperty("id", intOf(category, "id"));
                tab.addProperty("name", text(category, "title"));
                tab.addProperty("title", text(category, "title"));
                tab.addProperty("type", "");
                tab.addProperty("key", "");
                tab.add("item", new JsonArray());
                tab.add("coaches", new JsonArray());
                JsonObject levels = new JsonObject();
                levels.addProperty("id", 0);
                levels.addProperty("name", "");
                levels.addProperty("title", "难度");
                levels.addProperty("type", "single");
                levels.addProperty("key", "level");
                levels.add("item", new JsonArray());
                levels.add("coaches", new JsonArray());
                levels.add("options", new JsonArray());
                JsonArray rows = new JsonArray();
                rows.add(levels);
                tab.add("options", rows);
                tabs.put(text(category, "id"), tab);
            }
            JsonArray levelItems = tab.getAsJsonArray("options").get(0).getAsJsonObject().getAsJsonArray("item");
            if (course.has("level")) {
                JsonObject level = course.getAsJsonObject("level");
                JsonObject item = new JsonObject();
                item.addProperty("description", text(level, "title"));
                item.addProperty("value", text(level, "id"));
                if (!levelItems.contains(item)) {
                    levelItems.add(item);
                }
            }
            if (course.has("coach")) {
                JsonObject coach = course.getAsJsonObject("coach");
                JsonElement id = new JsonPrimitive(intOf(coach, "id"));
                if (!tab.getAsJsonArray("coaches").contains(id)) {
                    tab.getAsJsonArray("coaches").add(id);
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", intOf(coach, "id"));
                row.addProperty("name", text(coach, "nick_name"));
                row.addProperty("avatar", text(coach, "avatar") == null ? "" : text(coach, "avatar"));
                coaches.putIfAbsent(text(coach, "id"), row);
            }
        }
        JsonObject header = new JsonObject();
        JsonArray coachList = new JsonArray();
        coaches.values().forEach(coachList::add);
        JsonArray tabList = new JsonArray();
        tabs.values().forEach(tabList::add);
        header.add("coaches", coachList);
        header.add("options", tabList);
        return header;
    }

    /** A course matches when every "category"/"level"/"goal" condition of the query names it. */
    private static boolean matchesFilter(JsonObject course, Map<String, String> query) {
        for (String key : new String[] {"category", "level"}) {
            String want = query.get(key);
            if (want != null && !want.isEmpty() && (!course.has(key)
                    || !want.equals(text(course.getAsJsonObject(key), "id")))) {
                return false;
            }
        }
        String goal = query.get("goal");
        return goal == null || goal.isEmpty() || goal.equals(text(course, "goal"));
    }

    /** Seed entries whose title or description holds the keyword. */
    private JsonObject search(String seedName, Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "").trim();
        JsonArray items = new JsonArray();
        for (JsonElement e : seedArray(seedName)) {
            JsonObject o = e.getAsJsonObject();
            String title = text(o, "title");
            String description = text(o, "description");
            if (keyword.isEmpty() || (title != null && title.contains(keyword))
                    || (description != null && description.contains(keyword))) {
                items.add(o);
            }
        }
        // the search page keeps the cursor as a non-null text: "" on the last page
        JsonObject page = page(items, query);
        if (!page.has("next")) {
            page.addProperty("next", "");
        }
        return ok(page);
    }

    /** Course type id of each partner-device kind, by the kind name the zone's scan screen asks with. */
    private static final Map<String, String> PHILIPS_COURSE_TYPES = new HashMap<>();

    static {
        String[] kinds = {"treadmill", "1000000", "elliptical", "1000006", "cycling", "1000002", "rowing", "1000005",
                "jump_rope", "1000015", "ab_wheel", "1000016", "dumbbells", "1000017", "kettlebells", "1000018",
                "rhythmic", "1000019", "ab_crunch", "1000020", "waist_twister", "1000021", "squat", "1000022",
                "stepper", "1000023"};
        for (int i = 0; i < kinds.length; i += 2) {
            PHILIPS_COURSE_TYPES.put(kinds[i], kinds[i + 1]);
        }
    }

    /** The account's workouts on one partner-device kind (?type=), newest first; or one of them by id. */
    private JsonObject philipsSports(String[] part, Map<String, String> query, int uid) {
        Map<Integer, JsonObject> mine = activities.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if (part.length == 3) {
            JsonObject record = mine.get(parseInt(part[2], -1));
            return record == null ? fail(404, "记录不存在") : ok(record);
        }
        String courseType = PHILIPS_COURSE_TYPES.get(query.get("type"));
        JsonArray items = new JsonArray();
        for (JsonObject record : mine.values()) {
            if (courseType != null && courseType.equals(text(record, "course_type_id"))) {
                items.add(record);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            newestFirst.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("items", newestFirst);
        return ok(answer);
    }

    private JsonObject workouts(String method, String[] part, Map<String, String> query, JsonObject in, int uid) {
        Map<Integer, JsonObject> mine = activities.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if ("POST".equals(method) && part.length == 2 && part[1].equals("activities")) {
            // a class taken up again after leaving sends its first upload's id: the record is merged into that one
            int id = mine.containsKey(intOf(in, "id")) ? intOf(in, "id") : nextId.incrementAndGet();
            JsonObject record = in.deepCopy();
            record.addProperty("id", id);
            if (!record.has("date")) {
                // a workout uploaded later (kept on the phone) belongs to the day it started
                String start = text(record, "start_time");
                record.addProperty("date", start != null && start.matches("\\d{4}-\\d{2}-\\d{2}.*")
                        ? start.substring(0, 10) : today().toString());
            }
            mine.put(id, record);
            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            result.addProperty("title", text(in, "title") != null ? text(in, "title") : "运动记录");
            result.addProperty("credits", intOf(in, "seconds") / 60);
            return ok(result);
        }
        if ("GET".equals(method) && part.length == 3 && part[1].equals("records") && part[2].matches("\\d+")) {
            for (JsonElement best : bestResults(mine)) {
                if (intOf(best.getAsJsonObject(), "id") == parseInt(part[2], -1)) {
                    return ok(best);
                }
            }
            return fail(404, "记录不存在");
        }
        if ("GET".equals(method) && part.length == 3 && part[1].equals("activities") && part[2].matches("\\d+")) {
            JsonObject record = mine.get(parseInt(part[2], -1));
            return record == null ? fail(404, "记录不存在") : ok(record);
        }
        if (part.length == 4 && part[1].equals("activities")) {
            JsonObject record = mine.get(parseInt(part[2], -1));
            if (record == null) {
                return fail(404, "记录不存在");
            }
            switch (part[3]) {
                case "feedback":
                    if ("POST".equals(method)) {
                        record.add("feedback", in);
                        return ok(JsonNull.INSTANCE);
                    }
                    // the rating page (CourseEvaluationBean): the workout's course, its coach and level
                    JsonObject rated = new JsonObject();
                    JsonObject course = seedById("courses.json", String.valueOf(intOf(record, "course_id")));
                    if (course == null) {
                        return fail(404, "课程不存在");
                    }
                    rated.add("course", course);
                    rated.addProperty("courseTitle", text(course, "title"));
                    rated.addProperty("coachName", course.has("coach") ? text(course.getAsJsonObject("coach"), "nick_name") : null);
                    rated.addProperty("level", course.has("level") ? text(course.getAsJsonObject("level"), "title") : null);
                    rated.addProperty("credits", intOf(record, "seconds") / 60);
                    if (record.has("feedback")) {
                        rated.add("feedback", record.get("feedback"));
                    }
                    return ok(rated);
                case "share":
                    record.addProperty("shared", intOf(record, "shared") + 1);
                    return ok(JsonNull.INSTANCE);
                case "result": {
                    // the workout with the account's totals after it and the medals those totals earn
                    JsonObject result = record.deepCopy();
                    result.addProperty("id", String.valueOf(intOf(record, "id")));
                    JsonObject who = new JsonObject();
                    who.addProperty("id", String.valueOf(uid));
                    who.addProperty("nick_name", text(users.get(uid), "nick_name"));
                    who.addProperty("avatar", text(users.get(uid), "avatar") == null ? "" : text(users.get(uid), "avatar"));
                    result.add("user", who);
                    JsonArray sportData = new JsonArray();
                    String[][] rows = {{"seconds", "时长", "分钟"}, {"distance", "距离", "米"}, {"calorie", "消耗", "千卡"}};
                    for (String[] row : rows) {
                        JsonObject item = new JsonObject();
                        int value = intOf(record, row[0]);
                        item.addProperty("text", row[1]);
                        item.addProperty("unit", row[2]);
                        item.addProperty("value", String.valueOf(row[0].equals("seconds") ? value / 60 : value));
                        sportData.add(item);
                    }
                    result.add("sport_data", sportData);
                    // the headline number: the distance when the workout has one, else its minutes
                    JsonObject header = new JsonObject();
                    boolean far = intOf(record, "distance") > 0;
                    header.addProperty("text", far ? "距离" : "时长");
                    header.addProperty("value", far ? String.format(java.util.Locale.US, "%.2f", intOf(record, "distance") / 1000f)
                            : String.valueOf(intOf(record, "seconds") / 60));
                    header.addProperty("unit", far ? "公里" : "分钟");
                    header.addProperty("icon_url", "");
                    result.add("header_data", header);
                    JsonObject statistics = profile(uid).getAsJsonObject("statistics");
                    result.addProperty("subtitle", text(record, "date"));
                    result.addProperty("achievement_1", "累计运动" + intOf(statistics, "total_times") + "次");
                    result.addProperty("achievement_2", "累计" + intOf(statistics, "total_minutes") + "分钟");
                    result.add("statistics", statistics);
                    JsonArray medals = new JsonArray();
                    for (JsonObject m : earnedMedals(uid)) {
                        medals.add(m);
                    }
                    result.add("medals", medals);
                    return ok(result);
                }
                case "share_templates": {
                    // free workouts get the "freedom" templates; course workouts the "course" ones too
                    JsonObject templates = new JsonObject();
                    templates.add("freedom", new JsonArray());
                    templates.add("course", new JsonArray());
                    for (JsonElement t : seedArray("share_templates.json")) {
                        String kind = text(t.getAsJsonObject(), "for");
                        if ("freedom".equals(kind) || record.has("course_id")) {
                            templates.getAsJsonArray("course".equals(kind) ? "course" : "freedom").add(t);
                        }
                    }
                    return ok(templates);
                }
                default:
                    break;
            }
        }
        if ("GET".equals(method) && part.length == 3 && part[1].equals("activities")) {
            switch (part[2]) {
                case "tabs":
                    return ok(activityTabs(uid));
                case "cards":
                    return ok(activityCards(mine, query.get("type")));
                case "filter":
                    return ok(activityMonths(mine, query.get("type")));
                case "group":
                    return ok(activityGroups(mine, query));
                case "month":
                    return ok(activityWeeks(mine, query.get("start_date")));
                default:
                    break;
            }
        }
        if ("GET".equals(method) && part.length == 2 && part[1].equals("records")) {
            // the account's best results (AchievementData) and the number of days it trained
            java.util.Set<String> days = new java.util.HashSet<>();
            for (JsonObject record : mine.values()) {
                days.add(text(record, "date"));
            }
            JsonObject records = new JsonObject();
            records.addProperty("total_days", days.size());
            records.add("records", bestResults(mine));
            return ok(records);
        }
        return document(method, "/" + String.join("/", part), in);
    }

    /**
     * The best results of the account's workouts, one per kind (an empty record where no workout
     * qualifies): fastest time over 1/3/5/10 km, half marathon and marathon (at the workout's
     * average pace, from workouts at least that long), longest distance, longest time.
     */
    private static JsonArray bestResults(Map<Integer, JsonObject> mine) {
        Object[][] kinds = {{"record_speed_1", "1公里", 1000.0}, {"record_speed_3", "3公里", 3000.0},
                {"record_speed_5", "5公里", 5000.0}, {"record_speed_10", "10公里", 10000.0},
                {"record_speed_half_marathon", "半程马拉松", 21097.5}, {"record_speed_marathon", "全程马拉松", 42195.0},
                {"record_distance", "最远距离", 0.0}, {"record_time", "最长时间", 0.0}};
        JsonArray list = new JsonArray();
        for (int k = 0; k < kinds.length; k++) {
            String type = (String) kinds[k][0];
            double metres = (Double) kinds[k][2];
            JsonObject best = null;
            double bestValue = 0;
            for (JsonObject record : mine.values()) {
                int distance = intOf(record, "distance");
                int seconds = intOf(record, "seconds");
                double value;
                if (metres > 0) {
                    if (distance < metres || seconds <= 0) {
                        continue;
                    }
                    value = -seconds * metres / distance;
                } else {
                    value = type.equals("record_distance") ? distance : seconds;
                }
                if (value != 0 && (best == null || value > bestValue)) {
                    best = record;
                    bestValue = value;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", k + 1);
            item.addProperty("type", type);
            item.addProperty("title", (String) kinds[k][1]);
            String record = "";
            String unit = "";
            if (best == null) {
                item.addProperty("description", (String) kinds[k][1]);
            } else if (metres > 0) {
                int t = (int) Math.round(-bestValue);
                record = t >= 3600 ? String.format(java.util.Locale.US, "%d:%02d:%02d", t / 3600, t % 3600 / 60, t % 60)
                        : String.format(java.util.Locale.US, "%02d:%02d", t / 60, t % 60);
                item.addProperty("description", kinds[k][1] + "最快用时");
            } else if (type.equals("record_distance")) {
                record = String.format(java.util.Locale.US, "%.2f", bestValue / 1000);
                unit = "公里";
                item.addProperty("description", "单次最远距离");
            } else {
                record = String.valueOf((int) bestValue / 60);
                unit = "分钟";
                item.addProperty("description", "单次最长时间");
            }
            item.addProperty("record", record);
            item.addProperty("unit", unit);
            item.addProperty("activity_id", best == null ? "" : String.valueOf(intOf(best, "id")));
            item.addProperty("created_at", best == null ? "" : text(best, "start_time") != null ? text(best, "start_time") : text(best, "date"));
            list.add(item);
        }
        return list;
    }

    /** Tabs of the activity records screen (the tab id is the kind the other record answers take as ?type=). */
    private JsonObject activityTabs(int uid) {
        JsonArray tabs = new JsonArray();
        String[][] kinds = {{"all", "全部"}, {"course", "课程"}, {"free", "自由运动"}};
        for (String[] kind : kinds) {
            JsonObject tab = new JsonObject();
            tab.addProperty("tab_id", kind[0]);
            tab.addProperty("title", kind[1]);
            tabs.add(tab);
        }
        JsonObject who = new JsonObject();
        who.addProperty("id", String.valueOf(uid));
        who.addProperty("nick_name", text(users.get(uid), "nick_name"));
        who.addProperty("avatar", text(users.get(uid), "avatar") == null ? "" : text(users.get(uid), "avatar"));
        JsonObject answer = new JsonObject();
        answer.add("tabs", tabs);
        answer.add("user", who);
        return answer;
    }

    /** A workout with a class behind it (live or replay) is a course one; any other is free. */
    private static boolean isCourseWorkout(JsonObject record) {
        return "live".equals(text(record, "type")) || "playback".equals(text(record, "type"));
    }

    /** The account's workouts of a tab kind (all / course / free), newest first. */
    private static java.util.List<JsonObject> workoutsOfKind(Map<Integer, JsonObject> mine, String kind) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject record : mine.values()) {
            if (kind == null || kind.isEmpty() || kind.equals("all")
                    || kind.equals(isCourseWorkout(record) ? "course" : "free")) {
                list.add(0, record);
            }
        }
        list.sort((a, b) -> String.valueOf(text(b, "date")).compareTo(String.valueOf(text(a, "date"))));
        return list;
    }

    private static JsonObject metric(String title, String data, String unit) {
        JsonObject metric = new JsonObject();
        metric.addProperty("title", title);
        metric.addProperty("data", data);
        metric.addProperty("unit", unit);
        return metric;
    }

    /** The totals card of a tab: time, count, calories, distance, and the last seven days' minutes by course / free. */
    private JsonObject activityCards(Map<Integer, JsonObject> mine, String kind) {
        java.util.List<JsonObject> list = workoutsOfKind(mine, kind);
        int seconds = 0;
        int calorie = 0;
        int distance = 0;
        int courses = 0;
        for (JsonObject record : list) {
            seconds += intOf(record, "seconds");
            calorie += intOf(record, "calorie");
            distance += intOf(record, "distance");
            courses += isCourseWorkout(record) ? 1 : 0;
        }
        JsonObject summary = new JsonObject();
        summary.add("first_metric", metric("总时长", String.valueOf(seconds / 60), "分钟"));
        JsonArray second = new JsonArray();
        second.add(metric("运动次数", String.valueOf(list.size()), "次"));
        second.add(metric("消耗", String.valueOf(calorie), "千卡"));
        second.add(metric("距离", String.format(java.util.Locale.US, "%.2f", distance / 1000f), "公里"));
        summary.add("second_metrics", second);
        summary.addProperty("weekly_text", "");
        summary.addProperty("weekly_url", "");
        JsonArray legend = new JsonArray();
        String[][] names = {{"课程", String.valueOf(courses)}, {"自由运动", String.valueOf(list.size() - courses)}};
        for (String[] name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("name", name[0]);
            item.addProperty("data", Integer.parseInt(name[1]));
            legend.add(item);
        }
        java.time.LocalDate today = today();
        JsonArray bars = new JsonArray();
        for (int d = 6; d >= 0; d--) {
            bars.add(minutesByKind(list, today.minusDays(d), today.minusDays(d)));
        }
        JsonObject distribution = new JsonObject();
        distribution.addProperty("visible", true);
        distribution.add("legend", legend);
        distribution.add("stack_bar", bars);
        JsonObject card = new JsonObject();
        card.addProperty("ui_type", kind == null || kind.isEmpty() || kind.equals("all") ? 1 : 2);
        card.add("summary", summary);
        card.add("distribution", distribution);
        return card;
    }

    /** One bar: the minutes of course and of free workouts done from one day to another. */
    private static JsonArray minutesByKind(java.util.List<JsonObject> list, java.time.LocalDate from, java.time.LocalDate to) {
        int[] minutes = new int[2];
        for (JsonObject record : list) {
            String date = text(record, "date");
            if (date != null && date.compareTo(from.toString()) >= 0 && date.compareTo(to.toString()) <= 0) {
                minutes[isCourseWorkout(record) ? 0 : 1] += intOf(record, "seconds") / 60;
            }
        }
        JsonArray bar = new JsonArray();
        String[][] parts = {{"课程", "#FF5A5F"}, {"自由运动", "#3DC8FF"}};
        for (int i = 0; i < parts.length; i++) {
            JsonObject part = new JsonObject();
            part.addProperty("name", parts[i][0]);
            part.addProperty("color", parts[i][1]);
            part.addProperty("data", minutes[i]);
            bar.add(part);
        }
        return bar;
    }

    /** The years and months in which the account has workouts of a kind (the month picker). */
    private static JsonArray activityMonths(Map<Integer, JsonObject> mine, String kind) {
        Map<Integer, JsonArray> years = new LinkedHashMap<>();
        for (JsonObject record : workoutsOfKind(mine, kind)) {
            String date = text(record, "date");
            int year = parseInt(date.substring(0, 4), 0);
            JsonPrimitive month = new JsonPrimitive(parseInt(date.substring(5, 7), 0));
            JsonArray months = years.computeIfAbsent(year, k -> new JsonArray());
            if (!months.contains(month)) {
                months.add(month);
            }
        }
        JsonArray answer = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : years.entrySet()) {
            JsonObject year = new JsonObject();
            year.addProperty("year", e.getKey());
            year.add("months", e.getValue());
            answer.add(year);
        }
        return answer;
    }

    /** A page (20 from the ?account_id= cursor) of a kind's workouts, of one month (?date=yyyy-MM) or all, grouped by month. */
    private static JsonObject activityGroups(Map<Integer, JsonObject> mine, Map<String, String> query) {
        String month = query.get("date") == null || query.get("date").length() < 7 ? null : query.get("date").substring(0, 7);
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject record : workoutsOfKind(mine, query.get("type"))) {
            if (month == null || String.valueOf(text(record, "date")).startsWith(month)) {
                list.add(record);
            }
        }
        int from = Math.max(0, parseInt(query.get("account_id"), 0));
        int to = Math.min(list.size(), from + 20);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject record : list.subList(Math.min(from, to), to)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", intOf(record, "id"));
            item.addProperty("title", text(record, "title") == null ? "运动记录" : text(record, "title"));
            item.addProperty("type", text(record, "type") == null ? "free" : text(record, "type"));
            item.addProperty("course_id", intOf(record, "course_id"));
            item.addProperty("course_type_id", intOf(record, "course_type_id"));
            item.addProperty("course_type_desc", text(record, "course_type_desc") == null ? "" : text(record, "course_type_desc"));
            item.addProperty("seconds", intOf(record, "seconds"));
            item.addProperty("distance", intOf(record, "distance"));
            item.addProperty("calorie", intOf(record, "calorie"));
            String start = text(record, "start_time") == null ? text(record, "date") + " 00:00:00" : text(record, "start_time");
            item.addProperty("start_time", start);
            item.addProperty("end_time", text(record, "end_time") == null ? start : text(record, "end_time"));
            item.addProperty("icon_url", text(record, "icon_url") == null ? "" : text(record, "icon_url"));
            item.addProperty("have_feedback", isCourseWorkout(record) && !record.has("feedback"));
            item.add("feedbacks", new JsonArray());
            item.add("medals", new JsonArray());
            groups.computeIfAbsent(text(record, "date").substring(0, 7), k -> new JsonArray()).add(item);
        }
        JsonArray items = new JsonArray();
        JsonArray monthGroups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("group", e.getKey());
            group.add("items", e.getValue());
            items.add(group);
            // the month's header counts the whole month, not just this page
            int[] counts = new int[2];
            for (JsonObject record : list) {
                if (text(record, "date").startsWith(e.getKey())) {
                    counts[isCourseWorkout(record) ? 0 : 1]++;
                }
            }
            JsonArray kinds = new JsonArray();
            String[] titles = {"课程", "自由运动"};
            for (int i = 0; i < titles.length; i++) {
                JsonObject kind = new JsonObject();
                kind.addProperty("title", titles[i]);
                kind.addProperty("count", counts[i]);
                kinds.add(kind);
            }
            JsonObject header = new JsonObject();
            header.addProperty("group", e.getKey());
            header.addProperty("year", parseInt(e.getKey().substring(0, 4), 0));
            header.addProperty("month", parseInt(e.getKey().substring(5, 7), 0));
            header.addProperty("count", counts[0] + counts[1]);
            header.add("items", kinds);
            monthGroups.add(header);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("month_group", monthGroups);
        answer.addProperty("next", to < list.size() ? String.valueOf(to) : "");
        answer.addProperty("limit", 20);
        answer.addProperty("page", String.valueOf(from / 20 + 1));
        answer.addProperty("total", String.valueOf(list.size()));
        return answer;
    }

    /**
     * The statistics sheet: twelve weeks of minutes by course / free ending with the week of ?start_date=
     * (this week when empty), with the stamps of the twelve weeks before (when there were workouts then) and after.
     */
    private JsonObject activityWeeks(Map<Integer, JsonObject> mine, String startDate) {
        java.time.LocalDate thisWeek = today().with(java.time.DayOfWeek.MONDAY);
        java.time.LocalDate last = thisWeek;
        if (startDate != null && startDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            last = java.time.LocalDate.parse(startDate).with(java.time.DayOfWeek.MONDAY);
        }
        java.time.LocalDate first = last.minusWeeks(11);
        java.util.List<JsonObject> list = workoutsOfKind(mine, "all");
        JsonArray bars = new JsonArray();
        JsonArray weeks = new JsonArray();
        for (java.time.LocalDate week = first; !week.isAfter(last); week = week.plusWeeks(1)) {
            bars.add(minutesByKind(list, week, week.plusDays(6)));
            JsonObject report = new JsonObject();
            report.addProperty("weekly_text", String.format(java.util.Locale.US, "%02d.%02d", week.getMonthValue(), week.getDayOfMonth()));
            report.addProperty("weekly_url", "");
            weeks.add(report);
        }
        boolean earlier = false;
        for (JsonObject record : list) {
            earlier |= String.valueOf(text(record, "date")).compareTo(first.toString()) < 0;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("current_text", first.toString().replace('-', '.') + "-" + last.plusDays(6).toString().replace('-', '.'));
        answer.add("stack_bar", bars);
        answer.addProperty("stack_prev", earlier ? first.minusWeeks(1).toString() : "");
        answer.addProperty("stack_next", last.isBefore(thisWeek) ? last.plusWeeks(12).isAfter(thisWeek) ? thisWeek.toString() : last.plusWeeks(12).toString() : "");
        answer.add("weekly_report", weeks);
        return answer;
    }

    /** Orders are kept and stay unpaid: no payment can be made here. */
    private JsonObject pay(String method, String[] part, JsonObject in, int uid) {
        if ("GET".equals(method) && part.length == 3 && part[1].equals("products")) {
            JsonObject product = product(part[2]);
            if (product == null) {
                return fail(404, "商品不存在");
            }
            // no coupon is applied here, even one the account holds
            product.addProperty("coupon_id", 0);
            product.addProperty("coupon_activity_id", 0);
            product.addProperty("discount", "0");
            return ok(product);
        }
        if ("POST".equals(method) && part.length == 2 && part[1].startsWith("unifiedorder")) {
            String productId = text(in, "product_id");
            JsonObject product = productId == null ? null : product(productId);
            if (product == null) {
                return fail(404, "商品不存在");
            }
            String orderNo = "N" + nextId.incrementAndGet();
            JsonObject order = in.deepCopy();
            order.addProperty("title", text(product, "title"));
            order.addProperty("price", text(product, "price_final"));
            order.addProperty("order_no", orderNo);
            order.addProperty("status", 0);
            order.addProperty("user_id", uid);
            order.addProperty("created_at", System.currentTimeMillis() / 1000);
            // what the pay app is handed; nothing here signs it, so no pay app takes it as paid
            if ("ali".equals(text(in, "pay_way"))) {
                JsonObject ali = new JsonObject();
                ali.addProperty("order_info", "out_trade_no=" + orderNo + "&total_amount=" + text(product, "price_final")
                        + "&subject=" + text(product, "title"));
                order.add("ali", ali);
            } else {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "");
                wx.addProperty("partnerid", "");
                wx.addProperty("prepayid", orderNo);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", Integer.toHexString(random.nextInt()));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("sign", "");
                order.add("wx", wx);
            }
            documents.put("/pay/orders/" + orderNo, order);
            return ok(order);
        }
        if (!"GET".equals(method)) {
            // an order is paid by its pay provider's confirmation alone (markPaid), never by what a client writes
            return fail(403, "订单不可修改");
        }
        return document(method, "/" + String.join("/", part), in);
    }

    /** A copy of the seed product with that id, null when there is none. */
    private JsonObject product(String id) {
        for (JsonElement p : seedArray("pay/products.json")) {
            if (id.equals(text(p.getAsJsonObject(), "id"))) {
                return p.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** Documents: what was written to a path is answered to a later GET of it. */
    private JsonObject document(String method, String path, JsonObject in) {
        switch (method) {
            case "GET": {
                JsonElement doc = documents.get(path);
                if (doc == null) {
                    doc = seed(path.substring(1) + ".json");
                }
                int slash = path.lastIndexOf('/');
                if (doc == null && slash > 0) {
                    // "/scenes/7": entry 7 of the seed list "scenes.json" ({"items": [...]} or [...])
                    JsonElement list = seed(path.substring(1, slash) + ".json");
                    if (list != null && list.isJsonObject() && list.getAsJsonObject().has("items")) {
                        list = list.getAsJsonObject().get("items");
                    }
                    if (list != null && list.isJsonArray()) {
                        for (JsonElement e : list.getAsJsonArray()) {
                            if (e.isJsonObject() && path.substring(slash + 1).equals(text(e.getAsJsonObject(), "id"))) {
                                doc = e;
                            }
                        }
                    }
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

    JsonObject seedObject(String name) {
        JsonElement seed = seed(name);
        return seed != null && seed.isJsonObject() ? seed.getAsJsonObject().deepCopy() : new JsonObject();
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

    static String text(JsonObject o, String key) {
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

    static int parseInt(String s, int fallback) {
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

    /** AES/CBC of a stream address with the key and IV the app's DecryptUtils uses, in Base64. */
    private static String encryptStreamUrl(String url) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec("PLACEHOLDER_KEY1".getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec("PLACEHOLDER_IV16".getBytes(StandardCharsets.UTF_8)));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
