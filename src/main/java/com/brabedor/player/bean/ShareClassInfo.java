/*
 * Mutable row for the class picker: the id and names describe the class, and checked defaults to
 * false, so every class starts unticked unless setChecked is called before the list is shown.
 */
package com.brabedor.player.bean;

/**
 * A class a post can go to in the class circle; checked marks the picked ones.
 */
public class ShareClassInfo {
    String classId;
    String className;
    String gradeName;
    boolean checked;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
