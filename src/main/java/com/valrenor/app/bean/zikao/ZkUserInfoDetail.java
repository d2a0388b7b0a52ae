/*
 * Holds a person's name and ID card as strings, together with an ArrayList of STicketDoc entries.
 * All three fields start as null, and the list is returned as the same reference that was stored.
 */
package com.valrenor.app.bean.zikao;

import java.util.ArrayList;

public class ZkUserInfoDetail {
    private String uName;
    private String uIdCard;
    private ArrayList<STicketDoc> doc;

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

    public ArrayList<STicketDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<STicketDoc> doc) {
        this.doc = doc;
    }
}
