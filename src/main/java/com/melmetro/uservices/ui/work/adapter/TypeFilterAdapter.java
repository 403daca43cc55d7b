/*
 * Shows service types as a selectable list capped at maxNum rows and highlights each row whose
 * title equals selectedTitle. TitleClickListener sets that title on tap and redraws the list.
 * Selection is by title text, so types that share a title are highlighted together.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.ServerTypeModel;

import java.util.List;

public class TypeFilterAdapter extends BaseAdapter {

    private Context context;
    private List<ServerTypeModel> types;
    String selectedTitle; // 默认值为null
    /**
     * -1 removes the cap; any other value limits the row count. For example, 6 with 10 types shows
     * the first 6, and 0 shows none.
     */
    private int maxNum = 6; // 默认最多6个

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public TypeFilterAdapter setSelectedTitle(String typeSelect) {
        this.selectedTitle = typeSelect;
        return this;
    }

    public TypeFilterAdapter(Context context) {
        this.context = context;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setTypes(List<ServerTypeModel> typeModels) {
        this.types = typeModels;
    }

    @Override
    public int getCount() {
        if (types == null) {
            return 0;
        } else {
            if (maxNum == -1) {
                return types.size();
            } else {
                return Math.min(maxNum, types.size());
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // getView looks rows up in types itself, so no item is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.new_pop_item, parent, false);
        TextView new_pop_item_tx = convertView.findViewById(R.id.new_pop_item_tx);
        final ServerTypeModel model = types.get(position);

        new_pop_item_tx.setText(model.getTitle());
        // A null or empty selection highlights nothing. Rows are freshly inflated, so unmatched
        // rows keep the default styling.
        if (!TextUtils.isEmpty(selectedTitle) && model.getTitle().equals(selectedTitle)) {
            new_pop_item_tx.setTextColor(Color.parseColor("#FFFF6500"));
            new_pop_item_tx.setBackgroundResource(R.drawable.pop_item_selected);
        }

        convertView.setOnClickListener(new TitleClickListener(this, model));
        return convertView;
    }
}
