/* Stand-in for the school portal (no such server can be had): UI config and its version, the
 * platform config, app versions and their files. Read by: VersionApi callers (UiConfigPresenter,
 * UiConfigCache: ViewVersionBean data{version,code}; config body code "200",
 * data.bottom_tab{<key>:{id,index,title,icon,path,param,style,isLogin,data}} with bsk.top_navigation,
 * hdxx.hdxx_list and me groups), PlatformApi (PlatformPresenter: PlatformEntry data.host),
 * AppVersionApi (VersionChecker, MainActivity, SettingAboutActivity: VersionInfoDetail isSuccess,
 * data{id,version,publishText,forceUpdate,apkUrl}; ApkUrlBean data = download URL), HomeApi (BlankViewModel:
 * AppInfo apps[].name, RecommentResult data[] of Recomment). */
package portal;

import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Map;

import static portal.Http.J.o;

final class ConfigHandlers {

    private ConfigHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("GET", "/gw/baseapi/uconfig/cfg/PLATFORM_ABB", q -> {
            Store.User u = p.user(q, false);
            Store.Area a = s.areas.get(u == null ? s.defaultAreaId : u.areaId);
            return Portal.ok(o("key", "PLATFORM_ABB", "host", a.platform, "value", a.platform, "areaId", a.id));
        });
        r.add("POST", "/app/api/v1/user/version", q -> {
            Store.UiConfig c = s.uiConfigs.get(role(p.user(q, false)));
            return Portal.ok(o("version", c.version, "code", q.param("app_code", ""), "platform", q.param("platform", ""),
                    "app_type", q.param("app_type", "")));
        });
        r.add("POST", "/app/api/v1/user/config", q -> {
            Store.UiConfig c = s.uiConfigs.get(role(p.user(q, false)));
            Map<String, Object> reply = Portal.ok(JsonParser.parseString(c.json));
            reply.put("version", c.version);
            return reply;
        });
        r.add("GET", "/gw/appmn/appVersion/queryAppVersion", q -> {
            Store.Version v = latest(s, q.param("code", ""));
            if (v == null) return Portal.refuse("500", "404", "未找到应用版本");
            return Portal.ok(o("id", v.id, "code", q.param("code", ""), "type", q.param("type", ""),
                    "version", v.version, "publishText", v.text, "forceUpdate", v.force));
        });
        r.add("GET", "/gw/appmn/appVersion/getAppFile", q -> {
            for (Store.Version v : s.versions) {
                if (v.id.equals(q.param("id"))) return Portal.ok(s.portalBase + "/files/app/" + v.id + ".apk");
            }
            return Portal.refuse("500", "404", "未找到安装包");
        });
        r.add("GET", "/files/app/{file}", q -> {
            for (Store.Version v : s.versions) {
                if ((v.id + ".apk").equals(q.param("file"))) {
                    return new Http.Reply(200, "application/vnd.android.package-archive", v.apk);
                }
            }
            throw new Http.Fail(404, o("code", "404", "message", "no such file"));
        });
        // Home list of module_main: the app menu (yx_app_cfg_url) and the recommended resources
        // (centeryf_url), reached when the settings portal.yx_app_cfg.url / portal.centeryf.url
        // point here.
        r.add("GET", "/yx_app_cfg/data.php", q -> o("apps", Arrays.asList(o("name", "通知"), o("name", "作业"),
                o("name", "考勤"), o("name", "课表"))));
        r.add("GET", "/appnode/publicResInfo", q -> o("message", "success", "data", Arrays.asList(
                o("RTitle", "《三月桃花水》教学设计", "RDesc", "识记生字，有感情地朗读课文。", "RFormatMark", "docx",
                        "RTypecodeName", "教学设计", "RCreatedate", "2024-03-01"),
                o("RTitle", "《三月桃花水》课件", "RDesc", "配套课堂演示文稿。", "RFormatMark", "ppt",
                        "RTypecodeName", "课件", "RCreatedate", "2024-03-02"))));
        // Hooks: replace a role's UI config (the version goes up), publish an app version.
        r.add("POST", "/_stub/uiconfig", q -> {
            String role = q.param("role", "teacher");
            Store.UiConfig c = s.uiConfigs.get(role);
            JsonParser.parseString(q.text());
            c.json = q.text();
            String[] parts = c.version.split("\\.");
            parts[parts.length - 1] = String.valueOf(Integer.parseInt(parts[parts.length - 1]) + 1);
            c.version = String.join(".", parts);
            return Portal.ok(c.version);
        });
        r.add("POST", "/_stub/version", q -> {
            Store.Version v = new Store.Version();
            v.id = s.nextId("v");
            v.code = q.param("code", "");
            v.version = q.param("version", "1.0");
            v.text = q.param("text", "");
            v.force = "true".equals(q.param("force"));
            v.apk = q.body;
            s.versions.add(v);
            return Portal.ok(v.id);
        });
    }

    static String role(Store.User u) {
        return u == null || u.teacher() ? "teacher" : u.parent() ? "parent" : "student";
    }

    /** The newest version of the app code; apps the data set does not know get the default ("") line. */
    private static Store.Version latest(Store s, String code) {
        Store.Version best = null;
        for (Store.Version v : s.versions) {
            if (v.code.equals(code) && (best == null || newer(v.version, best.version))) best = v;
        }
        if (best == null && !code.isEmpty()) return latest(s, "");
        return best;
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int n = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (m != n) return m > n;
        }
        return true;
    }
}
