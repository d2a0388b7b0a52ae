/*
 * Extends BaseResponse with one PersonInfoData object in the data field, which is returned as
 * stored.
 */
package com.valrenor.app.bean.user;

import com.valrenor.app.bean.BaseResponse;

public class PersonInfoResponse extends BaseResponse {
    private PersonInfoData data;

    public PersonInfoData getData() {
        return data;
    }

    public void setData(PersonInfoData data) {
        this.data = data;
    }
}
