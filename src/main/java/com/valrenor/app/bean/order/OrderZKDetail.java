/*
 * Holds five string fields for one order. These are a person's name and ID card, a ticket value,
 * an office and a major name. There is no validation or formatting. Each value is null until its
 * setter runs, and the getter returns the same reference that was stored.
 */
package com.valrenor.app.bean.order;

public class OrderZKDetail {
    private String uName;
    private String uIdCard;
    private String sTicket;
    private String office;
    private String majorName;

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuIdCard() {
        return uIdCard;
    }

    public void setuIdCard(String uIdCard) {
        this.uIdCard = uIdCard;
    }

    public String getsTicket() {
        return sTicket;
    }

    public void setsTicket(String sTicket) {
        this.sTicket = sTicket;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
