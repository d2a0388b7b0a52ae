package com.valrenor.app.bean.school;

import com.valrenor.app.bean.BaseResponse;
import java.util.ArrayList;

/**
 * Reply of the school list request: one page of schools; doc is null until set, not empty.
 */
public class SchoolListResponse extends BaseResponse {
    private ArrayList<SchoolListDoc> doc;

    public ArrayList<SchoolListDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<SchoolListDoc> doc) {
        this.doc = doc;
    }
}
