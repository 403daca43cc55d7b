/*
 * Bottom-sheet list for a map of sign-in locations, where the selected row shows a right-hand
 * icon. The caller supplies data with setMapModels and the initial selection with
 * setSelectedIndex. Neither of those methods refreshes the list. Each bound row gets a
 * SignMapClickListener, which changes selectedIndex, redraws the list and forwards the tap to
 * clickListener.
 */
package com.melmetro.uservices.workorder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partworkbench.model.SignMapModel;

import java.util.List;

//机构签到地图底部显示
public class SignMapAdapter extends RecyclerView.Adapter<SignMapAdapter.SignMapViewHolder> {

    private Context context;
    private List<SignMapModel> mapModels;
    /**
     * Defaults to 0, so the first row shows the icon until another index is set.
     * SignMapClickListener writes this field directly when a row is tapped.
     */
    int selectedIndex;

    public SignMapAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the adapter, so the caller must call notifyDataSetChanged for the icon to
     * move.
     */
    public void setSelectedIndex(int currentIndex) {
        this.selectedIndex = currentIndex;
    }

    /**
     * Also does not notify the adapter. Call notifyDataSetChanged after swapping the data.
     */
    public void setMapModels(List<SignMapModel> mapModels) {
        this.mapModels = mapModels;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SignMapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_map_view, parent, false);
        return new SignMapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignMapViewHolder holder, int position) {

        // Reached only when getItemCount is above 0, so mapModels is non-null here.
        final SignMapModel model = mapModels.get(position);

        holder.titleText.setText(model.getTitle());
        holder.descText.setText(model.getDesc());
        // Only the row at selectedIndex shows the icon. The other branch hides it on recycled
        // holders. An index outside the list marks no row.
        if (selectedIndex == position) {
            holder.rightIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rightIcon.setVisibility(View.GONE);
        }

        // The listener captures this position and model, which it passes back on click.
        holder.itemView.setOnClickListener(new SignMapClickListener(this, position, model));


    }

    @Override
    public int getItemCount() {
        return mapModels == null ? 0 : mapModels.size();
    }

    public class SignMapViewHolder extends RecyclerView.ViewHolder {

        public ImageView rightIcon;
        public TextView titleText;
        public TextView descText;

        public SignMapViewHolder(View itemView) {
            super(itemView);
            rightIcon = (ImageView) itemView.findViewById(R.id.map_right_imgv);
            titleText = (TextView) itemView.findViewById(R.id.map_title_tx);
            descText = (TextView) itemView.findViewById(R.id.map_desc_tx);
        }
    }


    /**
     * Optional: SignMapClickListener checks it for null before calling it.
     */
    OnSignMapClickListener clickListener;

    public interface OnSignMapClickListener {
        void onSignMapClick(SignMapModel model, int position);
    }

    public void setClickListener(OnSignMapClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
