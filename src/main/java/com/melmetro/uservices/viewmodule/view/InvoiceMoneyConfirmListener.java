/*
 * Confirm handler for the number input dialog, with two paths chosen by the model's value type.
 * Type 2 checks the entered return quantity against availableNum, records it through
 * upDataReturnNum and shows it on the label. Any other type checks the amount against
 * invoiceMoney, shows it formatted, and posts a JSON message on the EventBus under
 * CODE_2019122305.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class InvoiceMoneyConfirmListener implements MaterialDialog.SingleButtonCallback {

    final BFMNumberInputLable numberInputLable;

    InvoiceMoneyConfirmListener(BFMNumberInputLable numberInputLable) {
        this.numberInputLable = numberInputLable;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Without an input field there is nothing to read, so the click is ignored and the dialog
        // stays open.
        if (dialog.getInputEditText() == null) {
            return;
        }

        String inputNumber;

        inputNumber = dialog.getInputEditText().getText().toString();

        if(numberInputLable.model.getValue_type() == 2){
            //退货数量

            if(StringUtils.toDouble(inputNumber) > numberInputLable.availableNum){
                // A refused quantity keeps the dialog open for correction; this branch has no
                // dismiss call, on success or failure.
                ToastUtils.showToast(numberInputLable.getContext(),"超过可退数量最大值");
                return;
            }

            numberInputLable.upDataReturnNum(inputNumber);

            numberInputLable.bgm_value_tx.setText(inputNumber);

        }else{

            //开票金额

            if (StringUtils.toDouble(numberInputLable.invoiceMoney) - StringUtils.toDouble(inputNumber) >= 0) {

                // The amount passes when invoiceMoney minus the input is zero or more, so the full
                // available amount is accepted; e.g. 100.00 available and 100 entered gives 0 and
                // passes, 100.01 gives a negative and is refused.
                String userInputStr;

                userInputStr = StringUtils.formatMoney(StringUtils.toDouble(inputNumber));

                numberInputLable.bgm_value_tx.setText(userInputStr);

                // The payload carries the product id taken from jsonValue and the formatted
                // amount, with isNotifyAdapter sent as false.
                com.alibaba.fastjson.JSONObject jso = new com.alibaba.fastjson.JSONObject();
                jso.put("product_id",numberInputLable.jsonValue.get("product_id"));
                jso.put("invoiceMoneyPlan",userInputStr);
                jso.put("isNotifyAdapter",false);

                LogUtil.log("UPDATE_INVOICE_MONEY  发送值:" + jso.toJSONString());

                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122305, jso.toJSONString()));

            } else {
                ToastUtils.showToast(numberInputLable.getContext(), "金额不能大于可用金额");
            }

            // Reached whether the amount passed or was refused with a toast, so the invoice dialog
            // always closes after a confirm press.
            dialog.dismiss();
        }

    }

}
