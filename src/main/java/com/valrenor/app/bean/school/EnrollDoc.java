package com.valrenor.app.bean.school;

/**
 * One row of an enrolment plan: a major, where and in which batch, and how many places.
 */
public class EnrollDoc {
    private String majorName;
    private String province;
    private String batch;
    private String planNum;

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getPlanNum() {
        return planNum;
    }

    public void setPlanNum(String planNum) {
        this.planNum = planNum;
    }
}
