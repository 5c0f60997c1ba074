/*
 * Binds a list of DataItem to colour swatches: each item's title is parsed as a colour string and
 * painted into the GradientDrawable background of the row's image_preview, so the swatch keeps the
 * shape of that drawable.
 */
package com.priterix.tshirtdesign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priterix.tshirtdesign.R;
import com.priterix.tshirtdesign.model.DataItem;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    private List<DataItem> items;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, genre;
        public LinearLayout image;

        public MyViewHolder(View view) {
            super(view);
            image = (LinearLayout) view.findViewById(R.id.image_preview);
        }
    }


    public ColorAdapter(Context applicationContext, List<DataItem> items) {
        this.context=applicationContext;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // parseColor throws IllegalArgumentException for a title it cannot read, such as an empty
        // one, and the cast needs the layout's background to be a GradientDrawable.
        DataItem item = items.get(position);
        ((GradientDrawable)holder.image.getBackground()).setColor(Color.parseColor(item.getTitle()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
