/*
 * Finds the row's two image views once, when the holder is made, so binding can set them through
 * the public fields without searching the layout again.
 */
package com.priterix.tshirtdesign.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.priterix.tshirtdesign.R;

/**
 * An image of a category, with its lock.
 */
public class ViewHolder1 extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageView lock;

    public ViewHolder1(View v) {
        super(v);
        image = (ImageView) v.findViewById(R.id.iv_image);
        lock = (ImageView) v.findViewById(R.id.iv_lock);
    }
}
