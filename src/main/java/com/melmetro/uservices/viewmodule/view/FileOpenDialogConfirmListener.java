/*
 * When the file dialog is confirmed, closes it and asks the system to view the model's file URL
 * through an ACTION_VIEW intent.
 */
package com.melmetro.uservices.viewmodule.view;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.viewmodule.model.BFMFileModel;

class FileOpenDialogConfirmListener implements MaterialDialog.SingleButtonCallback {

    private final BFMFileListView owner;
    private final BFMFileModel model;

    FileOpenDialogConfirmListener(BFMFileListView owner, BFMFileModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Closing first means the dialog is gone even if starting the viewer throws, for example
        // when no app can open the URL.
        dialog.dismiss();

        final Uri uri = Uri.parse(model.getFile_url());
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The activity starts from the application context rather than an Activity, and Android
        // needs NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SoftApplication.instance.startActivity(intent);
    }
}
