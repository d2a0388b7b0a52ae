package com.valrenor.app.bean.home;

import com.valrenor.app.bean.BaseResponse;

import java.util.ArrayList;

/**
 * Adds a BannerDoc list; doc is null until set, not empty.
 */
public class BannerResponse extends BaseResponse {
    private ArrayList<BannerDoc> doc;

    public ArrayList<BannerDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<BannerDoc> doc) {
        this.doc = doc;
    }
}
