/*
 * Lists organization entries by name and company and reports a tapped entry with its position to
 * OrgItemListener. The list from setOrgs is read on each bind, so changes need a notify call from
 * the caller, and a null list shows no rows.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.work.model.OrgModel;

import java.util.List;

public class OrgAdapter extends RecyclerView.Adapter<OrgAdapter.OrgViewHolder> {
    /**
     * Package-visible so OrgItemClickListener can reach it; taps are ignored while it is null.
     */
    OrgItemListener listener;

    public void setOrgs(List<OrgModel> orgModels) {
        this.orgs = orgModels;
    }

    private List<OrgModel> orgs;

    /**
     * Replaces the context used to inflate rows created after this call.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    private Context context;

    public OrgAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OrgItemListener interFace) {
        listener = interFace;
    }

    @NonNull
    @Override
    public OrgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_org_list, parent, false);
        return new OrgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrgViewHolder holder, int position) {
        OrgModel model = orgs.get(position);
        // Entries with op_type 2 get the suffix (技师) after the name; every other op_type shows the
        // bare name.
        if (model.getOp_type() == 2) {
            holder.nameText.setText(model.getName() + "(技师)");
        } else {
            holder.nameText.setText(model.getName());
        }

        holder.descText.setText(model.getCompany());
        // A new listener on each bind captures this row's model and position.
        holder.itemView.setOnClickListener(new OrgItemClickListener(this, model, position));
    }

    @Override
    public int getItemCount() {
        return orgs == null ? 0 : orgs.size();
    }

    public class OrgViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView descText;

        public OrgViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name_tx);
            descText = itemView.findViewById(R.id.item_desc_tx);
        }
    }

    public interface OrgItemListener {
        void onOrgSelected(OrgModel model, int position);
    }
}
