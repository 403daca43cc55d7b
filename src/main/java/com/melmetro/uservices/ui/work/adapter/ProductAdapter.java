/*
 * Edits a list of products held as JSON objects with prod_name, num and scope fields. Each row
 * shows the name and quantity, a radio group for scope and a delete control; tapping the quantity
 * opens a dialog whose callbacks check the typed text and write the new num back into the same
 * JSONArray. Deleting removes the row from that array and redraws the list.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    Context context;
    private JSONObject emptyRecord = new JSONObject();
    /**
     * Package-visible so the dialog callback and the delete listener can edit rows in place; the
     * array passed to setData is the one they change.
     */
    JSONArray dataList;

    public ProductAdapter(Context mContext) {
        context = mContext;
    }

    public void setData(JSONArray jsonArray) {
        dataList = jsonArray;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_add_product_list, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        JSONObject model = dataList.getJSONObject(position);
        holder.nameText.setText(model.getString("prod_name"));
        holder.numText.setText(model.getString("num"));

        holder.nameText.setText(model.getString("prod_name"));
        // The old listener is removed first because check() fires it, and it would report the
        // bound value as a user change for a recycled holder's old position.
        holder.scopeGroup.setOnCheckedChangeListener(null);
        String scope = model.getString("scope");
        if (!TextUtils.isEmpty(scope)) {
            // Scope 0 maps to radio_3, 1 to radio_1 and 2 to radio_2; any other value leaves the
            // group's check as it was.
            switch (scope) {
                case "0":
                    holder.scopeGroup.check(R.id.radio_3);
                    break;
                case "1":
                    holder.scopeGroup.check(R.id.radio_1);
                    break;
                case "2":
                    holder.scopeGroup.check(R.id.radio_2);
                    break;
            }
        }
        holder.scopeGroup.setOnCheckedChangeListener(new ScopeCheckListener(this, position));
        holder.numText.setOnClickListener(new ProductEditClickListener(this, holder, position));
        holder.deleteText.setOnClickListener(new ProductDeleteClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Opens with the row's current text prefilled; input is numeric with decimals and 1 to 9
     * characters long, and alwaysCallInputCallback runs InputBackspaceCallback on every edit so
     * invalid characters are stripped as typed. Confirm goes to QuantityInputCallback for this
     * index.
     */
    final void showQuantityDialog(TextView quantityText, int index) {
        new MaterialDialog.Builder(context)
                .title("编辑数量")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(1, 9)
                .alwaysCallInputCallback()
                .input("请输入数量", quantityText.getText().toString(), new InputBackspaceCallback(this))
                .negativeText("取消")
                .onNegative(new CancelDialogCallback(this))
                .positiveText("确认").onPositive(new QuantityInputCallback(this, index, quantityText))
                .show();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView deleteText;
        TextView numText;
        private RadioGroup scopeGroup;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name_tx);
            deleteText = itemView.findViewById(R.id.item_del_tx);
            numText = itemView.findViewById(R.id.item_num_tx);
            scopeGroup = itemView.findViewById(R.id.bfm_rgp);
        }
    }
}
