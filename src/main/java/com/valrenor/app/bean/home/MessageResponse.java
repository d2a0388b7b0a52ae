/*
 * Extends BaseResponse with one MessageData payload in the data field, which is stored and
 * returned as given without checks.
 */
package com.valrenor.app.bean.home;

import com.valrenor.app.bean.BaseResponse;

public class MessageResponse extends BaseResponse {
    private MessageData data;

    public MessageData getData() {
        return data;
    }

    public void setData(MessageData data) {
        this.data = data;
    }
}
