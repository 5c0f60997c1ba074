/*
 * Binds a list of DataItem to background tiles in a RecyclerView. Each row shows either an image
 * loaded with Glide from the item's genre string or a generated grey checkerboard. Positions 7 and
 * later also show a lock overlay unless the bacground_v1 purchase flag is set, and the list is
 * kept as passed in.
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

public class BacgroundAdapter extends RecyclerView.Adapter<BacgroundAdapter.MyViewHolder> {

    private List<DataItem> items;
    private Context context;

    /**
     * Holds the two image views of a row: lock shows the background preview and lock2 the lock
     * overlay.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre;
        public ImageView lock;
        public ImageView lock2;

        public MyViewHolder(View view) {
            super(view);
            lock = (ImageView) view.findViewById(R.id.iv_lock);
            lock2 = (ImageView) view.findViewById(R.id.iv_lock2);
        }
    }


    public BacgroundAdapter(Context applicationContext, List<DataItem> items) {
        this.context=applicationContext;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bacground_list, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Fills a canv-pixel square with dark grey, then paints light cells where row and column
     * parity match. With cell 5 and canv 200 each cell is 40 pixels, giving 13 light and 12 dark
     * cells.
     */
    private Bitmap createCheckerBoard(float cell,float canv) {
        // Create the checkerboard bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) canv, (int) canv, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint squarePaint = new Paint();
        squarePaint.setColor(Color.parseColor("#f5f5f5"));
        Paint squarePaint2 = new Paint();
        squarePaint2.setColor(Color.parseColor("#bdbdbd"));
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
    public void onBindViewHolder(BacgroundAdapter.MyViewHolder holder, int position) {
        DataItem item = items.get(position);

        Log.d("pesan","isi="+item.getTitle()+", n="+item.getGenre());

        String url=item.getGenre();
        // A genre longer than three characters is loaded as an image URI. Shorter values,
        // including an empty one, show the checkerboard, and a load still pending for a recycled
        // holder is cancelled first.
        if (item.getGenre().length()>3){
            Glide.with(context).load(Uri.parse(url)).into(holder.lock);
        }else{
            Glide.clear(holder.lock);
            holder.lock.setImageBitmap(createCheckerBoard(5,200));
        }

        // Positions 0 to 6 are always free; both branches set visibility because a recycled holder
        // keeps its last state, and INVISIBLE keeps the overlay's space in the layout.
        if ((position>=7)&&(!iapvar.bacground_v1)){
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
