/*
 * Shows overlay entries as rows from overlay_list, each with a preview image, a title and a
 * padlock badge. When the item's genre is longer than three characters, Glide loads it as a URI
 * into the preview. Otherwise a generated checkerboard stands in as the preview. The badge depends
 * on the row's position and the iapvar.overlay_v1 purchase flag.
 */
package com.priterix.tshirtdesign.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priterix.tshirtdesign.R;
import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.model.DataItem;

import java.util.List;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.MyViewHolder> {

    private List<DataItem> items;
    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre;
        /**
         * lock holds the preview image, and lock2 is the badge whose visibility marks a locked
         * row.
         */
        public ImageView lock, lock2;

        public MyViewHolder(View view) {
            super(view);
            lock = (ImageView) view.findViewById(R.id.iv_lock);
            lock2 = (ImageView) view.findViewById(R.id.iv_lock2);

            title = (TextView) view.findViewById(R.id.title);
        }
    }


    public OverlayAdapter(Context context, List<DataItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.overlay_list, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Makes a side-by-side pixel bitmap split into size-by-size cells. It fills the whole bitmap
     * with #bdbdbd, then paints #e0e0e0 on cells whose row and col are both even or both odd. With
     * size 5 and side 200 the cells are 40px, and 13 of the 25 are light.
     */
    private Bitmap createCheckerBoard(float size, float side) {

        // The bitmap size is truncated to an int, while the cell rectangles use float coordinates.
        int tempSize = (int) side;
        Bitmap result = Bitmap.createBitmap(tempSize, tempSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint2 = new Paint();
        paint2.setColor(Color.parseColor("#e0e0e0"));

        // darker background, lighter squares drawn on alternating cells
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#bdbdbd"));

        canvas.drawRect(0, 0, side, side, paint);
        float width = side / size;
        float height = side / size;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (row % 2 == 0 && col % 2 == 0) {
                    // row steps along x and col along y, and the pattern is symmetric, so swapping
                    // them would draw the same image.
                    canvas.drawRect(row * width, col * height, row * width + width, col * height + height, paint2);

                }
                if (row % 2 == 1 && col % 2 == 1) {
                    canvas.drawRect(row * width, col * height, row * width + width, col * height + height, paint2);

                }
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DataItem item = items.get(position);

        // The genre is parsed as it stands, with no asset prefix added, unlike the file paths
        // built in FilterAdapter.
        String url = item.getGenre();
        Log.d("pesan", "isi=" + item.getTitle() + ", n=" + url);

        // A genre longer than three characters is loaded as a URI into lock, which holds the
        // preview image. Shorter values get a checkerboard that is built anew on every bind, after
        // cancelling a load still pending for a recycled holder.
        if (item.getGenre().length() > 3) {
            Glide.with(context)
                    .load(Uri.parse(url))

                    .into(holder.lock);

        } else {
            Glide.clear(holder.lock);
            // A new 200px bitmap is created on each such bind rather than reused.
            holder.lock.setImageBitmap(createCheckerBoard(5, 200));
        }
        holder.title.setText(item.getTitle());


        // Positions 0 to 9 are never locked, and from 10 on lock2 shows until overlay_v1 is true.
        // Both states are set because holders are recycled.
        if(position>=10&&!iapvar.overlay_v1)
        {
            holder.lock2.setVisibility(View.VISIBLE);
        }else{
            holder.lock2.setVisibility(View.INVISIBLE);
        }



    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
