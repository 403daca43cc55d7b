/*
 * Shows a dialog holding a vertical RecyclerView of companies and passes a tapped row on to a
 * listener set from outside. The constructor inflates the layout and wires the close icon. Rows
 * appear only after setCompanies stores a list and updateList pushes it into a CompanyAdapter that
 * is created on first use. Row taps go through a CompanyPickListener that reads selectListener at
 * tap time, so the select listener may be set before or after updateList.
 */
package com.melmetro.uservices.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.login.companypicker.CompanyAdapter;
import com.melmetro.uservices.mvp.login.model.CompanyModel;

import java.util.List;

public class CompanyListDialog extends Dialog implements View.OnClickListener {

    private ImageView closeIcon;

    private Context context;
    private RecyclerView companyList;
    private List<CompanyModel> companies;
    private CompanyAdapter adapter;

    /**
     * Only stores the reference; the visible rows do not change until updateList is called.
     */
    public void setCompanies(List<CompanyModel> companyModels) {
        this.companies = companyModels;
    }

    public CompanyListDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialogStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.dialog_login_account, null);
        closeIcon = view.findViewById(R.id.del_imgv);
        companyList = view.findViewById(R.id.bfm_rv);
        closeIcon.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        companyList.setLayoutManager(manager);
        setContentView(view);
    }

    /**
     * The adapter is created on the first call only, so the pick listener is registered once.
     * Every call hands the current list to the adapter and refreshes all rows. If setCompanies was
     * never called, the adapter receives null.
     */
    public void updateList() {
        if (adapter == null) {
            adapter = new CompanyAdapter(context);
            adapter.setOnCompanyClickListener(new CompanyPickListener(this));
            companyList.setAdapter(adapter);
        }
        adapter.setCompanies(companies);
        adapter.notifyDataSetChanged();
    }

    /**
     * Package-private so CompanyPickListener can read it on each tap; while it is null, taps are
     * ignored.
     */
    CompanyAdapter.OnCompanyClickListener selectListener;

    public void setOnCompanySelectListener(CompanyAdapter.OnCompanyClickListener listener) {
        selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so any other id falls through and
        // is ignored.
        switch (v.getId()) {
            case R.id.del_imgv:
                dismiss();
                break;
            default:
                break;
        }
    }

}
