/* Stand-in for the school portal (no such server can be had): its two websockets, served with
 * Java-WebSocket. Push (/uxin_websocket/v1.0/notification/listenWebSocket) speaks the frames the
 * app's push client (com.valrivel.vpush PushWebSocketClient, UserApi, MessageApi, HeartbeatApiImpl)
 * writes and parses: {"type":"login"|"ping"|"report"|"ack", "value":...} in, and
 * {"type":"config"|"pong"|"notify"|"ucs"|"error", "value":...} out; "notify" frames reach the app's
 * PushProcessor, which reads value.msg_type and acks the value back. Call signalling
 * (/board/live/ws) is handled by CallHandlers. */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class Sockets extends WebSocketServer {

    static final String PUSH_PATH = "/uxin_websocket/v1.0/notification/listenWebSocket";
    static final String CALL_PATH = "/board/live/ws";

    /** What the server knows of one connection. */
    static final class Peer {
        final String kind;
        String account;

        Peer(String kind) {
            this.kind = kind;
        }
    }

    private final Portal portal;
    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<String, List<String>> logs = new LinkedHashMap<>();

    Sockets(Portal portal) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.portal = portal;
        this.store = portal.store;
        setReuseAddr(true);
    }

    void begin() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        if (path.startsWith(CALL_PATH)) {
            conn.setAttachment(new Peer("call"));
        } else if (path.startsWith(PUSH_PATH)) {
            conn.setAttachment(new Peer("push"));
        } else {
            conn.close(1008, "unknown path " + path);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Peer peer = conn.getAttachment();
        if (peer == null) return;
        synchronized (store) {
            if (peer.account != null) log(peer.account, "< " + text);
            try {
                if ("call".equals(peer.kind)) {
                    CallHandlers.onSocket(portal, conn, peer, text);
                } else {
                    onPush(conn, peer, JsonParser.parseString(text).getAsJsonObject());
                }
            } catch (RuntimeException e) {
                // A frame that is not JSON is dropped, as the app's own server would.
            }
        }
    }

    // ---------------------------------------------------------------- push

    private void onPush(WebSocket conn, Peer peer, JsonObject frame) {
        String type = frame.has("type") ? frame.get("type").getAsString() : "";
        JsonElement value = frame.get("value");
        switch (type) {
            case "login": {
                JsonObject v = value.getAsJsonObject();
                String account = str(v, "user_account");
                Store.Session s = store.check(str(v, "device_jwt"), "access", true);
                Store.User u = s == null ? null : store.users.get(s.username);
                if (u == null || !(u.username.equals(account) || account.equals(u.phone))) {
                    // A120007: login failure, on which the client stops.
                    sendRaw(conn, error("A120007", "登录失败"));
                    return;
                }
                if (System.currentTimeMillis() >= s.accessExp) {
                    // A120001: the client asks the app for a fresh token and retries later.
                    sendRaw(conn, error("A120001", "令牌已过期"));
                    return;
                }
                peer.account = u.username;
                log(u.username, "< " + frame);
                send(conn, peer, Http.GSON.toJson(Http.J.o("type", "config",
                        "value", Http.J.o("front", "10", "back", "300"))));
                Map<String, String> waiting = store.pending.get(u.username);
                if (waiting != null) {
                    for (String f : new ArrayList<>(waiting.values())) send(conn, peer, f);
                }
                break;
            }
            case "ping":
                send(conn, peer, Http.GSON.toJson(Http.J.o("type", "pong", "value", value)));
                break;
            case "ack": {
                if (peer.account == null || value == null || !value.isJsonObject()) return;
                String id = str(value.getAsJsonObject(), "msg_id");
                Map<String, String> waiting = store.pending.get(peer.account);
                if (waiting != null) waiting.remove(id);
                break;
            }
            default:
                // "report" (online/offline) and "pong" need no answer.
                break;
        }
    }

    /** Keeps the frame until acked and sends it to every logged-in push socket of the account. */
    void push(String account, String type, Map<String, Object> value) {
        String frame = Http.GSON.toJson(Http.J.o("type", type, "value", value));
        String id = String.valueOf(value.get("msg_id"));
        Map<String, String> waiting = store.pending.get(account);
        if (waiting == null) store.pending.put(account, waiting = new LinkedHashMap<>());
        waiting.put(id, frame);
        for (WebSocket c : peers("push", account)) send(c, c.<Peer>getAttachment(), frame);
    }

    /** The push client acks a "ucs" frame's first entry and then acts on its code: A121001 ends the session. */
    void forceLogout(String account, String tip) {
        store.revokeAll(account);
        Map<String, Object> entry = Http.J.o("msg_id", store.nextId("ucs"), "code", "A121001", "message", tip);
        List<Object> value = new ArrayList<>();
        value.add(entry);
        String frame = Http.GSON.toJson(Http.J.o("type", "ucs", "value", value));
        Map<String, String> waiting = store.pending.get(account);
        if (waiting == null) store.pending.put(account, waiting = new LinkedHashMap<>());
        waiting.put(String.valueOf(entry.get("msg_id")), frame);
        for (WebSocket c : peers("push", account)) send(c, c.<Peer>getAttachment(), frame);
    }

    private static String error(String code, String message) {
        List<Object> list = new ArrayList<>();
        list.add(Http.J.o("code", code, "message", message));
        // The client reads "value" as a string holding a JSON array.
        return Http.GSON.toJson(Http.J.o("type", "error", "value", Http.GSON.toJson(list)));
    }

    // ---------------------------------------------------------------- shared

    List<WebSocket> peers(String kind, String account) {
        List<WebSocket> out = new ArrayList<>();
        for (WebSocket c : getConnections()) {
            Peer p = c.getAttachment();
            if (p != null && kind.equals(p.kind) && account.equals(p.account) && c.isOpen()) out.add(c);
        }
        return out;
    }

    boolean online(String kind, String account) {
        synchronized (store) {
            Store.User u = store.user(account);
            // a socket this side is closing stays online until the app has answered the close
            for (WebSocket c : getConnections()) {
                Peer p = c.getAttachment();
                if (u != null && p != null && kind.equals(p.kind) && u.username.equals(p.account) && !c.isClosed()) return true;
            }
            return false;
        }
    }

    void send(WebSocket conn, Peer peer, String frame) {
        if (peer != null && peer.account != null) log(peer.account, "> " + frame);
        sendRaw(conn, frame);
    }

    private static void sendRaw(WebSocket conn, String frame) {
        if (conn.isOpen()) conn.send(frame);
    }

    void log(String account, String line) {
        List<String> l = logs.get(account);
        if (l == null) logs.put(account, l = new ArrayList<>());
        l.add(line);
    }

    List<String> log(String account) {
        synchronized (store) {
            Store.User u = store.user(account);
            List<String> l = u == null ? null : logs.get(u.username);
            return l == null ? Collections.<String>emptyList() : new ArrayList<>(l);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
