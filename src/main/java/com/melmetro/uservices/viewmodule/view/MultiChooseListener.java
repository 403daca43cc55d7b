/*
 * The confirm callback for a multi-select dialog. With at least one index selected, it clears
 * areoObj, maps keyName to duoxuanDatas, shows those items space-joined in the value text and
 * closes the dialog. With nothing selected, the dialog stays open and a 请选择 (please choose) toast
 * appears.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.ToastUtils;

class MultiChooseListener implements MaterialDialog.SingleButtonCallback {
    final BFMChooseView chooseView;

    MultiChooseListener(BFMChooseView chooseView) {
        this.chooseView = chooseView;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        if (null != dialog.getSelectedIndices() && dialog.getSelectedIndices().length != 0) {

            chooseView.areoObj.clear();

            // For example, items A and B become "A B " and are trimmed to "A B".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < chooseView.duoxuanDatas.size(); i++) {
                sb.append(chooseView.duoxuanDatas.get(i));
                sb.append(" ");
            }

            //将选择结果添加进去
            chooseView.areoObj.put(chooseView.keyName, chooseView.duoxuanDatas);
            chooseView.bgm_value_tx.setText(sb.toString().trim());

            dialog.dismiss();

        } else {
            ToastUtils.showToast(chooseView.getContext(), "请选择！");
        }
    }
}
