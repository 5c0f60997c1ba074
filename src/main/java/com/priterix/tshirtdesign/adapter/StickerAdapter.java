/*
 * Shows sticker entries as rows from sticker_list, each with a preview in lock and a padlock badge
 * in lock2. Unlike the other list adapters, the caller sets two values: the display mode (type)
 * and the first locked position (batas). The setters only store these values, so they take effect
 * on rows bound afterwards. Rows already on screen keep their old look until rebound. The preview
 * comes from the genre as a URI, or from a generated checkerboard when the genre is three
 * characters or fewer.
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    /**
     * The first position that can show the lock. The default 0 locks every row while sticker_v1 is
     * false.
     */
    private int batas=0;
    private List<DataItem> items;
    private Context context;

    public int getType() {
        return type;
    }

    /**
     * Only stores the value, without notifying the adapter, so visible rows change only when they
     * are next bound.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 shows previews unpadded on a transparent background, and any other value adds padding and
     * a grey background.
     */
    private int type=0;
    public int getBatas() {
        return batas;
    }

    /**
     * Like setType, this does not refresh rows that are already bound.
     */
    public void setBatas(int batas) {
        this.batas = batas;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre;
        /**
         * lock is the preview image and lock2 the badge, and title, year and genre are never
         * looked up.
         */
        public ImageView lock,lock2;

        public MyViewHolder(View view) {
            super(view);
            lock2 = (ImageView) view.findViewById(R.id.iv_lock2);
            lock = (ImageView) view.findViewById(R.id.iv_lock);
        }
    }


    public StickerAdapter(Context context, List<DataItem> items ) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_list, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Same checker layout as OverlayAdapter's, with lighter #f5f5f5 cells over #bdbdbd. size 5 and
     * side 200 gives 40px cells.
     */
    private Bitmap createCheckerBoard(float size, float side) {

        int tempSize = (int) side;
        Bitmap result = Bitmap.createBitmap(tempSize, tempSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint2 = new Paint();
        paint2.setColor(Color.parseColor("#f5f5f5"));

        // darker background, lighter squares drawn on alternating cells
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#bdbdbd"));

        canvas.drawRect(0, 0, side, side, paint);
        float width = side / size;
        float height = side / size;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (row % 2 == 0 && col % 2 == 0) {
                    canvas.drawRect(row * width, col * height, row * width + width, col * height + height, paint2);

                }
                if (row % 2 == 1 && col % 2 == 1) {
                    canvas.drawRect(row * width, col * height, row * width + width, col * height + height, paint2);

                }
            }
        }
        return result;
    }

    /**
     * Scales by the display's density bucket in dpi over 160 and rounds, e.g. 320 dpi turns 6dp
     * into 12px.
     */
    public int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return Math.round(dp * (density / 160f));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DataItem item = items.get(position);

        String url = item.getGenre();
        Log.d("pesan", "isi=" + item.getTitle() + ", n=" + url);
        // Both branches set padding and background, because a recycled holder may still carry the
        // other mode's style. "#00e0e0e0" has alpha 00, so it is fully transparent.
        if(type==0) {
            holder.lock.setPadding(0,0,0,0);
            holder.lock.setBackgroundColor(Color.parseColor("#00e0e0e0"));
        }else{
            // 6dp on each side, which is 18px at 480 dpi.
            holder.lock.setPadding(dpToPx(6),dpToPx(6),dpToPx(6),dpToPx(6));
            holder.lock.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }
        // A genre longer than three characters is loaded as a URI, and a shorter one gets the
        // checkerboard.
        if (item.getGenre().length() > 3) {
            Glide.with(context)
                    .load(Uri.parse(url))

                    .into(holder.lock);

        } else {
            // A load still pending for a recycled holder would cover the checkerboard.
            Glide.clear(holder.lock);
            holder.lock.setImageBitmap(createCheckerBoard(5, 200));
        }
        // With batas 12, positions 0 to 11 are never locked, and from 12 on lock2 shows until
        // sticker_v1 is true.
        if(position>=batas&&!iapvar.sticker_v1)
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
