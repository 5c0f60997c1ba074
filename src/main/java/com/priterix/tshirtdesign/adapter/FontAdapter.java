/*
 * Lists fonts as rows from font_list, each showing its title drawn in the font it names. The font
 * file comes from the assets "font" folder, named by the item's genre. A lock layout covers rows
 * past a fixed position unless iapvar.font_v1 is set.
 */
package com.priterix.tshirtdesign.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priterix.tshirtdesign.R;
import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.model.DataItem;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {

    private List<DataItem> items;
    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre;
        /**
         * The lock is a LinearLayout rather than an image, and only its visibility is changed
         * here.
         */
        public LinearLayout  lock;


        public MyViewHolder(View view) {
            super(view);
            lock =(LinearLayout) view.findViewById(R.id.iv_lock);
             title = (TextView) view.findViewById(R.id.title);
        }
    }


    public FontAdapter(Context context,List<DataItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DataItem item = items.get(position);
        // Creates a new Typeface on every bind, so genre "a.ttf" reads assets/font/a.ttf again
        // each time the row is rebound while scrolling.
        Typeface myFont = Typeface.createFromAsset(context.getAssets(),"font/"+item.getGenre());
        holder.title.setTypeface(myFont);
        holder.title.setText(item.getTitle());
       // The test is strictly greater than 15, so positions 0 to 15 (16 fonts) are never locked,
       // and from 16 on the lock shows until font_v1 is true.
       if(position>15&&!iapvar.font_v1)
        {
            holder.lock.setVisibility(View.VISIBLE);
        }else{
           holder.lock.setVisibility(View.INVISIBLE);
       }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
