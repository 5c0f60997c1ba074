/*
 * Finds the row's image and text views once, when the holder is made, and exposes them as public
 * fields for binding to fill.
 */
package com.priterix.tshirtdesign.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priterix.tshirtdesign.R;

/**
 * A category tile: its thumbnail and its label.
 */
public class ViewHolder3 extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView text;

    public ViewHolder3(View v) {
        super(v);
        image = (ImageView) v.findViewById(R.id.iv_image);
        text = (TextView) v.findViewById(R.id.title);
    }
}
