package com.valrenor.app.bean.zikao;

/**
 * One exam area of a city, with the address of its exam point.
 */
public class ZikaoAreaDoc {
    private String areaCode;
    private String areaName;
    private String address;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
