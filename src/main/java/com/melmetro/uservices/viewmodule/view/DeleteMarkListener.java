/*
 * Dialog button callback tied to one mark entity: pressing the button opens the stack label's
 * delete dialog with that entity's tag name and uuid, rather than deleting anything itself. The
 * dialog that fired it is not dismissed here.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.db.work.model.DBWorkMarkEntity;

class DeleteMarkListener implements MaterialDialog.SingleButtonCallback {

    final BFMStackLable bfmStackLable;
    final DBWorkMarkEntity entity;

    DeleteMarkListener(BFMStackLable bfmStackLable, DBWorkMarkEntity entity) {
        this.bfmStackLable = bfmStackLable;
        this.entity = entity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        bfmStackLable.showDelDialog(entity.getTag_name(), entity.getUuid());
    }
}
