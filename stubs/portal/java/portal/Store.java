/* Stand-in for the school portal (no such server can be had): its in-memory state (areas, schools,
 * classes, people, messages, chats, calls, files, config) and the tokens it issues, expires and
 * checks. All access goes through the one lock the HTTP and socket sides share: the Store itself. */
package portal;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Store {

    static final class Area {
        String id, code, name, pid, platform;
    }

    static final class School {
        String id, name, areaId;
        /** Call minutes of the school in seconds, or "-" when each caller has an own allowance. */
        String talkTime;
    }

    static final class Clazz {
        String id, name, schoolId, gradeName, gradeCode, stageCode;
    }

    static final class Dept {
        String id, name, schoolId;
    }

    static final class User {
        String username, realName, phone, password, usertype, schoolId, areaId;
        String pinyin, quanpin, headshipCode = "", headshipName = "";
        /** Teachers: the classes taught; students: their class. */
        List<String> classIds = new ArrayList<>();
        String deptId;
        /** Parents: the student this parent account belongs to, and how they are related. */
        String child, parentType;
        String auditState = "1", auditMessage = "";
        String weixin;
        String signedDay;
        int credits;
        String registrationId;

        boolean teacher() {
            return "2".equals(usertype) || "3".equals(usertype);
        }

        boolean student() {
            return "4".equals(usertype);
        }

        boolean parent() {
            return "0".equals(usertype);
        }

        /** The person the account acts for: a parent acts for the child. */
        String bizUsername() {
            return parent() && child != null ? child : username;
        }

        String typeName() {
            return teacher() ? "教师" : student() ? "学生" : "家长";
        }
    }

    static final class Message {
        String id, type, sender, senderReal, title, content, url = "", attachment = "", extra = "";
        long sendAt;
        final Map<String, Long> readAt = new LinkedHashMap<>();
        final Set<String> receivers = new LinkedHashSet<>();
    }

    static final class Chat {
        String id, sender, receiver, text, schoolId;
        long time, seq;
    }

    static final class Call {
        String groupId, roomId, calling, callingName, called, calledPhone;
        int callingType = 1;
        long at, acceptedAt, endedAt;
        /** -1 missed, 0 rejected, 1 answered, 2 no answer (timeout). */
        String state = "-1";
    }

    static final class FileEntry {
        String rcode, name, fileType, contentType, owner, areacode, expire;
        byte[] data;
        long time;
    }

    static final class Session {
        String jti, username, clientId, access, refresh;
        long loginAt, accessExp, refreshExp;
        boolean revoked;
    }

    static final class Version {
        String id, code, version, text;
        boolean force;
        byte[] apk;
    }

    static final class TplType {
        String id, name, usertype;
    }

    static final class Tpl {
        String id, pid, title, content;
    }

    static final class UiConfig {
        String version;
        String json;
    }

    final Map<String, Area> areas = new LinkedHashMap<>();
    final Map<String, School> schools = new LinkedHashMap<>();
    final Map<String, Clazz> classes = new LinkedHashMap<>();
    final Map<String, Dept> depts = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();
    final List<Call> calls = new ArrayList<>();
    final Map<String, FileEntry> files = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final List<Version> versions = new ArrayList<>();
    final List<TplType> tplTypes = new ArrayList<>();
    final List<Tpl> tpls = new ArrayList<>();
    final Map<String, UiConfig> uiConfigs = new LinkedHashMap<>();
    final List<Map<String, Object>> topics = new ArrayList<>();
    final List<Map<String, Object>> beacons = new ArrayList<>();
    final List<Map<String, Object>> temperatures = new ArrayList<>();
    final List<Map<String, Object>> reminders = new ArrayList<>();
    /** Issued file signatures: "upload|rcode|timestamp" or "download|..." to the signature. */
    final Map<String, String> signs = new LinkedHashMap<>();
    final Map<String, String> appKeys = new LinkedHashMap<>();
    /** Call seconds left per calling number: {residue, delay residue}. */
    final Map<String, int[]> allowances = new LinkedHashMap<>();
    /** Push frames not yet acknowledged, per account, by message id. */
    final Map<String, Map<String, String>> pending = new LinkedHashMap<>();
    String defaultAreaId;
    String portalBase = "";
    int accessSeconds = 7200;
    int refreshSeconds = 30 * 24 * 3600;
    long chatSeq;
    private long ids;
    private final byte[] secret = new byte[32];

    Store() {
        new SecureRandom().nextBytes(secret);
    }

    String nextId(String prefix) {
        return prefix + System.currentTimeMillis() + (++ids);
    }

    // ---------------------------------------------------------------- people and places

    User user(String nameOrPhone) {
        if (nameOrPhone == null) return null;
        User u = users.get(nameOrPhone);
        if (u != null) return u;
        for (User x : users.values()) {
            if (nameOrPhone.equals(x.phone)) return x;
        }
        return null;
    }

    /** All accounts with the same phone (a parent has one account per child). */
    List<User> family(User u) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) {
            if (x == u || (u.phone != null && u.phone.equals(x.phone))) out.add(x);
        }
        return out;
    }

    /** Matches a masked phone ("138****0001") or a plain phone or account name to its users. */
    List<User> byMaskedPhone(String masked) {
        List<User> out = new ArrayList<>();
        if (masked == null || masked.isEmpty()) return out;
        User direct = user(masked);
        if (direct != null) {
            out.add(direct);
            return out;
        }
        int first = masked.indexOf('*');
        if (first < 0) return out;
        String head = masked.substring(0, first);
        String tail = masked.substring(masked.lastIndexOf('*') + 1);
        for (User x : users.values()) {
            if (x.phone != null && x.phone.length() >= head.length() + tail.length()
                    && x.phone.startsWith(head) && x.phone.endsWith(tail)) {
                out.add(x);
            }
        }
        return out;
    }

    boolean phoneMatches(String masked, String phone) {
        for (User x : byMaskedPhone(masked)) {
            if (phone != null && phone.equals(x.phone)) return true;
        }
        return false;
    }

    List<User> parentsOf(String student) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) {
            if (x.parent() && student.equals(x.child)) out.add(x);
        }
        return out;
    }

    List<User> studentsOf(String classId) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) {
            if (x.student() && x.classIds.contains(classId)) out.add(x);
        }
        return out;
    }

    List<User> teachersOf(String schoolId) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) {
            if (x.teacher() && schoolId.equals(x.schoolId)) out.add(x);
        }
        return out;
    }

    /** The classes an account belongs to: taught, attended, or the child's. */
    List<String> classesOf(User u) {
        if (u.parent() && u.child != null && users.containsKey(u.child)) return users.get(u.child).classIds;
        return u.classIds;
    }

    /** The host keys of an area, all pointing at this stand-in (the shape of the app's Domain bean). */
    Map<String, Object> domain(Area area) {
        String base = portalBase;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", area.code);
        d.put("areaId", area.id);
        d.put("areaCode", area.code);
        d.put("areaName", area.name);
        for (String key : new String[]{"portal_url", "api_url", "sso_url", "cms_url", "tms_url", "tqms_url",
                "pls_url", "lcs_url", "eng_url", "gl_url", "pat_url", "hdxx_url", "wk_url", "oss_url",
                "escard_url", "GPSCard_url"}) {
            d.put(key, base);
        }
        // the app appends an image's rcode to oss_url
        d.put("oss_url", base + "/fs/image/");
        d.put("lp_url", base.replaceFirst("^http", "ws"));
        d.put("upload_url", base + "/fs/upload");
        d.put("download_url", base + "/fs/download");
        return d;
    }

    // ---------------------------------------------------------------- messages

    List<Message> box(String username) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if (m.receivers.contains(username) || username.equals(m.sender)) out.add(m);
        }
        out.sort((a, b) -> Long.compare(b.sendAt, a.sendAt));
        return out;
    }

    boolean isRead(Message m, String username) {
        return username.equals(m.sender) && !m.receivers.contains(username) || m.readAt.containsKey(username);
    }

    // ---------------------------------------------------------------- tokens

    /** Issues an access and a refresh token for the account; returns the new session. */
    Session issue(User u, String clientId) {
        Session s = new Session();
        s.jti = UUID.randomUUID().toString();
        s.username = u.username;
        s.clientId = clientId == null ? "app" : clientId;
        s.loginAt = System.currentTimeMillis();
        s.accessExp = s.loginAt + accessSeconds * 1000L;
        s.refreshExp = s.loginAt + refreshSeconds * 1000L;
        s.access = jwt(u, s, s.accessExp, "access");
        s.refresh = jwt(u, s, s.refreshExp, "refresh");
        sessions.put(s.jti, s);
        return s;
    }

    private String jwt(User u, Session s, long exp, String kind) {
        Map<String, Object> info = new LinkedHashMap<>();
        User biz = users.containsKey(u.bizUsername()) ? users.get(u.bizUsername()) : u;
        info.put("areaId", u.areaId);
        info.put("orgId", u.schoolId);
        info.put("usertype", u.usertype);
        info.put("realname", u.realName);
        info.put("bizUsername", biz.username);
        info.put("bizRealname", biz.realName);
        info.put("bizUsertype", biz.usertype);
        info.put("scanNumber", "");
        info.put("scanNumberType", "");
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("user_name", u.username);
        payload.put("exp", exp / 1000);
        payload.put("jti", s.jti);
        payload.put("kind", kind);
        payload.put("client_id", s.clientId);
        payload.put("isClientOnly", false);
        payload.put("scope", new String[]{"all"});
        payload.put("userinfo", info);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(Http.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(hmac(head + "." + body));
    }

    /** The session of a well-signed, unrevoked token of the given kind, or null; expired ones too when allowExpired. */
    Session check(String token, String kind, boolean allowExpired) {
        if (token == null) return null;
        String[] p = token.trim().split("\\.");
        if (p.length != 3 || !b64(hmac(p[0] + "." + p[1])).equals(p[2])) return null;
        JsonObject payload;
        try {
            payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        if (!kind.equals(payload.get("kind").getAsString())) return null;
        Session s = sessions.get(payload.get("jti").getAsString());
        if (s == null || s.revoked || !users.containsKey(s.username)) return null;
        long exp = "access".equals(kind) ? s.accessExp : s.refreshExp;
        if (!allowExpired && System.currentTimeMillis() >= exp) return null;
        return s;
    }

    void revokeAll(String username) {
        for (Session s : sessions.values()) {
            if (s.username.equals(username)) s.revoked = true;
        }
    }

    String sign(String text) {
        return b64(hmac(text));
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
