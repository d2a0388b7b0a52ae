package com.valrenor.app.bean.zikao;

import com.valrenor.app.bean.BaseResponse;

import java.util.ArrayList;

/**
 * Extends BaseResponse with an ArrayList of ZikaoClazzListBean entries in the doc field, which is
 * null until set.
 */
public class ZikaoClazzResponse extends BaseResponse {
    private ArrayList<ZikaoClazzListBean> doc;

    public ArrayList<ZikaoClazzListBean> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<ZikaoClazzListBean> doc) {
        this.doc = doc;
    }
}
