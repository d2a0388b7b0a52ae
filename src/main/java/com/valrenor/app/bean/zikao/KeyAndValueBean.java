package com.valrenor.app.bean.zikao;

import java.io.Serializable;

/**
 * A code and its display text, as in the assets option files ({"key":..,"value":..}).
 * Serializable because it is returned as an Intent extra ("keyandvalue").
 */
public class KeyAndValueBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
