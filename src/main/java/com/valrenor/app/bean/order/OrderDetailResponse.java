/*
 * Extends BaseResponse with a single OrderDetail in the detail field, which stays null until set.
 */
package com.valrenor.app.bean.order;

import com.valrenor.app.bean.BaseResponse;

public class OrderDetailResponse extends BaseResponse {
    private OrderDetail detail;

    public OrderDetail getDetail() {
        return detail;
    }

    public void setDetail(OrderDetail detail) {
        this.detail = detail;
    }
}
