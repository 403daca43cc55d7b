/*
 * Feeds a list view with DBWorkTecEntity items, one row per entity. Each row shows a round avatar
 * loaded with Glide and the entity's name, followed by its title. setModels only swaps the list
 * reference, so the owning view has to be told to refresh afterwards.
 */
package com.melmetro.uservices.viewmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.model.DBWorkTecEntity;
import com.melmetro.uservices.util.UiUtils;

import java.util.List;

public class TecAdapter extends BaseAdapter {
    private Context context;
    private List<DBWorkTecEntity> models;

    public void setModels(List<DBWorkTecEntity> modes) {
        this.models = modes;
    }

    public TecAdapter(Context context) {
        this.context = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.models == null) {
            return 0;
        }
        return this.models.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.models.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row layout on every call rather than using convertView.
        View view = View.inflate(this.context, R.layout.view_bgm_item_tec, null);
        ImageView item_tec_imgv = (ImageView) view.findViewById(R.id.item_tec_imgv);
        TextView item_tec_name_tv = (TextView) view.findViewById(R.id.item_tec_name_tv);
        // Circle-cropped; the same default head icon covers loading, a null source and a failed
        // load.
        RequestOptions options = new RequestOptions().circleCrop().
                placeholder(R.mipmap.icon_mine_fragment_head).
                fallback(R.mipmap.icon_mine_fragment_head).
                error(R.mipmap.icon_mine_fragment_head);
        RequestManager requestManager = Glide.with(this.context);
        String icon = this.models.get(position).getIcon();
        UiUtils.normalizeUrl(icon);
        requestManager.load(icon).apply(options).into(item_tec_imgv);
        String title = this.models.get(position).getTitle();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.models.get(position).getName());
        // The title is appended in parentheses unless it is empty or contains "协助". For example,
        // name A with title T shows "A(T)", while a title containing that text shows just "A".
        if (!TextUtils.isEmpty(title) && !title.contains("协助")) {
            stringBuffer.append("(" + title + ")");
        }
        item_tec_name_tv.setText(stringBuffer.toString());
        return view;
    }
}
