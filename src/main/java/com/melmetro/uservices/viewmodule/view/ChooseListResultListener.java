/*
 * Takes the items picked in a list picker dialog and stores them in the owner's areoObj under
 * keyName. It shows them in the value text, separated by spaces. An empty or null pick only shows
 * a toast.
 */
package com.melmetro.uservices.viewmodule.view;

import java.util.List;

import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.widget.picker.ListPickerDialog;

class ChooseListResultListener implements ListPickerDialog.OnSelectListener {

    private final BFMChooseView owner;

    ChooseListResultListener(BFMChooseView owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(List<String> selects) {
        if (selects != null && selects.size() != 0) {
            // Clearing first means the new pick is the only entry, and values from earlier picks
            // are dropped.
            owner.areoObj.clear();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selects.size(); i++) {
                sb.append(selects.get(i));
                sb.append(" ");
            }
            owner.areoObj.put(owner.keyName, selects);
            // trim drops the trailing space, so the items "a" and "b" show as "a b".
            owner.bgm_value_tx.setText(sb.toString().trim());
        } else {
            ToastUtils.showToast(owner.getContext(), "请选择！");
        }
    }
}
