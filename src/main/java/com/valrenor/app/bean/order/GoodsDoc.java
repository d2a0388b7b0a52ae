/*
 * Holds one goods line as four strings, none parsed or checked.
 */
package com.valrenor.app.bean.order;

/**
 * One goods line of an order; price and num are strings.
 */
public class GoodsDoc {
    private String name;
    /**
     * Price and num stay text, so a line total needs parsing that copes with a null or non-numeric
     * value.
     */
    private String price;
    private String num;
    private String pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
