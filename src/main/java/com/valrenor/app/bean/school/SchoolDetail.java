package com.valrenor.app.bean.school;

import java.util.ArrayList;

/**
 * A school in detail: its name and the rows of its plan list (YearAndTimeDoc).
 */
public class SchoolDetail {
    private String uName;
    private ArrayList<YearAndTimeDoc> doc;

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public ArrayList<YearAndTimeDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<YearAndTimeDoc> doc) {
        this.doc = doc;
    }
}
