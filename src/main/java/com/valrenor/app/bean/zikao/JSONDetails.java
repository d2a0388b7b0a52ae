/*
 * Wraps an ArrayList of KeyAndValueBean entries in the doc field, which is null until set.
 */
package com.valrenor.app.bean.zikao;

import java.util.ArrayList;

public class JSONDetails {
    private ArrayList<KeyAndValueBean> doc;

    public ArrayList<KeyAndValueBean> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<KeyAndValueBean> doc) {
        this.doc = doc;
    }
}
