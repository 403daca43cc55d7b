/*
 * Turns a list of BFMViewModel into form rows for a RecyclerView. The view type picks which
 * BFMBaseView subclass is built. Binding copies the row's key, value and ext options into that
 * view and attaches two listeners: a BFMValueListener that writes edited text back into the model,
 * and a BFMClickListener that reports the row to OnIndexChangedListener. eType chooses which model
 * field drives the view type and whether hidden rows collapse. viewModels starts as null, so
 * setViewModels must run before the RecyclerView asks for the item count.
 */
package com.melmetro.uservices.viewmodule;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMEditText;
import com.melmetro.uservices.viewmodule.view.BFMScanView;
import com.melmetro.uservices.viewmodule.view.BFMTextView;
import com.melmetro.uservices.viewmodule.view.BFMTextViewLable;

import java.util.List;

public class BFMAdapter extends RecyclerView.Adapter<BFMAdapter.BFMViewHolder> {
    List<BFMViewModel> viewModels;
    private Activity activity;
    /**
     * Stays 0 with the one-argument constructor. With eType 1, rows take their view type from
     * geteType and hidden rows collapse. With eType 0, a null value shows as "无".
     */
    private int eType;

    public void setListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    OnIndexChangedListener listener;

    public BFMAdapter(Activity activity) {
        this.activity = activity;
    }

    public BFMAdapter(Activity activity, int eType) {
        this.eType = eType;
        this.activity = activity;
    }

    @NonNull
    @Override
    public BFMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BFMBaseView view;
        // 1 builds a text row, 2 an edit row, 3 a scan row and 4 a label row. Any other type falls
        // back to a text row.
        switch (viewType) {
            case 2: {
                view = new BFMEditText(activity);
                break;
            }
            case 1: {
                view = new BFMTextView(activity);
                break;
            }
            case 3: {
                view = new BFMScanView(activity);
                break;
            }
            case 4:
                view = new BFMTextViewLable(activity);
                break;
            default: {
                view = new BFMTextView(activity);
            }
        }
        return new BFMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BFMViewHolder holder, int position) {
        BFMBaseView baseView = (BFMBaseView) holder.itemView;
        // In eType 1, hidden rows are shrunk to 0x0 and gone, and get no listeners. Shown rows
        // are set visible and full width again, as a recycled holder may have been hidden.
        if (!viewModels.get(position).isShow() && eType == 1) {
            baseView.setShow(false);
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        baseView.setShow(true);
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.itemView.setVisibility(View.VISIBLE);
        baseView.setOpt(viewModels.get(position).getExt());

        // Example: with eType 0 a null value shows "无". With any other eType it shows "". A
        // non-null value such as 12 shows "12".
        if (eType == 0 && viewModels.get(position).getValue() == null)
            baseView.setValueText("无");//不显示null
        else
            baseView.setValueText(viewModels.get(position).getValue() == null ? "" : String.valueOf(viewModels.get(position).getValue()));

        baseView.setKeyText(viewModels.get(position).getKeyValue());
        if (baseView instanceof BFMEditText)
            ((BFMEditText) baseView).setDialogContent(viewModels.get(position).getQuickLang());

        // New listeners are made on each bind, each holding the position at bind time, so a
        // recycled view drops the listeners of the row it showed before.
        baseView.setViewListener(new BFMValueListener(this, position));
        baseView.setListener(new BFMClickListener(this, position));


    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if setViewModels was never called.
        return viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (eType == 1)
            return viewModels.get(position).geteType();
        else
            return viewModels.get(position).getType();
    }

    /**
     * Only swaps the list. No notify call is made here, so shown rows refresh only once the caller
     * notifies the adapter.
     */
    public void setViewModels(List<BFMViewModel> viewModels) {
        this.viewModels = viewModels;
    }

    public class BFMViewHolder extends RecyclerView.ViewHolder {

        public BFMViewHolder(BFMBaseView itemView) {
            super(itemView);
        }
    }
}
