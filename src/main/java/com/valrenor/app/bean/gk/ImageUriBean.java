package com.valrenor.app.bean.gk;

/**
 * One image address of a news/ad item.
 */
public class ImageUriBean {
    private String imageUri;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
