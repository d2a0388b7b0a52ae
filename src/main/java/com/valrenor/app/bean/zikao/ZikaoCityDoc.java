/*
 * Holds one city and its exam areas: two levels, with ZikaoAreaDoc below.
 */
package com.valrenor.app.bean.zikao;

import java.util.ArrayList;

/**
 * One city with its exam areas; doc is null until set, not empty.
 */
public class ZikaoCityDoc {
    private String cityCode;
    private String cityName;
    /**
     * Null until set, not empty, so check for null before iterating.
     */
    private ArrayList<ZikaoAreaDoc> doc;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public ArrayList<ZikaoAreaDoc> getDoc() {
        return doc;
    }

    public void setDoc(ArrayList<ZikaoAreaDoc> doc) {
        this.doc = doc;
    }
}
