/*
 * Top level of the province, city and district tree, with its cities below it.
 */
package com.valrenor.app.bean.user;

import java.util.ArrayList;

/**
 * One province of the assets file "local"; cityList is null until set.
 */
public class LocalData {
    private String code;
    private String name;
    /**
     * Null until set; the getter returns the stored list, so edits change this province.
     */
    private ArrayList<CityData> cityList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityData> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityData> cityList) {
        this.cityList = cityList;
    }
}
