/*
 * Holds one school of the list as three strings, each null until set.
 */
package com.valrenor.app.bean.school;

/**
 * One school of the school list.
 */
public class SchoolListDoc {
    /**
     * The getters keep the lowercase u, so the property names stay uCode and uName.
     */
    private String uCode;
    private String uName;
    private String province;

    public String getuCode() {
        return uCode;
    }

    public void setuCode(String uCode) {
        this.uCode = uCode;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
