package com.valrenor.app.bean.school;

/**
 * One row of a school's plan list: type "0" = title, "1" = web page (url), "2" = enrolment
 * plan and "3" = majors (both by year and school code).
 */
public class YearAndTimeDoc {
    private String type;
    private String name;
    private String time;
    private String year;
    private String code;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
