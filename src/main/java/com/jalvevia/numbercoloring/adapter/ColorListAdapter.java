/*
 * Shows a list of ColorItem entries as tappable swatches, each with its number, and forwards
 * swatch taps to an ItemClickListener. The list is held by reference, not copied; setColors swaps
 * it and asks RecyclerView to rebind every row. A selected item's outer frame matches its swatch,
 * while an unselected one shows grey.
 */
package com.jalvevia.numbercoloring.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvevia.numbercoloring.listener.ItemClickListener;
import com.jalvevia.numbercoloring.model.item.ColorItem;
import com.jalvevia.superherocoloring.colorbynumber.R;

import java.util.List;

public class ColorListAdapter extends RecyclerView.Adapter {

    private List<ColorItem> colors;
    private ItemClickListener itemClickListener;
    private Context context;

    /**
     * Keeps the caller's list rather than a copy; context is stored but not read by the methods
     * here.
     */
    public ColorListAdapter(Context context, List<ColorItem> colors){
        this.colors = colors;
        this.context=context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorHolder((ColorViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        // colors must not be null, since size() is called on it directly.
        return colors.size();
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout colorBox;
        private LinearLayout parentBox;
        private TextView nameText;

        ColorViewHolder(View itemView) {
            super(itemView);
            colorBox = itemView.findViewById(R.id.ll_color);
            parentBox = itemView.findViewById(R.id.ll_color_parent);
            nameText = itemView.findViewById(R.id.tv_color_name);
        }
    }

    /**
     * position is the bind-time index; selection is read through getAdapterPosition() while color
     * and number come from position.
     */
    public void bindColorHolder(ColorViewHolder holder, final int position) {
        // When the item is selected, the outer box takes the item's own color; otherwise it gets
        // a fixed grey frame, #D8DBDC.
        if (colors.get(holder.getAdapterPosition()).isSelected()) {
            // getColor() must hold six or eight hex digits without '#'. Color.parseColor throws
            // IllegalArgumentException on anything else.
            holder.colorBox.setBackgroundColor(Color.parseColor("#"+colors.get(position).getColor()));
            holder.parentBox.setBackgroundColor(Color.parseColor("#"+colors.get(position).getColor()));
        } else {
            holder.colorBox.setBackgroundColor(Color.parseColor("#"+colors.get(position).getColor()));
            holder.parentBox.setBackgroundColor(Color.parseColor("#D8DBDC"));

        }
        holder.nameText.setText(colors.get(position).getNumber());

        // The click reports the position captured at bind time; setItemClickListener must run
        // before the first tap, as onClick calls the listener without a null check.
        holder.colorBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)  {
                itemClickListener.onClick(v,position);
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setColors(List<ColorItem> colors){
        this.colors = colors;
        // Rebinds every visible row, so a changed selection redraws its frame color.
        notifyDataSetChanged();
    }

    public ColorViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_list, parent, false);
        return new ColorViewHolder(view);
    }
}
