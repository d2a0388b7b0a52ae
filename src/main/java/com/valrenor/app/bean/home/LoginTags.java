/*
 * Holds five string tags, each with a matching getter and setter and no other logic. Every field
 * starts as null and changes only through its own setter. Callers must check for null before
 * comparing or displaying a tag.
 */
package com.valrenor.app.bean.home;

public class LoginTags {
    private String pGz;
    private String pZk;
    private String pCk;
    private String pSk;
    private String pYk;

    public String getpGz() {
        return pGz;
    }

    public void setpGz(String pGz) {
        this.pGz = pGz;
    }

    public String getpZk() {
        return pZk;
    }

    public void setpZk(String pZk) {
        this.pZk = pZk;
    }

    public String getpCk() {
        return pCk;
    }

    public void setpCk(String pCk) {
        this.pCk = pCk;
    }

    public String getpSk() {
        return pSk;
    }

    public void setpSk(String pSk) {
        this.pSk = pSk;
    }

    public String getpYk() {
        return pYk;
    }

    public void setpYk(String pYk) {
        this.pYk = pYk;
    }
}
