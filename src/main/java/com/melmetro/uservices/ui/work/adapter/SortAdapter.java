/*
 * Shows service types as a selectable list and highlights the one whose sort id equals selectedId.
 * SortClickListener changes that id on tap and redraws the list, which moves the highlight to the
 * new row. Call setTypes before rows are drawn, because getView reads types directly.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.ServerTypeModel;

import java.util.List;

public class SortAdapter extends BaseAdapter {

    private Context context;
    private List<ServerTypeModel> types;
    /**
     * -1 highlights no row unless some model's sort id is also -1.
     */
    int selectedId = -1; // 默认值为-1

    public SortAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public SortAdapter setSelectedId(int sortSelectId) {
        this.selectedId = sortSelectId;
        return this;
    }

    public void setTypes(List<ServerTypeModel> typeModels) {
        this.types = typeModels;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each row starts with the layout's default colors
        // and only the matching row needs restyling.
        convertView = LayoutInflater.from(context).inflate(R.layout.new_pop_item, parent, false);
        TextView new_pop_item_tx = convertView.findViewById(R.id.new_pop_item_tx);
        final ServerTypeModel model = types.get(position);

        new_pop_item_tx.setText(model.getTitle());
        if (model.getSortId() == selectedId) {
            new_pop_item_tx.setTextColor(Color.parseColor("#FFFF6500"));
            new_pop_item_tx.setBackgroundResource(R.drawable.pop_item_selected);
        }

        convertView.setOnClickListener(new SortClickListener(this, model));
        return convertView;
    }
}
