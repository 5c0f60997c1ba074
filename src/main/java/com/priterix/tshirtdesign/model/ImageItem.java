/*
 * An immutable holder of one string, set by the constructor.
 */
package com.priterix.tshirtdesign.model;

/**
 * An asset image path. The title that callers pass is not kept: nothing reads it.
 */
public class ImageItem {
    private String image;

    public ImageItem(String image, String title) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
