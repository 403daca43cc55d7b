/*
 * Dialog button callback that asks the fragment to delete the record whose id was captured at
 * construction, then dismisses the dialog.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

  private final CustomerListFragment fragment;

  private final String id;

  DeleteConfirmListener(CustomerListFragment fragment, String id) {
    this.fragment = fragment;
    this.id = id;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    fragment.delData(id);
    dialog.dismiss();
  }
}
