/*
 * The three strings are fixed at construction; only the bitmap can change afterwards, and it stays
 * null until setBitmap runs.
 */
package com.priterix.tshirtdesign.model;

import android.graphics.Bitmap;

/**
 * One entry of the editor's and the crop screen's lists: a title, a genre (an asset path or URI,
 * or a short value for entries without one), a third string, and an optional preview bitmap.
 */
public class DataItem {
    private String title;
    private String genre;
    private String year;
    private Bitmap bitmap;

    public DataItem(String title, String genre, String year) {
        this.title = title;
        this.genre = genre;
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public String getGenre() {
        return genre;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
