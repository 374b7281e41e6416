/*
 * Read-only, Serializable snapshot of a student's placement and phone, so it can be passed between
 * screens as an extra; there are no setters.
 */
package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * A student's school and class.
 */
public class StudentDetailInfo implements Serializable {
    private String phone;
    private String schoolId;
    private String schoolName;
    /**
     * Both the id and the display name are kept, as they are for grade and school, so callers need
     * no second lookup to show them.
     */
    private String classId;
    private String className;
    private String gradeCode;
    private String gradeName;
    private String studyStageCode;

    public String getPhone() {
        return phone;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getStudyStageCode() {
        return studyStageCode;
    }
}
