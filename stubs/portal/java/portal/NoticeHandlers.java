/* Stand-in for the school portal (no such server can be had): school notices, their templates,
 * publishing and the receivers' read state. Read by: NotifyApi callers (MouldActivityViewModel:
 * MouldTypeBean code 200 + subCode 200, data[]{id,name}; MouldFragmentViewModel: MouldContentBean
 * data{records[]{id,pid,title,content},current,pages,total,size}; PublishViewModel,
 * ReceiverFragmentViewModel: PublishResultBean isSuccess/message; ReceiverFragmentViewModel:
 * NotifyReceiverBean code 200 + subCode 200, data[]{username,realname,usertype,read}). A published message
 * lands in each receiver's box (and the sender's), and is pushed as a "notify" frame whose value
 * carries msg_id and msg_type. */
package portal;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static portal.Http.J.o;

final class NoticeHandlers {

    private NoticeHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("GET", "/gw/mcsapi/mcs/tpl/type/v1", q -> {
            p.user(q, false);
            List<Object> types = new ArrayList<>();
            String usertype = q.param("usertype", "");
            for (Store.TplType t : s.tplTypes) {
                if (usertype.isEmpty() || t.usertype.equals(usertype) || "3".equals(usertype)) {
                    types.add(o("id", t.id, "pid", t.id, "name", t.name, "title", t.name, "usertype", t.usertype));
                }
            }
            return Portal.mcs(types);
        });
        r.add("GET", "/gw/mcsapi/mcs/tpl/v1", q -> {
            p.user(q, false);
            String pid = q.param("pid", "");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Store.TplType t : s.tplTypes) {
                if (!t.id.equals(pid) && !t.name.equals(pid)) continue;
                for (Store.Tpl x : s.tpls) {
                    if (x.pid.equals(t.id)) all.add(o("id", x.id, "pid", x.pid, "title", x.title, "content", x.content));
                }
            }
            int size = q.intParam("size", 10);
            int page = Math.max(1, q.intParam("page", 1));
            int pages = Math.max(1, (all.size() + size - 1) / size);
            List<Object> records = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) records.add(all.get(i));
            return Portal.mcs(o("records", records, "current", page, "pages", pages, "total", all.size(), "size", size));
        });
        r.add("POST", "/gw/mcsapi/mcs/message/v1", q -> {
            Store.User u = p.user(q);
            String type = q.param("msgType", "");
            String expected = md5("sysId=" + q.param("sysId", "") + "&msgType=" + type + "&opId=" + q.param("opId", ""));
            if (!expected.equalsIgnoreCase(q.header("auth") == null ? "" : q.header("auth"))) {
                return o("code", 500, "subCode", 401, "success", false, "message", "消息签名校验失败");
            }
            Store.User sender = s.user(q.param("userName", u.username));
            if (sender == null || !s.family(u).contains(sender)) {
                return o("code", 500, "subCode", 403, "success", false, "message", "发送人与登录账号不符");
            }
            List<String> to = Http.J.split(q.param("receiver"));
            if (to.isEmpty()) return o("code", 500, "subCode", 400, "success", false, "message", "请选择接收人");
            for (String name : to) {
                Store.User x = s.user(name);
                if (x == null || !x.schoolId.equals(sender.schoolId)) {
                    return o("code", 500, "subCode", 404, "success", false, "message", "接收人不存在：" + name);
                }
            }
            if (!type.matches("\\d+")) return o("code", 500, "subCode", 400, "success", false, "message", "消息类型错误");
            String id = deliver(p, sender, to, type, q.param("title", ""), q.param("content", ""), q.param("url", ""),
                    q.param("attachment", ""), q.param("extraData", ""));
            Map<String, Object> reply = Portal.mcs(id);
            reply.put("message", "发布成功");
            return reply;
        });
        r.add("GET", "/gw/mcsapi/mcs/sent/read/user/v1", q -> {
            Store.User u = p.user(q);
            Store.Message m = find(s, q.param("msgId", ""));
            if (m == null || !s.family(u).contains(s.users.get(m.sender))) {
                return o("code", 500, "subCode", 404, "success", false, "message", "消息不存在");
            }
            String read = q.param("read", "");
            List<Object> all = new ArrayList<>();
            for (String name : m.receivers) {
                Store.User x = s.users.get(name);
                boolean isRead = m.readAt.containsKey(name);
                if ("0".equals(read) && isRead || "1".equals(read) && !isRead) continue;
                all.add(o("username", x.username, "realname", x.realName, "realName", x.realName, "phone", x.phone,
                        "usertype", x.usertype, "read", isRead ? "1" : "0",
                        "readTime", isRead ? Http.J.time(m.readAt.get(name)) : ""));
            }
            int size = Math.max(1, q.intParam("size", 20));
            int page = Math.max(1, q.intParam("page", 1));
            return Portal.mcs(new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size),
                    Math.min(all.size(), page * size))));
        });
    }

    static Store.Message find(Store s, String id) {
        for (Store.Message m : s.messages) if (m.id.equals(id)) return m;
        return null;
    }

    /** Stores a message for the receivers (and in the sender's box) and pushes it to them. */
    static String deliver(Portal p, Store.User sender, List<String> to, String type, String title, String content,
                          String url, String attachment, String extra) {
        Store s = p.store;
        Store.Message m = new Store.Message();
        m.id = s.nextId("m");
        m.type = type;
        m.sender = sender.username;
        m.senderReal = sender.realName;
        m.title = title;
        m.content = content;
        m.url = url == null ? "" : url;
        m.attachment = attachment == null ? "" : attachment;
        m.extra = extra == null ? "" : extra;
        m.sendAt = System.currentTimeMillis();
        for (String name : to) {
            Store.User x = s.user(name);
            if (x != null) m.receivers.add(x.username);
        }
        s.messages.add(m);
        for (String name : m.receivers) p.sockets.push(name, "notify", MessageHandlers.pushValue(m));
        return m.id;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
