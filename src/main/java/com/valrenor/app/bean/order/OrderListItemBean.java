/*
 * Carries one row of the flattened order list, so a single list can hold both title rows and goods
 * rows. Which fields a row uses depends on itemType.
 */
package com.valrenor.app.bean.order;

/**
 * One row of the flattened order list: itemType 1 = order title, 2 = goods row, 3 = last
 * goods row of the order; titlePosition is the list index of the order's title row. Built in
 * code, not parsed.
 */
public class OrderListItemBean {
    /**
     * An int that defaults to 0 before setItemType runs, and 0 is none of the three row kinds.
     */
    private int itemType;
    /**
     * Example: order A with two goods and order B with one flatten to row 0 title A, row 1 goods
     * (2), row 2 last goods (3), row 3 title B, row 4 last goods (3). Rows 1 and 2 get 0, and row
     * 4 gets 3. The default 0 points at the first row.
     */
    private int titlePosition;
    private String orderNo;
    private String status;
    private String type;
    private String pic;
    private String name;
    private String time;
    /**
     * Price and num stay strings, as in GoodsDoc.
     */
    private String price;
    private String num;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTitlePosition() {
        return titlePosition;
    }

    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
