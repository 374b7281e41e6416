/* Stand-in for the school portal (no such server can be had): video calls. HTTP read by CallApi
 * callers (CalledRecordsModel: CallRecordsBean code 0, data[]{name,calling_number,calling_at
 * (seconds),day,calling_int,if_accept}; CallWebSocketService, CalledViewModel: RTCParamsBean
 * code 0 + message "success", data{sig,sdkappid,secretkey}; CalledViewModel: talkTime body
 * data = minutes or "-", residue body data{residue_duration,delay_residue_duration} in minutes) and
 * LogoutRepositoryImpl. The call socket (/board/live/ws) speaks the app's Request envelope
 * {msg_type,timestamp,signature,data}: in user_login/heartbeat/called_action/hangup, out
 * response/new_calling/hangup/called_timeout (WebSocketHandler, CallWebSocketService,
 * CalledRTCActivity; every frame out carries data.message). The stand-in places a call when told
 * to (POST /_stub/call?to=<account or phone>, or Portal.startCall). */
package portal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static portal.Http.J.o;

final class CallHandlers {

    /** Seconds a call rings before it counts as not answered. */
    static int ringSeconds = 45;

    private CallHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("GET", "/board/api/v1/bancard/app/school/talkTime", q -> {
            Store.School school = s.schools.get(q.param("school_id", ""));
            if (school == null) return o("code", 1, "message", "学校不存在", "data", "");
            return Portal.board(school.talkTime);
        });
        r.add("GET", "/board/live/api/v1/record/list", q -> {
            String called = q.param("called_number", "");
            List<Object> all = new ArrayList<>();
            for (int i = s.calls.size() - 1; i >= 0; i--) {
                Store.Call c = s.calls.get(i);
                if (!s.phoneMatches(called, c.calledPhone)) continue;
                int duration = c.acceptedAt > 0 && c.endedAt > 0 ? (int) ((c.endedAt - c.acceptedAt) / 1000) : 0;
                all.add(o("group_id", c.groupId, "name", c.callingName, "calling_number", c.calling,
                        "called_number", c.calledPhone, "calling_at", c.at / 1000, "day", Http.J.day(c.at),
                        "calling_int", duration, "if_accept", c.state));
            }
            int offset = Math.max(0, q.intParam("offset", 0));
            int limit = Math.max(0, q.intParam("limit", 15));
            return Portal.board(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit))));
        });
        r.add("GET", "/board/live/api/v1/secret/tencent/usersig", q -> {
            String user = q.param("user_id", "");
            if (user.isEmpty()) return o("code", 1, "message", "缺少用户");
            return Portal.board(o("sig", s.sign("usersig|" + user), "sdkappid", 1, "secretkey", "",
                    "expire", 86400));
        });
        r.add("GET", "/board/operator/api/v1/video/call/user/residue/duration/{number}", q -> {
            int[] left = allowance(s, q.param("number"));
            return Portal.board(o("residue_duration", left[0], "delay_residue_duration", left[1]));
        });
        Http.Handler logout = q -> {
            int cleared = 0;
            for (Store.User x : s.byMaskedPhone(q.param("phone", ""))) {
                if (x.registrationId != null) cleared++;
                x.registrationId = null;
            }
            return o("code", 0, "message", "success", "data", cleared);
        };
        r.add("GET", "/board/live/api/v1/logout", logout);
        r.add("GET", "/board/live/api/v1/logout/{phone}", logout);
        r.add("POST", "/_stub/call", q -> {
            String group = ring(p, q.param("to", ""), q.param("name", "校园电话"), q.param("number", "4000000001"));
            return Portal.board(o("group_id", group, "delivered", ringing(p, group)));
        });
        r.add("POST", "/_stub/hangup", q -> {
            hangup(p, q.param("group_id", ""), q.param("message", "对方已挂断"));
            return Portal.board(null);
        });
    }

    private static int[] allowance(Store s, String number) {
        int[] left = s.allowances.get(number);
        if (left == null) s.allowances.put(number, left = new int[]{10, 1});
        return left;
    }

    static String ring(Portal p, String to, String callerName, String callerNumber) {
        Store s = p.store;
        Store.User callee = s.user(to);
        if (callee == null) throw new Http.Fail(404, o("code", 404, "message", "no such account: " + to));
        Store.Call c = new Store.Call();
        c.groupId = s.nextId("g");
        c.roomId = String.valueOf(100000 + new Random().nextInt(900000));
        c.calling = callerNumber;
        c.callingName = callerName;
        c.called = callee.username;
        c.calledPhone = callee.phone;
        c.callingType = 0;
        c.at = System.currentTimeMillis();
        s.calls.add(c);
        // Only call sockets already logged in on the callee's line get new_calling. The
        // registrationId stored at user_login is never used to push. A device with no open socket
        // learns of the call only if it connects while the call still rings, whereas the app's
        // bypush login expects a push to have woken it. The delivered count in the reply shows how
        // many sockets were reached.
        send(p, c, "new_calling", o("calling", c.calling, "called", c.calledPhone, "group_id", c.groupId,
                "room_id", c.roomId, "name", c.callingName, "current_direction", "0", "calling_type", c.callingType,
                "message", ""));
        final String group = c.groupId;
        p.timer.schedule(() -> {
            synchronized (s) {
                Store.Call x = call(s, group);
                if (x != null && "-1".equals(x.state) && x.endedAt == 0) {
                    x.state = "2";
                    x.endedAt = System.currentTimeMillis();
                    send(p, x, "called_timeout", o("group_id", x.groupId, "message", "无人接听"));
                }
            }
        }, ringSeconds, TimeUnit.SECONDS);
        return c.groupId;
    }

    /** The stand-in's caller hangs up (or cancels while it still rings). */
    static void hangup(Portal p, String groupId, String message) {
        Store.Call c = call(p.store, groupId);
        if (c == null || c.endedAt > 0) return;
        end(p.store, c);
        send(p, c, "hangup", o("group_id", c.groupId, "message", message));
    }

    static void onSocket(Portal p, WebSocket conn, Sockets.Peer peer, String text) {
        Store s = p.store;
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        String type = Sockets.str(frame, "msg_type");
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject() ? frame.getAsJsonObject("data") : new JsonObject();
        if ("user_login".equals(type)) {
            List<Store.User> who = s.byMaskedPhone(Sockets.str(data, "parent_account"));
            if (who.isEmpty()) who = s.byMaskedPhone(Sockets.str(data, "calling_number"));
            String role = Sockets.str(data, "role_type");
            if (who.isEmpty()) {
                p.sockets.send(conn, peer, envelope("response", o("code", 1, "message", "用户未注册", "reason", "login")));
                return;
            }
            peer.account = who.get(0).username;
            p.sockets.log(peer.account, "< " + text);
            for (Store.User x : who) x.registrationId = Sockets.str(data, "registration_id");
            // A device woken for a call ("bypush") is told to open it while that call still rings.
            Store.Call c = null;
            for (Store.Call x : s.calls) {
                if (x.roomId.equals(Sockets.str(data, "room_id")) && x.endedAt == 0 && "-1".equals(x.state)) c = x;
            }
            String reason = "bypush".equals(role) && c != null ? "bypush" : "login";
            p.sockets.send(conn, peer, envelope("response", o("code", 0, "message", "success", "reason", reason)));
            return;
        }
        if (peer.account == null) return;
        Store.Call c = call(s, Sockets.str(data, "group_id"));
        if (c == null && !"heartbeat".equals(type)) {
            // A hangup without a group ends this account's ringing or running call.
            for (Store.Call x : s.calls) {
                if (x.endedAt == 0 && sameLine(s, peer.account, x)) c = x;
            }
        }
        if (c == null || !sameLine(s, peer.account, c)) return;
        if ("called_action".equals(type)) {
            String action = Sockets.str(data, "action");
            if ("accept".equals(action) && c.acceptedAt == 0 && c.endedAt == 0) {
                c.state = "1";
                c.acceptedAt = System.currentTimeMillis();
            } else if ("reject".equals(action) && c.endedAt == 0) {
                c.state = "0";
                c.endedAt = System.currentTimeMillis();
            }
        } else if ("hangup".equals(type) && c.endedAt == 0) {
            if (c.acceptedAt == 0) c.state = "0";
            end(s, c);
        }
    }

    private static void end(Store s, Store.Call c) {
        c.endedAt = System.currentTimeMillis();
        if (c.acceptedAt == 0) return;
        int used = (int) ((c.endedAt - c.acceptedAt + 59999) / 60000);
        Store.School school = s.schools.get(s.users.get(c.called).schoolId);
        if (school.talkTime.matches("\\d+")) {
            school.talkTime = String.valueOf(Math.max(0, Integer.parseInt(school.talkTime) - used));
        } else {
            int[] left = allowance(s, c.calling);
            left[0] = Math.max(0, left[0] - used);
        }
    }

    private static boolean sameLine(Store s, String account, Store.Call c) {
        Store.User u = s.users.get(account);
        return u != null && c.calledPhone != null && c.calledPhone.equals(u.phone);
    }

    private static Store.Call call(Store s, String groupId) {
        for (Store.Call c : s.calls) if (c.groupId.equals(groupId)) return c;
        return null;
    }

    private static int ringing(Portal p, String groupId) {
        Store.Call c = call(p.store, groupId);
        int n = 0;
        for (WebSocket w : p.sockets.getConnections()) {
            Sockets.Peer peer = w.getAttachment();
            if (peer != null && "call".equals(peer.kind) && peer.account != null && sameLine(p.store, peer.account, c)) n++;
        }
        return n;
    }

    /** Sends to every call socket of the callee's phone line. */
    private static void send(Portal p, Store.Call c, String type, Map<String, Object> data) {
        String frame = envelope(type, data);
        for (WebSocket w : p.sockets.getConnections()) {
            Sockets.Peer peer = w.getAttachment();
            if (peer != null && "call".equals(peer.kind) && peer.account != null && sameLine(p.store, peer.account, c)) {
                p.sockets.send(w, peer, frame);
            }
        }
    }

    private static String envelope(String type, Map<String, Object> data) {
        return Http.GSON.toJson(o("msg_type", type, "timestamp", System.currentTimeMillis() / 1000, "signature", "",
                "data", data));
    }
}
