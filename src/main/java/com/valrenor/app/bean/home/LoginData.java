/*
 * Holds the three login values, each null until set.
 */
package com.valrenor.app.bean.home;

/**
 * Login result: token, first-login flag (a string) and the push tags.
 */
public class LoginData {
    private String token;
    /**
     * Kept as text, so callers compare strings rather than a boolean.
     */
    private String isFirstLogin;
    /**
     * Null until set, so read it with a null check.
     */
    private LoginTags tags;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public LoginTags getTags() {
        return tags;
    }

    public void setTags(LoginTags tags) {
        this.tags = tags;
    }
}
