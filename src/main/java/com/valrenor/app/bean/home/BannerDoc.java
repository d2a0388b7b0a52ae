/*
 * Holds one banner as four strings, each null until set; no address is checked.
 */
package com.valrenor.app.bean.home;

/**
 * One banner entry: ad id, title, picture address and jump address.
 */
public class BannerDoc {
    private String aId;
    private String name;
    private String imageUrl;
    /**
     * The getter keeps the lowercase a, so the property name stays aUrl.
     */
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getaUrl() {
        return aUrl;
    }

    public void setaUrl(String aUrl) {
        this.aUrl = aUrl;
    }
}
