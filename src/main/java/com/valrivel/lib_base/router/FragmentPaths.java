/*
 * Route paths for fragments built through FragmentFactory; each group shares one leading segment.
 */
package com.valrivel.lib_base.router;

public class FragmentPaths {
    public static class GenericFragmentPaths {
        /**
         * FragmentFactory treats any path containing this segment as a web fragment and passes it
         * a resolved url.
         */
        public static final String webFragment = "/webFragment";
        public static final String fragment = "/fragment";
    }

    public static class HomeFragmentPaths {
        private static final String prefix = "/home";

        public static final String teacherFragment = prefix + "/main/teacher/fragment";

        /**
         * Contains "/webFragment", so it takes FragmentFactory's web branch; the teacher path
         * above does not.
         */
        public static final String parentWebFragment = prefix + "/main/parent/webFragment";
    }

    public static class MsgFragmentPaths {
        private static final String prefix = "/msg";
        public static final String mainFragment = prefix + "/main/fragment";
    }

    public static class UserFragmentPaths {
        private static final String prefix = "/user";
        public static final String teacherFragment = prefix + "/main/teacher/fragment";
        public static final String parentFragment = prefix + "/main/parent/fragment";
    }

    public static class HomeworkFragmentPaths {
        private static final String prefix = "/homework";
        /**
         * Also contains "/webFragment" and so takes the web branch.
         */
        public static final String webFragment = prefix + "/main/webFragment";
    }

}
