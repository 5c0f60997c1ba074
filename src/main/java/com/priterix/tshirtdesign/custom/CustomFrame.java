/*
 * A FrameLayout whose measurement is forced square, with the height taken from the width
 * constraint.
 */
package com.priterix.tshirtdesign.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editor's drawing frame, which holds the texts and stickers. It is as tall as it is wide, the
 * square the picture is fitted into.
 */
public class CustomFrame extends FrameLayout {

    public CustomFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both makes the height obey the width's rules: an exact
        // 360-pixel width gives a 360x360 frame.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
