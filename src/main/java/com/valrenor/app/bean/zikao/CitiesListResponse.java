/*
 * Extends BaseResponse with an ArrayList of ZikaoCityDoc entries in the doc field, which is null
 * until set.
 */
package com.valrenor.app.bean.zikao;

import com.valrenor.app.bean.BaseResponse;

import java.util.ArrayList;

public class CitiesListResponse extends BaseResponse {
    private ArrayList<ZikaoCityDoc> doc;

    public ArrayList<ZikaoCityDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<ZikaoCityDoc> doc) {
        this.doc = doc;
    }
}
