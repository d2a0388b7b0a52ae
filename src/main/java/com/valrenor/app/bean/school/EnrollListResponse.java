package com.valrenor.app.bean.school;

import com.valrenor.app.bean.BaseResponse;
import java.util.ArrayList;

/**
 * Reply of the enrolment plan request: the plan rows of one school and year.
 */
public class EnrollListResponse extends BaseResponse {
    private ArrayList<EnrollDoc> doc;

    public ArrayList<EnrollDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<EnrollDoc> doc) {
        this.doc = doc;
    }
}
