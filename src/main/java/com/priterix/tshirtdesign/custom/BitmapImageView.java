/*
 * An ImageView that carries a second Bitmap beside its drawable, set and read only through
 * setResource and getResource.
 */
package com.priterix.tshirtdesign.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A sticker on the canvas. Besides the bitmap it shows, it keeps the bitmap it was added with, to
 * which filters and tints go back.
 */
public class BitmapImageView extends ImageView {

    /**
     * Null until setResource is called; replacing the drawable leaves it as it was.
     */
    private Bitmap resource;

    public BitmapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getResource() {
        return resource;
    }

    public void setResource(Bitmap resource) {
        this.resource = resource;
    }
}
