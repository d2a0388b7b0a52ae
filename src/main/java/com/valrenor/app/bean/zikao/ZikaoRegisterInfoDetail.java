/*
 * Holds a ticket value and a tips message as plain strings, with no checks, defaults or
 * formatting. Both are null until their setters run.
 */
package com.valrenor.app.bean.zikao;

public class ZikaoRegisterInfoDetail {
    private String sTicket;
    private String tips;

    public String getsTicket() {
        return sTicket;
    }

    public void setsTicket(String sTicket) {
        this.sTicket = sTicket;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
