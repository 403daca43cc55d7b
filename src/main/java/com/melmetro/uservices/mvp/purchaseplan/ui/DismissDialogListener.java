/*
 * Dialog button callback that just dismisses the dialog it was clicked in, whichever button was
 * pressed, and changes no data.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

  private final CustomerListFragment fragment;

  DismissDialogListener(CustomerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    dialog.dismiss();
  }
}
