/*
 * Shows DataItem titles in rows inflated from scratches_list. Each bind writes the title into two
 * text views and then uses the row's position to choose between the second title and a lock image.
 * Only the first row shows the lock, whatever the item holds. The adapter keeps the list it was
 * given and reads it by position on every bind.
 */
package com.priterix.tshirtdesign.adapter;

import android.content.Context;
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

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.MyViewHolder> {

    public int selected=0;
    private List<DataItem> items;
    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, genre;
        public TextView title2;
        public ImageView lock,lock2;
        public LinearLayout flUtama;
        /**
         * Caches the row's views by id so binding does not search the layout again. Of the
         * declared fields, genre, lock and flUtama are looked up or declared but never set during
         * binding.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);


            lock =(ImageView) view.findViewById(R.id.iv_lock);
            title2 = (TextView) view.findViewById(R.id.tv_title2);
            lock2 = (ImageView) view.findViewById(R.id.iv_lock2);
            flUtama = (LinearLayout)view.findViewById(R.id.fl_utama);

        }
    }


    public CropAdapter(Context context,List<DataItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scratches_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DataItem item = items.get(position);

        // Both text views get the same title, and the branch below decides which of them stays
        // visible.
        holder.title.setText(item.getTitle());
        holder.title2.setText(item.getTitle());

      // Position 0 hides title2 and shows lock2, and every other position does the reverse.
      // Setting both views in each branch matters because a holder recycled from row 0 would
      // otherwise keep lock2 visible.
      if(position==0)
        {
            holder.title2.setVisibility(View.GONE);
            holder.lock2.setVisibility(View.VISIBLE);
        }else{
            holder.lock2.setVisibility(View.GONE);
            holder.title2.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
