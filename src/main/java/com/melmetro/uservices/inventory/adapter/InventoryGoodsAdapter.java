/*
 * Binds a list of inventory goods to RecyclerView rows and lets the user edit each good's counted
 * quantity and remark. Each bind fills the row from its model and attaches fresh listener objects.
 * In mode 1 the tap targets open dialogs built by showCountDialog and showRemarkDialog, and the
 * plus and minus buttons step the count by one. Every edit path ends in submitInventory, which
 * sends a request and hands the row, model and new values to InventorySubmitCallback. The model
 * and row text therefore change only after the server reports success.
 */
package com.melmetro.uservices.inventory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.view.BFMEditText;

import java.util.List;

public class InventoryGoodsAdapter extends RecyclerView.Adapter<InventoryGoodsAdapter.GoodViewHolder> {

    /**
     * Held as given by setGoods. It is null until then, which getItemCount treats as an empty
     * list.
     */
    private List<InventoryGoodModel> goods;
    /**
     * Used to inflate rows, build dialogs and show toasts, and read directly by the listener and
     * callback classes in this package.
     */
    Context context;
    private OnGoodChangeListener listener;
    /**
     * Mode 1 turns on editing: the options layout and remark icon are shown, and the remark and
     * count text become tappable. Any other value makes rows read-only. RemarkClickListener reads
     * this field again at click time.
     */
    int mode;

    public interface OnGoodChangeListener {
        void onGoodChanged(InventoryGoodModel goodModel, int index);
    }

