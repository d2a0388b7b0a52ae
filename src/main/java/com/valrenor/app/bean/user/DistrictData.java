package com.valrenor.app.bean.user;

/**
 * One district of the assets file "local": code and name.
 */
public class DistrictData {
    private String code;
    private String name;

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
}
