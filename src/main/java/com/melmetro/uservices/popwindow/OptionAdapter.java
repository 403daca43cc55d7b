/*
 * Shows a list of BFMViewOpt entries as title rows in a RecyclerView and reports a tapped row's id
 * and uuid to an OptionSelectListener. setItems stores the list. Each bind gives the row a new
 * OptionClickListener that holds the adapter and the row's position. That listener reads the items
 * and listener fields directly when the row is tapped, so both fields must be set by then.
 */
package com.melmetro.uservices.popwindow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewOpt;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so OptionClickListener can read it on click; a null list gives zero rows.
     */
    List<BFMViewOpt> items;
    /**
     * Stays null when the no-argument constructor is used.
     */
    OptionSelectListener listener;

    public OptionAdapter() {
    }

    public OptionAdapter(OptionSelectListener popWindowSelListener) {
        this.listener = popWindowSelListener;
    }

    /**
     * Stores the list reference as given and does not call notifyDataSetChanged, so a view already
     * on screen keeps its old rows until something refreshes it.
     */
    public void setItems(List<BFMViewOpt> data) {
        this.items = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params from the item XML root are not applied
        // against the RecyclerView.
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popwindow_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        viewHolder.titleView.setText(items.get(position).getTitle());
        // A fresh listener on each bind captures the current position, so a recycled view reports
        // the row it was last bound to.
        viewHolder.itemView.setOnClickListener(new OptionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text_content);
            this.itemView = itemView;
        }
    }

    public interface OptionSelectListener {
        public void onOptionSelected(String id, String uuid);
    }

}
