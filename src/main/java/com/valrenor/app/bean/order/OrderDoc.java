/*
 * Holds one order and its goods lines. Status and type are kept as raw strings.
 */
package com.valrenor.app.bean.order;

import java.util.List;

/**
 * One order with its goods lines; doc is null until set, not empty.
 */
public class OrderDoc {
    /**
     * orderNo, status, time and type match the title fields of OrderListItemBean, and each
     * GoodsDoc matches that bean's pic, name, price and num.
     */
    private String orderNo;
    private String status;
    private String time;
    private String type;
    private List<GoodsDoc> doc;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list, so edits made through it change this order.
     */
    public List<GoodsDoc> getDoc() {
        return doc;
    }

    public void setDoc(List<GoodsDoc> doc) {
        this.doc = doc;
    }
}
