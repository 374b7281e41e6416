/* Stand-in for the school portal (no such server can be had): audit state, the product grant
 * (a licence server: this stand-in always refuses), statistics beacons, class circle topics,
 * credits and sign-in, clock tasks, thermometer uploads, and the /_stub/ hooks that make the
 * stand-in act (send a message or a chat, change user info, force a logout, expire tokens, set an
 * audit state, bind a WeChat id to an account). Read by: AuditApi (GuestModeViewModel:
 * BaseRequestBean code "200", data{auditState "0" pending/"1" approved/"2" refused, message};
 * remind: data text or code),
 * PdGrantApi (MainActivity.checkPdGrant: data.prodSuitesStateUserList[]{suitesState,needTip,tip}),
 * StatisticsService/StaticEventHelper, TopicService/ClassCircleApi (PublishViewModel, ShareHelper,
 * ShareManager: ShareBjqReqResult code 0), CoinApi (LoginServiceImpl: List<UberInfo>{total,at,
 * curMonth,unuse,curDay}, CoinResult result 1/0), TemDataUploader (any reply counts), EscardApi
 * (EscardActivityViewModel: ClassModeBean data{studentNumber (the bound card, "" for none),
 * studyTimeSwitch "1" when the school sets the class mode}; BindStudentCardViewModel: code "200"). */
package portal;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static portal.Http.J.o;

