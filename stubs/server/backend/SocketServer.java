package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.EngineIoSocket;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the app's socket.io servers, not the real ones: a plain relay on the served socket.io-server (on Jetty)
 * that lets the app's socket code run. It serves the party rooms ("/party_social", path /party_social/socket.io, on the
 * API host), the playground ("/api/v1/socket/playground/", on the live host) and the course rooms
 * ("/api/v1/courses/socket/{live|playback}/", on the live host); every other request is handed on to
 * the {@link BackendServer}, whose config then names this server for both hosts. Sockets are told apart by the token of their handshake.
 */
public class SocketServer {
    private final BackendServer backend;
    private final EngineIoServer engine = new EngineIoServer(EngineIoServerOptions.newFromDefault().setCorsHandlingDisabled(true));
    private final SocketIoServer io = new SocketIoServer(engine);
    /** engine.io connection id -> the query of its handshake */
    private final Map<String, Map<String, String>> handshakes = Collections.synchronizedMap(new HashMap<>());
    private final ThreadLocal<Map<String, String>> handshake = new ThreadLocal<>();
    /** "map:id#user id" -> the distance that runner last reported on that map; "course:id#user id" -> that one's score in the course's room */
    private final Map<String, Double> scores = new java.util.concurrent.ConcurrentHashMap<>();
    /** socket id -> the index of the course section whose speed it was last sent */
    private final Map<String, Integer> sectionSent = new java.util.concurrent.ConcurrentHashMap<>();
    private Server jetty;

    public SocketServer(BackendServer backend) {
        this.backend = backend;
        engine.on("connection", args -> handshakes.put(((EngineIoSocket) args[0]).getId(), handshake.get()));
        io.namespace("/party_social").on("connection", args -> party((SocketIoSocket) args[0]));
        io.namespace("/api/v1/socket/playground/").on("connection", args -> playground((SocketIoSocket) args[0]));
        for (String type : new String[] {"live", "playback"}) {
            io.namespace("/api/v1/courses/socket/" + type + "/").on("connection", args -> courseRoom((SocketIoSocket) args[0]));
        }
    }

    /** Starts on a free port of the loopback address. */
    public SocketServer start() throws Exception {
        jetty = new Server(0);
        ((ServerConnector) jetty.getConnectors()[0]).setHost(InetAddress.getLoopbackAddress().getHostAddress());
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder sockets = new ServletHolder(new EngineServlet());
        context.addServlet(sockets, "/socket.io/*");
        context.addServlet(sockets, "/party_social/socket.io/*");
        context.addServlet(new ServletHolder(new Forward()), "/*");
        jetty.setHandler(context);
        jetty.start();
        backend.frontUrl = baseUrl();
        return this;
    }

    public void stop() throws Exception {
        jetty.stop();
    }

    /** "http://host:port", what the app's API and live hosts are pointed at. */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    // ------------------------------------------------------------------ party rooms

    /** room_join / emoji_send / room_leave from PartyRoomSocket; the room hears who came, went and what they sent. */
    private void party(SocketIoSocket socket) {
        int uid = userOf(socket);
        socket.on("room_join", args -> {
            String room = ((JSONObject) args[0]).optString("room_id");
            socket.joinRoom(room);
            socket.broadcast(room, "room_member_changed", memberChange("join", room, uid));
        });
        socket.on("room_leave", args -> {
            String room = ((JSONObject) args[0]).optString("room_id");
            socket.leaveRoom(room);
            socket.broadcast(room, "room_member_changed", memberChange("leave", room, uid));
        });
        socket.on("emoji_send", args -> {
            JSONObject in = (JSONObject) args[0];
            JSONObject out = new JSONObject();
            put(out, "user_id", String.valueOf(uid));
            put(out, "emoji_type", in.optString("emoji_type"));
            socket.broadcast(in.optString("room_id"), "emoji", out);
        });
    }

