/*
 * Shows the home screen as a list of titled sections, each holding a grid of entries filled by its
 * own HomeGridAdapter. Taps on any grid are routed through HomeGridItemClickListener back to the
 * single OnHomeItemClickListener stored here.
 */
package com.melmetro.uservices.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.mainpage.model.HomeModel;
import com.melmetro.uservices.mvp.mainpage.model.HomeTopModel;
import com.melmetro.uservices.viewmodule.camera.BFMGrideView;

import java.util.List;

public class HomeTopAdapter extends RecyclerView.Adapter<HomeTopAdapter.HomeTopViewHolder> {

    private List<HomeTopModel> topModels;
    private Context context;
    /**
     * Package-private so HomeGridItemClickListener can read it at click time. Null means taps are
     * ignored.
     */
    OnHomeItemClickListener listener;

    public HomeTopAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Stores the list by reference only. The rows change once the RecyclerView rebinds them.
     */
    public void setTopModels (List<HomeTopModel> datas){
        this.topModels = datas;
    }

    public void setOnHomeItemClickListener(OnHomeItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public HomeTopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_new_home, parent, false);
        return new HomeTopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeTopViewHolder holder, final int position) {
        HomeTopModel homeTopModel = topModels.get(position);
        holder.titleText.setText(homeTopModel.getTitle());
        // A fresh HomeGridAdapter is made on every bind, so a recycled holder never keeps the grid
        // data of the section it showed before.
        HomeGridAdapter homeGridAdapter = new HomeGridAdapter(context);
        homeGridAdapter.setModes(homeTopModel.getList());
        holder.gridView.setAdapter(homeGridAdapter);
        // The click listener holds this adapter, not the section, so the position it reports is
        // the cell index inside this section's grid.
        holder.gridView.setOnItemClickListener(new HomeGridItemClickListener(this));

    }

    @Override
    public int getItemCount() {
        if (topModels == null) return 0;
        return topModels.size();
    }


    public class HomeTopViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        BFMGrideView gridView;

        public HomeTopViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_title_tx);
            gridView = (BFMGrideView) itemView.findViewById(R.id.home_rv);
        }
    }

    /**
     * Receives the tapped entry and its index within its own section's grid, not an index across
     * all sections.
     */
    public interface OnHomeItemClickListener {
        void onHomeItemClick(HomeModel model, int position);
    }
}
