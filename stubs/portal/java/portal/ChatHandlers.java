/* Stand-in for the school portal (no such server can be had): one-to-one chat. Read by: ChatApi
 * callers (ChatActivityViewModel: SendMsgResult code 200, data.message_id; ChatMsgSync:
 * ChatMsgResult code 200, data{p2p_message_sync_at, p2p_messages[]{id,receiver_id,sender_account,
 * text,create_time,school_id}}; text is the JSON string the sender wrote: type, content,
 * sender_realName, phone ...). A sent message is pushed to the receiver as a "notify" frame with
 * msg_type "9", on which the app's SingleChatTask syncs. The sync mark is an opaque sequence. */
package portal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static portal.Http.J.o;

final class ChatHandlers {

    static final String CHAT_MSG_TYPE = "9";

    private ChatHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("POST", "/uxinapi/v1.0/handler/get_saingle_chat", q -> {
            JsonObject body = q.json();
            Store.User u = caller(p, q, Sockets.str(body, "user_account"));
            long since = 0;
            try {
                since = Long.parseLong(Sockets.str(body, "p2p_message_sync_at"));
            } catch (NumberFormatException ignored) {
                // An empty mark asks for everything.
            }
            List<Object> list = new ArrayList<>();
            long last = since;
            for (Store.Chat c : s.chats) {
                if (c.receiver.equals(u.username) && c.seq > since) {
                    list.add(o("id", c.id, "receiver_id", c.receiver, "sender_account", c.sender, "text", c.text,
                            "create_time", Http.J.time(c.time), "school_id", c.schoolId));
                    last = Math.max(last, c.seq);
                }
            }
            return o("code", 200, "message", "success", "data",
                    o("p2p_message_sync_at", String.valueOf(last), "p2p_messages", list));
        });
        r.add("POST", "/uxinapi/v1.0/handler/send_single_chat", q -> {
            JsonObject body = q.json();
            Store.User from = caller(p, q, Sockets.str(body, "user_account"));
            Store.User to = s.user(Sockets.str(body, "receiver_account"));
            if (to == null) return o("code", 404, "message", "接收人不存在");
            String id = store(s, from, to, Sockets.str(body, "text"));
            p.sockets.push(to.username, "notify", pushValue(s, id));
            return o("code", 200, "message", "success", "data", o("message_id", id));
        });
    }

    /** The account named in the body; a bearer token, when sent, must belong to it. */
    private static Store.User caller(Portal p, Http.Req q, String account) {
        Store.User u = p.store.user(account);
        Store.User byToken = p.user(q, false);
        if (u == null) throw new Http.Fail(200, o("code", 404, "message", "用户不存在"));
        if (byToken != null && !p.store.family(byToken).contains(u)) throw new Http.Fail(403, o("code", 403, "message", "账号不符"));
        return u;
    }

    private static String store(Store s, Store.User from, Store.User to, String text) {
        Store.Chat c = new Store.Chat();
        c.id = s.nextId("c");
        c.sender = from.username;
        c.receiver = to.username;
        c.text = text;
        c.schoolId = from.schoolId;
        c.time = System.currentTimeMillis();
        c.seq = ++s.chatSeq;
        s.chats.add(c);
        return c.id;
    }

    private static java.util.Map<String, Object> pushValue(Store s, String id) {
        Store.Chat c = s.chats.get(s.chats.size() - 1);
        return o("msg_id", id, "msg_type", CHAT_MSG_TYPE, "sender_account", c.sender, "receiver_id", c.receiver,
                "send_at", Http.J.time(c.time));
    }

    /** A text message written as the app writes it. */
    static String send(Portal p, Store.User from, Store.User to, String text) {
        String body = Http.GSON.toJson(o("content", text, "imageUrl", "", "duration", "0", "voiceUrl", "",
                "sender_realName", from.realName, "sender_account", from.username, "type", 1, "phone", from.phone));
        String id = store(p.store, from, to, body);
        p.sockets.push(to.username, "notify", pushValue(p.store, id));
        return id;
    }
}
