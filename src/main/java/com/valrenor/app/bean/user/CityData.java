/*
 * Middle level of the province, city and district tree: a LocalData holds CityData entries, and
 * each CityData holds DistrictData entries.
 */
package com.valrenor.app.bean.user;

import java.util.ArrayList;

/**
 * One city of the assets file "local"; districtList is null until set.
 */
public class CityData {
    private String code;
    private String name;
    /**
     * Null until set; the getter returns this same list rather than a copy.
     */
    private ArrayList<DistrictData> districtList;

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

    public ArrayList<DistrictData> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(ArrayList<DistrictData> districtList) {
        this.districtList = districtList;
    }
}