    public void setOnGoodChangeListener(OnGoodChangeListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public InventoryGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference; no change notification is sent here.
     */
    public void setGoods(List<InventoryGoodModel> goodModels) {
        goods = goodModels;
    }

    @NonNull
    @Override
    public GoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_inventory_good, parent, false);
        return new GoodViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodViewHolder holder,
                                 int position) {
        InventoryGoodModel model = goods.get(position);
        holder.titleText.setText(model.getProd_name());
        // Each optional field falls back to a placeholder label when it is empty or null.
        if (TextUtils.isEmpty(model.getProd_num())) {
            holder.noText.setText("编号：　　无");
        } else {
            holder.noText.setText("编号：　　" + model.getProd_num());
        }
        if (TextUtils.isEmpty(model.getProd_model())) {
            holder.modelText.setText("型号：　　无");
        } else {
            holder.modelText.setText("型号：　　" + model.getProd_model());
        }
        if (TextUtils.isEmpty(model.getProd_brand_name())) {
            holder.brandText.setText("品牌：　　无");
        } else {
            holder.brandText.setText("品牌：　　" + model.getProd_brand_name());
        }
        holder.bookCountText.setText("账面数量：" + formatNumber(model.getNum()));
        holder.firmCountText.setText("实盘数量：" + formatNumber(model.getReal_num()));
        // The loss figure is the model's calc_num, colored by its sign through setCountColor.
        holder.lossCountText.setText(formatNumber(model.getCalc_num()));
        setCountColor(holder.lossCountText, model.getCalc_num());
        holder.countText.setText(formatNumber(model.getReal_num()));
        if (TextUtils.isEmpty(model.getRemark())) {
            holder.remarkText.setText("无");
        } else {
            holder.remarkText.setText(model.getRemark());
        }
        if (mode == 1) {
            holder.optLayout.setVisibility(View.VISIBLE);
            // Unlike the intrinsic-bounds variant, setCompoundDrawables draws with the bounds
            // already on the drawable, so they are set here from its minimum size.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_inventory_remark);
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            // Puts a 1dp gap between the remark text and the icon on its right.
            holder.remarkText.setCompoundDrawablePadding(
                    net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(
                            context, 1.0));
            holder.remarkText.setCompoundDrawables(
                    null, null, drawable, null);
        } else {
            holder.optLayout.setVisibility(View.GONE);
            // Clears any icon a recycled holder may still carry from a mode-1 bind.
            holder.remarkText.setCompoundDrawables(null, null, null, null);
        }
        // Listeners are set again on every bind so a recycled holder acts on the model at its new
        // position. In a non-editing mode the plus and minus controls stay hidden, and the remark and
        // count text do not open editors.
        holder.minusButton.setOnClickListener(new MinusClickListener(this, model, holder));
        holder.plusButton.setOnClickListener(new PlusClickListener(this, holder, model));
        if (mode == 1) {
            holder.remarkText.setOnClickListener(new RemarkClickListener(this, holder, model));
            holder.countText.setOnClickListener(new EditCountClickListener(this, model, holder));
        } else {
            holder.remarkText.setOnClickListener(null);
            holder.countText.setOnClickListener(null);
        }
    }

    /**
     * Colors a count by its sign: one color above zero, another at exactly zero and a third below
     * zero. For example, a calc_num of -2 takes the third.
     */
    void setCountColor(TextView tx,
                       double count) {
        if (count > 0) {
            tx.setTextColor(Color.parseColor("#F01111"));
        } else if (count == 0) {
            tx.setTextColor(Color.parseColor("#6A727A"));
        } else {
            tx.setTextColor(Color.parseColor("#01B485"));
        }
    }

    /**
     * Drops the decimals when the value rounds to a whole number at two places. For example, 3.0
     * gives 3.00 and then 3, 2.5 gives 2.50, and 2.999 gives 3.00 and then 3. Any exception falls
     * back to String.valueOf.
     */
    String formatNumber(double number) {
        try {
            String s = String.format("%.2f", number);
            if (s.endsWith(".00")) {
                return String.format("%.0f", number);
            } else {
                return s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(number);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setGoods supplies a list.
        return goods == null ? 0 : goods.size();
    }

    /**
     * Looks up the row's views once per inflated item so binding does not search for them again.
     * InventorySubmitCallback writes to the package-private fields after a successful submit.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {

        private View optLayout;
        TextView remarkText;
        private ImageView plusButton;
        private ImageView minusButton;
        TextView countText;
        private TextView titleText;
        private TextView modelText;
        private TextView brandText;
        private TextView bookCountText;
        TextView firmCountText;
        TextView lossCountText;
        private TextView noText;

        public GoodViewHolder(View itemView) {
            super(itemView);
            this.optLayout = itemView.findViewById(com.melmetro.uservices.R.id.item_opt_lv);
            this.remarkText = (TextView) itemView.findViewById(com.melmetro.uservices.R.id.item_inventory_remark_tx);
            this.plusButton = (ImageView) itemView.findViewById(com.melmetro.uservices.R.id.item_inventory_jia_imgv);
            this.minusButton = (ImageView) itemView.findViewById(com.melmetro.uservices.R.id.item_inventory_jian_imgv);
            this.countText = (TextView) itemView.findViewById(com.melmetro.uservices.R.id.item_inventory_count_tx);
            this.titleText = (TextView) itemView.findViewById(com.melmetro.uservices.R.id.item_inventory_title_tx);
            this.modelText = (TextView) itemView.findViewById(com.melmetro.uservices.R.id.item_inventory_model_tx);
            this.brandText = (TextView) itemView.findViewById(R.id.item_inventory_brand_tx);
            this.bookCountText = (TextView) itemView.findViewById(R.id.item_inventory_book_count_tx);
            this.firmCountText = (TextView) itemView.findViewById(R.id.item_inventory_firm_count_tx);
            this.lossCountText = (TextView) itemView.findViewById(R.id.item_inventory_loss_count_tx);
            this.noText = (TextView) itemView.findViewById(R.id.item_inventory_no_tx);
        }
    }

    void showRemarkDialog(GoodViewHolder holder,
                          InventoryGoodModel goodModel) {
        // A plain LinearLayout wraps the editor so it can carry layout params with a fixed 136dp
        // height and a 10dp top margin.
        LinearLayout view = new LinearLayout(context);
        BFMEditText remark_edit = new BFMEditText(context);
        remark_edit.setKeyName("remark");
        remark_edit.setKeyText("备注");
        remark_edit.setOpt(new BFMViewModelEx().setMaxLength(200).setMinLine(4).setTitleTextSize(15));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 136));
        params.topMargin = UiUtils.dpToPx(context, 10);
        view.addView(remark_edit, params);
        // The editor starts with the good's current remark.
        remark_edit.setValueText(goodModel.getRemark());
        // Auto-dismiss is off, so the cancel and confirm listeners decide when the dialog closes;
        // confirm keeps it open when the remark is empty.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .autoDismiss(false)
                .customView(view, false)
                .negativeText("取消")
                .onNegative(new RemarkCancelListener(this))
                .positiveText("确认")
                .onPositive(new RemarkConfirmListener(this, remark_edit, holder, goodModel))
                .build();
        dialog.show();
        // The title view is resized after show, once the built dialog is on screen.
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        remark_edit.refuseInput();
    }

    /**
     * Opens a numeric dialog, with decimal input allowed, to edit a good's counted quantity. A
     * negative starting value is shown as 0 (for example, -3 appears as 0), and formatNumber shows
     * a whole number without decimals.
     */
    final void showCountDialog(double numCount, GoodViewHolder holder,
                               InventoryGoodModel goodModel) {
        if (numCount < 0) {
            numCount = 0;
        }
        // inputRange limits the text to 1 to 9 characters. alwaysCallInputCallback makes
        // CountInputWatcher run on every change, not only on confirm. Auto-dismiss is off, so the
        // button listeners close the dialog themselves.
        new MaterialDialog.Builder(context)
                .title("编辑数量")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(1, 9)
                .autoDismiss(false)
                .alwaysCallInputCallback()
                .input("请输入数量", formatNumber(numCount), new CountInputWatcher(this))
                .negativeText("取消")
                .onNegative(new CountCancelListener(this))
                .positiveText("确认")
                .onPositive(new CountConfirmListener(this, holder, goodModel))
                .show();
    }

    /**
     * Sends one count or remark update for a good. A non-empty remark is added to the payload and
     * also tells the callback to update only the remark; with no remark, the callback applies
     * real_num and the returned calcNum. The row and model stay untouched until the response
     * arrives.
     */
    final void submitInventory(GoodViewHolder holder, String id,
                               InventoryGoodModel goodModel,
                               double real_num, String remark) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("id", id);
        json.put("real_num", real_num);
        if (!TextUtils.isEmpty(remark)) {
            json.put("remark", remark);
        }
        // Describes the request for RequestQueue: the current time, the action name and the path.
        DBNetReqModel reqModel = new DBNetReqModel()
                .setTime(System.currentTimeMillis())
                .setAction("pandian")
                .setUrlPath("inventory/main");
        RequestQueue.sendRequestWithCallback(context, reqModel, json,
                new InventorySubmitCallback(
                        this, goodModel, remark, holder, real_num));
    }
}
