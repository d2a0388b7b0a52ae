/*
 * Extends BaseResponse with a list of OrderProduceDoc entries in the doc field, which is stored as
 * given and null until set.
 */
package com.valrenor.app.bean.order;

import com.valrenor.app.bean.BaseResponse;

import java.util.List;

public class OrderProduceListResponse extends BaseResponse {
    private List<OrderProduceDoc> doc;

    public List<OrderProduceDoc> getDoc() {
        return doc;
    }

    public void setDoc(List<OrderProduceDoc> doc) {
        this.doc = doc;
    }
}
