package com.valrenor.app.bean.zikao;

/**
 * One major of the major search: its code, name and the school that runs it.
 */
public class MajorListDoc {
    private String majorCode;
    private String majorName;
    private String school;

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

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
