package com.valrenor.app.bean.gk;

import com.valrenor.app.bean.BaseResponse;

import java.util.ArrayList;

/**
 * Adds a NewsDoc list; doc is null until set, not empty.
 */
public class NewsResponse extends BaseResponse {
    private ArrayList<NewsDoc> doc;

    public ArrayList<NewsDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<NewsDoc> doc) {
        this.doc = doc;
    }
}
