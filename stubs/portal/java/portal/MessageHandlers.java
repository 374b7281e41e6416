/* Stand-in for the school portal (no such server can be had): the message centre, i.e. each
 * account's box of messages (type "1" notices, "2".."12" message centre, "13" user info changed),
 * paged and filtered by type, with read state. Read by: MessageApi (MessageFetchTask, and through
 * MessageRepositoryImpl MessageNotifyTask, UserInfoChangedTask) and NotifyApi.getNotifyMessages /
 * markAsRead (NotifyViewModel, NotifyItemViewModel, NotifyAdapter): BaseRequestBean / NotifyBean
 * code 200 + subCode 200 (isSuccess), data[] of MessageEntity{msg_id,msg_type,sender_username,
 * sender_realname,receiver_user_num,title,content,url,attachment,extra_data,send_at,read_user_num,
 * read "0"/"1"}. */
package portal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static portal.Http.J.o;

final class MessageHandlers {

    static final String USER_INFO_CHANGED = "13";

    private MessageHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("GET", "/gw/mcsapi/mcs/user/msg/page/v1", q -> {
            Store.User u = p.user(q);
            List<String> types = Http.J.split(q.param("msgType"));
            List<Object> all = new ArrayList<>();
            for (Store.Message m : s.box(u.username)) {
                if (types.isEmpty() || types.contains(m.type)) all.add(entity(s, m, u.username));
            }
            int size = Math.max(1, q.intParam("size", 10));
            int page = Math.max(1, q.intParam("page", 1));
            return Portal.mcs(new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size),
                    Math.min(all.size(), page * size))));
        });
        r.add("POST", "/gw/mcsapi/mcs/user/read/v1", q -> {
            Store.User u = p.user(q);
            int marked = 0;
            for (String id : Http.J.split(q.param("id"))) {
                Store.Message m = NoticeHandlers.find(s, id);
                if (m != null && m.receivers.contains(u.username) && !m.readAt.containsKey(u.username)) {
                    m.readAt.put(u.username, System.currentTimeMillis());
                    marked++;
                }
            }
            return Portal.mcs(marked);
        });
    }

    static Map<String, Object> entity(Store s, Store.Message m, String viewer) {
        return o("msg_id", m.id, "msg_type", m.type, "sender_username", m.sender, "sender_realname", m.senderReal,
                "receiver_user_num", String.valueOf(m.receivers.size()), "title", m.title, "content", m.content,
                "url", m.url, "attachment", m.attachment, "extra_data", m.extra, "send_at", Http.J.time(m.sendAt),
                "read_user_num", String.valueOf(m.readAt.size()), "read", s.isRead(m, viewer) ? "1" : "0");
    }

    /** The value of a "notify" push frame; the app reads msg_type and acks the value back. */
    static Map<String, Object> pushValue(Store.Message m) {
        return o("msg_id", m.id, "msg_type", m.type, "title", m.title, "content", m.content,
                "sender_username", m.sender, "sender_realname", m.senderReal, "send_at", Http.J.time(m.sendAt));
    }

    /** A type-13 message whose content ends in the login time (yyyyMMddHHmmss); older devices log out on it. */
    static void userInfoChanged(Portal p, Store.User u, long loginAt) {
        Store.Message m = new Store.Message();
        m.id = p.store.nextId("m");
        m.type = USER_INFO_CHANGED;
        m.sender = "system";
        m.senderReal = "系统";
        m.title = "账号信息变更";
        m.content = "登录:" + Http.J.compact(loginAt);
        m.sendAt = loginAt;
        m.receivers.add(u.username);
        p.store.messages.add(m);
        p.sockets.push(u.username, "notify", pushValue(m));
    }
}
