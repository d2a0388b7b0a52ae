package com.valrenor.app.bean.zikao;

import com.valrenor.app.bean.BaseResponse;

import java.util.ArrayList;

/**
 * Adds a MajorListDoc list; doc is null until set, not empty.
 */
public class MajorListResponse extends BaseResponse {
    private ArrayList<MajorListDoc> doc;

    public ArrayList<MajorListDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<MajorListDoc> doc) {
        this.doc = doc;
    }
}
