/* Stand-in for the school portal (no such server can be had): the org tree and contacts.
 * Read by: ContactApi callers (ContactUtil, OrgListViewModel: OrgReqResult data{dataVersion,
 * myTopOrg{orgId,orgName}, orgs[]{orgId,orgName,orgType "1" school/"2" department/"3" class,
 * userType,...}}; ContactViewModel: OrgUserListReqResult data.users[], StuParentListReqResult
 * data[] of students with parentOrgUserList[]; SearchViewModel: QueryUserResult code "200", data[]).
 * A contact is ContactUser{username,realName,phone,userType,userTypeName,pinyin,quanpin,
 * headshipCode,headshipName}; a parent carries its child's realName and the relation as
 * userTypeName, as the app writes "<realName>的<userTypeName>". User types: "2" teacher (shown
 * with the headship), "4" student (stands for its parentOrgUserList in search and select-person),
 * "0" parent (left out of the shown receivers). */
package portal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static portal.Http.J.o;

final class ContactHandlers {

    private ContactHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("GET", "/gw/ucsapi/isch-c/v1/org/school/myorg", q -> {
            Store.User u = p.user(q);
            Store.School school = s.schools.get(u.schoolId);
            List<Object> orgs = new ArrayList<>();
            orgs.add(org(school.id, school.name, "1", "学校", "2", u.areaId, s.teachersOf(school.id).size()));
            if (u.teacher()) {
                for (Store.Dept d : s.depts.values()) {
                    if (d.schoolId.equals(school.id)) orgs.add(org(d.id, d.name, "2", "部门", "2", school.id, deptTeachers(s, d.id).size()));
                }
            }
            for (String id : s.classesOf(u)) {
                Store.Clazz c = s.classes.get(id);
                orgs.add(org(c.id, c.name, "3", "班级", "4", school.id, s.studentsOf(c.id).size()));
            }
            return Portal.ok(o("dataVersion", version(s, school.id),
                    "myTopOrg", org(school.id, school.name, "1", "学校", "2", u.areaId, s.teachersOf(school.id).size()),
                    "orgs", orgs));
        });
        r.add("POST", "/gw/ucsapi/isch-c/v1/org/school/user/myorguser", q -> {
            Store.User u = p.user(q);
            String orgId = Sockets.str(q.json(), "orgId");
            String type = Sockets.str(q.json(), "orgType");
            List<Store.User> members;
            if (s.schools.containsKey(orgId) && ("1".equals(type) || type.isEmpty())) {
                members = s.teachersOf(orgId);
            } else if (s.depts.containsKey(orgId)) {
                members = deptTeachers(s, orgId);
                orgId = s.depts.get(orgId).schoolId;
            } else if (s.classes.containsKey(orgId)) {
                members = new ArrayList<>();
                for (Store.User t : s.users.values()) if (t.teacher() && t.classIds.contains(orgId)) members.add(t);
                orgId = s.classes.get(orgId).schoolId;
            } else {
                return Portal.refuse("500", "404", "组织不存在");
            }
            if (!orgId.equals(u.schoolId)) return Portal.refuse("500", "403", "无权查看该组织");
            List<Object> users = new ArrayList<>();
            for (Store.User x : members) users.add(contact(s, x, false));
            return Portal.ok(o("dataVersion", version(s, u.schoolId), "users", users));
        });
        r.add("POST", "/gw/ucsapi/isch-c/v1/org/school/teacher/class/student_parent/myorguser", q -> {
            Store.User u = p.user(q);
            String classId = q.param("orgId", "");
            if (!s.classesOf(u).contains(classId)) return Portal.refuse("500", "403", "无权查看该班级");
            List<Object> students = new ArrayList<>();
            for (Store.User x : s.studentsOf(classId)) students.add(contact(s, x, true));
            return Portal.ok(students);
        });
        r.add("GET", "/gw/ucsapi/isch-c/v1/userinfo", q -> {
            Store.User u = p.user(q);
            String key = q.param("name", "").toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            if (key.isEmpty()) return Portal.ok(found);
            for (Store.User x : s.users.values()) {
                if (!x.schoolId.equals(u.schoolId)) continue;
                if (x.realName.contains(key) || x.username.toLowerCase(Locale.ROOT).contains(key)
                        || x.phone.contains(key) || x.pinyin.contains(key) || x.quanpin.contains(key)) {
                    found.add(contact(s, x, true));
                }
            }
            return Portal.ok(found);
        });
    }

    private static Map<String, Object> org(String id, String name, String type, String typeName, String userType,
                                           String parent, int count) {
        return o("orgId", id, "orgName", name, "orgType", type, "orgTypeName", typeName, "userType", userType,
                "userTypeName", "2".equals(userType) ? "教师" : "学生", "parentOrgId", parent, "userCount", count);
    }

    private static List<Store.User> deptTeachers(Store s, String deptId) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User t : s.users.values()) if (t.teacher() && deptId.equals(t.deptId)) out.add(t);
        return out;
    }

    /** Changes whenever the school's people or classes change. */
    private static String version(Store s, String schoolId) {
        int h = 17;
        for (Store.User x : s.users.values()) {
            if (schoolId.equals(x.schoolId)) h = 31 * h + (x.username + x.realName + x.classIds + x.deptId).hashCode();
        }
        return Integer.toHexString(h);
    }

    static Map<String, Object> contact(Store s, Store.User x, boolean withParents) {
        // The app shows a parent as "<realName>的<userTypeName>": the child's name and the relation.
        Store.User child = x.parent() && x.child != null ? s.users.get(x.child) : null;
        Map<String, Object> c = o("username", x.username, "realName", child != null ? child.realName : x.realName,
                "phone", x.phone, "userType", x.usertype,
                "userTypeName", child != null && x.parentType != null ? x.parentType : x.typeName(),
                "pinyin", x.pinyin, "quanpin", x.quanpin,
                "headshipCode", x.headshipCode, "headshipName", x.headshipName,
                "orgId", x.classIds.isEmpty() ? x.schoolId : x.classIds.get(0));
        if (x.parent()) c.put("parentType", x.parentType);
        if (withParents && x.student()) {
            List<Object> parents = new ArrayList<>();
            for (Store.User pa : s.parentsOf(x.username)) parents.add(contact(s, pa, false));
            c.put("parentOrgUserList", parents);
        }
        return c;
    }
}
