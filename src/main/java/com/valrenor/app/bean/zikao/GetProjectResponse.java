/*
 * Extends BaseResponse with an ArrayList of GetProjectDoc entries in the doc field, which is null
 * until set.
 */
package com.valrenor.app.bean.zikao;

import com.valrenor.app.bean.BaseResponse;

import java.util.ArrayList;

public class GetProjectResponse extends BaseResponse {
    private ArrayList<GetProjectDoc> doc;

    public ArrayList<GetProjectDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<GetProjectDoc> doc) {
        this.doc = doc;
    }
}
