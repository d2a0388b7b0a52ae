/*
 * Holds a user's profile as ten strings, each null until set and none checked for format. Because
 * it implements Serializable, the whole object can be put into an Intent and rebuilt on the
 * receiving screen. Every field is a String, so serialisation needs no custom code.
 */
package com.valrenor.app.bean.user;

import java.io.Serializable;

/**
 * User profile. Serializable because it travels as an Intent extra ("person_data").
 */
public class PersonInfoData implements Serializable {
    /**
     * A fixed id stops Java serialisation from computing one from the class shape, so a compatible
     * field change does not make stored or passed forms fail with a version mismatch.
     */
    private static final long serialVersionUID = 1L;

    private String uPhone;
    private String uName;
    /**
     * Stored as plain text with no masking.
     */
    private String uIdCard;
    private String uNickName;
    private String uHeadImg;
    /**
     * Gender and birth are raw strings; no value set or date format is enforced here.
     */
    private String uGender;
    private String uBirth;
    /**
     * The place is stored by name only, with no province, city or district code.
     */
    private String provinceName;
    private String cityName;
    private String districtName;

    public String getuPhone() {
        return uPhone;
    }

    public void setuPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuIdCard() {
        return uIdCard;
    }

    public void setuIdCard(String uIdCard) {
        this.uIdCard = uIdCard;
    }

    public String getuNickName() {
        return uNickName;
    }

    public void setuNickName(String uNickName) {
        this.uNickName = uNickName;
    }

    public String getuHeadImg() {
        return uHeadImg;
    }

    public void setuHeadImg(String uHeadImg) {
        this.uHeadImg = uHeadImg;
    }

    public String getuGender() {
        return uGender;
    }

    public void setuGender(String uGender) {
        this.uGender = uGender;
    }

    public String getuBirth() {
        return uBirth;
    }

    public void setuBirth(String uBirth) {
        this.uBirth = uBirth;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
