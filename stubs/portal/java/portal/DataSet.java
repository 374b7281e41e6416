/* Stand-in for the school portal (no such server can be had): its small data set. Areas, two
 * schools with departments and classes, teachers, students and parents (accounts and passwords
 * below), message templates, a few messages, one app version and the UI config of each role.
 * User types, as the app reads them: "2" teacher ("3" manager), "4" student, "0" parent. */
package portal;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static portal.Http.J.o;

final class DataSet {

    private DataSet() {
    }

    static void load(Store s) {
        area(s, "100000", "示范省", "0", "sfs");
        area(s, "100100", "示范市", "100000", "sfc");
        area(s, "100101", "东城区", "100100", "dcq");
        area(s, "100102", "西城区", "100100", "xcq");
        s.defaultAreaId = "100101";

        school(s, "S001", "东城区实验小学", "100101", "-");
        school(s, "S002", "西城区第二中学", "100102", "30");
        dept(s, "D01", "教务处", "S001");
        dept(s, "D02", "德育处", "S001");
        dept(s, "D03", "教务处", "S002");
        clazz(s, "C0101", "一年级(1)班", "S001", "一年级", "0101", "01");
        clazz(s, "C0102", "一年级(2)班", "S001", "一年级", "0101", "01");
        clazz(s, "C0201", "初一(1)班", "S002", "初一", "0201", "02");

        Store.User t1 = user(s, "t001", "张明", "13800000001", "Zhang@2024", "2", "S001", "zm", "zhangming");
        t1.classIds.addAll(Arrays.asList("C0101", "C0102"));
        t1.deptId = "D01";
        t1.headshipCode = "bzr";
        t1.headshipName = "班主任";
        Store.User t2 = user(s, "t002", "李红", "13800000002", "Li@2024xy", "2", "S001", "lh", "lihong");
        t2.classIds.add("C0101");
        t2.deptId = "D02";
        t2.headshipCode = "rkls";
        t2.headshipName = "任课教师";
        Store.User t3 = user(s, "t003", "王刚", "13800000003", "123456", "2", "S001", "wg", "wanggang");
        t3.deptId = "D01";
        t3.auditState = "0";
        t3.auditMessage = "您的加入班级申请正在审核中";
        Store.User t4 = user(s, "t101", "赵丽", "13800000101", "Zhao@2024", "2", "S002", "zl", "zhaoli");
        t4.classIds.add("C0201");
        t4.deptId = "D03";

        student(s, "s001", "刘小雨", "13900000001", "C0101", "lxy", "liuxiaoyu");
        student(s, "s002", "陈思远", "13900000002", "C0101", "csy", "chensiyuan");
        student(s, "s003", "刘小雪", "13900000003", "C0102", "lxx", "liuxiaoxue");
        student(s, "s101", "周子涵", "13900000101", "C0201", "zzh", "zhouzihan");
        parent(s, "p001", "刘建国", "13700000001", "s001", "父亲", "ljg", "liujianguo");
        parent(s, "p002", "刘建国", "13700000001", "s003", "父亲", "ljg", "liujianguo");
        parent(s, "p003", "陈芳", "13700000003", "s002", "母亲", "cf", "chenfang");
        parent(s, "p101", "周伟", "13700000101", "s101", "父亲", "zw", "zhouwei");

        tplType(s, "1", "通知", "2");
        tplType(s, "2", "作业", "2");
        tplType(s, "3", "表扬", "2");
        for (int i = 1; i <= 12; i++) {
            tpl(s, "1" + String.format("%02d", i), "1", "通知模板" + i, "各位家长：本周" + "一二三四五六日".charAt(i % 7)
                    + "学校将开展第" + i + "次主题活动，请提醒孩子按时到校。");
        }
        tpl(s, "201", "2", "语文作业", "今天的语文作业：背诵第三课，完成练习册第5页。");
        tpl(s, "202", "2", "数学作业", "今天的数学作业：完成口算练习两页。");
        tpl(s, "301", "3", "课堂表扬", "今天课堂上表现积极，认真思考，值得表扬！");

        long now = System.currentTimeMillis();
        message(s, "t002", "1", "通知公告", "明天上午九点召开一年级家长会，请准时参加。", now - 3600_000L, "t001", "p001", "p003");
        message(s, "p001", "10", "互动消息", "刘建国家长回复了您的通知。", now - 7200_000L, "t001");
        message(s, "system", "12", "系统消息", "欢迎使用校园服务，您的账号已开通。", now - 86_400_000L, "t001");

        Store.Version v = new Store.Version();
        v.id = "v1";
        v.code = "";
        v.version = "1.0";
        v.text = "首个版本";
        v.apk = "stand-in app package 1.0".getBytes(StandardCharsets.UTF_8);
        s.versions.add(v);

        uiConfig(s, "teacher", "teacher.app.example", "/home/main/teacher/fragment", "/user/main/teacher/fragment");
        uiConfig(s, "parent", "parent.app.example", "/home/main/parent/webFragment", "/user/main/parent/fragment");
        uiConfig(s, "student", "parent.app.example", "/home/main/parent/webFragment", "/user/main/parent/fragment");
    }

    private static void area(Store s, String id, String name, String pid, String platform) {
        Store.Area a = new Store.Area();
        a.id = id;
        a.code = id;
        a.name = name;
        a.pid = pid;
        a.platform = platform;
        s.areas.put(id, a);
    }

