package com.priterix.tshirtdesign.model;

/**
 * An asset image path with its title.
 */
public class ImageItem {
    private String image;
    private String title;

    public ImageItem(String image, String title) {
        this.image = image;
        this.title = title;
    }

    public String getImage() {
        return image;
    }
}
