package com.valrenor.app.bean;

/**
 * Common reply head: retcode ("000000" = success) and retinfo (message text), both strings
 * and null until set.
 */
public class BaseResponse {
    private String retcode;
    private String retinfo;

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(String retinfo) {
        this.retinfo = retinfo;
    }
}
