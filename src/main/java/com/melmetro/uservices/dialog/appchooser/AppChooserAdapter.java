/*
 * Binds a list of InstalledAppInfo to rows that show each app's name and icon. Each row holder
 * registers itself as the click listener for its row. On a click it reports the row's current
 * adapter position to the ItemCallback given through setItemCallback, and the caller maps that
 * position back to its own list.
 */
package com.melmetro.uservices.dialog.appchooser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.util.appinfo.InstalledAppInfo;

import java.util.List;

public class AppChooserAdapter extends RecyclerView.Adapter<AppChooserAdapter.AppChooserHolder> {

    /**
     * Leaves items null, so getItemCount reports zero rows until a list-taking instance is used
     * instead.
     */
    AppChooserAdapter(){}

    public AppChooserAdapter(Context context, List<InstalledAppInfo> items) {
        this.items = items;
    }

    private List<InstalledAppInfo> items;
    private ItemCallback itemCallback;

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public AppChooserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_customview_appchoose_item, parent, false);
        return new AppChooserHolder(view, this);
    }

    @Override
    public void onBindViewHolder(AppChooserHolder holder, int position) {
        holder.titleView.setText(items.get(position).getAppName());
        // The icon is applied as the view's background drawable rather than its image content.
        holder.iconView.setBackground(items.get(position).getAppIcon());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a NullPointerException.
        return items == null ? 0 : items.size();
    }

    static class AppChooserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleView;
        final ImageView iconView;
        final AppChooserAdapter adapter;

        AppChooserHolder(View itemView, AppChooserAdapter adapter) {
            super(itemView);
            titleView = itemView.findViewById(R.id.md_title);
            iconView = itemView.findViewById(R.id.md_imageview);
            this.adapter = adapter;
            // The whole row view is clickable, not just the title or the icon.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until a callback is set; the callback field is read at click
            // time, so it can be set after binding.
            if (adapter.itemCallback == null) return;
            // getAdapterPosition gives the position at click time, not the one at bind time, and
            // is RecyclerView.NO_POSITION (-1) while the item's removal is still pending layout.
            adapter.itemCallback.onItemClick(getAdapterPosition());
        }
    }

    public interface ItemCallback {
        void onItemClick(int position);
    }
}
