/*
 * List callback for the server type dialog. The chosen row's label is shown in the view, its id
 * and title replace everything in areoObj, and its edit JSON is broadcast on EventBus.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.work.model.ServerTypeModel;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class ServerTypeItemClickListener implements MaterialDialog.ListCallback{
    final BFMChooseView view;

    ServerTypeItemClickListener(BFMChooseView view) {
        this.view = view;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence charSequence) {
        // The same position indexes both chooseDatas and serverTypeModels, so the two lists must
        // stay in the same order and have the same length.
        view.bgm_value_tx.setText(view.chooseDatas.get(position));
        view.areoObj.clear();
        view.areoObj.put("server_type_id", view.serverTypeModels.get(position).getId());
        view.areoObj.put("server_type", view.serverTypeModels.get(position).getTitle());
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019051401, view.serverTypeModels.get(position).getEditJson()));
    }
}
