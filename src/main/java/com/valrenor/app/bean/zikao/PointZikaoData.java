/*
 * Extends BaseResponse with two independent payloads: a list of PointZikaoDataInfo in doc and a
 * single PointZikaoDataInfo in data. Either, both or neither may be set, so callers must
 * null-check whichever one they read.
 */
package com.valrenor.app.bean.zikao;

import com.valrenor.app.bean.BaseResponse;

import java.util.ArrayList;

public class PointZikaoData extends BaseResponse {
    private ArrayList<PointZikaoDataInfo> doc;
    private PointZikaoDataInfo data;

    public ArrayList<PointZikaoDataInfo> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<PointZikaoDataInfo> doc) {
        this.doc = doc;
    }

    public PointZikaoDataInfo getData() {
        return data;
    }

    public void setData(PointZikaoDataInfo data) {
        this.data = data;
    }
}
