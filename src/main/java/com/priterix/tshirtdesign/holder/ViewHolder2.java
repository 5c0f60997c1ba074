/*
 * Finds the row's one image view when the holder is made and returns it from a getter, so binding
 * need not search the layout again.
 */
package com.priterix.tshirtdesign.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.priterix.tshirtdesign.R;

/**
 * The header image of the home and category grids.
 */
public class ViewHolder2 extends RecyclerView.ViewHolder {
    private ImageView imageView;

    public ViewHolder2(View v) {
        super(v);
        imageView = (ImageView) v.findViewById(R.id.iv_image);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
