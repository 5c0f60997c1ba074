/*
 * Binds a list of DataItem to colour swatches like ColorAdapter, except that an item with an empty
 * title shows a checkerboard image instead of a colour. That checkerboard uses a darker grey than
 * the one in the background list.
 */
package com.priterix.tshirtdesign.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priterix.tshirtdesign.R;
import com.priterix.tshirtdesign.model.DataItem;

import java.util.List;

public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter2.MyViewHolder> {

    private List<DataItem> items;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre;
        public LinearLayout image;
        /**
         * The checkerboard image shown only for items with an empty title.
         */
        ImageView ivImage=null;

        public MyViewHolder(View view) {
            super(view);
            image = (LinearLayout) view.findViewById(R.id.image_preview);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
        }
    }


    public ColorAdapter2(Context applicationContext, List<DataItem> items) {
        this.context=applicationContext;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_list, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * The same pattern as the background list's checkerboard, but with #424242 cells; with 5 cells
     * on 200 pixels each square is 40 pixels.
     */
    private Bitmap createCheckerBoard(float cell,float canv) {
        // Create the checkerboard bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) canv, (int) canv, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint squarePaint = new Paint();
        squarePaint.setColor(Color.parseColor("#f5f5f5"));
        Paint squarePaint2 = new Paint();
        squarePaint2.setColor(Color.parseColor("#424242"));
        canvas.drawRect(0, 0, canv, canv, squarePaint2);
        float alignD = canv / cell;
        for (int g = 0; g < cell; g++) {
            for (int h = 0; h < cell; h++) {
                if (g % 2 == 0 && h % 2 == 0) {
                    float cx = g * alignD;
                    float cy = h * alignD;
                    canvas.drawRect(cx, cy, cx + alignD, cy + alignD, squarePaint);
                }
                if (g % 2 == 1 && h % 2 == 1) {
                    float cx = g * alignD;
                    float cy = h * alignD;
                    canvas.drawRect(cx, cy, cx + alignD, cy + alignD, squarePaint);
                }
            }
        }
        return bitmap;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataItem item = items.get(position);
        // Both branches set ivImage visibility because holders are recycled, so a row reused for a
        // colour must hide a checkerboard left from an earlier bind.
        if (item.getTitle().length()>0){
            ((GradientDrawable)holder.image.getBackground()).setColor(Color.parseColor(item.getTitle()));
            holder.ivImage.setVisibility(View.GONE);
        }else{
            holder.ivImage.setVisibility(View.VISIBLE);
            // A new 200-pixel bitmap is drawn on every bind of an empty-title item.
            holder.ivImage.setImageBitmap(createCheckerBoard(5,200));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
