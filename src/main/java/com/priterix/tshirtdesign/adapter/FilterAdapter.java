/*
 * Shows filter entries as rows from filter_list, each with a preview image, a title and a lock
 * overlay. Each bind picks the preview source from the length of the item's genre string: either
 * an asset file loaded through Glide, or the bitmap the item already holds. It then sets the lock
 * from the row's position and the iapvar.filter_v1 purchase flag. The adapter keeps the given list
 * and reads it by position.
 */
package com.priterix.tshirtdesign.adapter;

import android.content.Context;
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

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    private List<DataItem> items;
    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre;
        public ImageView image;

        public ImageView lock;
        /**
         * Only image, lock and title are looked up, and year and genre stay null.
         */
        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image_preview);
            lock =(ImageView) view.findViewById(R.id.iv_lock);

            title = (TextView) view.findViewById(R.id.title);
        }
    }


    public FilterAdapter(Context context,List<DataItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // getGenre() must not return null, because its length() is called right away.
        DataItem item = items.get(position);
        // A genre longer than three characters is an asset path whose preview sits in a parallel
        // folder as PNG, e.g. "Filters/a.jpg" becomes "Filters2/a.png". replace changes every
        // match in the string. Shorter values use the item's bitmap, after cancelling a load still
        // pending for a recycled holder.
        if(item.getGenre().length()>3) {
            String url = item.getGenre().replace("Filters", "Filters2").replace(".jpg", ".png");
            Uri uri = Uri.parse("file:///android_asset/" + url);
            Glide.with(context)
                    .load(uri)
                    .into(holder.image);

        }else{
            Glide.clear(holder.image);
            holder.image.setImageBitmap(item.getBitmap());
            }

        holder.title.setText(item.getTitle());
        // Positions 0 to 19 are never locked, and from 20 on the lock shows until filter_v1 is
        // true. Both states are set because holders are reused across positions.
        if (position >= 20&&!iapvar.filter_v1) {
            Log.d("pesan", "pos=bayar");
            holder.lock.setVisibility(View.VISIBLE);
        } else {
            holder.lock.setVisibility(View.INVISIBLE);
        }



    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
