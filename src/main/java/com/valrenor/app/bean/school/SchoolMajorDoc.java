/*
 * Holds one major as three strings, each null until set.
 */
package com.valrenor.app.bean.school;

/**
 * One major a school offers in a year.
 */
public class SchoolMajorDoc {
    private String majorCode;
    private String majorName;
    /**
     * Free text; no level value is checked here.
     */
    private String level;

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
