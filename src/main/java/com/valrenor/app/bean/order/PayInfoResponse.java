/*
 * Extends BaseResponse with a single PayInfoDetail in the detail field, which is null until set.
 */
package com.valrenor.app.bean.order;

import com.valrenor.app.bean.BaseResponse;

public class PayInfoResponse extends BaseResponse {
    private PayInfoDetail detail;

    public PayInfoDetail getDetail() {
        return detail;
    }

    public void setDetail(PayInfoDetail detail) {
        this.detail = detail;
    }
}
