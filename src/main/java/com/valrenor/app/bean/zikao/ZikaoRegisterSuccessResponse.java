/*
 * Extends BaseResponse with one ZikaoRegisterInfoDetail in the detail field, which carries the
 * ticket and tips.
 */
package com.valrenor.app.bean.zikao;

import com.valrenor.app.bean.BaseResponse;

public class ZikaoRegisterSuccessResponse extends BaseResponse {
    private ZikaoRegisterInfoDetail detail;

    public ZikaoRegisterInfoDetail getDetail() {
        return detail;
    }

    public void setDetail(ZikaoRegisterInfoDetail detail) {
        this.detail = detail;
    }
}
