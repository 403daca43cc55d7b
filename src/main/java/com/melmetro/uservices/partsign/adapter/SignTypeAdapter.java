/*
 * Shows a list of SignTypeModel entries as one radio button per row, with the text and checked
 * state taken from each model. setData only stores the list reference and calls no notify method,
 * so the RecyclerView redraws only when told to. Clicks go through SignTypeClickListener, which
 * passes the row's model to the listener set with setOnItemClickListener, if one is set.
 */
package com.melmetro.uservices.partsign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.melmetro.uservices.R;
import com.melmetro.uservices.mvp.partsign.model.SignTypeModel;

import java.util.List;

public class SignTypeAdapter extends RecyclerView.Adapter<SignTypeAdapter.SignTypeViewHolder> {

    private Context context;
    private List<SignTypeModel> datas;
    /**
     * Package-private so that SignTypeClickListener, in the same package, can read it at click
     * time; while it is null, clicks on rows do nothing.
     */
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(SignTypeModel model);
    }

    public void setOnItemClickListener(OnItemClickListener anInterface) {
        listener = anInterface;
    }

    public SignTypeAdapter(Context mContext) {
        this.context = mContext;
    }

    public void setData(List<SignTypeModel> datas){
        this.datas = datas;
    }

    @Override
    public SignTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_type, parent, false);
        return new SignTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SignTypeViewHolder holder, int position) {
        SignTypeModel model = datas.get(position);
        holder.radioButton.setText(model.getName());
        // The checked state is read from the model on every bind, so a row shows whatever isCheck
        // holds when it is rebound.
        holder.radioButton.setChecked(model.isCheck());
        // A new listener is made on each bind with the model for this position, so a recycled
        // holder reports its current row's model rather than one it showed earlier.
        holder.radioButton.setOnClickListener(new SignTypeClickListener(this, model));
    }

    @Override
    public int getItemCount() {
        // Until setData gets a list, datas is null and the list has zero rows, so onBindViewHolder
        // never reads the null list.
        if (datas == null){
            return 0;
        }else {
            return datas.size();
        }
    }


    public class SignTypeViewHolder extends RecyclerView.ViewHolder{
        RadioButton radioButton;

        public SignTypeViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.sign_rbt);
        }
    }
}
