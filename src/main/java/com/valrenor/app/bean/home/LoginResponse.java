package com.valrenor.app.bean.home;

import com.valrenor.app.bean.BaseResponse;

/**
 * Adds one LoginData payload; data stays null until set.
 */
public class LoginResponse extends BaseResponse {
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }
}
