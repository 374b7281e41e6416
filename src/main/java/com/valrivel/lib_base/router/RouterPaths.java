/*
 * Activity route paths grouped by module. Each nested class starts its paths with one leading
 * segment, which ARouter uses as the default route group. Lookups match these strings exactly, so
 * case such as "/NOTIFY" or "/Main" matters. Several names repeat across groups with different
 * prefixes and are distinct routes.
 */
package com.valrivel.lib_base.router;

public class RouterPaths {

    // 登录
    public static class LoginPaths {
        /**
         * Prefixes are private, so only the full paths are visible to callers.
         */
        private static final String prefix = "/Login";
        public static final String login = prefix + "/login";
    }

    // 地区
    public static class AreaPaths {
        private static final String prefix = "/Area";

        public static final String selectArea = prefix + "/select_area";
    }

    // 通讯录模块
    public static class ContactPaths {
        private static final String prefix = "/Contact";

        public static final String contactList = prefix + "/ContactList";

        public static final String orgList = prefix + "/OrgList";

        public static final String selectPerson = prefix + "/SelectPerson";

        public static final String userDetail = prefix + "/UserDetail";

        public static final String searchContact = prefix + "/SearchContact";
    }

    // App主
    public static class MainPaths {
        private static final String prefix = "/Main";

        /**
         * UriRouter opens this with an "id" extra for homework links or an int "tabIndex" for main
         * fragment links.
         */
        public static final String mainActivity = prefix + "/MainActivity";

        /**
         * Opened by GuestMode.checkAndPrompt when the profile is incomplete.
         */
        public static final String guestModeDialogActivity = prefix + "/GuestModeDialogActivity";

        /**
         * Resolves to "/Main/SettingActivity", a different route from MePaths.settingActivity,
         * which UriRouter uses.
         */
        public static final String settingActivity = prefix + "/SettingActivity";

        public static final String remindActivity = prefix + "/RemindActivity";
    }

    public static class ChatPaths {
        private static final String prefix = "/Chat";
        public static final String chatActivity = prefix + "/ChatActivity";
    }

    public static class MePaths {
        private static final String prefix = "/Me";
        /**
         * Target of the settings deep link for both teacher and parent hosts.
         */
        public static final String settingActivity = prefix + "/SettingActivity";
        public static final String remindActivity = prefix + "/RemindActivity";
        public static final String accountSecurityActivity = prefix + "/AccountSecurityActivity";
        public static final String settingAboutActivity = prefix + "/SettingAboutActivity";
        public static final String settingPermissionActivity = prefix + "/SettingPermissionActivity";
        /**
         * Distinct from EsCardPaths.electricStudentCardActivity; UriRouter's student card link
         * uses the EsCard one.
         */
        public static final String electricStudentCardActivity = prefix +"/ElectricStudentCardActivity";
        /**
         * Target of the teacher-only class deep link.
         */
        public static final String myClassActivity = prefix +"/MyClassActivity";
    }

    public static class RnPaths {
        private static final String prefix = "/RN";
        public static final String mainActivity =  prefix + "/MainActivity";
        public static final String buz1Activity =  prefix + "/Buz1Activity";
        public static final String personInfoActivity =  prefix + "/PersonInfoActivity";
        public static final String buz5Activity =  prefix + "/Buz5Activity";
        public static final String buz4Activity =  prefix + "/Buz4Activity";
    }

    public static class ScanCodePaths {
        /**
         * Upper-case prefix; lookups must use this exact case.
         */
        private static final String prefix = "/SCANCODE";
        public static final String zbarActivity = prefix + "/ZbarActivity";
    }

    public static class NotifyPaths {
        private static final String prefix = "/NOTIFY";
        /**
         * Opened by UriRouter's history link only after the guest check passes.
         */
        public static final String notifyActivity =  prefix + "/NotifyActivity";
        public static final String publishNotifyActivity =  prefix + "/PublishNotifyActivity";
        public static final String notifyMouldActivity = prefix + "/NotifyMouldActivity";
        public static final String notifyReceiverListActivity = prefix + "/NotifyReceiverListActivity";
        /**
         * Written as a literal, but equal to prefix plus "/PerformSendActivity"; keep it in step
         * if the prefix changes.
         */
        public static final String performSendActivity = "/NOTIFY/PerformSendActivity";
    }

    public static class MessagePaths {
        private static final String prefix = "/MESSAGE";
        public static final String messageCenterActivity = prefix + "/MessageCenterActivity";
    }

    public static class WebPaths {
        private static final String prefix = "/Web";
        public static final String common = prefix + "/common";
        public static final String nativePage = prefix + "/native";
        public static final String h5 = prefix + "/h5";
        public static final String video = prefix + "/video";
        public static final String audio = prefix + "/audio";
    }

    public static class MediaPaths {

        private static final String prefix = "/Media";
        public static final String tvideo = prefix + "/tvideo";
        public static final String pvideo = prefix + "/pvideo";
    }

    public static class HealthPaths {
        private static final String prefix = "/Health";
        /**
         * TemperatureLauncher navigates here with a JSON string in the "data" extra.
         */
        public static final String temperature = prefix + "/temperature";
    }

    public static class EsCardPaths {
        private static final String prefix = "/EsCard";
        public static final String electricStudentCardActivity = prefix + "/ElectricStudentCardActivity";
        /**
         * UriRouter passes the scan link's type query parameter, which may be null, as the "type"
         * extra.
         */
        public static final String bindStudentCardActivity = prefix + "/BindStudentCardActivity";
        public static final String parentMsgActivity = prefix+"/ParentMsgActivity";
    }

    public static class HelpPaths {
        private static final String prefix = "/Help";
        public static final String repairToolsActivity = prefix + "/RepairToolsActivity";

        /**
         * 网络检测
         */
        public static final String networkCheckActivity = prefix + "/NetworkCheckActivity";
    }

    public static class CallPaths {
        private static final String prefix = "/Call";

        public static final String calledRtcActivity = prefix + "/CalledRTCActivity";

        /**
         * RTC通话记录页
         */
        public static final String rtcCallListActivity = prefix + "/RTCCallListActivity";
    }
}
