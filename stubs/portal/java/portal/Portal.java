/* Stand-in for the school portal (no such server can be had): one local server, on 127.0.0.1 only,
 * that answers every HTTP call of the app and both of its websockets (call signalling on
 * /board/live/ws, push on /uxin_websocket/v1.0/notification/listenWebSocket) on a single port.
 * A small front socket hands websocket upgrades to the Java-WebSocket server and all else to the
 * JDK's HTTP server. Start: Portal.start(port) in-process, or `java portal.Portal [port]`. */
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Pattern;

public final class Portal {

    final Store store = new Store();
    final Http.Router router = new Http.Router();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(daemon("portal-timer"));
    private final ExecutorService pool = Executors.newCachedThreadPool(daemon("portal-io"));
    private final Set<Socket> open = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());
    private HttpServer http;
    Sockets sockets;
    private ServerSocket front;
    private volatile boolean stopped;

    private Portal() {
    }

    /** Starts the stand-in on 127.0.0.1 at the given port (0 picks a free one). */
    public static Portal start(int port) throws IOException {
        Portal p = new Portal();
        p.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        p.store.portalBase = "http://127.0.0.1:" + p.front.getLocalPort();
        DataSet.load(p.store);
        AuthHandlers.register(p, p.router);
        AreaHandlers.register(p, p.router);
        ConfigHandlers.register(p, p.router);
        ContactHandlers.register(p, p.router);
        NoticeHandlers.register(p, p.router);
        MessageHandlers.register(p, p.router);
        ChatHandlers.register(p, p.router);
        CallHandlers.register(p, p.router);
        MiscHandlers.register(p, p.router);
        FileHandlers.register(p, p.router); // last: its catch-all serves stored files
        p.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        p.http.createContext("/", p::serve);
        p.http.setExecutor(p.pool);
        p.http.start();
        p.sockets = new Sockets(p);
        p.sockets.begin();
        p.pool.execute(p::accept);
        return p;
    }

    /** The base address, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return store.portalBase + "/";
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        stopped = true;
        try {
            front.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) close(s);
        http.stop(0);
        sockets.end();
        timer.shutdownNow();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Portal p = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(p.url());
    }

    // ---------------------------------------------------------------- hooks for tests

    /** Rings the account (name or phone) over the call socket; returns the call's group id. */
    public String startCall(String to) {
        return startCall(to, "校园电话", "4000000001");
    }

    public String startCall(String to, String callerName, String callerNumber) {
        synchronized (store) {
            return CallHandlers.ring(this, to, callerName, callerNumber);
        }
    }

    /** The caller's side hangs up. */
    public void hangup(String groupId) {
        synchronized (store) {
            CallHandlers.hangup(this, groupId, "对方已挂断");
        }
    }

    /** Sends a message of the given type (1 notice, 2-12 message centre) from one account to others. */
    public String sendMessage(String from, String to, String type, String title, String content) {
        synchronized (store) {
            return NoticeHandlers.deliver(this, store.user(from), Http.J.split(to), type, title, content, "", "", "");
        }
    }

    public String sendChat(String from, String to, String text) {
        synchronized (store) {
            return ChatHandlers.send(this, store.user(from), store.user(to), text);
        }
    }

    /** Tells the account's devices that its user info changed (a newer login). */
    public void userInfoChanged(String account) {
        synchronized (store) {
            MessageHandlers.userInfoChanged(this, store.user(account), System.currentTimeMillis());
        }
    }

    /** Revokes the account's tokens and pushes the forced-logout error with the tip. */
    public void forceLogout(String account, String tip) {
        synchronized (store) {
            sockets.forceLogout(store.user(account).username, tip);
        }
    }

    /** Lets every access token of the account expire now (refresh tokens stay valid). */
    public void expireTokens(String account) {
        synchronized (store) {
            for (Store.Session s : store.sessions.values()) {
                if (s.username.equals(store.user(account).username)) s.accessExp = System.currentTimeMillis() - 1;
            }
        }
    }

    /** Closes the account's push sockets from the server's side (a restart or an idle cut). */
    public void dropPush(String account) {
        synchronized (store) {
            for (org.java_websocket.WebSocket c : sockets.peers("push", store.user(account).username)) c.close(1001, "going away");
        }
    }

    /** Closes the account's call sockets from the server's side. */
    public void dropCall(String account) {
        synchronized (store) {
            for (org.java_websocket.WebSocket c : sockets.peers("call", store.user(account).username)) c.close(1001, "going away");
        }
    }

    public boolean pushOnline(String account) {
        return sockets.online("push", account);
    }

    public boolean callOnline(String account) {
        return sockets.online("call", account);
    }

    /** Frames sent to and received from the account's sockets, oldest first ("> " out, "< " in). */
    public List<String> socketLog(String account) {
        return sockets.log(account);
    }

    // ---------------------------------------------------------------- plumbing for handlers

    static Http.Fail unauthorized(String why) {
        return new Http.Fail(401, Http.J.o("code", "401", "subCode", "401", "success", false, "message", why,
                "error", "invalid_token", "error_description", why));
    }

    private static final Pattern BEARER = Pattern.compile("(?i)^bearer\\s+");

    /** The account of the request's bearer token; a wrong or expired token is refused with 401. */
    Store.User user(Http.Req r, boolean required) {
        String h = r.header("Authorization");
        if (h == null || !BEARER.matcher(h).find()) h = r.header("token");
        String token = h == null ? null : BEARER.matcher(h.trim()).replaceFirst("").trim();
        if (token == null || token.isEmpty() || "null".equals(token) || h.regionMatches(true, 0, "Basic ", 0, 6)) {
            if (required) throw unauthorized("缺少访问令牌");
            return null;
        }
        Store.Session s = store.check(token, "access", false);
        if (s == null) throw unauthorized("访问令牌无效或已过期");
        return store.users.get(s.username);
    }

    Store.User user(Http.Req r) {
        return user(r, true);
    }

    /** The envelope of the gateway services (sso, isch-c, sch, uconfig, appmn): code "200". */
    static Map<String, Object> ok(Object data) {
        return Http.J.o("code", "200", "subCode", "200", "success", true, "message", "success", "data", data);
    }

    static Map<String, Object> refuse(String code, String subCode, String message) {
        return Http.J.o("code", code, "subCode", subCode, "success", false, "message", message);
    }

    /** The envelope of the message services (mcs): numeric code and subCode 200. */
    static Map<String, Object> mcs(Object data) {
        return Http.J.o("code", 200, "subCode", 200, "success", true, "message", "success", "data", data);
    }

    /** The envelope of the board services (call, class circle): code 0 and message "success". */
    static Map<String, Object> board(Object data) {
        return Http.J.o("code", 0, "message", "success", "data", data);
    }

    private void serve(com.sun.net.httpserver.HttpExchange ex) throws IOException {
        Http.Reply reply;
        try {
            Http.Req r = Http.read(ex);
            synchronized (store) {
                Http.Handler h = router.find(r);
                Object out = h == null ? null : h.handle(r);
                if (h == null) {
                    reply = Http.Reply.json(404, Http.J.o("code", "404", "message", "no such endpoint: " + r.path));
                } else {
                    reply = out instanceof Http.Reply ? (Http.Reply) out : Http.Reply.json(200, out);
                }
            }
        } catch (Http.Fail f) {
            reply = Http.Reply.json(f.status, f.body);
        } catch (Exception e) {
            reply = Http.Reply.json(500, Http.J.o("code", "500", "message", String.valueOf(e)));
        }
        Http.write(ex, reply);
    }

    // ---------------------------------------------------------------- front socket

    private static final Pattern UPGRADE = Pattern.compile("(?im)^upgrade:\\s*websocket\\s*$");

    private void accept() {
        while (!stopped) {
            try {
                final Socket s = front.accept();
                open.add(s);
                pool.execute(() -> route(s));
            } catch (IOException e) {
                if (stopped) return;
            }
        }
    }

    /** Reads the request head, then pipes the connection to the websocket or the HTTP server. */
    private void route(Socket client) {
        Socket back = null;
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!new String(head.toByteArray(), StandardCharsets.ISO_8859_1).contains("\r\n\r\n")) {
                int n = in.read(buf);
                if (n < 0 || head.size() > 65536) {
                    close(client);
                    return;
                }
                head.write(buf, 0, n);
            }
            String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
            int target = UPGRADE.matcher(text.toLowerCase(Locale.ROOT)).find() ? sockets.getPort()
                    : http.getAddress().getPort();
            back = new Socket("127.0.0.1", target);
            back.setTcpNoDelay(true);
            client.setTcpNoDelay(true);
            open.add(back);
            back.getOutputStream().write(head.toByteArray());
            final Socket b = back;
            pool.execute(() -> pipe(client, b));
            pipe(b, client);
        } catch (IOException e) {
            close(client);
            if (back != null) close(back);
        }
    }

    private void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close(from);
            close(to);
        }
    }

    private void close(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    static ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
