/*
 * Read-only response with a teacher's details. isSuccess gates data, which gives the phone and
 * school and lists the classes taught in two forms: the summary text fields allClassInfo and
 * allStudyStageCode, and the structured classList.
 */
package com.valrivel.lib_base.bean;

import java.util.List;

/**
 * A teacher's school and classes.
 */
public class TeacherDetailInfo {
    private String code;
    private String message;
    private Data data;

    public boolean isSuccess() {
        // A null code counts as failure rather than throwing.
        return "200".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String phone;
        private String schoolName;
        /**
         * Flat text covering all classes, beside classList; the two arrive independently and
         * nothing here checks that they agree.
         */
        private String allClassInfo;
        private String allStudyStageCode;
        private List<ClassInfo> classList;

        public String getPhone() {
            return phone;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getAllClassInfo() {
            return allClassInfo;
        }

        public String getAllStudyStageCode() {
            return allStudyStageCode;
        }

        public List<ClassInfo> getClassList() {
            return classList;
        }

        /**
         * One class taught, with id, name and grade name; a teacher has a list of these rather
         * than one placement.
         */
        public static class ClassInfo {
            private String classId;
            private String className;
            private String gradeName;

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getGradeName() {
                return gradeName;
            }
        }
    }
}
