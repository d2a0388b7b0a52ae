/*
 * Holds one admission ticket as four strings, each null until set.
 */
package com.valrenor.app.bean.zikao;

/**
 * One admission ticket with its office and major.
 */
public class STicketDoc {
    /**
     * The getter keeps the lowercase s, so the property name stays sTicket.
     */
    private String sTicket;
    private String office;
    private String majorName;
    /**
     * The major code is kept apart from majorName, so the pair can be passed on without a lookup.
     */
    private String majorCode;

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

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }
}
