/*
 * Holds one course as four strings, each null until set.
 */
package com.valrenor.app.bean.zikao;

/**
 * One course: id, name, exam time and price (a decimal string).
 */
public class ZikaoClazzBean {
    private String cId;
    private String cName;
    private String time;
    /**
     * Kept as text, so a sum of courses needs parsing, and a null or malformed price fails at that
     * point.
     */
    private String price;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
