/* Stand-in for the school portal (no such server can be had): the area tree and each area's
 * domain. Read by: AreaApi callers (AreaRepositoryImpl, SelectAreaViewModel: SelectArea
 * areaDataBeans[]{areaId,areaCode,areaname}; AreaDomainRepository, SelectAreaViewModel,
 * LoginViewModel: SelectAreaDomainBean code "200", data{name, domains: the Domain bean's keys}).
 * Every host key of a domain points at this stand-in (lp_url as ws://, upload_url/download_url at
 * /fs/upload and /fs/download). */
package portal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static portal.Http.J.o;

final class AreaHandlers {

    private AreaHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("GET", "/gw/ucsapi/sso/api/v1/areas/children/{fid}", q -> {
            String fid = q.param("fid");
            List<Object> children = new ArrayList<>();
            for (Store.Area a : s.areas.values()) {
                if (a.pid.equals(fid)) {
                    boolean leaf = true;
                    for (Store.Area b : s.areas.values()) if (b.pid.equals(a.id)) leaf = false;
                    children.add(o("areaId", a.id, "areaCode", a.code, "areaname", a.name, "pid", a.pid,
                            "hasChild", !leaf));
                }
            }
            Map<String, Object> reply = Portal.ok(children);
            // SelectArea hands the list out as getAreaDataBeans().
            reply.put("areaDataBeans", children);
            return reply;
        });
        r.add("GET", "/gw/ucsapi/ucs_proxy/api/areaId/domain", q -> {
            Store.Area a = s.areas.get(q.param("areaId", ""));
            if (a == null) return Portal.refuse("500", "404", "未找到该区域的域名信息");
            return Portal.ok(o("areaId", a.id, "areaCode", a.code, "name", a.name, "platform", a.platform,
                    "domains", s.domain(a)));
        });
    }
}
