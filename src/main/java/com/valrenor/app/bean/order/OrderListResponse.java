/*
 * Extends BaseResponse with a list of OrderDoc entries in the doc field, which is null until set.
 */
package com.valrenor.app.bean.order;

import com.valrenor.app.bean.BaseResponse;

import java.util.List;

public class OrderListResponse extends BaseResponse {
    private List<OrderDoc> doc;

    public List<OrderDoc> getDoc() {
        return doc;
    }

    public void setDoc(List<OrderDoc> doc) {
        this.doc = doc;
    }
}
