/*
 * Describes one add-on product with its id, name, image, old and new price, tips and detail text,
 * all held as strings. Its flags come in two forms: is_required and is_pitch_on are strings passed
 * through as received, while isChoosed is a plain boolean. The boolean defaults to false and
 * changes only through setChoosed. Code that reads prices must parse the strings itself, because
 * nothing here converts or checks them.
 */
package com.valrenor.app.bean.order;

public class SubsidiaryDoc {
    private String subsidiary_prod_id;
    private String subsidiary_prod_name;
    private String subsidiary_prod_img;
    private String subsidiary_prod_old_price;
    private String subsidiary_prod_new_price;
    private String subsidiary_tips;
    private String subsidiary_prod_detail;
    private String is_required;
    private String is_pitch_on;
    /**
     * A separate boolean from is_pitch_on: setting one never updates the other, so callers must
     * keep them consistent if both are used.
     */
    private boolean isChoosed;

    /**
     * Follows the boolean accessor pattern isX/setX, so the property is exposed as "choosed"
     * rather than "isChoosed".
     */
    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getSubsidiary_prod_id() {
        return subsidiary_prod_id;
    }

    public void setSubsidiary_prod_id(String subsidiary_prod_id) {
        this.subsidiary_prod_id = subsidiary_prod_id;
    }

    public String getSubsidiary_prod_name() {
        return subsidiary_prod_name;
    }

    public void setSubsidiary_prod_name(String subsidiary_prod_name) {
        this.subsidiary_prod_name = subsidiary_prod_name;
    }

    public String getSubsidiary_prod_img() {
        return subsidiary_prod_img;
    }

    public void setSubsidiary_prod_img(String subsidiary_prod_img) {
        this.subsidiary_prod_img = subsidiary_prod_img;
    }

    /**
     * Prices are kept as unparsed strings, so a non-numeric or null value only causes an error
     * where a caller converts it.
     */
    public String getSubsidiary_prod_old_price() {
        return subsidiary_prod_old_price;
    }

    public void setSubsidiary_prod_old_price(String subsidiary_prod_old_price) {
        this.subsidiary_prod_old_price = subsidiary_prod_old_price;
    }

    public String getSubsidiary_prod_new_price() {
        return subsidiary_prod_new_price;
    }

    public void setSubsidiary_prod_new_price(String subsidiary_prod_new_price) {
        this.subsidiary_prod_new_price = subsidiary_prod_new_price;
    }

    public String getSubsidiary_tips() {
        return subsidiary_tips;
    }

    public void setSubsidiary_tips(String subsidiary_tips) {
        this.subsidiary_tips = subsidiary_tips;
    }

    public String getSubsidiary_prod_detail() {
        return subsidiary_prod_detail;
    }

    public void setSubsidiary_prod_detail(String subsidiary_prod_detail) {
        this.subsidiary_prod_detail = subsidiary_prod_detail;
    }

    public String getIs_required() {
        return is_required;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public String getIs_pitch_on() {
        return is_pitch_on;
    }

    public void setIs_pitch_on(String is_pitch_on) {
        this.is_pitch_on = is_pitch_on;
    }
}
