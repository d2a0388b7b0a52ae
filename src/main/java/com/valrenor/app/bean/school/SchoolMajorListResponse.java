package com.valrenor.app.bean.school;

import com.valrenor.app.bean.BaseResponse;
import java.util.ArrayList;

/**
 * Reply of the school major list request: one page of majors of one school and year.
 */
public class SchoolMajorListResponse extends BaseResponse {
    private ArrayList<SchoolMajorDoc> doc;

    public ArrayList<SchoolMajorDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<SchoolMajorDoc> doc) {
        this.doc = doc;
    }
}