    private JSONObject memberChange(String action, String room, int uid) {
        JSONObject change = new JSONObject();
        put(change, "action", action);
        JsonObject member;
        synchronized (backend) {
            member = backend.partyMember(BackendServer.parseInt(room, 0), uid, -1);
        }
        put(change, "member", json(member));
        return change;
    }

    // ------------------------------------------------------------------ playground

    /**
     * The map's settings (with how many run on it) and who else runs on it on connect; chat goes to everyone on the map,
     * follows and hi-fives to the runner they name; each reported distance is answered with the others on the map and
     * the runner's place among them.
     */
    private void playground(SocketIoSocket socket) {
        int uid = userOf(socket);
        String map = "map:" + handshakeOf(socket).get("id");
        JsonObject seed = null;
        for (JsonElement m : backend.seedObject("playgrounds.json").getAsJsonArray("items")) {
            if (String.valueOf(handshakeOf(socket).get("id")).equals(BackendServer.text(m.getAsJsonObject(), "id"))) {
                seed = m.getAsJsonObject();
            }
        }
        JSONObject config = new JSONObject();
        if (seed != null) {
            for (String key : new String[] {"im_enable", "chat_enable", "barrage_count", "rank_unit"}) {
                if (seed.has(key)) {
                    put(config, key, seed.get(key).getAsJsonPrimitive().isBoolean() ? seed.get(key).getAsBoolean()
                            : seed.get(key).getAsJsonPrimitive().isNumber() ? seed.get(key).getAsInt() : seed.get(key).getAsString());
                }
            }
        }
        SocketIoSocket[] others = socket.getNamespace().getAdapter().listClients(map);
        put(config, "dots", others.length + 1);
        socket.send("config", config);
        JSONArray near = new JSONArray();
        for (SocketIoSocket other : others) {
            near.put(person(userOf(other)));
        }
        socket.send("near", near);
        socket.joinRoom(map);
        socket.on("chat", args -> {
            JSONObject chat = person(uid);
            put(chat, "chat_type", "chat");
            put(chat, "message_postfix", ((JSONObject) args[0]).optString("message"));
            socket.getNamespace().broadcast(map, "chat_msg", chat);
        });
        // a follow is kept by the backend, and the followed runner, if on the map, is told
        socket.on("follow", args -> follow(socket, map, uid, ((JSONObject) args[0]).optString("user_id"), true));
        socket.on("unfollow", args -> follow(socket, map, uid, ((JSONObject) args[0]).optString("user_id"), false));
        socket.on("hi_five", args -> {
            JSONArray ids = ((JSONObject) args[0]).optJSONArray("ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                tell(socket, map, ids.optString(i), interaction(uid, "hi_five", "和你击掌"));
            }
        });
        // each runner reports its distance every few seconds; the answer is who else runs on the map and how far
        // each got (the app redraws the runners from each list), and its place among them by distance
        socket.on("upload_score", args -> {
            scores.put(map + "#" + uid, ((JSONObject) args[0]).optDouble("distance", 0));
            java.util.List<Integer> order = new java.util.ArrayList<>();
            for (SocketIoSocket runner : socket.getNamespace().getAdapter().listClients(map)) {
                if (!order.contains(userOf(runner))) {
                    order.add(userOf(runner));
                }
            }
            order.sort((a, b) -> Double.compare(scores.getOrDefault(map + "#" + b, 0d), scores.getOrDefault(map + "#" + a, 0d)));
            JSONArray around = new JSONArray();
            JSONArray data = new JSONArray();
            for (int runner : order) {
                JSONObject p = person(runner);
                put(p, "distance", scores.getOrDefault(map + "#" + runner, 0d));
                data.put(p);
                if (runner != uid) {
                    around.put(p);
                }
            }
            socket.send("near", around);
            JSONObject ranks = new JSONObject();
            put(ranks, "data", data);
            put(ranks, "rank", order.indexOf(uid) + 1);
            put(ranks, "total", String.valueOf(order.size()));
            socket.send("simple_ranks", ranks);
        });
    }

