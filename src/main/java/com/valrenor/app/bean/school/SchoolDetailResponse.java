package com.valrenor.app.bean.school;

import com.valrenor.app.bean.BaseResponse;

/**
 * Reply of the school detail request: the school in detail.
 */
public class SchoolDetailResponse extends BaseResponse {
    private SchoolDetail detail;

    public SchoolDetail getDetail() {
        return detail;
    }

    public void setDetail(SchoolDetail detail) {
        this.detail = detail;
    }
}
