/*
 * Wraps one JSONDetails in the details field, giving a two-level details-then-doc nesting.
 */
package com.valrenor.app.bean.zikao;

public class JSONFileBean {
    private JSONDetails details;

    public JSONDetails getDetails() {
        return details;
    }

    public void setDetails(JSONDetails details) {
        this.details = details;
    }
}
