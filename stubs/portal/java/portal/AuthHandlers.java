/* Stand-in for the school portal (no such server can be had): sign-in and account endpoints
 * (/gw/ucsapi/sso/..., the user detail calls of isch-c, the national login domain).
 * Read by: LoginApi/NationalLoginApi callers (login AccountRepository, DomainRepository2,
 * LoginViewModel, LoginActivity, ChooseCountDialog, LoginServiceImpl: LoginResultBean
 * access_token/refresh_token/token_type/userName/loginTime/bizUserName/bizRealName/bizUserType/
 * userinfo{usertype,realname,areaId}; UserRoleInfo code "200" (or "500" + subCode "115W006" when
 * weixin is not bound) with data[]{username,bizUsername,bizRole}; TeacherDetailInfo, StudentDetailInfo,
 * ParentDetailInfo, ChooseRoleBean with isSuccess/data), PasswordCheckApi (MainActivity: data
 * "1" must change, "2" may change, "0" fine), SsoBindApi (AccountSecurityViewModel: data.bindState).
 * Tokens are JWT-shaped (TokenParser reads the payload: user_name, jti, client_id, userinfo{...}). */
package portal;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static portal.Http.J.o;

final class AuthHandlers {

    private AuthHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("GET", "/gw/ucsapi/sso/auth/rand/app", q -> {
            String app = q.param("appId", "app");
            if (!s.appKeys.containsKey(app)) s.appKeys.put(app, UUID.randomUUID().toString().replace("-", ""));
            return Portal.ok(s.appKeys.get(app));
        });
        r.add("POST", "/gw/ucsapi/sso/oauth/service/token", q -> token(p, q));
        r.add("POST", "/gw/ucsapi/sso/oauth/token", q -> token(p, q));
        r.add("POST", "/gw/ucsapi/sso/interface/login/account/parent_app", q -> accountRoles(p, q));
        r.add("*", "/gw/ucsapi/sso/interface/login/teacher/weixin", q -> weixinRoles(p, q, true));
        r.add("*", "/gw/ucsapi/sso/interface/login/student_parents/weixin", q -> weixinRoles(p, q, false));
        r.add("GET", "/gw/ucsapi/isch-c/v1/teacher/classes", q -> {
            Store.User u = p.user(q);
            if (!u.teacher()) return Portal.refuse("500", "403", "非教师账号");
            return teacherDetail(s, u);
        });
        r.add("GET", "/gw/ucsapi/isch-c/v1/student/info", q -> {
            Store.User u = p.user(q);
            Store.User stu = s.users.get(u.bizUsername());
            if (u.teacher() || stu == null || !stu.student()) return Portal.refuse("500", "403", "非学生或家长账号");
            return Portal.ok(studentDetail(s, stu));
        });
        r.add("GET", "/gw/ucsapi/isch-c/v1/student/parent/info", q -> {
            Store.User u = p.user(q);
            if (!u.parent()) return Portal.refuse("500", "403", "非家长账号");
            return Portal.ok(parentDetail(s, u));
        });
        r.add("GET", "/gw/ucsapi/sso/auth/token/users", q -> Portal.ok(parentDetail(s, p.user(q))));
        r.add("GET", "/gw/ucsapi/sso/auth/token/parent_app/users", q -> {
            Store.User u = p.user(q);
            List<Object> roles = new ArrayList<>();
            for (Store.User x : s.family(u)) {
                Map<String, Object> role = role(s, x);
                role.put("selected", x == u);
                roles.add(role);
            }
            return Portal.ok(roles);
        });
        r.add("POST", "/gw/ucsapi/ucs_proxy/api/login/account/teacher/domain", q -> {
            Store.User u = s.user(q.any("loginName", "username", "userName", "account", "phone", "uid", "name"));
            // 5003: the account is not known nationally, the app asks for its area (AreaErrorHandler)
            return u == null ? Portal.refuse("5003", "5003", "未找到账号所在地区，请选择地区") : nationalDomain(s, u);
        });
        r.add("POST", "/gw/ucsapi/ucs_proxy/api/login/weixin/teacher/domain", q -> {
            List<Store.User> bound = boundUsers(s, q, true);
            // 5002: no account bound to this WeChat, the app opens the binding page
            return bound.isEmpty() ? Portal.refuse("5002", "115W006", "微信未绑定账号") : nationalDomain(s, bound.get(0));
        });
        r.add("GET", "/gw/ucsapi/sso/api/token/password/check", q -> Portal.ok(strength(p.user(q).password)));
        r.add("POST", "/gw/ucsapi/sso/api/v1/binder/weixin", q -> {
            Store.User u = p.user(q);
            String id = q.param("unionId");
            if (id == null || id.isEmpty()) return Portal.refuse("500", "400", "缺少微信标识");
            for (Store.User x : s.users.values()) {
                if (x != u && id.equals(x.weixin)) return Portal.refuse("500", "115W007", "该微信已绑定其他账号");
            }
            u.weixin = id;
            return Portal.ok(null);
        });
        r.add("POST", "/gw/ucsapi/sso/api/v1/unbinder/weixin", q -> {
            p.user(q).weixin = null;
            return Portal.ok(null);
        });
        r.add("GET", "/gw/ucsapi/sso/api/v1/binder/state/weixin",
                q -> Portal.ok(o("bindState", p.user(q).weixin != null)));
    }

    /** OAuth-style token endpoint: password, refresh_token, role_change, weixin grants, or re-login with a cached token. */
    private static Object token(Portal p, Http.Req q) {
        Store s = p.store;
        String grant = q.param("grant_type", "");
        String client = clientId(q.header("Authorization"));
        Store.User u;
        boolean fresh = false;
        if ("refresh_token".equals(grant)) {
            Store.Session old = s.check(q.param("refresh_token"), "refresh", false);
            if (old == null) throw bad("refresh_token 无效或已过期");
            old.revoked = true;
            u = s.users.get(old.username);
        } else if ("role_change".equals(grant)) {
            Store.User cur = p.user(q);
            u = s.user(q.any("user_id", "userId", "username", "userName", "bizUserName", "bizUsername", "account"));
            if (u == null || !s.family(cur).contains(u)) throw bad("无权切换到该角色");
        } else if (grant.startsWith("weixin")) {
            u = null;
            String auth = q.param("authParam", "");
            // No code is exchanged with WeChat's service here. Any authParam whose text merely
            // contains both a bound weixin id and that account's name signs in. If several
            // accounts match, the last one iterated wins. A real WeChat sign-in verifies the
            // authorization with WeChat's servers instead.
            for (Store.User x : s.users.values()) {
                if (x.weixin != null && auth.contains(x.weixin) && auth.contains(x.username)
                        && x.teacher() == "weixin_teacher".equals(grant)) u = x;
            }
            if (u == null) throw bad("微信未绑定该账号");
            fresh = true;
        } else if ("password".equals(grant) || q.any("password", "pwd", "passWord") != null) {
            u = s.user(q.any("username", "userName", "loginName", "account", "phone"));
            if (u == null || !u.password.equals(q.any("password", "pwd", "passWord"))) throw bad("用户名或密码错误");
            fresh = true;
        } else {
            // Re-login with a cached token: an expired access token is fine while its session lives.
            String h = q.header("Authorization");
            String token = q.any("access_token", "token");
            if (token == null && h != null && h.regionMatches(true, 0, "Bearer ", 0, 7)) token = h.substring(7).trim();
            Store.Session old = s.check(token, "access", true);
            if (old == null || System.currentTimeMillis() >= old.refreshExp) throw Portal.unauthorized("访问令牌无效");
            old.revoked = true;
            u = s.users.get(old.username);
        }
        boolean othersLive = false;
        for (Store.Session x : s.sessions.values()) {
            if (x.username.equals(u.username) && !x.revoked && System.currentTimeMillis() < x.refreshExp) othersLive = true;
        }
        Store.Session session = s.issue(u, client);
        if (fresh && othersLive) MessageHandlers.userInfoChanged(p, u, session.loginAt);
        return loginResult(s, session, u);
    }

    static Map<String, Object> loginResult(Store s, Store.Session session, Store.User u) {
        Store.User biz = s.users.containsKey(u.bizUsername()) ? s.users.get(u.bizUsername()) : u;
        return o("access_token", session.access, "token_type", "bearer", "refresh_token", session.refresh,
                "expires_in", (session.accessExp - session.loginAt) / 1000,
                "refresh_expires_in", (session.refreshExp - session.loginAt) / 1000,
                "scope", "all", "jti", session.jti,
                "userName", u.username, "user_name", u.username, "loginTime", Http.J.time(session.loginAt),
                "bizUserName", biz.username, "bizRealName", biz.realName, "bizUserType", biz.usertype,
                "userinfo", o("areaId", u.areaId, "orgId", u.schoolId, "usertype", u.usertype, "realname", u.realName,
                        "bizUsername", biz.username, "bizRealname", biz.realName, "bizUsertype", biz.usertype,
                        "scanNumber", "", "scanNumberType", ""));
    }

    private static Http.Fail bad(String why) {
        return new Http.Fail(400, o("code", "400", "subCode", "400", "success", false, "message", why,
                "error", "invalid_grant", "error_description", why));
    }

    /**
     * Only the client name before the colon in a Basic header is used and the secret after it is
     * never checked. A missing, non-Basic or undecodable header gives "app". An OAuth 2 token
     * endpoint, by contrast, authenticates the client before it issues tokens.
     */
    private static String clientId(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return "app";
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return pair.contains(":") ? pair.substring(0, pair.indexOf(':')) : pair;
        } catch (IllegalArgumentException e) {
            return "app";
        }
    }

    /** The accounts a phone (or account name) and password open, as UserRoleInfo. */
    private static Object accountRoles(Portal p, Http.Req q) {
        Store s = p.store;
        String name = q.any("phone", "username", "userName", "loginName", "account", "mobile");
        String pwd = q.any("password", "pwd", "passWord");
        List<Object> roles = new ArrayList<>();
        Store.User first = s.user(name);
        if (first != null) {
            for (Store.User x : s.family(first)) {
                if (x.password.equals(pwd)) roles.add(role(s, x));
            }
        }
        return roles.isEmpty() ? Portal.refuse("500", "115W001", "账号或密码错误") : Portal.ok(roles);
    }

    private static Object weixinRoles(Portal p, Http.Req q, boolean teachers) {
        List<Object> roles = new ArrayList<>();
        for (Store.User x : boundUsers(p.store, q, teachers)) roles.add(role(p.store, x));
        return roles.isEmpty() ? Portal.refuse("500", "115W006", "微信未绑定账号") : Portal.ok(roles);
    }

    /** Accounts whose bound weixin id is one of the request's parameter values. */
    private static List<Store.User> boundUsers(Store s, Http.Req q, boolean teachers) {
        List<String> values = new ArrayList<>(q.query.values());
        values.addAll(q.form().values());
        List<Store.User> out = new ArrayList<>();
        for (Store.User x : s.users.values()) {
            if (x.weixin != null && values.contains(x.weixin) && x.teacher() == teachers) out.add(x);
        }
        return out;
    }

    private static Map<String, Object> role(Store s, Store.User x) {
        Store.User biz = s.users.containsKey(x.bizUsername()) ? s.users.get(x.bizUsername()) : x;
        Store.School school = s.schools.get(x.schoolId);
        return o("username", x.username, "realName", x.realName, "usertype", x.usertype,
                "bizUsername", biz.username, "bizRole", biz.realName, "bizUsertype", biz.usertype,
                "schoolName", school == null ? "" : school.name);
    }

    private static Object nationalDomain(Store s, Store.User u) {
        Store.Area a = s.areas.get(u.areaId);
        return Portal.ok(o("areaId", a.id, "name", a.name, "areaCode", a.code, "loginName", u.username,
                "domains", s.domain(a)));
    }

    static Object teacherDetail(Store s, Store.User u) {
        List<Object> classes = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        StringBuilder stages = new StringBuilder();
        for (String id : u.classIds) {
            Store.Clazz c = s.classes.get(id);
            classes.add(o("classId", c.id, "className", c.name, "gradeName", c.gradeName, "gradeCode", c.gradeCode,
                    "studyStageCode", c.stageCode, "schoolId", c.schoolId));
            names.append(names.length() == 0 ? "" : "、").append(c.name);
            if (stages.indexOf(c.stageCode) < 0) stages.append(stages.length() == 0 ? "" : ",").append(c.stageCode);
        }
        Store.School school = s.schools.get(u.schoolId);
        return Portal.ok(o("username", u.username, "realName", u.realName, "phone", u.phone,
                "schoolId", school.id, "schoolName", school.name, "classList", classes,
                "allClassInfo", names.toString(), "allStudyStageCode", stages.toString()));
    }

    static Map<String, Object> studentDetail(Store s, Store.User stu) {
        Store.Clazz c = stu.classIds.isEmpty() ? null : s.classes.get(stu.classIds.get(0));
        Store.School school = s.schools.get(stu.schoolId);
        return o("username", stu.username, "realName", stu.realName, "phone", stu.phone,
                "schoolId", school.id, "schoolName", school.name,
                "classId", c == null ? "" : c.id, "className", c == null ? "" : c.name,
                "gradeName", c == null ? "" : c.gradeName, "gradeCode", c == null ? "" : c.gradeCode,
                "studyStageCode", c == null ? "" : c.stageCode);
    }

    /** ParentDetailInfo: parentAccount, realName, parentType, phone, headPhoto, stuInfo. */
    private static Map<String, Object> parentDetail(Store s, Store.User u) {
        Store.User stu = s.users.get(u.bizUsername());
        return o("parentAccount", u.username, "realName", u.realName, "parentType", u.parentType == null ? "" : u.parentType,
                "phone", u.phone, "headPhoto", s.portalBase + "/fs/avatar/" + u.username,
                "stuInfo", stu != null && stu.student() ? studentDetail(s, stu) : null);
    }

    /** "1": too weak, must change; "2": simple, may change; "0": fine. */
    static String strength(String pwd) {
        boolean digit = false, letter = false, other = false;
        for (char c : pwd.toCharArray()) {
            if (Character.isDigit(c)) digit = true;
            else if (Character.isLetter(c)) letter = true;
            else other = true;
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
        if (pwd.length() < 6 || kinds == 1 && pwd.length() < 8) return "1";
        if (kinds < 3 || pwd.length() < 8) return "2";
        return "0";
    }
}
