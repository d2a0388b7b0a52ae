/*
 * Holds a list of PointZikaoDataDoc entries plus a cycle value kept as a raw string. Both are null
 * until set, and it is used as the element and payload type of PointZikaoData.
 */
package com.valrenor.app.bean.zikao;

import java.util.ArrayList;

public class PointZikaoDataInfo {
    private ArrayList<PointZikaoDataDoc> doc;
    private String cycle;

    public ArrayList<PointZikaoDataDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<PointZikaoDataDoc> doc) {
        this.doc = doc;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }
}
