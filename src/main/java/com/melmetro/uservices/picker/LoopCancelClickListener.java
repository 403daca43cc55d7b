/*
 * Cancel handler for LoopViewDialogFragment. It dismisses the dialog and does not call
 * OnValuesSelectedListener, so no values are reported.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

class LoopCancelClickListener implements View.OnClickListener {
   final LoopViewDialogFragment fragment;

   LoopCancelClickListener(LoopViewDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      Log.i("LoopViewFragment", "onClick: tv_cancel");
      fragment.dismiss();
   }
}
