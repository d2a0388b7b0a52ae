/*
 * Holds one feed entry as plain strings plus a list of image addresses, all null until their
 * setters run. MessageDoc extends this class, so the same fields describe message entries too. No
 * check ties the length of imageUrls to style.
 */
package com.valrenor.app.bean.gk;

import java.util.ArrayList;

/**
 * One news or ad entry (type "1" = ad). style picks the layout: "2" small picture, "3" big
 * picture, "4" three pictures, otherwise text only. imageUrls is null until set.
 */
public class NewsDoc {
    /**
     * The getter and setter keep the lowercase a after get and set, so the bean property name
     * stays aId, the same as the field.
     */
    private String aId;
    private String name;
    private String style;
    private String type;
    private String time;
    /**
     * A three-picture entry may still carry fewer than three addresses, since nothing here checks
     * the count.
     */
    private ArrayList<ImageUriBean> imageUrls;
    private String aUrl;

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this entry.
     */
    public ArrayList<ImageUriBean> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<ImageUriBean> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getaUrl() {
        return aUrl;
    }

    public void setaUrl(String aUrl) {
        this.aUrl = aUrl;
    }
}
