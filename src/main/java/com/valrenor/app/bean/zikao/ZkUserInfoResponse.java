/*
 * Extends BaseResponse with one ZkUserInfoDetail in the detail field, which is null until set.
 */
package com.valrenor.app.bean.zikao;

import com.valrenor.app.bean.BaseResponse;

public class ZkUserInfoResponse extends BaseResponse {
    private ZkUserInfoDetail detail;

    public ZkUserInfoDetail getDetail() {
        return detail;
    }

    public void setDetail(ZkUserInfoDetail detail) {
        this.detail = detail;
    }
}
