package com.valrenor.app.bean.order;

import java.util.List;

/**
 * Order detail payload: number, status ("1" unpaid, "2" paid, "3" closed), time, total and the
 * goods lines, as the order detail and pay result screens show them.
 */
public class OrderDetail {
    private String orderNo;
    private String status;
    private String time;
    private String total;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<GoodsDoc> getDoc() {
        return doc;
    }

    public void setDoc(List<GoodsDoc> doc) {
        this.doc = doc;
    }
}