    // ------------------------------------------------------------------ course rooms

    /**
     * Everyone in a class of one course is in its room; a danmaku sent there reaches them all. Each upload of the class's data (upload_data in a live class,
     * upload_playback_data in a recorded one) is scored by the seconds of the class done so far; the uploader is answered
     * with the room's ranks by score, as the protobuf message the app parses (LivingRoomRankUsers: start 1, total 2,
     * rank 3, score 4, users 5; a user: id 1, nick_name 2, avatar 3, score 4).
     */
    private void courseRoom(SocketIoSocket socket) {
        int uid = userOf(socket);
        String room = "course:" + handshakeOf(socket).get("course_id");
        socket.joinRoom(room);
        socket.on("upload_data", args -> upload(socket, room, uid, (JSONObject) args[0]));
        socket.on("upload_playback_data", args -> upload(socket, room, uid, (JSONObject) args[0]));
        // a danmaku goes to everyone in the class as news, with its sender's name before it and its sender's id
        socket.on("barrage", args -> {
            JSONObject news = new JSONObject();
            put(news, "type", "normal");
            put(news, "content", person(uid).optString("nick_name") + "：" + ((JSONObject) args[0]).optString("text"));
            put(news, "params", String.valueOf(uid));
            socket.getNamespace().broadcast(room, "news", news);
        });
    }

