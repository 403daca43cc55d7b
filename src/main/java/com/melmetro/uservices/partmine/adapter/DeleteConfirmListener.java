/*
 * Positive-button handler for the delete prompt. It removes the ImageModel from the database
 * through the adapter's context, closes the dialog, and posts an EventMessage with CODE_32921 on
 * the default EventBus.
 */
package com.melmetro.uservices.partmine.adapter;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.database.DatabaseManager;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

    final   ImageModel           model;
    final   SyncImageAdapter     adapter;

    DeleteConfirmListener(SyncImageAdapter adapter, ImageModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        DatabaseManager.getDaoSession(adapter.context).delete(model);
        dialog.dismiss();
        // The adapter's list is not edited here, and the event is posted only after the delete
        // call returns.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_32921));
    }
}
