/*
 * Single-choice list of BFMViewOpt titles. The row at selectedPosition is drawn in the highlight
 * color with its check icon visible, and every other row in the normal color with the icon gone.
 * On a tap, SpareClickListener sets selectedPosition, hands the whole option to the optional
 * SpareSelectListener, and then rebinds all rows so the highlight moves to the tapped row.
 */
package com.melmetro.uservices.popwindow;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.viewmodule.model.BFMViewOpt;

import java.util.List;

public class SpareAdapter  extends RecyclerView.Adapter {

    List<BFMViewOpt> items;
    SpareSelectListener listener;
    /**
     * Starts at 0, so the first row shows as selected before any tap, and setItems does not reset
     * it.
     */
    int selectedPosition;

    public SpareAdapter() {
    }

    public SpareAdapter(SpareSelectListener popWindowSelListener) {
        this.listener = popWindowSelListener;
    }

    public void setItems(List<BFMViewOpt> data) {
        this.items = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_spare_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpareViewHolder viewHolder = (SpareViewHolder) holder;
        viewHolder.titleView.setText(items.get(position).getTitle());

        // Both branches set the color and the icon visibility because holders are recycled;
        // setting only the selected state would leave a stale check icon on a reused view.
        if(selectedPosition==position){
            viewHolder.titleView.setTextColor(Color.parseColor("#FFFF6F11"));
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.titleView.setTextColor(Color.parseColor("#FF333333"));
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        // The listener captures this bind's position, so after notifyDataSetChanged each row gets
        // a listener for its current index.
        viewHolder.itemView.setOnClickListener(new SpareClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class SpareViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleView;
        public View checkIcon;

        public SpareViewHolder(View itemView) {
            super(itemView);
            checkIcon=itemView.findViewById(R.id.pop_right_imgv);
            titleView = (TextView) itemView.findViewById(R.id.text_content);
            this.itemView = itemView;
        }
    }

    public interface SpareSelectListener {
        public void onSpareSelected(BFMViewOpt option);
    }

}