final class MiscHandlers {

    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    private MiscHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("GET", "/gw/ucsapi/sch/util_audit/teacher", q -> {
            Store.User u = p.user(q);
            return Portal.ok(o("auditState", u.auditState, "message", u.auditMessage));
        });
        r.add("POST", "/gw/ucsapi/sch/util_audit/remind", q -> {
            Store.User u = p.user(q);
            if (!"0".equals(u.auditState)) return Portal.ok("当前没有待审核的申请");
            s.reminders.add(o("username", u.username, "time", Http.J.time(System.currentTimeMillis())));
            return Portal.ok("");
        });
        r.add("GET", "/gw/ucsapi/pd-grant/v2/pdGrant", q -> {
            p.user(q);
            List<Object> suites = new ArrayList<>();
            suites.add(o("suitesCode", "BASE", "suitesName", "基础服务", "suitesState", "0", "needTip", true,
                    "tip", "基础服务未获授权，请联系学校管理员开通。"));
            suites.add(o("suitesCode", "CALL", "suitesName", "亲情通话", "suitesState", "0", "needTip", true,
                    "tip", "亲情通话未获授权。"));
            return Portal.ok(o("prodSuitesStateUserList", suites));
        });
        r.add("GET", "/nsdc/pv/bp/__pv.gif", q -> beacon(p, q, "pv"));
        r.add("GET", "/nsdc/res/bp/__resplay.gif", q -> beacon(p, q, "resplay"));
        r.add("POST", "/gw/ucsapi/isch-c/utilUserOnlineLog/add", q -> {
            Store.User u = p.user(q);
            s.beacons.add(o("kind", "duration", "username", u.username, "body", q.jsonAny(),
                    "time", System.currentTimeMillis()));
            return Portal.ok(null);
        });
        r.add("POST", "/gw/sbocapi/sboc_class_circle/v1/cc/topics/add", q -> {
            Store.User u = p.user(q);
            JsonObject b = q.json();
            List<Object> ids = new ArrayList<>();
            if (b.has("classList") && b.get("classList").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("classList")) {
                    String classId = Sockets.str(e.getAsJsonObject(), "classId");
                    if (!s.classesOf(u).contains(classId)) continue;
                    String id = s.nextId("t");
                    s.topics.add(o("topicId", id, "classId", classId, "className", s.classes.get(classId).name,
                            "content", Sockets.str(b, "content"), "shareSource", Sockets.str(b, "shareSource"),
                            "resourceName", Sockets.str(b, "resourceName"),
                            "resourceMobileUrl", Sockets.str(b, "resourceMobileUrl"),
                            "resourcePosterUrl", Sockets.str(b, "resourcePosterUrl"),
                            "username", u.username, "realName", u.realName,
                            "createTime", Http.J.time(System.currentTimeMillis())));
                    ids.add(id);
                }
            }
            return ids.isEmpty() ? o("code", 1, "message", "请选择所在班级", "data", null) : Portal.board(ids);
        });
        r.add("GET", "/gw/sbocapi/sboc_class_circle/v1/cc/topics", q -> {
            Store.User u = p.user(q);
            String classId = q.param("classId", "");
            if (!s.classesOf(u).contains(classId)) return o("code", 1, "message", "无权查看该班级");
            List<Object> list = new ArrayList<>();
            for (int i = s.topics.size() - 1; i >= 0; i--) {
                if (classId.equals(s.topics.get(i).get("classId"))) list.add(s.topics.get(i));
            }
            return Portal.board(list);
        });
        r.add("POST", "/ub/interface/credit.jsp", q -> {
            Store.User u = p.user(q);
            List<Object> list = new ArrayList<>();
            String today = Http.J.day(System.currentTimeMillis());
            int todayCredits = today.equals(u.signedDay) ? 5 : 0;
            list.add(o("total", String.valueOf(u.credits), "at", today, "curMonth", String.valueOf(u.credits),
                    "unuse", String.valueOf(u.credits), "curDay", String.valueOf(todayCredits)));
            return list;
        });
        r.add("GET", "/ub/interface/is_sign.jsp", q -> {
            Store.User u = p.user(q);
            return o("result", Http.J.day(System.currentTimeMillis()).equals(u.signedDay) ? 1 : 0, "count", u.credits);
        });
        r.add("GET", "/ub/interface/user_sign.jsp", q -> {
            Store.User u = p.user(q);
            String today = Http.J.day(System.currentTimeMillis());
            if (today.equals(u.signedDay)) return o("result", 0, "count", u.credits, "info", "今天已经签到过了");
            u.signedDay = today;
            u.credits += 5;
            return o("result", 1, "count", u.credits, "info", "签到成功");
        });
        r.add("POST", "/gw/rescenterapi/nrms/rms/v1/clocktask/commit_task", q -> {
            Store.User u = p.user(q);
            s.beacons.add(o("kind", "clocktask", "username", u.username, "body", q.jsonAny(),
                    "time", System.currentTimeMillis()));
            return o("code", 200, "message", "success");
        });
        r.add("POST", "/gw/sbocapi/temperature_gun/v1/temperatures", q -> {
            Store.User u = p.user(q);
            JsonElement body = q.jsonAny();
            int n = 0;
            if (body != null && body.isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    s.temperatures.add(o("createUser", Sockets.str(t, "createUser"), "username", Sockets.str(t, "username"),
                            "usertype", Sockets.str(t, "usertype"), "temperature", Sockets.str(t, "temperature"),
                            "measureTime", Sockets.str(t, "measureTime"), "uploadedBy", u.username));
                    n++;
                }
            }
            return o("code", 200, "message", "success", "data", n);
        });
        r.add("GET", "/gw/sbocapi/temperature_gun/v1/temperatures", q -> {
            Store.User u = p.user(q);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : s.temperatures) if (u.username.equals(t.get("uploadedBy"))) list.add(t);
            return o("code", 200, "message", "success", "data", list);
        });

        // electronic student card of the account's student (a parent acts for the child)
        Map<String, String> cards = new HashMap<>();
        Map<String, String> classModes = new HashMap<>();
        r.add("GET", "/gw/escardapi/v1/student/classmode", q -> {
            String student = p.user(q).bizUsername();
            return Portal.ok(o("studentNumber", cards.getOrDefault(student, ""),
                    "studyTimeSwitch", classModes.getOrDefault(student, "0")));
        });
        r.add("POST", "/gw/escardapi/v1/student/card/bind", q -> {
            String student = p.user(q).bizUsername();
            String card = q.param("cardNumber", "");
            if (card.isEmpty()) return Portal.refuse("500", "400", "请输入学生证号");
            for (Map.Entry<String, String> e : cards.entrySet()) {
                if (card.equals(e.getValue()) && !e.getKey().equals(student)) {
                    return Portal.refuse("500", "409", "该学生证已绑定其他学生");
                }
            }
            cards.put(student, card);
            return Portal.ok(null);
        });
        r.add("POST", "/_stub/classmode", q -> {
            classModes.put(known(s, q.param("account")).bizUsername(), q.param("state", "1"));
            return Portal.ok(null);
        });

        r.add("POST", "/_stub/message", q -> Portal.ok(NoticeHandlers.deliver(p, known(s, q.param("from", "t001")),
                Http.J.split(q.param("to")), q.param("type", "10"), q.param("title", ""), q.param("content", ""),
                q.param("url", ""), "", "")));
        r.add("POST", "/_stub/chat", q -> Portal.ok(ChatHandlers.send(p, known(s, q.param("from")),
                known(s, q.param("to")), q.param("text", ""))));
        r.add("POST", "/_stub/userinfo", q -> {
            MessageHandlers.userInfoChanged(p, known(s, q.param("account")), System.currentTimeMillis());
            return Portal.ok(null);
        });
        r.add("POST", "/_stub/logout", q -> {
            p.sockets.forceLogout(known(s, q.param("account")).username, q.param("tip", "您的账号已在其他设备登录"));
            return Portal.ok(null);
        });
        r.add("POST", "/_stub/expire", q -> {
            Store.User u = known(s, q.param("account"));
            for (Store.Session x : s.sessions.values()) {
                if (x.username.equals(u.username)) x.accessExp = System.currentTimeMillis() - 1;
            }
            return Portal.ok(null);
        });
        r.add("POST", "/_stub/weixin", q -> {
            known(s, q.param("account")).weixin = q.param("unionId");
            return Portal.ok(null);
        });
        r.add("POST", "/_stub/audit", q -> {
            Store.User u = known(s, q.param("account"));
            u.auditState = q.param("state", u.auditState);
            u.auditMessage = q.param("message", "");
            return Portal.ok(null);
        });
        r.add("GET", "/_stub/state", q -> {
            List<Object> list = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                Map<String, String> waiting = s.pending.get(u.username);
                list.add(o("username", u.username, "push", !p.sockets.peers("push", u.username).isEmpty(),
                        "call", !p.sockets.peers("call", u.username).isEmpty(),
                        "unacked", waiting == null ? 0 : waiting.size()));
            }
            return Portal.ok(o("users", list, "beacons", s.beacons.size(), "topics", s.topics.size(),
                    "temperatures", s.temperatures.size(), "files", s.files.size()));
        });
    }

    private static Object beacon(Portal p, Http.Req q, String kind) {
        Store.User u = p.user(q, false);
        p.store.beacons.add(o("kind", kind, "username", u == null ? "" : u.username,
                "appData", q.header("appData"), "time", System.currentTimeMillis()));
        return new Http.Reply(200, "image/gif", GIF);
    }

    private static Store.User known(Store s, String account) {
        Store.User u = s.user(account);
        if (u == null) throw new Http.Fail(404, o("code", "404", "message", "no such account: " + account));
        return u;
    }
}