    private void upload(SocketIoSocket socket, String room, int uid, JSONObject data) {
        scores.put(room + "#" + uid, (double) data.optInt("second", 0));
        suggestSpeed(socket, room, data.optInt("second", 0));
        java.util.List<Integer> order = new java.util.ArrayList<>();
        for (SocketIoSocket member : socket.getNamespace().getAdapter().listClients(room)) {
            if (!order.contains(userOf(member))) {
                order.add(userOf(member));
            }
        }
        order.sort((a, b) -> Double.compare(scores.getOrDefault(room + "#" + b, 0d), scores.getOrDefault(room + "#" + a, 0d)));
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(bytes);
            out.writeInt32(1, 1);
            out.writeInt32(2, order.size());
            out.writeInt32(3, order.indexOf(uid) + 1);
            out.writeInt32(4, scores.getOrDefault(room + "#" + uid, 0d).intValue());
            for (int member : order) {
                JSONObject p = person(member);
                ByteArrayOutputStream userBytes = new ByteArrayOutputStream();
                com.google.protobuf.CodedOutputStream user = com.google.protobuf.CodedOutputStream.newInstance(userBytes);
                user.writeInt32(1, member);
                user.writeString(2, p.optString("nick_name"));
                user.writeString(3, p.optString("avatar"));
                user.writeInt32(4, scores.getOrDefault(room + "#" + member, 0d).intValue());
                user.flush();
                out.writeByteArray(5, userBytes.toByteArray());
            }
            out.flush();
            socket.send("ranks", (Object) bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The course's speed plan (its seed sections: start_time, end_time in seconds, speed in km/h): when the class reaches
     * another section, the uploader is sent its speed as speed_update (second, speed as text, speed_index).
     */
    private void suggestSpeed(SocketIoSocket socket, String room, int second) {
        JsonObject course;
        synchronized (backend) {
            course = backend.seedById("courses.json", room.substring("course:".length()));
        }
        com.google.gson.JsonArray sections = course == null || !course.has("sections") ? new com.google.gson.JsonArray() : course.getAsJsonArray("sections");
        for (int i = 0; i < sections.size(); i++) {
            JsonObject section = sections.get(i).getAsJsonObject();
            if (second >= section.get("start_time").getAsInt() && second < section.get("end_time").getAsInt()
                    && !Integer.valueOf(i).equals(sectionSent.put(socket.getId(), i))) {
                JSONObject update = new JSONObject();
                put(update, "second", second);
                put(update, "speed", section.get("speed").getAsString());
                put(update, "speed_index", i);
                socket.send("speed_update", update);
            }
        }
    }

    private void follow(SocketIoSocket socket, String map, int uid, String other, boolean follow) {
        synchronized (backend) {
            backend.follow(uid, other, follow);
        }
        if (follow) {
            tell(socket, map, other, interaction(uid, "followed", "关注了你"));
        }
    }

    private JSONObject interaction(int from, String type, String text) {
        JSONObject message = person(from);
        put(message, "interactive_type", type);
        put(message, "message_postfix", text);
        return message;
    }

    /** Sends an interactive_msg to the runner uid on the map. */
    private void tell(SocketIoSocket socket, String map, String uid, JSONObject message) {
        for (SocketIoSocket other : socket.getNamespace().getAdapter().listClients(map)) {
            if (String.valueOf(userOf(other)).equals(uid)) {
                other.send("interactive_msg", message);
            }
        }
    }

    private JSONObject person(int uid) {
        JSONObject p = new JSONObject();
        synchronized (backend) {
            JsonObject user = backend.users.get(uid);
            put(p, "id", String.valueOf(uid));
            put(p, "nick_name", user == null ? "" : BackendServer.text(user, "nick_name"));
            put(p, "avatar", user == null || BackendServer.text(user, "avatar") == null ? "" : BackendServer.text(user, "avatar"));
        }
        return p;
    }

    // ------------------------------------------------------------------ plumbing

    private Map<String, String> handshakeOf(SocketIoSocket socket) {
        String id = socket.getId();
        Map<String, String> query = handshakes.get(id.substring(id.indexOf('#') + 1));
        return query == null ? Collections.emptyMap() : query;
    }

    private int userOf(SocketIoSocket socket) {
        synchronized (backend) {
            Integer uid = backend.tokens.get(handshakeOf(socket).get("token"));
            return uid == null ? 0 : uid;
        }
    }

    private static JSONObject json(JsonObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** engine.io over websocket (the handshake's query kept for the connection) and polling. */
    private final class EngineServlet extends WebSocketServlet {
        @Override
        public void configure(WebSocketServletFactory factory) {
            factory.setCreator((request, response) -> {
                JettyWebSocketHandler handler = new JettyWebSocketHandler(engine);
                return new WebSocketListener() {
                    @Override
                    public void onWebSocketConnect(Session session) {
                        Map<String, String> query = new HashMap<>();
                        session.getUpgradeRequest().getParameterMap().forEach((k, v) -> query.put(k, v.get(0)));
                        handshake.set(query);
                        try {
                            handler.onWebSocketConnect(session);
                        } finally {
                            handshake.remove();
                        }
                    }

                    @Override
                    public void onWebSocketText(String message) {
                        handler.onWebSocketText(message);
                    }

                    @Override
                    public void onWebSocketBinary(byte[] payload, int offset, int length) {
                        handler.onWebSocketBinary(payload, offset, length);
                    }

                    @Override
                    public void onWebSocketClose(int status, String reason) {
                        handler.onWebSocketClose(status, reason);
                    }

                    @Override
                    public void onWebSocketError(Throwable cause) {
                        handler.onWebSocketError(cause);
                    }
                };
            });
        }

        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            engine.handleRequest(request, response);
        }

        @Override
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
            engine.handleRequest(request, response);
        }
    }

    /** Hands every other request on to the backend, as it came. */
    private final class Forward extends HttpServlet {
        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
            String query = request.getQueryString() == null ? "" : "?" + request.getQueryString();
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + request.getRequestURI() + query).openConnection();
            c.setRequestMethod(request.getMethod());
            for (String name : Collections.list(request.getHeaderNames())) {
                c.setRequestProperty(name, request.getHeader(name));
            }
            byte[] body = readAll(request.getInputStream());
            if (body.length > 0) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            response.setStatus(c.getResponseCode());
            if (c.getContentType() != null) {
                response.setContentType(c.getContentType());
            }
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] answer = in == null ? new byte[0] : readAll(in);
            response.getOutputStream().write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
