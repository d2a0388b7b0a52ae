package com.valrenor.app.bean.zikao;

import java.util.ArrayList;

/**
 * A group of courses; doc is null until set, not empty.
 */
public class ZikaoClazzListBean {
    private ArrayList<ZikaoClazzBean> doc;

    public ArrayList<ZikaoClazzBean> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<ZikaoClazzBean> doc) {
        this.doc = doc;
    }
}