    private static void school(Store s, String id, String name, String areaId, String talkTime) {
        Store.School x = new Store.School();
        x.id = id;
        x.name = name;
        x.areaId = areaId;
        x.talkTime = talkTime;
        s.schools.put(id, x);
    }

    private static void dept(Store s, String id, String name, String schoolId) {
        Store.Dept d = new Store.Dept();
        d.id = id;
        d.name = name;
        d.schoolId = schoolId;
        s.depts.put(id, d);
    }

    private static void clazz(Store s, String id, String name, String schoolId, String grade, String gradeCode, String stage) {
        Store.Clazz c = new Store.Clazz();
        c.id = id;
        c.name = name;
        c.schoolId = schoolId;
        c.gradeName = grade;
        c.gradeCode = gradeCode;
        c.stageCode = stage;
        s.classes.put(id, c);
    }

    private static Store.User user(Store s, String name, String real, String phone, String pwd, String type,
                                   String schoolId, String pinyin, String quanpin) {
        Store.User u = new Store.User();
        u.username = name;
        u.realName = real;
        u.phone = phone;
        u.password = pwd;
        u.usertype = type;
        u.schoolId = schoolId;
        u.areaId = s.schools.get(schoolId).areaId;
        u.pinyin = pinyin;
        u.quanpin = quanpin;
        s.users.put(name, u);
        return u;
    }

    private static void student(Store s, String name, String real, String phone, String classId, String py, String qp) {
        user(s, name, real, phone, "Stu@2024", "4", s.classes.get(classId).schoolId, py, qp).classIds.add(classId);
    }

    private static void parent(Store s, String name, String real, String phone, String child, String relation,
                               String py, String qp) {
        Store.User p = user(s, name, real, phone, "Parent@2024", "0", s.users.get(child).schoolId, py, qp);
        p.child = child;
        p.parentType = relation;
    }

    private static void tplType(Store s, String id, String name, String usertype) {
        Store.TplType t = new Store.TplType();
        t.id = id;
        t.name = name;
        t.usertype = usertype;
        s.tplTypes.add(t);
    }

    private static void tpl(Store s, String id, String pid, String title, String content) {
        Store.Tpl t = new Store.Tpl();
        t.id = id;
        t.pid = pid;
        t.title = title;
        t.content = content;
        s.tpls.add(t);
    }

    private static void message(Store s, String sender, String type, String title, String content, long at,
                                String... to) {
        Store.Message m = new Store.Message();
        m.id = s.nextId("m");
        m.type = type;
        m.sender = sender;
        m.senderReal = s.users.containsKey(sender) ? s.users.get(sender).realName : "系统";
        m.title = title;
        m.content = content;
        m.sendAt = at;
        m.receivers.addAll(Arrays.asList(to));
        s.messages.add(m);
    }

    /** Bottom tabs (home, messages, homework, me) with the ids UiConfigCache parses: bsk, hdxx, zy, me;
     *  the teacher's is the app's asset app_dynamic_teacher.json; icons name module_main drawables. */
    private static void uiConfig(Store s, String role, String host, String homePath, String mePath) {
        String app = "vcom://" + host;
        List<Object> top = new ArrayList<>();
        top.add(item("bsk_tj", "推荐", "", "vcom-area://portal_url/ucsui/teacher/home", ""));
        top.add(item("bsk_bjq", "班级圈", "", "vcom-area://portal_url/ucsui/teacher/classCircle", "activity"));
        List<Object> hdxx = new ArrayList<>();
        hdxx.add(item("hdxx_tzgg", "通知公告", "main_hdxx_notify", app + "/notify/history", "native"));
        hdxx.add(item("hdxx_xxtx", "消息提醒", "main_hdxx_remind", app + "/MESSAGE/MessageCenterActivity", "native"));
        hdxx.add(item("hdxx_txl", "通讯录", "main_hdxx_contact", app + "/Contact/OrgList", "native"));
        List<Object> group1 = new ArrayList<>();
        group1.add(item("me_class", "我的班级", "class", app + "/me/myClass", "native"));
        List<Object> group2 = new ArrayList<>();
        group2.add(item("me_setting", "设置", "setting", app + "/me/settings", "native"));
        Map<String, Object> tabs = o(
                "home", o("id", "bsk", "index", 0, "title", "首页", "icon", "main_tab_home", "path", homePath, "param", "",
                        "style", "", "isLogin", false, "data", o("top_navigation", top)),
                "message", o("id", "hdxx", "index", 1, "title", "消息", "icon", "main_tab_message", "path", "/msg/main/fragment",
                        "param", "", "style", "", "isLogin", true, "data", o("hdxx_list", hdxx)),
                "homework", o("id", "zy", "index", 2, "title", "作业", "icon", "main_tab_homework",
                        "path", "/homework/main/webFragment", "param", "vcom-area://portal_url/hw_mobile_ui/",
                        "style", "", "isLogin", true),
                "me", o("id", "me", "index", 3, "title", "我的", "icon", "main_tab_me", "path", mePath, "param", "",
                        "style", "", "isLogin", true, "data", o("group1", group1, "group2", group2)));
        Store.UiConfig c = new Store.UiConfig();
        c.version = "1.0.1";
        c.json = Http.GSON.toJson(o("bottom_tab", tabs));
        s.uiConfigs.put(role, c);
    }

    private static Map<String, Object> item(String id, String title, String icon, String path, String style) {
        return o("id", id, "eid", id, "title", title, "icon", icon, "path", path, "style", style);
    }
}
