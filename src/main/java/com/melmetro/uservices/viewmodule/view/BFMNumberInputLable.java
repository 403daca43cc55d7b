/*
 * An editable amount row. setDatas parses the row JSON and, depending on the model's value_type,
 * shows either the num field or the formatted invoiceMoney, then adds an icon and a
 * ChargeClickListener to the value. showChargeDialog builds the numeric input dialog with its own
 * listener classes. upDataReturnNum writes a count back into the parsed row and posts the row over
 * EventBus, and getResult reports whatever text the value view shows.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewResultModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 开票金额/退货数录入，点击弹出输入框
 **/
public class BFMNumberInputLable extends BFMBaseView {

    private TextView bgm_key_tx;
    TextView bgm_value_tx;

    BFMViewModel model;
    /**
     * The parsed row from setDatas. upDataReturnNum changes and posts it, so a successful setDatas
     * has to come first.
     */
    JSONObject jsonValue;
    String invoiceMoney;//开票金额
    /**
     * Filled only when value_type is 2; getIntValue gives 0 when available_num is missing.
     */
    int availableNum;//可退数量


    public BFMNumberInputLable(Context context) {
        super(context);
    }


    public BFMNumberInputLable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View inflate = View.inflate(getContext(), R.layout.view_bgm_textview_type_3, null);
        bgm_key_tx = inflate.findViewById(R.id.bgm_key_tx);
        bgm_value_tx = inflate.findViewById(R.id.bgm_value_tx);

        addView(inflate);
    }

    @Override
    public void setViewListener(IBaseViewListener listener) {

    }

    @Override
    public void setDatas(BFMViewModel model, String values) {
        // model is stored before the null check, so a null model also replaces the previous one.
        this.model = model;
        LogUtil.log("model" + model);
        if (model == null) return;
        try {
            // Only a ClassCastException is caught. In that case the row gets no value text, icon
            // or click listener.
            jsonValue = JSON.parseObject(values);
        } catch (ClassCastException e) {
            KLog.d(e.toString());
            return;
        }
        if (model.getValue_type() == 2) {
            //生产退货录入
            availableNum = jsonValue.getIntValue("available_num");
            bgm_value_tx.setText(jsonValue.getString("num"));
        } else {
            invoiceMoney = jsonValue.getString("invoiceMoney");
            bgm_value_tx.setText(StringUtils.formatMoney(StringUtils.toDouble(invoiceMoney)));
        }


        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_inventory_remark);
        // setCompoundDrawables needs bounds already set on the drawable, so they are set to its
        // minimum size first. The icon sits to the right of the text with 5 dp of padding.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        bgm_value_tx.setCompoundDrawablePadding(UIUtil.dip2px(getContext(), 5.0));
        bgm_value_tx.setCompoundDrawables(null, null, nav_up, null);
        bgm_value_tx.setOnClickListener(new ChargeClickListener(this));
    }

    @Override
    public void setKeyText(String name) {
        if (TextUtils.isEmpty(name)) {
            bgm_key_tx.setVisibility(View.GONE);
        } else {
            bgm_key_tx.setVisibility(View.VISIBLE);
            bgm_key_tx.setText(name);
        }
    }

    @Override
    public void setOpt(BFMViewModelEx opt) {

        //设置字体颜色
        bgm_key_tx.setTextColor(Color.parseColor("#FF777777"));
        // Colors are reset before the null check, so a null opt still gets the default colors.
        bgm_value_tx.setTextColor(Color.parseColor("#FF777777"));

        if (opt == null) return;

        if (opt.getMaxLine() > 0) {
            this.bgm_value_tx.setMaxLines(opt.getMaxLine());
            this.bgm_value_tx.setEllipsize(TextUtils.TruncateAt.END);
        }

        //设置字体配置
        setExConfigFont(opt, bgm_key_tx, bgm_value_tx);
    }

    /**
     * 打开开票金额/退货数输入dialog
     **/
    final void showChargeDialog(String defaultNum) {

        String hintTitle = "计划开票金额";
        // value_type 2 switches the title from the invoice amount to the return count, matching
        // the field setDatas displayed.
        if (model.getValue_type() == 2) {
            hintTitle = "申请退货数";
        }
        // The input accepts decimal numbers of 1 to 9 characters and starts with defaultNum.
        // alwaysCallInputCallback makes the input callback run on every edit, not only on confirm.
        new MaterialDialog.Builder(getContext())
                .title(hintTitle)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(1, 9)
                .alwaysCallInputCallback()
                .input("请输入", defaultNum, new BackspaceInputCallback(this))
                .negativeText("取消")
                .onNegative(new NumberInputDismissListener(this))
                .positiveText("确认")
                .onPositive(new InvoiceMoneyConfirmListener(this))
                .show();
    }

    /**
     * 通过EventBus发送退货数
     **/
    final void upDataReturnNum(String val) {
        // The new count overwrites num in the stored row, so later posts carry it too. The whole
        // row is sent as JSON text under the request code.
        jsonValue.put("num", val);
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020030901, jsonValue.toJSONString()));
    }


    @Override
    public BFMViewResultModel getResult() {
        // Reads the displayed text, so an invoice row reports the formatted money string rather
        // than the raw invoiceMoney.
        return new BFMViewResultModel()
                .setKeyName(keyName)
                .setTitle(keyTitle)
                .setKeyValue(bgm_value_tx.getText().toString());
    }
}
