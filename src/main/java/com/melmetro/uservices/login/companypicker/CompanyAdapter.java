/*
 * Shows a list of CompanyModel entries, each row with a display name and the company name. It
 * hands a tapped row's position and model to the OnCompanyClickListener through a
 * CompanyClickListener made at bind time.
 */
package com.melmetro.uservices.login.companypicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.login.model.CompanyModel;

import java.util.List;

public class CompanyAdapter  extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {

    private List<CompanyModel> companies;
    private Context context;
    /**
     * Package-private so CompanyClickListener can read it at click time. Null means taps are
     * ignored.
     */
    OnCompanyClickListener listener;

    public void setOnCompanyClickListener(OnCompanyClickListener listener) {
        this.listener = listener;
    }

    public CompanyAdapter(Context mContext) {
        this.context = mContext;
    }

    public void setCompanies (List<CompanyModel> datas){
        this.companies = datas;
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the item layout's root to be a LinearLayout, otherwise a
        // ClassCastException is thrown here.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_login_account_item, parent, false);
        return new CompanyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, final int position) {

        final CompanyModel model = companies.get(position);

        // Type 2 gets its type description appended in parentheses, so name "A" with type_desc "B"
        // shows "A(B)". Any other type shows the name alone.
        if (model.getType() == 2) {
            holder.nameText.setText(model.getName() + "(" + model.getType_desc() + ")");
        }
        else {
            holder.nameText.setText(model.getName());
        }

        holder.descText.setText(model.getCompany_name());

        holder.itemView.setOnClickListener(new CompanyClickListener(this, position, model));

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position it was created for.
        return position;
    }


    @Override
    public int getItemCount() {
        if (companies == null) return 0;
        return companies.size();
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView descText;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_name_tx);
            descText = (TextView) itemView.findViewById(R.id.item_desc_tx);
        }
    }

    /**
     * Receives the row position and its model as captured at bind time.
     */
    public interface OnCompanyClickListener {
        void onCompanyClick(int position, CompanyModel model);
    }
}
