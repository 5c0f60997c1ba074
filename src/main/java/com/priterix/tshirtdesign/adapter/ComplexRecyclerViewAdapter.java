/*
 * Shows a mixed list in a RecyclerView where the runtime class of each element picks the row
 * layout and holder: ImageItem, ImageItem2 and String elements each get their own. getItemViewType
 * maps an element to a type code, onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder casts the holder back by the same code and passes it to a per-type configure
 * method. The two image row kinds load an asset file through Glide with the stored context.
 * ImageItem rows also show a lock depending on position and the iapvar.bacground_v1 purchase flag.
 */
package com.priterix.tshirtdesign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.priterix.tshirtdesign.R;
import com.priterix.tshirtdesign.holder.ViewHolder1;
import com.priterix.tshirtdesign.holder.ViewHolder2;
import com.priterix.tshirtdesign.holder.ViewHolder3;
import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.model.ImageItem;
import com.priterix.tshirtdesign.model.ImageItem2;

import java.util.List;

public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes shared by all three overridden methods: USER marks ImageItem, USER2 marks
     * ImageItem2 and IMAGE marks String elements.
     */
    private final int USER = 0, USER2 = 2, IMAGE = 1;
    private Context context;
    private List<Object> items;

    public ComplexRecyclerViewAdapter(Context context, List<Object> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, and instanceof is false for null, so a null element or any
        // other class falls through to -1.
        if (items.get(position) instanceof ImageItem) {
            return USER;
        } else if (items.get(position) instanceof ImageItem2) {
            return USER2;
        } else if (items.get(position) instanceof String) {
            return IMAGE;
        }
        // -1 reaches the default branch of onCreateViewHolder, which still builds a ViewHolder2,
        // while the default branch of onBindViewHolder leaves that row unbound.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typePosition) {
        RecyclerView.ViewHolder holder = null;

        Log.d("pesan", "position1=" + typePosition);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (typePosition) {
            case USER:
                View v1 = inflater.inflate(R.layout.home_grid_item_layout, parent, false);
                holder = new ViewHolder1(v1);
                break;

            case USER2:
                View v3 = inflater.inflate(R.layout.home_grid_item_layout2, parent, false);
                holder = new ViewHolder3(v3);
                break;

            case IMAGE:
                View v2 = inflater.inflate(R.layout.layout_viewholder2, parent, false);
                holder = new ViewHolder2(v2);
                break;

            default:
                View v = inflater.inflate(R.layout.layout_viewholder2, parent, false);
                holder = new ViewHolder2(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // RecyclerView sets the holder's type from getItemViewType, so each cast matches the
        // holder class that onCreateViewHolder built for that code.
        switch (holder.getItemViewType()) {
            case USER:

                ViewHolder1 vh1 = (ViewHolder1) holder;
                configureViewHolder1(vh1, position);
                break;

            case USER2:
                ViewHolder3 vh3 = (ViewHolder3) holder;
                configureViewHolder3(vh3, position);
                break;


            case IMAGE:
                ViewHolder2 vh2 = (ViewHolder2) holder;
                configureViewHolder2(vh2);
                break;
            default:
                break;
        }

    }

    private void configureViewHolder3(final ViewHolder3 vh1, int pos) {
        ImageItem2 user1 = (ImageItem2) items.get(pos);
        if (user1 != null) {
            String foto = "file:///android_asset/" + user1.getImage();
            Glide.with(context)
                    .load(foto)
                    .into(vh1.image);

            // Drops the first two characters of the title, so "01Shirt" shows "Shirt". A title
            // shorter than two characters throws StringIndexOutOfBoundsException.
            vh1.text.setText(user1.getTitle().substring(2,user1.getTitle().length()));

        }
    }

    private void configureViewHolder1(final ViewHolder1 vh1, int pos) {
        ImageItem user1 = (ImageItem) items.get(pos);
        if (user1 != null) {

            String foto = "file:///android_asset/" + user1.getImage();
            Glide.with(context)
                    .load(foto)
                    .into(vh1.image);
            // Positions 0 to 6 are never locked, and from 7 on the lock shows until bacground_v1
            // is true. Both branches set visibility because a recycled holder may carry the other
            // state.
            if (pos >= 7&&!iapvar.bacground_v1) {
                Log.d("pesan", "pos=bayar");
                vh1.lock.setVisibility(View.VISIBLE);
            } else {
                vh1.lock.setVisibility(View.INVISIBLE);
            }

        }

    }


    /**
     * Every String row shows the same drawable, and the string's content is not read.
     */
    private void configureViewHolder2(ViewHolder2 vh2) {
        Glide.with(context)
                .load(R.drawable.cutmypic)
                .into(vh2.getImageView());

    }


}
