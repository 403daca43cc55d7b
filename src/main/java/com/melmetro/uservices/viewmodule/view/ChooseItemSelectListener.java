/*
 * Handles a single-choice pick in the choose view's list dialog. It closes the dialog and, when
 * mType is 1004, posts contract type data on the EventBus. For some types it records the payment
 * id. It then shows the chosen text and may post one more event, chosen by keyName.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import org.greenrobot.eventbus.EventBus;
import com.alibaba.fastjson.JSONObject;

class ChooseItemSelectListener implements MaterialDialog.ListCallback {

    private final BFMChooseView owner;

    ChooseItemSelectListener(BFMChooseView owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int wwhich, CharSequence text) {
        dialog.dismiss();
        // When mType is 1004, the position also indexes contractTypes. Its edit_json, tagged with
        // that type's id, is posted as a JSON string; if edit_json is not an object, an empty
        // string is posted.
        if (owner.mType == 1004) {
            final JSONObject contractType = owner.contractTypes.getJSONObject(wwhich);

            if (contractType.get("edit_json") instanceof JSONObject) {
                final JSONObject editJson = contractType.getJSONObject("edit_json");
                editJson.put("contract_type_id", contractType.getString("id"));
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020033101, editJson.toJSONString()));
            } else {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020033101, ""));
            }
        }

        // chooseDatas and, for these four types, dataIDs are read at the same position, so the two
        // lists must stay in the same order.
        final String txt = owner.chooseDatas.get(wwhich);
        if (owner.mType == 1008 || owner.mType == 1009 || owner.mType == 1010 || owner.mType == 1011) {
            owner.paymentId = owner.dataIDs.get(wwhich);
        }
        owner.bgm_value_tx.setText(txt);
        // With no keyName, nothing more happens after the text is shown.
        if (TextUtils.isEmpty(owner.keyName)) return;
        if (owner.keyName.equals("depot_out_category")) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019060502, txt));
        } else if (owner.keyName.equals("cost_item")) {
            // 选择费用科目
            if(owner.dataIDs.size() > wwhich){
                // Runs only when dataIDs has an entry at the chosen position; otherwise no cost
                // item event is posted.
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019111517, owner.dataIDs.get(wwhich)));
            }
        }
    }
}
